/*
 * Saves AppSettings.currentBitmap to a timestamped file in the background and stores its path as
 * the result path. It then opens SnsActivity from the calling activity.
 */
package com.caldaria.image.pip;

import android.content.Context;
import android.content.Intent;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.share.SnsActivity;
import com.caldaria.widget.LoadingTask;

class SharePicTask extends LoadingTask {

	final ActivityPicInPic activity;

	SharePicTask(ActivityPicInPic activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void doInBackground() {
		AppSettings.setResultBitmapPath(BitmapUtil
				.saveBitmapWithTimestamp(AppSettings.currentBitmap));

		Intent intentShare = new Intent(activity,
				SnsActivity.class);

		activity.startActivity(intentShare);

	}

}
