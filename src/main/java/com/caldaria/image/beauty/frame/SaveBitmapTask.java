/*
 * Writes the composed picture in AppSettings.currentBitmap to a timestamped file in LoadingTask's
 * background step, records the returned path in PathHistory, and then signals the fragment's
 * handler to close the tool.
 */
package com.caldaria.image.beauty.frame;

import android.content.Context;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class SaveBitmapTask extends LoadingTask{
		final FrameFragment outerFragment;
		SaveBitmapTask(FrameFragment outer,Context context){
			super(context);
			outerFragment = outer;
		}
		@Override
		public void doInBackground() {			
			String path = BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap);
			PathHistory.getInstance().recordPath(path);
			outerFragment.handler.sendEmptyMessage(0);
		}
	}
