/*
 * Closes the rotate tool through the fragment's ToolListener for every message, whatever its
 * content.
 */
package com.caldaria.image.beauty.rotate;

import android.os.Handler;
import android.os.Message;

class RotateHandler extends Handler {

	final RotateFragment fragment;

	RotateHandler(RotateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.callback.closeTool(1);
	}

}
