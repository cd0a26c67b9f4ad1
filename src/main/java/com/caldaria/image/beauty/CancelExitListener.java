/*
 * Cancel button of the back-key exit dialog: it only dismisses the activity's dialog, so editing
 * continues.
 */
package com.caldaria.image.beauty;

import android.view.View;

/**
 * 取消退出监听事件
 * 
 */

class CancelExitListener implements View.OnClickListener 
{
	final ActivityBeautyMain activity;

	CancelExitListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.dialog.dismiss();
	}
}
