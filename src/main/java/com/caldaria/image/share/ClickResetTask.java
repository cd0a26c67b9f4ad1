/*
 * Timer task that unlocks the share screen's buttons by clearing its click lock.
 */
package com.caldaria.image.share;

import java.util.TimerTask;

class ClickResetTask extends TimerTask {
	
	final SnsActivity activity;
	
	ClickResetTask(SnsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clickLocked = false;
	}
}
