/*
 * Runnable posted after a new image is picked. It closes any open tool, restarts the history with
 * the new path as its only entry and saves that path to preferences. It then replaces the shared
 * bitmap with one loaded from the file and refreshes the view and the undo and redo icons.
 */
package com.caldaria.image.beauty;

import android.graphics.Bitmap;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;
import com.pj.image.util.PreferenceUtil;
import com.caldaria.image.AppSettings;

/**
 * 加载图片
 * 
 */

class LoadPictureTask implements Runnable 
{
	final ActivityBeautyMain activity;

	LoadPictureTask(ActivityBeautyMain activity) {
		this.activity = activity;
	}
	@Override
	public void run() 
	{
		activity.applyToolChanges();
		activity.exitToolMode();
		Logger.log("PJData.PicPath = " + AppSettings.galleryPath);
		// Clearing before appending makes the new image the base entry, so undo cannot go back to
		// the previous picture.
		activity.history.clear();
		activity.history.appendPath(AppSettings.galleryPath);
		PreferenceUtil.getPreferences(activity).edit().putString("picPath", AppSettings.galleryPath).commit();
		BitmapUtil.recycleBitmap(AppSettings.currentBitmap);
		AppSettings.currentBitmap = BitmapUtil.loadBitmapFile(AppSettings.galleryPath, Bitmap.Config.ARGB_8888, 1200);
		activity.imageView.setImage(AppSettings.getCurrentBitmap());
		activity.imageView.invalidate();
		activity.updateUndoRedoIcons();
	}
}
