/*
 * Shows the current picture inside a decorative frame over a filled background, and can render the
 * same composition into a new bitmap for saving. loadConfig stores the frame image, photo insets
 * and background paint. On the first layout the view shrinks to the frame's aspect ratio, centered
 * in its starting area, then adds the photo view at index 0 and the frame image at index 1 so the
 * frame draws on top. replaceFrame rebuilds this for a new style, and getSavePic redraws all three
 * layers at a fixed output width; loadConfig must run before the first layout.
 */
package com.caldaria.image.beauty.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.app.BaseApplication;
import com.caldaria.image.beauty.frame.FrameStyle;

import java.io.IOException;
import java.io.InputStream;

public class PhotoFrameView extends RelativeLayout {
	private Bitmap frameBitmap = null;
	private Bitmap photoBitmap = null;

	private int containerWidth = 0;
	private int containerHeight = 0;
	/**
	 * Size of this view after the frame is fitted into the container; the photo area and the saved
	 * image are computed from it.
	 */
	private int frameWidth, frameHeight;
	/**
	 * Photo area as fractions of the frame size, ordered left, top, right, bottom; for example
	 * 0.1, 0.1, 0.9, 0.9 on a 500 by 400 frame gives the rectangle 50, 40, 450, 360.
	 */
	private float[] insets;
	private Context context;
	
	private int backgroundColor = Color.TRANSPARENT;
	private BitmapShader backgroundShader = null;
	private Paint backgroundPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint photoPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	/**
	 * Set once the photo and frame children exist, so onLayout adds them only a single time.
	 */
	private boolean photoAdded = false;
	/**
	 * Cleared by replaceFrame so fitToContainer runs again for the new frame's proportions.
	 */
	private boolean sized = false;
	
	public PhotoFrameView(Context context) {
		super(context);
		this.context = context;
		// ViewGroups skip onDraw by default; without this the background paint would never be
		// drawn.
		setWillNotDraw(false);
	}
	
	public PhotoFrameView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
	}
	
	// Sizes this view to the frame's proportions inside the container and centers it
	private void fitToContainer () {
		if (sized) {
			return;
		}
		
		sized = true;
		
		// The container size is taken from this view's own size on the first fit and then kept, so
		// a later replaceFrame fits into the original area rather than the already shrunk view.
		if (containerWidth == 0 || containerHeight == 0) {
			containerWidth = getWidth();
			containerHeight = getHeight();
		}
		
		float[] result = BitmapUtil.computeScaleValues(frameBitmap, containerWidth, containerHeight);
		frameWidth = (int)result[0];
		frameHeight = (int)result[1];
		// Measures and lays out directly so the new size holds at once; the margins center it,
		// e.g. a 1080 by 1500 container with a 1080 by 1350 frame gives left 0 and top 75.
		measure(MeasureSpec.makeMeasureSpec(frameWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(frameHeight, MeasureSpec.EXACTLY));
		LayoutParams lp = new LayoutParams(frameWidth, frameHeight);
		lp.leftMargin = (containerWidth - frameWidth) / 2;
		lp.topMargin = (containerHeight - frameHeight) / 2;
		setLayoutParams(lp);
		layout(lp.leftMargin, lp.topMargin, lp.leftMargin + frameWidth, lp.topMargin + frameHeight);
	}
	
	// Adds the photo (index 0) below the frame image (index 1)
	private void addLayers() {
		photoAdded = true;
		RectF container = new RectF(frameWidth * insets[0], frameHeight * insets[1], 
				frameWidth * insets[2], frameHeight * insets[3]);
		
		PhotoPicView photoView = new PhotoPicView(context, false);
		
		// Works on a copy of the current picture, so recycling photoBitmap later does not touch
		// the bitmap held by AppSettings.
		photoBitmap = AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
		float[] offsets = BitmapUtil.computeCropOffsets(photoBitmap, container);
		photoView.setPhoto(photoBitmap, container);
		photoView.applyTransform(offsets[0], offsets[1], offsets[2], 0);
	
		LayoutParams lp = new LayoutParams((int)container.width(), (int)container.height());
		lp.topMargin = (int)container.top;
		lp.leftMargin = (int)container.left;
		photoView.setLayoutParams(lp);
	
		// Passing true suppresses a layout request; index 0 keeps the photo under the frame added
		// next.
		addViewInLayout(photoView, 0, photoView.getLayoutParams(), true);
		
		lp = new LayoutParams(frameWidth, frameHeight);
		
		ImageView frameView = new ImageView(context);
		if (BitmapUtil.isBitmapValid(frameBitmap)) {
			// Set as the background so the frame image stretches over the full frameWidth by
			// frameHeight.
			frameView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), frameBitmap));
		}
	
		frameView.setLayoutParams(lp);
		addViewInLayout(frameView, 1, frameView.getLayoutParams(), true);
	}
	
	/**
	 * The photo and frame children draw these same bitmaps, so the view should not be drawn after
	 * this call.
	 */
	public void recycleBitmaps () {
		BitmapUtil.recycleBitmap(photoBitmap);
		BitmapUtil.recycleBitmap(frameBitmap);
	}
	
	public void loadConfig (FrameStyle style) {
		// If the asset cannot be opened the error is printed and frameBitmap keeps its previous
		// value, null on first use.
		try (InputStream in = BaseApplication.getInstance().getResources().getAssets()
				.open(style.imagePath)) {
			frameBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		insets = style.insets;

		backgroundColor = style.color;
		backgroundShader = style.shader;
		// A transparent color leaves the paint's color untouched; when a shader is also set it
		// supplies the fill, with the paint color only adding alpha.
		if (backgroundColor != Color.TRANSPARENT) {
			backgroundPaint.setColor(backgroundColor);
		}
		if (backgroundShader != null ) {
			backgroundPaint.setShader(backgroundShader);
		}
	}
	
	public void replaceFrame (FrameStyle style) {
		// Children are removed first so neither old bitmap is drawn after it is recycled below.
		removeAllViews();
		sized = false;
		BitmapUtil.recycleBitmap(frameBitmap);
		// The old photo view was removed above, so its copy of the picture is no longer drawn.
		BitmapUtil.recycleBitmap(photoBitmap);
		
		try (InputStream in = BaseApplication.getInstance().getResources().getAssets()
				.open(style.imagePath)) {
			frameBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Runs before insets are updated, which works because fitting depends only on the frame
		// bitmap and the stored container size.
		fitToContainer();
		
		insets = style.insets;

		backgroundColor = style.color;
		backgroundShader = style.shader;
		// Resetting keeps the previous style's color or shader from carrying over; loadConfig does
		// not reset the paint.
		backgroundPaint.reset();
		if (backgroundColor != Color.TRANSPARENT) {
			backgroundPaint.setColor(backgroundColor);
		}
		if (backgroundShader != null ) {
			backgroundPaint.setShader(backgroundShader);
		}
		
		// addLayers marks photoAdded, so later layouts do not add a second set of children.
		addLayers();
	}
	
	public Bitmap getSavePic () {
		// Output width is 900 pixels for a landscape view and 640 otherwise; a 600 by 800 view
		// gives a scale of about 1.067 and a 640 by 853 bitmap.
		float scale = 1;
		Matrix matrix = null;
		if (getChildAt(0) instanceof PhotoPicView) {
			matrix = ((PhotoPicView)getChildAt(0)).getPicMatrix();
			if (getWidth() > getHeight()) {
				scale = 900f / getWidth();
			} else {
				scale = 640f / getWidth();
			}
			// Moves the photo from the photo view's coordinates into this view's, then scales
			// everything to the output size.
			matrix.postTranslate(insets[0] * getWidth(), insets[1] * getHeight());
			matrix.postScale(scale, scale);
		}
		
		Bitmap bitmap = Bitmap.createBitmap((int)(getWidth() * scale), (int)(getHeight() * scale)
				, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// draw background
		canvas.drawPaint(backgroundPaint);
		// draw photo
		if (BitmapUtil.isBitmapValid(photoBitmap)) {
			canvas.drawBitmap(photoBitmap, matrix, photoPaint);
		}
		//draw frame
		if (BitmapUtil.isBitmapValid(frameBitmap)) {
			// A null source rectangle draws the whole frame stretched over the output bitmap.
			canvas.drawBitmap(
					frameBitmap,
					null,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), photoPaint);
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fills the whole view; children draw after onDraw, so the photo and frame stay on top of
		// this fill.
		canvas.drawPaint(backgroundPaint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!sized) {
			fitToContainer();
		}
		
		// Builds the children on the first layout that changes the bounds, after fitting has set
		// frameWidth and frameHeight.
		if (changed && !photoAdded) {
			photoAdded = true;
			RectF container = new RectF(frameWidth * insets[0], frameHeight * insets[1], 
					frameWidth * insets[2], frameHeight * insets[3]);
			
			PhotoPicView photoView = new PhotoPicView(context, false);
			
			// Unlike the copy in addLayers, this one is mutable.
			photoBitmap = AppSettings.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
			float[] offsets = BitmapUtil.computeCropOffsets(photoBitmap, container);
			photoView.setPhoto(photoBitmap, container);
			photoView.applyTransform(offsets[0], offsets[1], offsets[2], 0);
		
			LayoutParams lp = new LayoutParams((int)container.width(), (int)container.height());
			lp.topMargin = (int)container.top;
			lp.leftMargin = (int)container.left;
			photoView.setLayoutParams(lp);
		
			addViewInLayout(photoView, 0, photoView.getLayoutParams(), true);
			// Laid out by hand because addViewInLayout with true requests no further layout pass
			// to place the child.
			photoView.layout((int)container.left, (int)container.top, (int)container.right, (int)container.bottom);
			
			lp = new LayoutParams(frameWidth, frameHeight);
			
			ImageView frameView = new ImageView(context);
			if (BitmapUtil.isBitmapValid(frameBitmap)) {
				frameView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), frameBitmap));
			}
		
			frameView.setLayoutParams(lp);
			addViewInLayout(frameView, 1, frameView.getLayoutParams(), true);
			frameView.layout(0, 0, frameWidth, frameHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adds nothing to RelativeLayout's measuring; the fitted size comes from the layout params
		// set in fitToContainer.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
