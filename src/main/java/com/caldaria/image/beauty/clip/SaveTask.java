/*
 * Saving step started from ClipFragment. It writes AppSettings.currentBitmap to a timestamped file
 * and records that path in PathHistory.
 */
package com.caldaria.image.beauty.clip;

import android.content.Context;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.history.PathHistory;
import com.caldaria.widget.LoadingTask;

class SaveTask extends LoadingTask {
    final ClipFragment fragment;

    SaveTask(ClipFragment instance, Context context){
        super(context);
        fragment = instance;
    }

    @Override
    public void doInBackground(){
        String path = BitmapUtil.saveBitmapWithTimestamp(AppSettings.currentBitmap);
        PathHistory.getInstance().recordPath(path);
        // The views are not touched here; message 0 makes the fragment's handler clear them and
        // close the tool.
        fragment.handler.sendEmptyMessage(0);
    }
}
