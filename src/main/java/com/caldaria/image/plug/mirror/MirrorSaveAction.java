/*
 * LoadingTask whose background step calls ActivityMirror.saveAndShare to write the current image
 * and start SnsActivity.
 */
package com.caldaria.image.plug.mirror;

import android.content.Context;

import com.caldaria.widget.LoadingTask;

class MirrorSaveAction extends LoadingTask {

	private final ActivityMirror activity;
	
	MirrorSaveAction(ActivityMirror activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		activity.saveAndShare();
	}
}
