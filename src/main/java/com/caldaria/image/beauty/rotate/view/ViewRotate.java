/*
 * Previews the current picture fitted to the view, applies quarter turns, flips and free
 * seek-driven turns, then renders them at full size. Free turns and flips go into matrix at once.
 * Quarter turns only run a view animation and are kept in rotation until renderRotated adds them
 * to matrix. loadBitmap must run before the other edits; the first onDraw triggers it once the
 * view has a size, and reset reruns it. getSavePic consumes both the preview and the shared
 * AppSettings.currentBitmap, while saveToTempFile restores matrix so editing can go on.
 */
package com.caldaria.image.beauty.rotate.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;

public class ViewRotate extends View {

	/**
	 * Maps preview pixels into view coordinates; null until loadBitmap has created it.
	 */
	private Matrix matrix;

	private Paint paint;

	private RectF srcRect, dstRect;

	/**
	 * Quarter-turn angle in degrees, a multiple of 90 kept between -270 and 270 because a full
	 * turn resets it to 0.
	 */
	private float rotation = 0.0f;

	private float dragRotation = 0.0f;

	/**
	 * Captured on the first onDraw; zero means the preview is not loaded yet.
	 */
	private int viewWidth = 0, viewHeight = 0;

	public Bitmap bitmap = null;

	private AnimationSet animSet;

	private ScaleAnimation scaleAnim;

	private RotateAnimation rotateAnim;

	private int bitmapWidth, bitmapHeight;

	/**
	 * Centred box the size of the preview; onDraw clips to it, so turned corners stay hidden.
	 */
	private Rect clipRect;

	/**
	 * Bounding height and width of the preview after the previous rotateBy step, divided into the
	 * new one to get the scale.
	 */
	private float lastHeight, lastWidth;

	private float scale = 1.0f;

	private boolean flippedH = false, flippedV = false;

	public ViewRotate(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public void rotateBy(float newPos, float oldPos) {
		if (matrix != null) {
			matrix.postRotate(newPos - oldPos, getMidX(), getMidY());
			matrix.mapRect(dstRect, srcRect);

			// Wider previews compare bounding heights, others widths. Example: a 400x300 preview
			// turned 10 degrees has a bounding height of about 69.5 + 295.4 = 364.9, so scale is
			// 364.9 / 300, about 1.22, and the preview is enlarged by that about the view centre.
			if (bitmapWidth > bitmapHeight) {
				scale = dstRect.height() / lastHeight;
				scaleBy(scale, scale);
				lastHeight = dstRect.height();
			} else {
				scale = dstRect.width() / lastWidth;
				scaleBy(scale, scale);
				lastWidth = dstRect.width();
			}

			dragRotation += newPos - oldPos;
		}
	}

	public boolean loadBitmap() {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			
			// The copy leaves the shared AppSettings bitmap untouched when the preview is later
			// recycled; it is then resized to the view's size.
			bitmap = AppSettings.getCurrentBitmap().copy(Config.ARGB_8888, false);
			bitmap = BitmapUtil.resizeBitmap(bitmap, getWidth(), getHeight());

			srcRect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

			dstRect = new RectF();
			// A fresh matrix drops every earlier edit, which is what reset depends on.
			matrix = new Matrix();
			paint = new Paint();

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			matrix.postTranslate(getMidX() - bitmap.getWidth() / 2, getMidY()
					- bitmap.getHeight() / 2);

			matrix.mapRect(dstRect, srcRect);

			lastHeight = srcRect.height();
			lastWidth = srcRect.width();

			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			clipRect = new Rect(getWidth() / 2 - bitmap.getWidth() / 2,
					getHeight() / 2 - bitmap.getHeight() / 2, getWidth() / 2
							+ bitmap.getWidth() / 2, getHeight() / 2
							+ bitmap.getHeight() / 2);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Clears the recorded edits and rebuilds matrix and preview, so the picture shows unedited.
	 */
	public void reset() {
		rotation = 0.0f;
		dragRotation = 0.0f;
		flippedH = false;
		flippedV = false;
		loadBitmap();
		// clearAnimation drops the pose a quarter-turn animation left behind through setFillAfter.
		clearAnimation();
		invalidate();
	}

	public void scaleBy(float sx, float sy) {
		matrix.postScale(sx, sy, getMidX(), getMidY());
		matrix.mapRect(dstRect, srcRect);

		invalidate();
	}

	public void flipHorizontal() {
		// Java's % keeps the sign of rotation, so -90 and -270 are tested as well. While sideways,
		// the view animation has turned the picture but matrix has not, so a flip that looks
		// horizontal is a vertical flip of matrix.
		if (rotation % 360 == -90 || rotation % 360 == -270
				|| rotation % 360 == 90 || rotation % 360 == 270) {
			scaleBy(1f, -1f); // vertical
		} else {
			scaleBy(-1f, 1f); // horizontal
		}

		if (flippedH) {
			flippedH = false;
		} else {
			flippedH = true;
		}
	}

	public void flipVertical() {
		if (rotation % 360 == -90 || rotation % 360 == -270
				|| rotation % 360 == 90 || rotation % 360 == 270) {
			scaleBy(-1f, 1f); // horizontal
		} else {
			scaleBy(1f, -1f); // vertical
		}

		if (flippedV) {
			flippedV = false;
		} else {
			flippedV = true;
		}
	}

	public void rotateLeft() {
		animSet = new AnimationSet(true);

		// Sideways now means this turn ends upright, so the zoom runs from getMultiple back to 1;
		// otherwise it runs from 1 to getMultiple.
		if (rotation % 360 == -90 || rotation % 360 == -270
				|| rotation % 360 == 90 || rotation % 360 == 270) {
			scaleAnim = new ScaleAnimation(getMultiple(), 1f, getMultiple(), 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		} else {
			scaleAnim = new ScaleAnimation(1f, getMultiple(), 1f, getMultiple(),
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}

		// Only the view is animated; the quarter turn reaches matrix at render time through
		// rotation.
		rotateAnim = new RotateAnimation(rotation, rotation - 90, getMidX(),
				getMidY());

		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(rotateAnim);
		animSet.setDuration(300l);
		animSet.setFillAfter(true);
		animSet.setStartOffset(0l);

		startAnimation(animSet);

		rotation -= 90;

		// Example: -270 minus 90 gives -360, which is stored as 0, so the next animation starts
		// from an angle equal to it.
		if (rotation % 360 == 0) {
			rotation = 0f;
		}
	}

	public void rotateRight() {
		animSet = new AnimationSet(true);

		if (rotation % 360 == -90 || rotation % 360 == -270
				|| rotation % 360 == 90 || rotation % 360 == 270) {
			scaleAnim = new ScaleAnimation(getMultiple(), 1f, getMultiple(), 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		} else {
			scaleAnim = new ScaleAnimation(1f, getMultiple(), 1f, getMultiple(),
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}

		rotateAnim = new RotateAnimation(rotation, rotation + 90, getMidX(),
				getMidY());

		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(rotateAnim);
		animSet.setDuration(300l);
		animSet.setFillAfter(true);
		animSet.setStartOffset(0l);

		startAnimation(animSet);

		rotation += 90;

		if (rotation % 360 == 0) {
			rotation = 0;
		}
	}

	public boolean isModified() {
		// With the fragment's whole-degree steps, dragging back to where it started sums to
		// exactly 0 and counts as unmodified.
		return (rotation != 0f) || flippedH || flippedV || (dragRotation != 0f);
	}

	public float getMidX() {
		return getWidth() / 2;
	}

	public float getMidY() {
		return getHeight() / 2;
	}

	// Scale used when the bitmap is turned by a quarter: the smaller of the
	// two ratios between the view sides and the swapped bitmap sides.
	public float getMultiple() {
		// Example: a 1080x1200 view and a 1080x720 preview give 1200/1080, about 1.11, and
		// 1080/720 = 1.5, so 1.11 is used.
		float heightRatio = (float) viewHeight / (float) bitmapWidth;
		float widthRatio = (float) viewWidth / (float) bitmapHeight;

		if (heightRatio > widthRatio) {
			return widthRatio;
		} else {
			return heightRatio;
		}
	}

	public Bitmap getSavePic() {
		Bitmap rotatedBitmap = null;

		// The preview is freed first; from here on only matrix and AppSettings.currentBitmap are
		// used.
		recycleBitmap();

		if (matrix != null) {
			rotatedBitmap = renderRotated();

			// Bitmap.createBitmap may hand back its source unchanged, so the source is recycled
			// only when the result is a different bitmap.
			if (rotatedBitmap == null
					|| !rotatedBitmap.equals(AppSettings.currentBitmap)) {
				BitmapUtil.recycleBitmap(AppSettings.currentBitmap);
			}

		}

		return rotatedBitmap;
	}

	/**
	 * Turns matrix by the quarter turns and renders AppSettings.currentBitmap through it.
	 * Whole-quarter drag angles go through Bitmap.createBitmap; any other angle is drawn onto a
	 * canvas the size of the source (turned with the quarter turns), so corners outside it are
	 * cut off.
	 */
	private Bitmap renderRotated() {
		// Mutates matrix; saveToTempFile copies it beforehand for that reason.
		matrix.postRotate(rotation, getMidX(), getMidY());
		if (dragRotation % 90.0f == 0.0f) {
			return Bitmap.createBitmap(AppSettings.currentBitmap,
					0, 0, AppSettings.currentBitmap.getWidth(),
					AppSettings.currentBitmap.getHeight(), matrix, true);
		}
		// An odd number of quarter turns swaps the sides of the saved picture.
		boolean sideways = rotation % 180 != 0;
		// Example: a 4000x3000 source with rotation 90 gives a 3000x4000 target.
		Bitmap rotatedBitmap = Bitmap.createBitmap(sideways ? AppSettings.currentBitmap.getHeight()
				: AppSettings.currentBitmap.getWidth(), sideways ? AppSettings.currentBitmap.getWidth()
				: AppSettings.currentBitmap.getHeight(), Config.ARGB_8888);

		Canvas rotateCanvas = new Canvas(rotatedBitmap);
		// Must follow the postRotate above, since it pre-scales and post-translates around that
		// turned matrix.
		mapFrameOnto(rotatedBitmap, sideways);
		rotateCanvas.drawBitmap(AppSettings.currentBitmap, matrix, paint);
		return rotatedBitmap;
	}

	/**
	 * matrix works on the preview placed in the view: maps the source onto the preview, and the
	 * preview's frame (clipRect, turned by the quarter turns) onto target.
	 */
	private void mapFrameOnto(Bitmap target, boolean sideways) {
		RectF frame = new RectF(clipRect);
		Matrix turn = new Matrix();
		turn.setRotate(rotation, getMidX(), getMidY());
		turn.mapRect(frame);
		// Example: a 4000x3000 source with a 1000x750 preview pre-scales by 0.25 both ways, so
		// source pixels land on preview pixels.
		matrix.preScale((float) bitmapWidth / AppSettings.currentBitmap.getWidth(), (float) bitmapHeight / AppSettings.currentBitmap.getHeight());
		matrix.postTranslate(-frame.left, -frame.top);
		// Example: sideways, with a 3000x4000 target and a 1000x750 preview, the factors are
		// 3000/750 and 4000/1000, both 4, back to source resolution.
		matrix.postScale((float) target.getWidth() / (sideways ? bitmapHeight : bitmapWidth), (float) target.getHeight() / (sideways ? bitmapWidth : bitmapHeight));
	}

	public void recycleBitmap() {
		BitmapUtil.recycleBitmap(bitmap);
	}

	public String saveToTempFile() {		
		Bitmap rotatedBitmap = null;

		if (matrix != null) {
			// Share exports while the tool stays open, so the matrix and the picture are kept for
			// the save.
			Matrix previewMatrix = new Matrix(matrix);
			rotatedBitmap = renderRotated();
			matrix.set(previewMatrix);
		}

		String path = BitmapUtil.saveBitmapWithTimestamp(rotatedBitmap);
		BitmapUtil.recycleBitmap(rotatedBitmap);

		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The view has no size before layout, so the preview is loaded once, on the first draw.
		if (viewWidth == 0) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			loadBitmap();
		}

		if (clipRect != null) {
			canvas.clipRect(clipRect);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

}
