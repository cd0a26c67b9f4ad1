/*
 * Confirm button of the back-key exit dialog: it dismisses the dialog, removes any open tool
 * fragment, then finishes the activity.
 */
package com.caldaria.image.beauty;

import android.view.View;

/**
 * 退出监听事件
 * 
 */

class ConfirmExitListener implements View.OnClickListener {
	final ActivityBeautyMain activity;

	ConfirmExitListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.dialog.dismiss();
		activity.applyToolChanges();
		activity.finish();
	}
}
