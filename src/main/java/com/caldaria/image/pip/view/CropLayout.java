package com.caldaria.image.pip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo through a mask inside the crop rectangle. One finger drags the photo, two
 * fingers pinch it; a locked layout ignores touches.
 */
public class CropLayout extends View {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private Bitmap photoBitmap = null;
	private Bitmap maskBitmap = null;
	private RectF cropRect = new RectF();
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	private Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	private InvalidateHandler handler = new InvalidateHandler(this);
	private boolean locked;

	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;

	public CropLayout(Context context, boolean locked) {
		super(context);
		this.locked = locked;
	}

	/**
	 * The mask is drawn at this view's origin in its own size; a null mode keeps the photo only
	 * where the mask is opaque (DST_IN).
	 */
	public void setBitmaps(Bitmap photo, Bitmap mask, RectF rect, PorterDuff.Mode mode) {
		photoBitmap = photo;
		maskBitmap = mask;
		// The view sits over rect, so only its size is used and the crop starts at this view's
		// origin.
		cropRect.set(0, 0, rect.width(), rect.height());
		maskPaint.setXfermode(new PorterDuffXfermode(mode == null ? PorterDuff.Mode.DST_IN : mode));
		invalidate();
	}

	/**
	 * Scales the photo first, then moves it by dx, dy and rotates it about the crop centre.
	 */
	public void setTransform(float dx, float dy, float scale, float degrees) {
		matrix.reset();
		// The photo is scaled about its origin before it is moved, so dx, dy are not scaled.
		matrix.postScale(scale, scale);
		matrix.postTranslate(dx, dy);
		matrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
		invalidate();
	}

	/**
	 * The live matrix that maps the photo into this view, not a copy.
	 */
	public Matrix getPicMatrix() {
		// Changes made through it show at the next redraw.
		return matrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (photoBitmap == null || photoBitmap.isRecycled()) {
			return;
		}
		// The layer limited to cropRect lets the mask act only on the photo drawn here and clips
		// everything outside the crop.
		int state = canvas.saveLayer(cropRect, null);
		canvas.drawBitmap(photoBitmap, matrix, paint);
		if (maskBitmap != null && !maskBitmap.isRecycled()) {
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		canvas.restoreToCount(state);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (locked) {
			// Returning false leaves the touch to the views below.
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Moves rebuild from savedMatrix plus the total offset since the touch began, not step
			// by step.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers within 10 px do not start a pinch; the mode stays DRAG. This also keeps
			// oldDist above 10 for the division below.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				// The pivot is fixed where the pinch started and does not follow the fingers.
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			// Redraws are posted only on moves.
			handler.sendEmptyMessage(1);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// After one finger lifts, the other moves nothing until a new ACTION_DOWN.
			mode = NONE;
			break;
		default:
			break;
		}
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.hypot(x, y);
	}
}
