/*
 * Redraws the held CropLayout on messages whose what is 1; each message then also reaches
 * Handler's own handleMessage.
 */
package com.caldaria.image.pip.view;

import android.os.Handler;
import android.os.Message;

class InvalidateHandler extends Handler {
    final CropLayout view;

    InvalidateHandler(CropLayout view) {
        this.view = view;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.invalidate();
                break;
        }
        super.handleMessage(msg);
    }
}
