/*
 * Timer task that lets the settings screen accept taps again by clearing its busy flag.
 */
package com.caldaria.setting;

import java.util.TimerTask;

class DebounceTask extends TimerTask {

	final ActivitySetting activity;

	DebounceTask(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.busy = false;
	}

}
