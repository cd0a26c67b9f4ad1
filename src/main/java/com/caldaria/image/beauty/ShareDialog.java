/*
 * Loading task behind the share button. It gets the current image as a file path from the
 * activity, stores it as the result path, then opens the share screen.
 */
package com.caldaria.image.beauty;

import android.content.Context;
import android.content.Intent;

import com.caldaria.image.AppSettings;
import com.caldaria.image.share.SnsActivity;
import com.caldaria.widget.LoadingTask;

/**
 * 分享按钮
 * 
 */

class ShareDialog extends LoadingTask 
{
	final ActivityBeautyMain activity;

	ShareDialog(ActivityBeautyMain activity, Context context) 
	{
		super(context);
		this.activity = activity;
	}
	@Override
	public void doInBackground() 
	{
		// In tool mode the open tool's result is used; otherwise the shared bitmap is saved to a
		// file first.
		AppSettings.setResultBitmapPath(activity.getCurrentPath());
		Intent intent = new Intent(activity, SnsActivity.class);
		activity.startActivity(intent);
	}
}
