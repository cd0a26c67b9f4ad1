/*
 * Copies the default display's width, height and density into static fields. Because updateMetrics
 * casts its Context to Activity, any other Context throws ClassCastException. The adapters call it
 * in their constructors before using density.
 */
package com.caldaria.image.app;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenInfo {
	private static ScreenInfo instance = new ScreenInfo();
	
	public static int screenWidth;
	public static int screenHeight;
	
	public static float density;

	public static ScreenInfo getInstance() {
		return instance;
	}

	public void updateMetrics(Context context) {
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}
}
