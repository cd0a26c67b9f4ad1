/*
 * Closes the effect tool with closeTool(2) through the owning fragment's callback for every
 * message received.
 */
package com.caldaria.image.beauty.effect;

import android.os.Handler;
import android.os.Message;

class EffectHandler extends Handler {

    private final EffectFragment owner;

    EffectHandler(EffectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.callback.closeTool(2);
    }

}
