/*
 * Previews the source picture scaled to fit its container, with a plain frame bitmap drawn over it
 * at the same size, and draws that frame onto a full-size copy for saving. Sizing follows the same
 * path as ColorFrameView: the first onLayout records the container size, then setBitmaps fits,
 * centers and lays out the view, and onMeasure reports the fitted size. One paint draws both the
 * source and the frame, so the transfer mode built from the blend mode applies to each.
 */
package com.caldaria.image.beauty.frame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;

public class FrameImageView extends View{
	private Context context;
	private Bitmap sourceBitmap=null,frameBitmap;
	private Rect destRect=null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	private Rect frameRect = null;
	
	private boolean laidOut = false;
	
	private int viewWidth = 0;
	private int viewHeight = 0;
	
	private int layoutWidth = 0;
	private int layoutHeight = 0;
	private float alpha = 1.0f;
	/**
	 * Kept so the first onLayout can replay setBitmaps with the same mode.
	 */
	private PorterDuff.Mode blendMode;
	private PorterDuffXfermode xferMode = null;

	public FrameImageView(Context context) {
		super(context);
		this.context = context;
		frameBitmap = null;		
	}
	
	public FrameImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		frameBitmap = null;
	}
	
	public void recycleFrame(){		
		BitmapUtil.recycleBitmap(frameBitmap);		
	}
	
	/**
	 * A null bitmap keeps the current frame and only redraws; otherwise the old frame is recycled
	 * before the new one replaces it.
	 */
	public void setFrameBitmap(Bitmap bitmap){
		if(bitmap != null){
			BitmapUtil.recycleBitmap(frameBitmap);
			frameBitmap = bitmap;
			if(frameRect == null){
				frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			}
			else{
				frameRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
			}
		}
		invalidate();
	}
	
	public void setBitmaps(Bitmap sourceImage,Bitmap frameImage,PorterDuff.Mode mode){
		sourceBitmap = sourceImage;
		frameBitmap = frameImage;
		blendMode = mode;
		if(frameBitmap != null){
			frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
		}
		
		// A null mode clears the paint's transfer mode, so both bitmaps draw with default
		// source-over.
		if(blendMode != null){
			xferMode = new PorterDuffXfermode(blendMode);
		}
		else{
			xferMode = null;
		}		
		paint.setXfermode(xferMode);
				
		if(laidOut){
			//Re-adjust bitmap size & layout
			int containerWidth = layoutWidth;
			int containerHeight = layoutHeight;
			float[] metrics = BitmapUtil.computeScaleValues(sourceBitmap, containerWidth, containerHeight);
			this.viewWidth = (int) metrics[0];
			this.viewHeight = (int) metrics[1];
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.viewWidth,this.viewHeight);
			// Centering margins; for example, a container 1200 high with a fitted height of 900
			// gives topMargin 150.
			layoutParams.topMargin = (containerHeight - this.viewHeight)/2;
			layoutParams.leftMargin = (containerWidth - this.viewWidth)/2;
			setLayoutParams(layoutParams);
			// Applies the fitted bounds now rather than waiting for the next layout pass.
			layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + layoutParams.width, layoutParams.topMargin + layoutParams.height);
			if(destRect == null){
				destRect = new Rect(0, 0,this.viewWidth, this.viewHeight);
			}
			else{
				destRect.set(0, 0, this.viewWidth, this.viewHeight);
			}
		}	
	}
	
	public void setBlendMode(PorterDuff.Mode mode){
		
	}
	
	public Bitmap getSavePic(){
		if(sourceBitmap == null){
			sourceBitmap = AppSettings.getCurrentBitmap();
		}
		// A mutable ARGB_8888 copy lets the canvas draw on it and leaves the source untouched.
		Bitmap saveFrameBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(saveFrameBitmap);
		Rect saveRect = new Rect(0, 0, saveFrameBitmap.getWidth(), saveFrameBitmap.getHeight());
		// The frame is stretched over the whole copy, and the shared paint carries the same
		// transfer mode as the preview.
		canvas.drawBitmap(frameBitmap, null, saveRect, paint);
		return saveFrameBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
				
		canvas.drawColor(Color.WHITE);		
		if(BitmapUtil.isBitmapValid(sourceBitmap)){
			canvas.drawBitmap(sourceBitmap, null, destRect, paint);
			// The source is drawn first so the frame lands on top within the same destRect.
			if(frameBitmap!= null){																	
				canvas.drawBitmap(frameBitmap, null, destRect, paint);
			}
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
        // Only the first layout records the container; later passes see the view's own fitted
        // size.
        if (!laidOut) {
            laidOut = true;
            layoutWidth = getWidth();
            layoutHeight = getHeight();
           
            if(sourceBitmap!= null){
            	setBitmaps(sourceBitmap, frameBitmap,blendMode);	
            }
        }	
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until the first layout the superclass size stands, letting the view fill its container.
		if(laidOut){
			setMeasuredDimension(viewWidth, viewHeight);
		}
	}
}
