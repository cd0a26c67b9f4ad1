/*
 * Draws a bitmap scaled to fit the view, multiplies that by the zoom state's zoom, and shifts it
 * so the pan point sits at the view's centre. The view observes its ZoomState and invalidates on
 * each notification, so every state change triggers a redraw. It also owns the AspectQuotient that
 * the move state reads, and recomputes it whenever the image or the view size changes.
 */
package com.caldaria.dynamicsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws the bitmap fitted to the view, then panned and zoomed by the zoom state.
 */
public class ImageZoomView extends View implements Observer 
{
	/**
	 * Picture aspect divided by view aspect, kept up to date as the picture or size changes.
	 */
	public static class AspectQuotient 
	{
		private float value = 1.0f;

		public float get() 
		{
			return value;
		}
	}

	private final AspectQuotient aspectQuotient = new AspectQuotient();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private ZoomState zoomState;

	public ImageZoomView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	public void setImage(Bitmap bitmap) 
	{
		this.bitmap = bitmap;
		updateAspectQuotient();
		invalidate();
	}
	public void setZoomState(ZoomState state) 
	{
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}
	public AspectQuotient getAspectQuotient() 
	{
		return aspectQuotient;
	}
	@Override
	public void update(Observable observable, Object data) 
	{
		invalidate();
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateAspectQuotient();
	}
	private void updateAspectQuotient() 
	{
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			// For a 400x300 picture on a 200x300 view, this is 1.333 / 0.667 = 2. Until both a
			// bitmap and a non-zero size exist, the value stays at 1.
			aspectQuotient.value = ((float) bitmap.getWidth() / bitmap.getHeight())
					/ ((float) getWidth() / getHeight());
		}
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (bitmap == null || bitmap.isRecycled() || zoomState == null) {
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// The fit scale is the smaller of the two ratios, so at zoom 1 the whole bitmap is
		// visible.
		float scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh) * zoomState.getZoom();
		matrix.setScale(scale, scale);
		// The pan fraction times the scaled bitmap size gives the pan point's offset, and
		// subtracting it from the view centre puts that point at the centre. A pan of 0.5, 0.5
		// centres the bitmap.
		matrix.postTranslate(getWidth() / 2f - zoomState.getPanX() * bw * scale,
				getHeight() / 2f - zoomState.getPanY() * bh * scale);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}
