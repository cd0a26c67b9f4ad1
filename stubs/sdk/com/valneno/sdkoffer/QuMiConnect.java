package com.valneno.sdkoffer;

import android.content.Context;

/**
 * Stand-in: plain replacement for the Qumi ad SDK's connection class, written from its callers.
 * It contacts no server and serves no ads.
 */
public class QuMiConnect {

	/** Query parameters the SDK would append to its ad requests; none without a server. */
	public static String displayAdURLParams = null;
	/** Whether the next pop-up picture is cached and ready to show. */
	public static boolean popReady = false;

	public static void ConnectQuMi(Context context, String appId, String appSecret) {
		// No network: nothing is fetched, no ads are served.
	}
}
