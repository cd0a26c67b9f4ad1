/*
 * A bitmap layer that can be dragged, scaled and rotated over another view, with a red outline and
 * a corner handle drawn when the border is on. init must run first, because it creates the paints,
 * the matrix and the point arrays that the rest of the code reads. startDrag, startZoom and
 * setPivot choose a mode, and onMove sends each move to dragBy or to rotateBy and scaleBy. Every
 * step post-concatenates onto the matrix and re-maps srcPoints into dstPoints and srcRect into
 * dstRect for hit tests and drawing. dragBy measures from lastTouch, which only recordTouch
 * updates.
 */
package com.caldaria.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.R;

public class CropOverlay {
	
	/**
	 * 0 idle, 1 drag, 2 rotate and scale from the handle, 6 zoom by two fingers or about the
	 * pivot; onTouchEnd and onTouchCancel return it to 0.
	 */
	private int mode = 0;
	
	private Bitmap handleBitmap = null;
	private int handleWidth = 0;
	private int handleHeight = 0;
	private Bitmap sourceBitmap = null;
	private Matrix matrix = null;
	private Paint bitmapPaint = null;
	private Paint borderPaint = null;
	
	private int sourceWidth = 0;
	private int sourceHeight = 0;
	
	/**
	 * Pairs of x, y: top-left, top-right, bottom-right, bottom-left, then the center; srcPoints
	 * stays in bitmap space and dstPoints is its image under the matrix.
	 */
	private float [] srcPoints = null;
	private float [] dstPoints = null;
	/**
	 * center moves in whole pixels with each drag, and lastCenter holds its value after the
	 * previous step, so their difference is the shift handed to the matrix.
	 */
	private Point center = null;
	private Point lastCenter = null;
	private Point lastTouch = null;
	private RectF srcRect = null;
	private RectF dstRect = null;
	
	private float dx = 0;
	private float dy = 0;
	private float scale = 1;
	private float rotation = 0;
	private float scaleFactor = 1;
	private float pendingScale = 1;
	private float targetAngle = 0;
	private float startDistance = 1F;
	private float currentDistance = 1f;
	private float currentAngle = 0;
	private float startAngle = 0;
	
	private boolean showBorder = false;
	
	private float pivotX = 0;
	private float pivotY = 0;
	private int alpha = 255;

	private float pointDistance(float x1,float y1,float x2,float y2){
		return (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	private float spanOf(MotionEvent event){
	    // Needs an event with at least two pointers, and measures between the first two.
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return FloatMath.sqrt(x * x + y * y);
	    
	}

    // whether the point (xe, ye) lies on the upper side of the line through the two corners
    private boolean isAboveLine(float xc1, float yc1, float xc2, float yc2, float xe, float ye)
    {
        if (xc1 == xc2) {
        	if(xe > xc1){
        		return(false) ;
        	}else{
        		return(true) ;
        	}
        } else {
        	// Interpolates the line's y at xe; screen y grows downward, so a larger line y means
        	// the point is higher. Corners (0,0), (10,10) and point (5,2): line y is 0 -
        	// (-5)(-10)/(-10) = 5 > 2, so true.
        	if((yc1 - ((xc1 - xe) * (yc1 - yc2)) / (xc1 - xc2)) > ye){
                return(true) ;
        	}else{
        		return(false) ;
        	}
        }
    }
    
    public void startZoom(MotionEvent event){
		startDistance = spanOf(event);
		Point p1 = new Point((int)event.getX(0),(int)event.getY(0));
		Point p2 = new Point((int)event.getX(1),(int)event.getY(1));
		startAngle = angleBetween(p1, p2);
		mode = 6;
	}

	public void startDrag(MotionEvent event){
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// On the handle, the angle from the mapped center to the finger becomes the base that
		// rotateBy measures from; anywhere else the touch starts a plain drag.
		if(hitHandle(x,y) != -1){
			Point p1 = new Point((int)event.getX(),(int)event.getY());
			Point p2 = new Point((int)dstPoints[8],(int)dstPoints[9]);				
			
			startAngle = angleBetween(p1, p2);		
			mode = 2;
		}else{
			mode = 1;
		}
		
	}
	
	public void onMove(MotionEvent event){

		if(mode == 1){
			dragBy((int)event.getX() , (int)event.getY());
		}else if(mode == 2){
			rotateBy(event);
			scaleBy(event);
		}else if(mode == 6){
			scaleBy(event);
		}
		
	}
	
	public void rotateBy(MotionEvent event){
		
		// Two fingers use the angle of the line between them; one finger uses the line from the
		// mapped center to the finger.
		if(event.getPointerCount() == 2){
			Point p1 = new Point((int)event.getX(0),(int)event.getY(0));
			Point p2 = new Point((int)event.getX(1),(int)event.getY(1));
			currentAngle = angleBetween(p1, p2);
		}else{
			currentAngle = angleBetween(new Point((int)event.getX(),(int)event.getY()), 
					new Point((int)dstPoints[8],(int)dstPoints[9]) );
		}
		
		
		// Rotates only by the change since the last step, about the current mapped center, then
		// advances startAngle: going from 10° to 25° turns 15°, and the next move is measured from
		// 25°.
		applyMatrix(2);
		rotation += currentAngle - startAngle;
		rotation %= 360.0f;
		startAngle = currentAngle;
	}
	
	public void scaleBy(MotionEvent event){
		if(event.getPointerCount() == 2){
		
			currentDistance = spanOf(event);		
			// Every 200 px of span change adds 1: a span of 300 after 250 gives 1 + 50/200 = 1.25,
			// applied on top of earlier steps.
			scaleFactor = 1 + ((currentDistance - startDistance)/200);

		}else{
			
			// The factor is the finger's distance from the center over the bottom-right corner's,
			// so that corner follows the finger: a corner 100 px away and a finger 120 px away
			// give 1.2.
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
		
		// Mode 6 scales about pivotX, pivotY, which only setPivot sets; the other modes scale
		// about the mapped center.
		if(mode == 6){
			applyMatrix(3);
		}else{
			applyMatrix(1);
		}
		
		
		scale *= scaleFactor;
		startDistance = currentDistance;
		
	}
	
	private void scaleTo(float value){
		scale = value;	
		scaleFactor = scale;
		matrix.postScale(scaleFactor, scaleFactor, dstPoints[8], dstPoints[9]);
		
		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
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
	
	private void rotateTo(float value){
		targetAngle = value;
		rotation = value;
		
		matrix.postRotate(targetAngle, dstPoints[8], dstPoints[9]);
		
		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}
	
	private void applyMatrix(int key){
		
		// post* calls act after the existing transform, in view space, so the pivots come from
		// dstPoints; every key then re-maps the points and bounds.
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
			case 3:
				matrix.postScale(scaleFactor, scaleFactor,pivotX, pivotY);
				break;
		}

		matrix.mapPoints(dstPoints, srcPoints);
		matrix.mapRect(dstRect, srcRect);
	}
	
	private void drawBorder(Canvas canvas){
        canvas.drawLine(dstPoints[0], dstPoints[1], dstPoints[2], dstPoints[3], borderPaint);
        canvas.drawLine(dstPoints[2], dstPoints[3], dstPoints[4], dstPoints[5], borderPaint);
        canvas.drawLine(dstPoints[4], dstPoints[5], dstPoints[6], dstPoints[7], borderPaint);
        canvas.drawLine(dstPoints[6], dstPoints[7], dstPoints[0], dstPoints[1], borderPaint);	
	}
	
	private void drawHandle(Canvas canvas){
		if(handleBitmap != null){
			canvas.drawBitmap(handleBitmap, dstPoints[4]-handleWidth/2, dstPoints[5]-handleHeight/2, borderPaint);
		}
	}
	
	private int hitHandle(int x, int y){
		int handleX = (int) dstPoints[4];
		int handleY = (int) dstPoints[5];
	
		// A handle-sized box centered on the mapped bottom-right corner; Rect.contains counts the
		// left and top edges but not the right and bottom.
		Rect rect = new Rect(handleX-handleWidth/2,handleY-handleHeight/2,handleX+handleWidth/2,handleY+handleHeight/2);
		if(rect.contains(x, y)){
			return 2;
		}else{
			return -1;
		}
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
	    // asin alone gives -90 to 90, and the quadrant checks extend it: p1 right of p2 gives 90,
	    // left gives -90, above gives 0 and straight below gives -180; equal points give NaN and
	    // so 0.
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

	public boolean containsPoint(int x, int y){
	    // Inside means lying between the top and bottom edges, one on each side, and also between
	    // the right and left edges; opposite edges stay parallel, so this holds for the rotated
	    // shape.
	    boolean d1 = isAboveLine(dstPoints[0], dstPoints[1], dstPoints[2], dstPoints[3], x, y);
	    boolean d2 = isAboveLine(dstPoints[4], dstPoints[5], dstPoints[6], dstPoints[7], x, y);

	    if(d1 ^ d2){

	        d1 = isAboveLine(dstPoints[2], dstPoints[3], dstPoints[4], dstPoints[5], x, y);
	        d2 = isAboveLine(dstPoints[6], dstPoints[7], dstPoints[0], dstPoints[1], x, y);
	        
	        if(d1 ^ d2)
	            return true;
	    }
	    
	    return false;
	}
	
	public boolean hitTest(MotionEvent event){
		int x = (int)event.getX();
		int y = (int)event.getY();

		if(containsPoint(x,y) || hitHandle(x, y) != -1){
			return true;
		}
		return false;
	}	

	public void restoreState(float x,float y , float scale , float rotateDegree){
		// Moves first, so the scale and rotation that follow pivot about the restored position.
		moveTo(x, y);
		scaleTo(scale);
		rotateTo(rotateDegree);
	}
	
	public void setOpacity(int opacity){
		alpha = opacity;
	}
	
	public void init(Context context, Bitmap bitmap){		
		handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dragger);
		handleWidth = handleBitmap.getWidth();
		handleHeight = handleBitmap.getHeight();
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias( true );
		bitmapPaint.setFilterBitmap( true );
		
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle( Paint.Style.STROKE );
        borderPaint.setStrokeWidth( 3 );
		
        sourceBitmap = bitmap;
		sourceWidth = sourceBitmap.getWidth();
		sourceHeight = sourceBitmap.getHeight();		
		
		// With a 200×100 bitmap the center is (100,50), and odd sizes truncate; the matrix starts
		// as identity, so the copy in dstPoints already matches, while dstRect stays empty until
		// the first step.
		srcPoints = new float[]{0,0,sourceWidth,0,sourceWidth,sourceHeight,0,sourceHeight,sourceWidth/2,sourceHeight/2};
		dstPoints = srcPoints.clone();		
		srcRect = new RectF(0, 0, sourceWidth, sourceHeight);
		dstRect = new RectF();
		
		matrix = new Matrix();
		
		center = new Point(sourceWidth/2,sourceHeight/2);
		lastCenter = new Point(sourceWidth/2,sourceHeight/2);
		lastTouch = new Point(0,0);
		
	}
	
	public void draw(Canvas canvas){
		if(BitmapUtil.isBitmapValid(sourceBitmap)){
			bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(sourceBitmap, matrix, bitmapPaint);			
		}
		
        if (showBorder) {
            drawBorder(canvas);
            drawHandle(canvas);
          } 		
	}
	
	
	public void drawScaled(Canvas canvas,float scale , int dx,int dy , int pivotX,int pivotY, int addDx,int addDy){
		// Works on a copy, so the overlay's own transform is untouched: shift by (dx, dy), scale
		// by 1/scale about the pivot, then shift by (addDx, addDy); scale 2 draws the overlay at
		// half size. It uses the alpha set by the last draw and draws no border.
		Matrix finalMatrix = new Matrix(matrix);
		finalMatrix.postTranslate(dx, dy);
		finalMatrix.postScale(1/scale, 1/scale, pivotX, pivotY);
		finalMatrix.postTranslate(addDx, addDy);
		canvas.drawBitmap(sourceBitmap, finalMatrix, bitmapPaint);
	}
	
	public void onTouchEnd(MotionEvent event){
		mode = 0;
	}
	
	public void onTouchCancel(MotionEvent event){
		mode = 0;
	}
	
	public void recordTouch(MotionEvent event){
		lastTouch.x = (int)event.getX();
		lastTouch.y = (int)event.getY();
	}
	
	public void recycle(){
		handleBitmap.recycle();
		sourceBitmap.recycle();
	}
	
	public void setPivot(float pivotX , float pivotY){
		mode = 6;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}
	
	public void setShowBorder(boolean showBorder){
		this.showBorder = showBorder;
	}
	
	public void translateBy(int x,int y){

		center.x += x;
		center.y += y;
		
		dx = center.x - lastCenter.x;
		dy = center.y - lastCenter.y;
		
		lastCenter.x = center.x;
		lastCenter.y = center.y;
		
		applyMatrix(0);
	}
	
	public void dragBy(int x,int y){
				
		// A finger moving from (100,100) to (110,95) adds (10,-5) to center, and that same amount
		// is then applied as dx, dy.
		center.x += x - lastTouch.x;
		center.y += y - lastTouch.y;
		
		dx = center.x - lastCenter.x;
		dy = center.y - lastCenter.y;
		
		lastCenter.x = center.x;
		lastCenter.y = center.y;
		
		applyMatrix(0);
	}
}
