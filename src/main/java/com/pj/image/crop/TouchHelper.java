/*
 * Thin reads of a MotionEvent: the action without its pointer index, and the id or coordinates of
 * the pointer the event is about.
 */
package com.pj.image.crop;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 触屏事件的简单封装
 */
public class TouchHelper {
	private MotionEvent event = null;

	public TouchHelper(MotionEvent event) {
		this.event = event;
	}

	/**
	 * 不含手指序号的动作，如 ACTION_POINTER_DOWN
	 */
	public int getAction() {
		return event.getActionMasked();
	}

	/**
	 * 本次动作所属手指的 id
	 */
	public int getActivePointerId() {
		// For ACTION_MOVE the action index is 0, so this is the first pointer.
		return event.getPointerId(event.getActionIndex());
	}

	public int getPointerIndex(int pointerId) {
		return event.findPointerIndex(pointerId);
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	/**
	 * 本次动作所属手指的坐标
	 */
	public PointF getPoint() {
		return getPoint(event.getActionIndex());
	}

	public PointF getPoint(int index) {
		// Returns a new PointF on each call, so callers may keep it.
		return new PointF(event.getX(index), event.getY(index));
	}
}
