/*
 * Saves AppSettings.currentBitmap under a timestamped name and records the path in PathHistory. It
 * then messages the fragment's handler, which closes the effect tool with closeTool(2).
 */
package com.caldaria.image.beauty.effect;

import android.content.Context;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class EffectSaveTask extends LoadingTask {

    private final EffectFragment owner;

    EffectSaveTask(EffectFragment fragment, Context context) {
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
