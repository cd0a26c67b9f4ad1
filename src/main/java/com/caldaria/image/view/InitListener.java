/*
 * Callback that receives a view's width and height once they are known.
 */
package com.caldaria.image.view;

public interface InitListener {
	public void onSizeReady(int width,int height);
}
