package com.valneno.sdkoffer;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in: the Qumi ad SDK's picture cache. A picture is cached as /qumi/ plus the last path
 * segment of its URL under the sdcard root, where QumiExitAd looks for it. Nothing is downloaded.
 */
public class SanCache {

	/**
	 * The cache file for url; its folder is made so a picture can be put there. A null url has
	 * nothing to fetch, so nothing is cached and null is returned.
	 */
	public static File down(String url) {
		if (url == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "qumi");
		dir.mkdirs();
		return new File(dir, url.substring(url.lastIndexOf('/') + 1));
	}
}
