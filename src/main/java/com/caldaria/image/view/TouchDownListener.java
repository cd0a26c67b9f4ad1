/*
 * Callback fired when a touch begins on the image view.
 */
package com.caldaria.image.view;

public interface TouchDownListener {
	public void onTouchDown();
}
