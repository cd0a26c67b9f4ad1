/*
 * Callback fired when the last finger lifts from the image view.
 */
package com.caldaria.image.view;

public interface TouchUpListener{
	public void onTouchUp();
}
