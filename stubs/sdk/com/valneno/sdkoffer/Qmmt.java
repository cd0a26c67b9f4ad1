package com.valneno.sdkoffer;

import android.content.Context;

import org.json.JSONArray;

/**
 * Stand-in: the Qumi ad SDK's picker of which pop-up picture to show.
 */
public class Qmmt {

	/** Index of the picture to show from index on, wrapping past the end; -1 for an empty list. */
	public static int getptoshownum(Context context, JSONArray pictures, int index) {
		if (pictures.length() == 0) {
			return -1;
		}
		return index % pictures.length();
	}
}
