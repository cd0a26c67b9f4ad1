/*
 * Turns touch events on a view into calls on the move state: one pointer pans, two pointers zoom
 * about their midpoint. Positions are divided by the view's width and height before they reach the
 * state, so it works in fractions of the view. lastX, lastY and lastSpan carry the previous sample
 * between events, so each move sends only the change since the last one. setMoveState must be
 * called before any move gesture, because moves call the state directly.
 */
package com.caldaria.dynamicsview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One finger pans the picture, two fingers zoom it around their midpoint.
 */
public class DynamicsViewMoveListener implements View.OnTouchListener 
{
	private final int touchSlop;
	private DynamicsViewMoveState moveState;
	private float lastX, lastY, lastSpan;
	private boolean dragging = false;

	public DynamicsViewMoveListener(Context context) 
	{
		// The distance in pixels a single finger must travel before a pan starts, taken from the
		// platform's scaled touch slop.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	public void setMoveState(DynamicsViewMoveState moveState) 
	{
		this.moveState = moveState;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		float x = event.getX(0);
		float y = event.getY(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the view continues the pan from where it is now.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float span = span(event);
				// A zero span on either side is skipped so the ratio never divides by zero or
				// collapses the zoom; a span of 200 after 100 zooms by 2.
				if (lastSpan > 0 && span > 0) {
					float midX = (x + event.getX(1)) / 2f;
					float midY = (y + event.getY(1)) / 2f;
					moveState.zoom(span / lastSpan, midX / v.getWidth(), midY / v.getHeight());
				}
				lastSpan = span;
			} else {
				// Until the finger passes touchSlop, lastX and lastY stay at the down point, so
				// the first pan step carries the whole distance moved so far.
				if (!dragging && Math.hypot(x - lastX, y - lastY) < touchSlop) {
					break;
				}
				dragging = true;
				moveState.pan((x - lastX) / v.getWidth(), (y - lastY) / v.getHeight());
				lastX = x;
				lastY = y;
			}
			break;
		default:
			break;
		}
		return true;
	}
	private static float span(MotionEvent event) 
	{
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
