/*
 * Debug output is gated by the static enabled flag; while it is false, both methods print nothing.
 */
package com.pj.image.util;

import android.util.Log;

public class Logger {
	private static boolean enabled = false;

	public static void logException(Exception e) {
		if (enabled) {
			e.printStackTrace();
		}
	}

	public static void log(String str) {
		if (enabled) {
			Log.e("PJDebug", str);
		}
	}
}
