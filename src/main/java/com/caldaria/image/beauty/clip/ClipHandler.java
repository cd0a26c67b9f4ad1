/*
 * Handles the post-save message: clears both image views' bitmaps, then closes the tool through
 * the fragment's callbacks.
 */
package com.caldaria.image.beauty.clip;

import android.os.Handler;
import android.os.Message;

class ClipHandler extends Handler {
    final ClipFragment fragment;

    ClipHandler(ClipFragment instance){
        fragment = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.sourceView.setImageBitmap(null);
        fragment.previewView.setImageBitmap(null);
        fragment.callbacks.closeTool(0);
    }
}
