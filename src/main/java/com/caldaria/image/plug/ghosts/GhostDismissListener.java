/*
 * Click listener for the exit dialog's cancel button. It dismisses the activity's exitDialog and
 * leaves the activity open.
 */
package com.caldaria.image.plug.ghosts;

import android.view.View;

class GhostDismissListener implements View.OnClickListener {

	private final ActivityAngle activity;
	
	GhostDismissListener(ActivityAngle activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}
