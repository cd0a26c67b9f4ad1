/*
 * Click listener for the exit dialog's confirm button, which finishes the owning ActivityAngle.
 */
package com.caldaria.image.plug.ghosts;

import android.view.View;

class GhostCloseListener implements View.OnClickListener {

	private final ActivityAngle activity;
	
	GhostCloseListener(ActivityAngle activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
