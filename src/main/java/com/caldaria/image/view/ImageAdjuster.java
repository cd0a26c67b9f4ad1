package com.caldaria.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.pj.image.util.BitmapUtil;

import java.util.ArrayList;

/**
 * Holds the overlays that PJImageView draws over its picture and routes the view's touches to
 * them: a touch that lands on an overlay moves, turns or scales that overlay, otherwise the
 * overlays follow the picture's drag and pinch.
 */
public class ImageAdjuster {
	
	/**
	 * One adjuster is shared by every tool, so init resets it and release drops the context.
	 */
	private static ImageAdjuster instance = null;
	
	private ArrayList<CropOverlay> overlays = new ArrayList<CropOverlay>();
	/**
	 * The overlay hit by the current touch, or null when the touch moves the picture.
	 */
	private CropOverlay activeOverlay = null;
	private Context context = null;
	private int width = 0;
	private int height = 0;
	private int alpha = 255;
	
	/**
	 * synchronized ensures only one instance is ever created.
	 */
	public static synchronized ImageAdjuster getInstance(){
		if(instance == null){
			instance = new ImageAdjuster();
		}
		return instance;
	}
	
	/**
	 * Sizes the adjuster to the view; overlays are placed at the view's centre. Any earlier
	 * overlays are dropped.
	 */
	public void init(Context context, int width, int height){
		this.context = context;
		this.width = width;
		this.height = height;
		// Opacity returns to full so overlays from a new tool are not faded by an earlier
		// setAlpha.
		alpha = 255;
		// clear, not reset: the earlier overlays' bitmaps are not recycled here.
		clear();
	}
	
	/**
	 * The scale that fits the whole bitmap inside width by height.
	 */
	public float getFitScale(Bitmap bitmap, int width, int height){
		return BitmapUtil.computeScaleValues(bitmap, width, height)[2];
	}
	
	private void addOverlay(Bitmap bitmap){
		CropOverlay overlay = new CropOverlay();
		overlay.init(context, bitmap);
		// A new overlay takes the current alpha, so a setAlpha made earlier still applies.
		overlay.setOpacity(alpha);
		overlay.setShowBorder(true);
		// Centred in the view at its own size, shrunk when larger than the view.
		overlay.restoreState(width/2, height/2, Math.min(1f, getFitScale(bitmap, width, height)), 0);
		overlays.add(overlay);
	}
	
	/**
	 * Replaces the overlay on the picture.
	 */
	public void setOverlay(Bitmap bitmap){
		// reset recycles the previous overlays, including a bitmap passed to an earlier
		// setOverlay.
		reset();
		addOverlay(bitmap);
	}
	
	/**
	 * Puts a blend of the two bitmaps on the picture: mode 1 multiplies the second into the first,
	 * mode 2 keeps the first only where the second is opaque (a mask). The second is stretched to
	 * the first's size.
	 */
	public void setBlend(Bitmap first, Bitmap second, int mode){
		// The copy leaves first unchanged, and Canvas needs a mutable bitmap. The copy belongs to
		// the overlay from here on.
		Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// Any mode other than 2 multiplies.
		paint.setXfermode(new PorterDuffXfermode(mode == 2 ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.MULTIPLY));
		new Canvas(result).drawBitmap(second, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
		setOverlay(result);
	}
	
	/**
	 * Adds the ghost as an overlay; the caller keeps and recycles the bitmap.
	 */
	public void setGhostBitmap(Bitmap bitmap){
		// Added beside existing overlays, not in place of them.
		addOverlay(bitmap);
	}
	
	public void setAlpha(int alpha){
		this.alpha = alpha;
		for(CropOverlay overlay : overlays){
			overlay.setOpacity(alpha);
		}
	}
	
	/**
	 * Drops the overlays without recycling their bitmaps.
	 */
	public void clear(){
		overlays.clear();
		activeOverlay = null;
	}
	
	/**
	 * Takes the overlays off the picture and recycles their bitmaps.
	 */
	public void reset(){
		for(CropOverlay overlay : overlays){
			overlay.recycle();
		}
		clear();
	}
	
	/**
	 * Like reset, and lets go of the context when the tool closes.
	 */
	public void release(){
		reset();
		context = null;
	}
	
	public ArrayList<CropOverlay> getOverlays(){
		// The live list, so changes to it change what is drawn and hit.
		return overlays;
	}
	
	/**
	 * Renders the overlays into another canvas; the arguments are those of CropOverlay.drawScaled.
	 */
	public void draw(Canvas canvas, float scale, int dx, int dy, int pivotX, int pivotY, int addDx, int addDy){
		for(CropOverlay overlay : overlays){
			overlay.drawScaled(canvas, scale, dx, dy, pivotX, pivotY, addDx, addDy);
		}
	}
	
	/**
	 * Returns whether the touch landed on an overlay; the topmost one hit takes the gesture.
	 */
	public boolean onTouchDown(MotionEvent event){
		activeOverlay = null;
		// Searched from the end, because overlays are drawn in list order and the last one is on
		// top.
		for(int i = overlays.size() - 1; i >= 0; i--){
			if(overlays.get(i).hitTest(event)){
				activeOverlay = overlays.get(i);
				activeOverlay.startDrag(event);
				return true;
			}
		}
		return false;
	}
	
	public void onDragMove(MotionEvent event){
		if(activeOverlay != null){
			activeOverlay.onMove(event);
		}
	}
	
	/**
	 * A pinch on the picture: every overlay scales about the picture's centre (cx, cy).
	 */
	public void onPointerDown(MotionEvent event, float cx, float cy){
		// A pinch on the picture scales every overlay, not just the one hit.
		for(CropOverlay overlay : overlays){
			overlay.startZoom(event);
			overlay.setPivot(cx, cy);
		}
	}
	
	public void onPinchMove(MotionEvent event){
		for(CropOverlay overlay : overlays){
			overlay.onMove(event);
		}
	}
	
	public void onPointerUp(MotionEvent event){
		for(CropOverlay overlay : overlays){
			overlay.onTouchEnd(event);
		}
	}
	
	public void onTouchUp(MotionEvent event){
		// Ends the gesture for every overlay before the hit overlay is dropped.
		onPointerUp(event);
		activeOverlay = null;
	}
	
	/**
	 * Keeps the hit overlay's last touch point for the next drag step.
	 */
	public void afterTouchEvent(MotionEvent event){
		if(activeOverlay != null){
			activeOverlay.recordTouch(event);
		}
	}
	
	/**
	 * Every overlay moves by the same amount.
	 */
	public void translateOverlays(int dx, int dy){
		for(CropOverlay overlay : overlays){
			overlay.translateBy(dx, dy);
		}
	}
}
