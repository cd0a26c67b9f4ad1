/*
 * Closes the frame tool through the fragment's host on any message; SaveBitmapTask sends one after
 * saving.
 */
package com.caldaria.image.beauty.frame;

import android.os.Handler;
import android.os.Message;

class FrameHandler extends Handler{
		final FrameFragment outerFragment;
		
		FrameHandler(FrameFragment outer){
			super();
			outerFragment = outer;
		}
		
		@Override
		public void handleMessage(Message msg) {
			outerFragment.host.closeTool(3);
		}
	}
