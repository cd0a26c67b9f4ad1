/*
 * Writes AppSettings.currentBitmap to a timestamped file in the background and adds the path to
 * PathHistory. It then posts message 0, so RotateHandler closes the tool.
 */
package com.caldaria.image.beauty.rotate;

import android.content.Context;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class SavePicTask extends LoadingTask {

	final RotateFragment fragment;

	SavePicTask(RotateFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void doInBackground() {
		String path = BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap);
		PathHistory.getInstance().recordPath(path);

		fragment.handler.sendEmptyMessage(0);
	}

}
