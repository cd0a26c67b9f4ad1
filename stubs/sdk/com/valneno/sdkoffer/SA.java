package com.valneno.sdkoffer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in: the Qumi ad SDK's store, values kept in the SharedPreferences named by the caller.
 */
public class SA {

	private final SharedPreferences prefs;

	public SA(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The stored string, or null when none is stored. */
	public String getValue(String key) {
		return prefs.getString(key, null);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
}
