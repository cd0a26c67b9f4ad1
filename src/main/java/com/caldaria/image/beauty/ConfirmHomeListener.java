/*
 * Confirm button of the home dialog: it removes any open tool fragment, dismisses the dialog and
 * finishes the activity.
 */
package com.caldaria.image.beauty;

import android.view.View;

/**
 * 返回主界面
 * 监听类
 * 
 */

class ConfirmHomeListener implements View.OnClickListener 
{
	final ActivityBeautyMain activity;

	ConfirmHomeListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.applyToolChanges();
		activity.dialog.dismiss();
		activity.finish();
	}
}
