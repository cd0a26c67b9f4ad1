/*
 * Cancel button of the reselect dialog: it only dismisses the activity's dialog, leaving the image
 * and history untouched.
 */
package com.caldaria.image.beauty;

import android.view.View;

/**
 * 取消重新选图界面监听类
 *
 */
class CancelReselectListener implements View.OnClickListener 
{
	final ActivityBeautyMain activity;

	CancelReselectListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.dialog.dismiss();
	}
}
