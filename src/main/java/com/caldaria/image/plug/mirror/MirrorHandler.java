/*
 * Handles what == 100 messages by running one of two ImageJni effects at bitmap point (arg1, arg2)
 * with the current strength, chosen by whether distortRadio is checked. The effect writes
 * sourceBitmap into resultBitmap, which is then displayed. Other messages are ignored.
 */
package com.caldaria.image.plug.mirror;

import android.os.Handler;
import android.os.Message;

import com.pj.image.ImageJni;

class MirrorHandler extends Handler {

	private final ActivityMirror activity;
	
	MirrorHandler(ActivityMirror activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (100 == msg.what) {
			if (activity.distortRadio.isChecked()) {
				ImageJni.doDistortMirrorProcess(activity.sourceBitmap, activity.resultBitmap, msg.arg1, msg.arg2, 2.0f, activity.strength);
			}else{
				ImageJni.doHaldMagnifierProcess(activity.sourceBitmap, activity.resultBitmap, msg.arg1, msg.arg2, 2.0f, activity.strength);
			}
			
			activity.imageView.setImageBitmap(activity.resultBitmap);
			activity.imageView.invalidate();
		}
	}
}
