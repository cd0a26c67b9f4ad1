/*
 * Previews the source picture scaled to fit its container, with a nine-patch frame stretched over
 * it, and draws the same frame onto a full-size copy for saving. The view first fills its
 * container; its first onLayout records that size, then setBitmaps computes the fitted size,
 * centers the view with margins and lays it out again, and onMeasure reports the fitted size from
 * then on. A setBitmaps call made before layout only stores the bitmaps, and the first onLayout
 * replays it. Each time a frame is set, a NinePatch is built from the frame bitmap's chunk.
 */
package com.caldaria.image.beauty.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;

public class ColorFrameView extends View{
	private Context context;
	private Bitmap sourceBitmap=null,frameBitmap;
	private NinePatch ninePatch;
	private Rect destRect=null;
	private PaintFlagsDrawFilter drawFilter = null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	
	private Rect frameRect = null;
	
	/**
	 * Set once by the first onLayout; after that setBitmaps resizes the view and onMeasure reports
	 * viewWidth and viewHeight.
	 */
	private boolean laidOut = false;
	
	private int viewWidth = 0;
	private int viewHeight = 0;
	
	/**
	 * Container size seen at the first layout, kept as the fit bounds for every later setBitmaps.
	 */
	private int layoutWidth = 0;
	private int layoutHeight = 0;

	public ColorFrameView(Context context) {
		super(context);
		this.context = context;
		frameBitmap = null;
	}
	
	public ColorFrameView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		frameBitmap = null;
	}
	
	public void recycleFrame(){
		BitmapUtil.recycleBitmap(frameBitmap);
	}
	
	/**
	 * A null bitmap keeps the current frame and only redraws; otherwise the old frame is recycled
	 * before the new one and its NinePatch replace it.
	 */
	public void setFrameBitmap(Bitmap bitmap){
		if(bitmap != null){
			BitmapUtil.recycleBitmap(frameBitmap);
			frameBitmap = bitmap;
			ninePatch = new NinePatch(frameBitmap, frameBitmap.getNinePatchChunk(), null);
			if(frameRect == null){
				frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			}
			else{
				frameRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			}
		}
		invalidate();
	}
	
	public void setBitmaps(Bitmap sourceImage,Bitmap frameImage){
		sourceBitmap = sourceImage;
		frameBitmap = frameImage;
		// A null frame leaves any earlier ninePatch in place.
		if(frameBitmap != null){
			frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			ninePatch = new NinePatch(frameBitmap, frameBitmap.getNinePatchChunk(), null);
		}
				
		if(laidOut){
			//Re-adjust bitmap size & layout
			int containerWidth = layoutWidth;
			int containerHeight = layoutHeight;
			// The first two values are used as the fitted width and height of the source inside
			// the container.
			float[] metrics = BitmapUtil.computeScaleValues(sourceBitmap, containerWidth, containerHeight);
			this.viewWidth = (int) metrics[0];
			this.viewHeight = (int) metrics[1];
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.viewWidth,this.viewHeight);
			// Margins center the scaled view in the container area, e.g. 1000 wide with a 800-wide
			// fit gives leftMargin 100.
			layoutParams.topMargin = (containerHeight - this.viewHeight)/2;
			layoutParams.leftMargin = (containerWidth - this.viewWidth)/2;
			setLayoutParams(layoutParams);
			// layout is called directly so the new bounds take effect now rather than at the next
			// layout pass.
			layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + layoutParams.width, layoutParams.topMargin + layoutParams.height);
			if(destRect == null){
				destRect = new Rect(0, 0,this.viewWidth, this.viewHeight);
			}
			else{
				destRect.set(0, 0, this.viewWidth, this.viewHeight);
			}
		}	
	}
	
	/**
	 * The frame is stretched over the whole full-resolution copy of the source.
	 */
	public Bitmap getSavePic(){
		if(sourceBitmap == null){
			sourceBitmap = AppSettings.getCurrentBitmap();
		}
		// A mutable ARGB_8888 copy lets the canvas draw on it without touching the source.
		Bitmap saveFrameBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(saveFrameBitmap);
		
		if(drawFilter == null){
			// The filter clears no paint flags and adds filtering, dithering and antialiasing,
			// smoothing the stretched frame; one instance is shared with onDraw.
			drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		canvas.setDrawFilter(drawFilter);
		if(ninePatch!= null){
			ninePatch.draw(canvas, new Rect(0, 0, saveFrameBitmap.getWidth(), saveFrameBitmap.getHeight()));
		}
		return saveFrameBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		if(drawFilter == null){
			drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		canvas.setDrawFilter(drawFilter);
		
		// White fills the view first, so it still shows a plain background when the source is no
		// longer valid and nothing else is drawn.
		canvas.drawColor(Color.WHITE);		
		if(BitmapUtil.isBitmapValid(sourceBitmap)){
			canvas.drawBitmap(sourceBitmap, null, destRect, paint);
			if(ninePatch!= null){
				ninePatch.draw(canvas, destRect);
			}
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
        // Only the first layout counts; later passes, including the one setBitmaps forces, would
        // otherwise replace the container size with the view's own fitted size.
        if (!laidOut) {
            laidOut = true;
            layoutWidth = getWidth();
            layoutHeight = getHeight();
           
            if(sourceBitmap!= null){
            	setBitmaps(sourceBitmap, frameBitmap);	
            }
        }	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Before the first layout the superclass size stands, which lets the view fill its
		// MATCH_PARENT container.
		if(laidOut){
			setMeasuredDimension(viewWidth, viewHeight);
		}
	}
}
