/*
 * Cancel button of the home dialog: it only dismisses the activity's current dialog, leaving the
 * edit unchanged.
 */
package com.caldaria.image.beauty;

import android.view.View;

/**
 * 取消返回首页监听类
 * 
 */
class CancelHomeListener implements View.OnClickListener 
{
	final ActivityBeautyMain activity;

	CancelHomeListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.dialog.dismiss();
	}
}
