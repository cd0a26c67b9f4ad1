/*
 * An ImageView that draws its bitmap through its own Matrix. One finger drags the image and two
 * fingers pinch-zoom it; on release the image is shifted so it covers the view or sits centered in
 * it. setBitmap must come before any touch, because it creates the matrix, the touch points and
 * the corner and center arrays that every step re-maps into dstPoints and dstRect. On each down,
 * onTouchEvent asks the ImageAdjuster from getInstance whether an overlay was hit; if so, later
 * events go to the adjuster, otherwise this view transforms itself and passes the same shift or
 * pinch on so the overlays follow. onDraw paints the bitmap and then each CropOverlay the adjuster
 * lists.
 */
package com.caldaria.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;

import java.util.ArrayList;

public class PJImageView extends ImageView{
	
	/**
	 * 0 idle, 1 drag, 2 pinch; only onMove reads it.
	 */
	private int touchMode = 0;
	
	private Bitmap bitmap = null;
	private Matrix matrix = null;
	private Paint paint = null;
	
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	
	private float [] srcPoints = null;
	private float [] dstPoints = null;
	private Point center = null;
	private Point lastCenter = null;
	private Point lastTouch = null;
	private RectF srcRect = null;
	private RectF dstRect = null;
	
	private float dx = 0;
	private float dy = 0;
	private float scale = 1;
	private float rotateDegree = 0;
	private float scaleFactor = 1;
	/**
	 * The scale last given to restoreState; pinches change scale but not this value.
	 */
	private float defaultScale = 1;
	private float rotateValue = 0;
	private float startDistance = 1F;
	private float currentDistance = 1f;
	private float currentAngle = 0;
	private float startAngle = 0;	
	
	private boolean multiTouch = false;
	/**
	 * Decided on ACTION_DOWN, it routes every later event of that gesture.
	 */
	private boolean overlayHit = false;


	private InitListener initListener = null;
	/**
	 * Set only when a listener was present, so a size change after setInitListener still reports
	 * if the first change came earlier.
	 */
	private boolean initNotified = false;
	private TouchDownListener touchDownListener = null;
	private TouchUpListener touchUpListener = null;
	
	private ImageAdjuster gestureHandler;
	
	
	public PJImageView(Context context) {	
		this(context,null);
	}
	
	public PJImageView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		gestureHandler = ImageAdjuster.getInstance();
	}

	private float spanOf(MotionEvent event){
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	    
	}
	
	private float pointDistance(float x1,float y1,float x2,float y2){
		return (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}

	private void moveTo(float x,float y){
		dx = x - center.x;
		dy = y - center.y;
		
		center.x = (int)x;
		center.y = (int)y;
		
		lastCenter.x = center.x;
		lastCenter.y = center.y;
		
		matrix.postTranslate(dx, dy);
		
		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}

	private void startDrag(MotionEvent event){
		touchMode = 1;
	}

	private void startZoom(MotionEvent event){
		startDistance = spanOf(event);
		Point p1 = new Point((int)event.getX(0),(int)event.getY(0));
		Point p2 = new Point((int)event.getX(1),(int)event.getY(1));
		startAngle = angleBetween(p1, p2);
		touchMode = 2;
	}
	
	private void onMove(MotionEvent event){
		
		if(touchMode == 1){
			dragBy((int)event.getX() , (int)event.getY());
		}else if(touchMode == 2){
			scaleByPinch(event);
		}
	}

	private void resetMode(MotionEvent event){
		touchMode = 0;
	}
	
    private void snapToBounds(MotionEvent event){
		touchMode = 0;
		// Works on dstRect, the axis-aligned bounds of the mapped bitmap. In a 1080×1920 view, a
		// 2000×3000 image with left 40 and top -500 fails each earlier test and reaches left > 0,
		// which shifts it by (-40, 0).
		if(dstRect.right-dstRect.left>getWidth()
	    		&& dstRect.bottom-dstRect.top>getHeight()){//左右上下全超或只有中心超过
			if(dstRect.left>0 && dstRect.top>0){
				translateBy((int)-dstRect.left,(int)-dstRect.top);
			}else if(dstRect.right <getWidth() && dstRect.bottom<getHeight()){
	    		translateBy((int)(getWidth()-dstRect.right),(int)(getHeight()-dstRect.bottom));
			}else if(dstRect.left>0 && dstRect.bottom<getHeight()){
				translateBy((int)-dstRect.left,(int)(getHeight()-dstRect.bottom));
			}else if(dstRect.right<getWidth() && dstRect.top>0 ){
	    		translateBy((int)(getWidth()-dstRect.right),(int)(-dstRect.top));
			}else if(dstRect.top>0){
				translateBy(0,(int)(-dstRect.top));
			}else if(dstRect.bottom<getHeight()){
				translateBy(0,(int)(getHeight()-dstRect.bottom));		
			}else if(dstRect.left>0){
				translateBy((int)-dstRect.left,0);
			}else if(dstRect.right<getWidth()){
				translateBy((int)(getWidth()-dstRect.right),0);	
			}
		}else if (dstRect.right-dstRect.left<=getWidth()
	    		&& dstRect.bottom-dstRect.top<=getHeight()){//图片四个边都不超出
        	// In a 1080×1920 view with the mapped center at (600,900), this shifts by (-(600-540),
        	// -(900-960)) = (-60, 60).
        	translateBy(-(int)(dstPoints[8]-getWidth()/2),-(int)(dstPoints[9]-getHeight()/2));			
		}else if (dstRect.right-dstRect.left<=getWidth()
	    		&& dstRect.bottom-dstRect.top>=getHeight()){//左右不超

            // The image is at least as tall as the view here, so closing a top gap cannot open a
            // bottom one; translateBy refreshes dstRect before the second test.
            if (dstRect.top > 0) {
		      	translateBy(0,(int)(- dstRect.top));
		    }
		    if (dstRect.bottom < getHeight()) {
		    	translateBy(0,(int)(getHeight() - dstRect.bottom));
		    }
		    translateBy(-(int)(dstPoints[8]-getWidth()/2),0);
		    
		}else if (dstRect.right-dstRect.left>=getWidth()
	    		&& dstRect.bottom-dstRect.top<=getHeight()){//上下不超

	    	if (dstRect.left > 0) {
				translateBy((int)(-dstRect.left),0);
			}
			if (dstRect.right < getWidth()) {
				translateBy((int)(getWidth() - dstRect.right),0);
			}
	    	
	    	translateBy(0,-(int)(dstPoints[9]-getHeight()/2));
	    	
		}
		
	}

	public void scaleByPinch(MotionEvent event){
		
		// Same incremental rule as CropOverlay: a factor of 1 + span change / 200 about the mapped
		// center, folded into scale; the one-pointer path makes the bottom-right corner follow the
		// finger.
		if(event.getPointerCount() == 2){
		
			currentDistance = spanOf(event);		
			scaleFactor = 1 + ((currentDistance - startDistance)/200);

		}else{
			
			float px = dstPoints[4];
			float py = dstPoints[5];
			float sx = event.getX();
			float sy = event.getY();
			float cx = dstPoints[8];
			float cy = dstPoints[9];
			
			float d1 = pointDistance(px, py, cx, cy);
			float d2 = pointDistance(sx, sy, cx, cy);
			scaleFactor = d2/d1;
		}
		
		setMatrix(1);
		
		scale *= scaleFactor;
		startDistance = currentDistance;
	}
	
	private void setMatrix(int key){
		// Translation, scale about the mapped center, or rotation by the angle change; post* calls
		// work in view space, and every key re-maps the points and bounds afterwards.
		switch(key){
			case 0:
				matrix.postTranslate(dx, dy);
				break;
			case 1:
				matrix.postScale(scaleFactor, scaleFactor, dstPoints[8], dstPoints[9]);
				break;
			case 2:
				matrix.postRotate(currentAngle - startAngle, dstPoints[8], dstPoints[9]);
				break;
		}

		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}
	

	private void setRotateDegreeValue(float rotateDegree){
		rotateValue = rotateDegree;
		this.rotateDegree = rotateDegree;
		
		matrix.postRotate(rotateValue, dstPoints[8], dstPoints[9]);

		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}
	
	private void setScaleValue(float scale){
		Logger.log("setScaleValue scale = "+scale);
		defaultScale = scale;
		this.scale = scale;
		scaleFactor = scale;
		
		matrix.postScale(scaleFactor, scaleFactor, dstPoints[8], dstPoints[9]);
		
		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}
	
	/*
	 * Angle in degrees between the upward vertical and the line from p2 to p1.
	 */
	public float angleBetween(Point p1,Point p2)
	{
	    float result = 0;
	   
	    float dx = p1.x - p2.x;
	    float dy = p1.y - p2.y;
	    double dlen = Math.sqrt(dx * dx + dy * dy); 
	    result = (float) ((Math.asin(dx/dlen)*180)/Math.PI);
	    if (!Float.isNaN(result)) {
	        if (dx >= 0 && dy <= 0)
	            return result;
	        if (dx <= 0 && dy <= 0)
	            return result;
	        if (dx <= 0 && dy >= 0)
	            return -180-result;
	        if (dx >= 0 && dy >= 0)
	            return 180-result;
	    }
	    return 0;
	}
	
	public void restoreState(float x,float y , float scale , float rotateDegree){
		// Moves first, so the scale and rotation that follow pivot about the restored center.
		this.moveTo(x, y);
		this.setScaleValue(scale);
		this.setRotateDegreeValue(rotateDegree);
	}
	
	public void dragBy(int x,int y){
				
		// lastTouch is written at the end of every onTouchEvent, so each move shifts the image by
		// the change since the previous event.
		center.x += x - lastTouch.x;
		center.y += y - lastTouch.y;
		
		dx = center.x - lastCenter.x;
		dy = center.y - lastCenter.y;
		
		lastCenter.x = center.x;
		lastCenter.y = center.y;
		
		setMatrix(0);
	}
	
	/**
	 * Replaces the bitmap and starts a new identity matrix, so earlier drags, zooms and restores
	 * no longer apply to the drawing.
	 */
	public void setBitmap( Bitmap value){
		bitmap = value;		
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();		
		
		srcPoints = new float[]{0,0,bitmapWidth,0,bitmapWidth,bitmapHeight,0,bitmapHeight,bitmapWidth/2,bitmapHeight/2};
		dstPoints = srcPoints.clone();		
		srcRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		dstRect = new RectF();
		
		matrix = new Matrix();
		
		center = new Point(bitmapWidth/2,bitmapHeight/2);
		lastCenter = new Point(bitmapWidth/2,bitmapHeight/2);
		lastTouch = new Point(0,0);
	}
	
	public void translateBy(int x,int y){

		center.x += x;
		center.y += y;
		
		dx = center.x - lastCenter.x;
		dy = center.y - lastCenter.y;
		
		lastCenter.x = center.x;
		lastCenter.y = center.y;
		
		setMatrix(0);
		// The overlays receive the same integer shift, so snapping moves them along with the
		// image.
		gestureHandler.translateOverlays((int)dx, (int)dy);
	}
	
	public float[] getCenterXYPos(){
		// A new array holding the mapped center in view coordinates; changing it does not move the
		// image.
		return new float[]{dstPoints[8],dstPoints[9]};
	}
	
	public float getScaleDefaultValue(){
		return defaultScale;
	}
	
	public float getScaleValue(){
		return scale;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(BitmapUtil.isBitmapValid(bitmap)){
			canvas.drawBitmap(bitmap, matrix, paint);
		}
		
		// Overlays are drawn after the bitmap in list order, so all of them sit above the image
		// and later ones cover earlier ones.
		ArrayList<CropOverlay> overlays = ImageAdjuster.getInstance().getOverlays();
		for(CropOverlay cropOverlay : overlays){
			cropOverlay.draw(canvas);
		}
	}
	
	
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(!initNotified){
			if(initListener != null){
				initNotified = true;
				initListener.onSizeReady(w,h);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// Masking drops the pointer-index bits, so the POINTER_1 cases match any extra finger
		// going down or up.
		switch(event.getAction()&MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_UP:
			{
				// Overlay gestures skip snapping and leave the image where it is.
				if(overlayHit){
					gestureHandler.onTouchUp(event);
				}else{
					snapToBounds(event);
					gestureHandler.onTouchUp(event);
				}
				
				if(this.touchUpListener != null){
					touchUpListener.onTouchUp();
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_1_UP:
			{
				if(!overlayHit){
					gestureHandler.onPointerUp(event);
					// Back in mode 0, moves of the remaining finger leave the image and the
					// overlays still until the next down.
					resetMode(event);
				}
				multiTouch = false;
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				multiTouch = false;
				// touchMode is set to drag either way, but moves reach this view's own onMove only
				// when no overlay was hit.
				overlayHit = gestureHandler.onTouchDown(event);
				startDrag(event);
				
				if(this.touchDownListener != null){
					touchDownListener.onTouchDown();
				}
				
				break;
			}
			case MotionEvent.ACTION_POINTER_1_DOWN:
			{
				multiTouch = true;
				if(!overlayHit){
					// Gives the adjuster the image's mapped center, the point that scaleByPinch
					// scales about.
					gestureHandler.onPointerDown(event,dstPoints[8],dstPoints[9]);
					startZoom(event);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if(overlayHit){
					// For overlay gestures, only single-finger moves are passed on.
					if(!multiTouch){
						gestureHandler.onDragMove(event);
					}					
				}else{
					onMove(event);
					if(multiTouch){
						gestureHandler.onPinchMove(event);	
						Log.e("", "MotionEvent.ACTION_MOVE isMultPoint true"); 
					}else{
						if(touchMode == 1){
							// dx, dy still hold this move's shift from dragBy, so the overlays
							// move by exactly what the image moved.
							gestureHandler.translateOverlays((int)dx , (int)dy);
						}						
					}
				}
				
				break;		
			
			}
		}
		
		if(overlayHit){
			// Runs after every action of an overlay gesture, including the down and the up.
			gestureHandler.afterTouchEvent(event);
		}		
		
		// Recorded after handling, so the next move's dragBy measures from this event.
		lastTouch.x = x;
		lastTouch.y = y;
		invalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	
	public void setInitListener(InitListener initListener){
		this.initListener = initListener;
	}
	
	public void setOnTouchDownListener(TouchDownListener touchDownListener){
		this.touchDownListener = touchDownListener;
	}
	
	public void setOnTouchUpListener(TouchUpListener touchUpListener){
		this.touchUpListener = touchUpListener;
	}
	
	
}
