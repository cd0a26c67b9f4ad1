/*
 * Draws a movable crop box over a picture and keeps that box in the picture's own pixels,
 * converting to view pixels with a matrix that fits the picture bounds into the view minus
 * padding. Nothing is drawn and no touch is taken until setClipImageRect supplies the bounds. Once
 * bounds are set, that call and setAspectRatio each recentre the largest box of the chosen ratio.
 * A down event picks a mode (move the box, or drag one corner), and each move converts the
 * finger's step from view pixels to picture pixels and changes cropRect; getRealRect hands out a
 * copy.
 */
package com.pj.image.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldaria.image.R;
import com.caldaria.image.app.DensityUtil;

/**
 * 矩形裁剪框：盖在按 fitCenter（四边留 padding）显示图片的 ImageView 上，
 * 裁剪区域以图片像素保存。
 */
public class ImageCropView extends View {
	/**
	 * 上下左右边距，与底下 ImageView 的 padding 相同
	 */
	private static final float padding = 10.0f * DensityUtil.getScale();
	/**
	 * 裁剪框最小边长（屏幕像素）
	 */
	private static final float minSize = 40.0f * DensityUtil.getScale();

	/**
	 * Picture bounds in picture pixels; null until setClipImageRect, and drawing and touch
	 * handling wait for it.
	 */
	private Rect clipImageRect = null;
	/**
	 * 裁剪区域（图片像素）
	 */
	private RectF cropRect = new RectF();
	/**
	 * 图片显示区域（屏幕像素）
	 */
	private RectF imageRect = new RectF();
	/**
	 * Maps picture pixels to view pixels; updateMatrix sets it only when both the bounds and a
	 * non-zero view size exist.
	 */
	private Matrix imageMatrix = new Matrix();
	/**
	 * A ratio applies only when both values are positive; 0 in either means a free box.
	 */
	private float ratioWidth = 0;
	private float ratioHeight = 0;

	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint maskPaint = new Paint();
	private Drawable cornerDrawable = null;

	/**
	 * 0 空闲，1 拖动，2~5 拖动顶点 0~3（左上、右上、右下、左下）
	 */
	private int mode = 0;
	/**
	 * Previous event position in view pixels, stored after every event so each move uses only the
	 * step since the last one.
	 */
	private PointF lastTouchPoint = new PointF();

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerDrawable = getResources().getDrawable(R.drawable.crop_corner);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.clip_line_width));
		maskPaint.setColor(Color.argb(125, 0, 0, 0));
	}

	public void setClipImageRect(Rect rect) {
		// A copy, so later changes to the caller's Rect do not move the bounds.
		clipImageRect = new Rect(rect);
		updateMatrix();
		resetCropRect();
	}

	/**
	 * 设置裁剪框宽高比，0:0 为自由比例
	 */
	public void setAspectRatio(float width, float height) {
		ratioWidth = width;
		ratioHeight = height;
		resetCropRect();
	}

	/**
	 * 裁剪区域，单位为图片像素
	 */
	public RectF getRealRect() {
		return new RectF(cropRect);
	}

	/**
	 * 按比例取图片内居中的最大区域
	 */
	private void resetCropRect() {
		if (clipImageRect == null) return;
		float width = clipImageRect.width();
		float height = clipImageRect.height();
		// Worked example: a 40x20 picture at 1:1 gives width 40 and height 40, which is too tall,
		// so height becomes 20 and width 20, centred to (10, 0, 30, 20).
		if (ratioWidth > 0 && ratioHeight > 0) {
			height = width * ratioHeight / ratioWidth;
			if (height > clipImageRect.height()) {
				height = clipImageRect.height();
				width = height * ratioWidth / ratioHeight;
			}
		}
		cropRect.set(clipImageRect.exactCenterX() - width / 2, clipImageRect.exactCenterY() - height / 2,
				clipImageRect.exactCenterX() + width / 2, clipImageRect.exactCenterY() + height / 2);
		invalidate();
	}

	private void updateMatrix() {
		// Before the first layout the view has no size; onSizeChanged calls this again once it
		// does.
		if (clipImageRect == null || getWidth() == 0 || getHeight() == 0) return;
		// CENTER keeps the picture's aspect ratio and centres it in the padded area, so imageRect
		// is where the picture really shows.
		imageMatrix.setRectToRect(new RectF(clipImageRect), new RectF(padding, padding,
				getWidth() - padding, getHeight() - padding), Matrix.ScaleToFit.CENTER);
		imageMatrix.mapRect(imageRect, new RectF(clipImageRect));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// imageRect stays empty until a sized layout has happened with bounds set.
		if (clipImageRect == null || imageRect.isEmpty()) return;
		RectF rect = new RectF();
		imageMatrix.mapRect(rect, cropRect);
		Path mask = new Path();
		// With even-odd fill, the area inside both rectangles is left unfilled, so only the
		// picture outside the crop box is darkened.
		mask.setFillType(Path.FillType.EVEN_ODD);
		mask.addRect(imageRect, Path.Direction.CW);
		mask.addRect(rect, Path.Direction.CW);
		canvas.drawPath(mask, maskPaint);
		canvas.drawRect(rect, borderPaint);
		// Half the icon size, so each corner icon is centred on its corner.
		int halfWidth = cornerDrawable.getIntrinsicWidth() >> 1;
		int halfHeight = cornerDrawable.getIntrinsicHeight() >> 1;
		// The order top-left, top-right, bottom-right, bottom-left matches corner numbers 0 to 3,
		// which modes 2 to 5 stand for.
		float[] corners = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
		for (int i = 0; i < 8; i += 2) {
			cornerDrawable.setBounds((int) corners[i] - halfWidth, (int) corners[i + 1] - halfHeight,
					(int) corners[i] + halfWidth, (int) corners[i + 1] + halfHeight);
			cornerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clipImageRect == null || imageRect.isEmpty()) return false;
		TouchHelper helper = new TouchHelper(event);
		PointF point = helper.getPoint();
		switch (helper.getAction()) {
		case MotionEvent.ACTION_DOWN:
			RectF rect = new RectF();
			imageMatrix.mapRect(rect, cropRect);
			float[] corners = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
			// Half-width of the square around a corner that counts as a hit; at least half of
			// minSize, so a small icon still gives a usable target.
			float reach = Math.max(cornerDrawable.getIntrinsicWidth(), minSize) / 2;
			// Inside the box means move it; a corner hit below overrides this, and because corners
			// are checked in order, the last matching one wins when the box is small enough for
			// two to overlap.
			mode = rect.contains(point.x, point.y) ? 1 : 0;
			for (int i = 0; i < 4; i++) {
				if (Math.abs(point.x - corners[2 * i]) < reach && Math.abs(point.y - corners[2 * i + 1]) < reach) {
					mode = 2 + i;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// View pixels per picture pixel; a single value works because the matrix keeps the
			// aspect ratio.
			float scale = imageRect.width() / clipImageRect.width();
			// Example: at scale 10, a 30 px finger step gives dx of 3 picture pixels.
			float dx = (point.x - lastTouchPoint.x) / scale;
			float dy = (point.y - lastTouchPoint.y) / scale;
			if (mode == 1) {
				// 整体拖动，不超出图片
				dx = Math.max(clipImageRect.left - cropRect.left, Math.min(dx, clipImageRect.right - cropRect.right));
				dy = Math.max(clipImageRect.top - cropRect.top, Math.min(dy, clipImageRect.bottom - cropRect.bottom));
				cropRect.offset(dx, dy);
			} else if (mode > 1) {
				// Dividing by scale keeps the smallest edge at minSize view pixels at any zoom.
				moveCorner(mode - 2, dx, dy, minSize / scale);
			}
			// In mode 0 nothing moves, but the view still redraws.
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;
		}
		lastTouchPoint.set(point);
		return true;
	}

	/**
	 * 拖动一个顶点，对角顶点不动；有比例时高度随宽度变化
	 */
	private void moveCorner(int index, float dx, float dy, float min) {
		// left and top say which edges move; the opposite corner stays fixed.
		boolean left = index == 0 || index == 3;
		boolean top = index == 0 || index == 1;
		float fixedX = left ? cropRect.right : cropRect.left;
		float fixedY = top ? cropRect.bottom : cropRect.top;
		// Room from the fixed corner to the picture's edge in the direction the corner moves.
		float maxWidth = left ? fixedX - clipImageRect.left : clipImageRect.right - fixedX;
		float maxHeight = top ? fixedY - clipImageRect.top : clipImageRect.bottom - fixedY;
		// Dragging a left corner leftwards (negative dx) widens the box, hence the sign flip; the
		// result is clamped between min and the room.
		float width = Math.min(maxWidth, Math.max(min, cropRect.width() + (left ? -dx : dx)));
		float height = Math.min(maxHeight, Math.max(min, cropRect.height() + (top ? -dy : dy)));
		// Worked example: bottom-right corner of (10, 0, 30, 20) in a 40x20 picture at 1:1 with dx
		// 5 gives width 25 and height 25, over the 20 of room, so height becomes 20 and width 20
		// again and the box stays the same.
		if (ratioWidth > 0 && ratioHeight > 0) {
			height = width * ratioHeight / ratioWidth;
			if (height > maxHeight) {
				height = maxHeight;
				width = height * ratioWidth / ratioHeight;
			}
		}
		cropRect.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
				left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
	}
}
