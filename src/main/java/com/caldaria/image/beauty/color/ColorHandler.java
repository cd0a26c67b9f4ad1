/*
 * Closes the color tool with closeTool(4) through the owning fragment's listener on every message,
 * whatever its contents.
 */
package com.caldaria.image.beauty.color;

import android.os.Handler;
import android.os.Message;

import com.pj.image.util.Logger;

class ColorHandler extends Handler {

    private final BeautyColorFragment owner;

    ColorHandler(BeautyColorFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.listener.closeTool(4);
        Logger.log("BeautyMainConst.FM_VALUE_COLOR");
    }

}
