/*
 * Closes the effect tool on any message by releasing the fragment's renderer and calling
 * closeTool.
 */
package com.caldaria.image.beauty.effect2;

import android.os.Handler;
import android.os.Message;

class EffectHandler extends Handler{
	final EffectFragment owner;
	EffectHandler(EffectFragment owner){
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		owner.renderer.release();
		owner.host.closeTool(5);
	}
}
