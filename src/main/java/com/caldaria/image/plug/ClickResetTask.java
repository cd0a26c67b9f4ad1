/*
 * Timer task that clears ActivityPlug's click lock once its delay has passed.
 */
package com.caldaria.image.plug;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
	final ActivityPlug plug;
	
	ClickResetTask(ActivityPlug activity){
		plug = activity;
	}
	
	@Override
	public void run() {
		plug.clickLocked = false;
	}
}
