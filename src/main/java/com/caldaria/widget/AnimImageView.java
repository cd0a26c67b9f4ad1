/*
 * An image view that sinks slightly while pressed. On touch down it slides its content down by 5%
 * of its own height over 200 ms and stays there. On release or cancel it slides back from that
 * offset. The event is then passed on to ImageView, so normal click handling still happens.
 */
package com.caldaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking removes the pointer-index bits, so only the first finger's down and the final up
		// or cancel match these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			TranslateAnimation a = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,// X轴的开始位置 
					Animation.RELATIVE_TO_SELF, 0,// X轴的结束位置 
					Animation.RELATIVE_TO_SELF, 0,// Y轴的开始位置 
					Animation.RELATIVE_TO_SELF, 0.05f);
			a.setDuration(200);
			// Keeps the view at the lowered offset after the animation ends; otherwise it would
			// snap back while the finger is still down.
			a.setFillAfter(true);
			startAnimation(a);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			TranslateAnimation a2 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,// X轴的开始位置 
					Animation.RELATIVE_TO_SELF, 0,// X轴的结束位置 
					Animation.RELATIVE_TO_SELF, 0.05f,// Y轴的开始位置 
					Animation.RELATIVE_TO_SELF, 0);
			a2.setFillAfter(true);
			a2.setDuration(200);
			startAnimation(a2);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

}
