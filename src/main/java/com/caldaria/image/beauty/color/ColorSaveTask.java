/*
 * Saves AppSettings.currentBitmap under a timestamped name and records the path in PathHistory. It
 * then signals the fragment's handler, which closes the color tool. It depends on OK having set
 * the current bitmap first.
 */
package com.caldaria.image.beauty.color;

import android.content.Context;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class ColorSaveTask extends LoadingTask {

    private final BeautyColorFragment owner;

    ColorSaveTask(BeautyColorFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    public void doInBackground() {
        String path = BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap);
        PathHistory.getInstance().recordPath(path);
        owner.handler.sendEmptyMessage(0);
    }
}
