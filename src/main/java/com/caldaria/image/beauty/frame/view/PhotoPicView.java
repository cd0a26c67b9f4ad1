package com.caldaria.image.beauty.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pj.image.util.BitmapUtil;

/**
 * The photo inside a frame's slot: drawn through a matrix, dragged with one finger and pinched
 * with two (rotated too when rotatable). Redraws go through InvalidateHandler.
 */
public class PhotoPicView extends View {
	private Bitmap photo = null;
	private RectF slot = null;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
	private boolean rotatable;
	private InvalidateHandler handler = new InvalidateHandler(this);

	// 0 idle, 1 drag, 2 pinch
	private int touchMode = 0;
	private float lastX, lastY;
	private float startDistance, startAngle;

	/**
	 * When rotatable is false, a pinch only scales.
	 */
	public PhotoPicView(Context context, boolean rotatable) {
		super(context);
		this.rotatable = rotatable;
	}

	/**
	 * rect is the slot in the frame's coordinates; this view is laid out over it, so the slot's
	 * centre in view coordinates is the pivot of rotations.
	 */
	public void setPhoto(Bitmap bitmap, RectF rect) {
		photo = bitmap;
		slot = rect;
		matrix.reset();
	}

	/**
	 * Scales the photo by scale, moves it by dx, dy, then rotates it by degrees about the slot's
	 * centre.
	 */
	public void applyTransform(float dx, float dy, float scale, float degrees) {
		matrix.setScale(scale, scale);
		matrix.postTranslate(dx, dy);
		// slot must be set through setPhoto first; the pivot is the slot centre in this view's
		// coordinates.
		matrix.postRotate(degrees, slot.width() / 2, slot.height() / 2);
	}

	/**
	 * A copy, so callers may post further transforms on it.
	 */
	public Matrix getPicMatrix() {
		return new Matrix(matrix);
	}

	private float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			// getX() is pointer 0, the finger that went down first.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchMode = 2;
			startDistance = spacing(event);
			startAngle = angle(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// Each step applies only the change since the previous event, then records the new
				// point.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			} else if (touchMode == 2 && event.getPointerCount() > 1) {
				float midX = (event.getX(0) + event.getX(1)) / 2;
				float midY = (event.getY(0) + event.getY(1)) / 2;
				float distance = spacing(event);
				// startDistance is 0 when the fingers meet; scaling is skipped rather than
				// dividing by zero.
				if (startDistance > 0) {
					matrix.postScale(distance / startDistance, distance / startDistance, midX, midY);
				}
				startDistance = distance;
				if (rotatable) {
					float current = angle(event);
					// Turns by the change in angle of the line between the fingers. A jump across
					// ±180 gives a difference near 360, which is the same turn.
					matrix.postRotate(current - startAngle, midX, midY);
					startAngle = current;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// After one finger of a pinch lifts, the remaining finger moves nothing until a new
			// ACTION_DOWN.
			touchMode = 0;
			break;
		}
		// Every event, including ignored ones, posts message 1.
		handler.sendEmptyMessage(1);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (BitmapUtil.isBitmapValid(photo)) {
			canvas.drawBitmap(photo, matrix, paint);
		}
	}
}
