package com.caldaria.image.beauty;

import android.content.Intent;
import android.view.View;

/**
 * 确认重新选图监听类
 * 
 */
class ConfirmReselectListener implements View.OnClickListener 
{
	final ActivityBeautyMain activity;

	ConfirmReselectListener(ActivityBeautyMain activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) 
	{
		activity.dialog.dismiss();
		// The pick comes back through ActivityBeautyMain.onActivityResult, which loads it as the new
		// start of history.
		Intent intent = new Intent();
		// Any image type may be picked.
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 tells onActivityResult which pick this is.
		activity.startActivityForResult(intent, 1);
	}
}
