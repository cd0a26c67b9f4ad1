/*
 * Holds process-wide static state shared between screens: the chosen image path, the decoded
 * bitmap, and storage paths under a folder in external storage. getCurrentBitmap loads the bitmap
 * lazily and caches it until ActivityHome recycles it and nulls it. The preference accessors need
 * BaseApplication.onCreate to have run, since they read its instance.
 */
package com.caldaria.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.PreferenceUtil;
import com.caldaria.image.app.BaseApplication;

public class AppSettings {                        
	public static String galleryPath = null;
	/**
	 * Shared cache that getCurrentBitmap fills and ActivityHome.releaseBitmap clears.
	 */
	public static Bitmap currentBitmap = null;

	public static String rootPath = Environment.getExternalStorageDirectory()
			+ "/wantu/";
	/**
	 * Ends with a slash, so a name can be appended directly.
	 */
	public static String tempPath = Environment.getExternalStorageDirectory()
			+ "/wantu/" + ".temp/";
	public static String tempResultPath = Environment.getExternalStorageDirectory() + "/wantu/" + ".temp/" + "temp_result.png";
	
	/**
	 * Loads from galleryPath with 1200 as the size argument. When galleryPath is null it falls
	 * back to the "picPath" preference, whose default here is null. The result is cached until
	 * currentBitmap is nulled.
	 */
	public static Bitmap getCurrentBitmap() {
		if (currentBitmap == null) {
			if(galleryPath != null){
				currentBitmap = BitmapUtil.loadBitmapFile(galleryPath, Bitmap.Config.ARGB_8888, 1200);
			}else{
				SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
				currentBitmap = BitmapUtil.loadBitmapFile(settings.getString("picPath", galleryPath), Bitmap.Config.ARGB_8888, 1200);
			}
		}
		return currentBitmap;

	}

	public static void initContext(Context ctx) {
	
	}
	
	public static void setRootPath(String path){
		SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
		settings.edit().putString("KEY_ROOT_PATH", path).commit();
	}
	
	public static String getRootPath(){
		SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
		// Falls back to the static rootPath when no path has been saved.
		return settings.getString("KEY_ROOT_PATH", rootPath);
	}
	
	public static void setResultBitmapPath(String path){
		SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
		// commit writes synchronously on the calling thread.
		settings.edit().putString("KEY_RESULT_BITMAP", path).commit();
	}
	
	public static String getResultBitmapPath(){
		SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
		// Null when no result path has been saved.
		return settings.getString("KEY_RESULT_BITMAP", null);
	}
	
	public static boolean isNeedOpenSns(){
		SharedPreferences settings = PreferenceUtil.getPreferences(BaseApplication.getInstance());
		return settings.getBoolean("KEY_NEED_OPEN_SNS", false);
	}
}
