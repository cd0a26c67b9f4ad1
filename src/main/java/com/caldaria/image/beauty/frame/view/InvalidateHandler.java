/*
 * Redraws the wrapped photo view when a message with what set to 1 arrives; every other message
 * only reaches the base handler.
 */
package com.caldaria.image.beauty.frame.view;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {
	final PhotoPicView photoView;
	
	InvalidateHandler(PhotoPicView photoView) {
		super();
		this.photoView = photoView;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			photoView.invalidate();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
