package com.pj.image.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

	/**
	 * Every call without an explicit name reads and writes this one "setting" file.
	 */
	private static String prefsName = "setting";

	/**
	 * 获得SharedPreferences
	 * 
	 * @param context
	 * @return the default "setting" preferences
	 */
	public static SharedPreferences getPreferences(Context context) {
		return getPreferences(context, prefsName);
	}

	/**
	 * 获得SharedPreferences
	 * 
	 * @param context
	 * @param name
	 * @return the preferences with the given name
	 */
	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
