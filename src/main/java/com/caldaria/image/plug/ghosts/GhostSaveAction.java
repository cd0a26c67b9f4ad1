/*
 * LoadingTask whose background step calls ActivityAngle.saveAndShare, which composites the overlay
 * onto the photo, saves it and starts SnsActivity.
 */
package com.caldaria.image.plug.ghosts;

import android.content.Context;

import com.caldaria.widget.LoadingTask;

class GhostSaveAction extends LoadingTask {
	
	private final ActivityAngle activity;
	
	GhostSaveAction(ActivityAngle activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		 activity.saveAndShare();
	}

}
