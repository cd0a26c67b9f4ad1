/*
 * Caches the screen's densityDpi and a scale of densityDpi / 160 on first use. The values are read
 * from the application's display metrics under a synchronized, once-only init.
 */
package com.caldaria.image.app;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

	private static float densityDpi = 0; // 屏幕像素密度
	private static float scale = 0; // 缩放比例
	private static boolean initialized = false; // 是否已经初始化

	// 根据屏幕密度计算的缩放比例
	public static float getScale() {
		// Zero means init has not run, so the first call triggers it through the application
		// instance.
		if (scale == 0) {
			init(BaseApplication.getInstance());
		}
		return scale;
	}
	
	public static synchronized void init(Context context) {
		if(!initialized) {
			DisplayMetrics dm = new DisplayMetrics();
			densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
			// Float division: a densityDpi of 480 gives 3.0, and 240 gives 1.5.
			scale = getDensityDpi() / 160;
			initialized = true;
		}
	}

	public static float getDensityDpi() {
		if (densityDpi == 0) {
			init(BaseApplication.getInstance());
		}
		return densityDpi;
	}
	
	@Override
	public String toString() {
		return " dmDensityDpi:" + densityDpi;
	}
}
