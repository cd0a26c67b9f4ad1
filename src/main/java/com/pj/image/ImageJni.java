package com.pj.image;

import android.graphics.Bitmap;

/**
 * Native image effects backed by the "jni" library.
 */
public class ImageJni {

	
	static{
		// Loading happens once, when the class is first used. If the library is missing, class
		// loading fails and no method here can be called.
		System.loadLibrary("jni");
	}
	
	public static native void doEffectProcess(Bitmap  src ,Bitmap dst,int type);
	public static native void doMapEffectProcess(Bitmap src, Bitmap map, Bitmap dst);
	public static native void doMapEffectProcessEx(Bitmap src, Bitmap map, Bitmap dst);
	public static native void doScreenProcess(Bitmap src, Bitmap overlay, Bitmap dst);
	public static native void doSharpenProcess(Bitmap  src ,Bitmap dst,int amount);
	/**
	 * Works in place on a raw pixel array rather than a Bitmap. w and h give its dimensions, so
	 * the array is expected to hold w*h pixels.
	 */
	public static native void doBlurProcess(int[] pixels, int w, int h, int radius);
	public static native void doMultiplyProcess(Bitmap src, Bitmap overlay, Bitmap dst);
	public static native void doDistortMirrorProcess(Bitmap src, Bitmap dst, int centerX, int centerY, float level, int radius);
	public static native void doHaldMagnifierProcess(Bitmap src, Bitmap dst, int centerX, int centerY, float level, int radius);
	public static native void doHalftoneProcess(Bitmap src, Bitmap overlay, Bitmap dst);
	public static native float doCompareProcess(Bitmap bitmap1, Bitmap bitmap2);
}
