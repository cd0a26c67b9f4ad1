/*
 * Draws one bitmap through a private Matrix and lets the user drag it with one finger and
 * pinch-zoom it with two. The bitmap's four corners and centre sit in srcPoints. After every
 * matrix change they are re-mapped into dstPoints and dstRect, which give the current centre
 * (indices 8 and 9) used as pivot and the on-screen bounds. Lifting the last finger runs
 * clampToBounds, which closes edge gaps or recentres the image. initBitmap must run before any
 * transform or touch, since it creates the matrix, points and anchors. The SizeListener fires once
 * with the first size, which is where callers position the image.
 */
package com.caldaria.image.beauty.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pj.image.util.BitmapUtil;
import com.pj.image.util.Logger;

public class EffectImageView extends ImageView {

    /**
     * 0 means idle, 1 a one-finger drag, and 2 a two-finger pinch; a pinch ends at the next
     * pointer-up, and a drag ends on release.
     */
    private int touchMode = 0;
    private Paint paint = null;
    private Bitmap bitmap = null;
    private Matrix matrix = null;

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    /**
     * Corners in order top-left, top-right, bottom-right, bottom-left, then the centre at indices
     * 8 and 9.
     */
    private float srcPoints[] = null;
    private float dstPoints[] = null;
    /**
     * Tracks where the bitmap centre has been moved; lastAnchor holds its previous value, so the
     * difference gives the next translation.
     */
    private Point anchorPoint = null;
    private Point lastAnchor = null;
    private Point touchPoint = null;
    private RectF srcRect = null;
    private RectF dstRect = null;
    private float dx = 0;
    private float dy = 0;
    /**
     * Product of every scale applied so far, starting from the value set through applyTransform.
     */
    private float scaleValue = 1.f;
    private float rotateValue = 0.f;
    private float scaleFactor = 1.f;
    private float defaultScale = 1.f;
    private float rotateDegree = 0.f;
    private float startDistance = 1.f;
    private float currentDistance = 1.f;
    private float currentAngle = 0.f;
    private float startAngle = 0.f;

    private boolean pointerDown = false;
    private SizeListener sizeListener = null;
    private boolean sizeNotified = false;

    public EffectImageView(Context context) {
        this(context, null);
    }

    public EffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void translateBy(float ax, float ay) {
        // The anchor starts at the bitmap centre, so a 400x300 bitmap moved to (540, 960)
        // translates by (340, 810) and lands its centre there.
        dx = ax - anchorPoint.x;
        dy = ay - anchorPoint.y;
        anchorPoint.x = (int) ax;
        anchorPoint.y = (int) ay;
        lastAnchor.x = anchorPoint.x;
        lastAnchor.y = anchorPoint.y;
        matrix.postTranslate(dx, dy);
        matrix.mapPoints(dstPoints, srcPoints);
        matrix.mapRect(dstRect, srcRect);
    }

    private float distanceBetween(float startX, float startY, float endX,
            float endY) {
        return (float) Math.sqrt((startX - endX) * (startX - endX)
                + (startY - endY) * (startY - endY));
    }

    /**
     * Ends a pinch, so later move events are ignored until a new touch begins.
     */
    private void onPointerUp(MotionEvent event) {
        touchMode = 0;
    }

    /**
     * Runs on release. When the image is larger than the view both ways, the first matching branch
     * pulls in the edges that leave a gap. When it fits both ways, its centre snaps to the view
     * centre. When it is mixed, it is centred along the fitting axis and its gaps are closed along
     * the other. Offsets are truncated to int, so a gap under one pixel stays.
     */
    private void clampToBounds(MotionEvent event) {
        touchMode = 0;
        if (((dstRect.right - dstRect.left) > getWidth())
                && ((dstRect.bottom - dstRect.top) > getHeight())) {
            // Example: a view 1080 wide, with left 50, right 1500, top -20 and the bottom past the
            // view, falls through to the left-only branch and gets dragBy(-50, 0).
            if ((dstRect.left > 0) && (dstRect.top > 0)) {
                dragBy((int) (-1 * dstRect.left), (int) (-1 * dstRect.top));
            } else if ((dstRect.right < getWidth())
                    && (dstRect.bottom < getHeight())) {
                dragBy((int) (getWidth() - dstRect.right),
                        (int) (getHeight() - dstRect.bottom));
            } else if ((dstRect.left > 0) && (dstRect.bottom < getHeight())) {
                dragBy((int) (-1 * dstRect.left),
                        (int) (getHeight() - dstRect.bottom));
            } else if ((dstRect.right < getWidth()) && (dstRect.top > 0)) {
                dragBy((int) (getWidth() - dstRect.right),
                        (int) (-1 * dstRect.top));
            } else if (dstRect.top > 0) {
                dragBy(0, (int) (-1 * dstRect.top));
            } else if (dstRect.bottom < getHeight()) {
                dragBy(0, (int) (getHeight() - dstRect.bottom));
            } else if (dstRect.left > 0) {
                dragBy((int) (-1 * dstRect.left), 0);
            } else if (dstRect.right < getWidth()) {
                dragBy((int) (getWidth() - dstRect.right), 0);
            }
        } else if (((dstRect.right - dstRect.left) <= getWidth())
                && ((dstRect.bottom - dstRect.top) <= getHeight())) {
            dragBy((int) (-1 * (dstPoints[8] - getWidth() / 2)),
                    (int) (-1 * (dstPoints[9] - getHeight() / 2)));
        } else {
            if (((dstRect.right - dstRect.left) <= getWidth())
                    && ((dstRect.bottom - dstRect.top) >= getHeight())) {
                if (dstRect.top > 0) {
                    dragBy(0, (int) (-1 * (dstRect.top)));
                }
                if (dstRect.bottom < getHeight()) {
                    dragBy(0, (int) (getHeight() - dstRect.bottom));
                }
                dragBy(-1 * (int) (dstPoints[8] - getWidth() / 2), 0);
            } else if (((dstRect.right - dstRect.left) >= getWidth())
                    && ((dstRect.bottom - dstRect.top) <= getHeight())) {
                if (dstRect.left > 0) {
                    dragBy((int) (-1 * (dstRect.left)), 0);
                }
                if (dstRect.right < getWidth()) {
                    dragBy((int) (getWidth() - dstRect.right), 0);
                }
                dragBy(0, -1 * (int) (dstPoints[9] - getHeight() / 2));
            }
        }
    }

    private void onPointerDown(MotionEvent event) {
        // Stores the first two pointers' spacing and angle as the baseline for the pinch.
        startDistance = spacing(event);
        startAngle = angleBetween(
                new Point((int) event.getX(0), (int) event.getY(0)), new Point(
                        (int) event.getX(1), (int) event.getY(1)));
        touchMode = 2;
    }

    private void onPointerMove(MotionEvent event) {
        if (touchMode == 1) {
            dragTo((int) event.getX(), (int) event.getY());
        } else if (touchMode == 2) {
            scaleBy(event);
        }
    }

    private void onTouchDown(MotionEvent event) {
        touchMode = 1;
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        // Distance between pointers 0 and 1; this needs at least two pointers in the event.
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 0 translates by (dx, dy), 1 scales by scaleFactor and 2 rotates by the angle change, all
     * around the current centre. Every call then re-maps the points and bounds, so the next pivot
     * is up to date.
     */
    private void setMatrix(int flag) {
        switch (flag) {
        case 0:
            matrix.postTranslate(dx, dy);
            break;
        case 1:
            matrix.postScale(scaleFactor, scaleFactor, dstPoints[8],
                    dstPoints[9]);
            break;
        case 2:
            matrix.postRotate(currentAngle - startAngle, dstPoints[8],
                    dstPoints[9]);
            break;
        default:
            break;
        }
        matrix.mapPoints(dstPoints, srcPoints);
        matrix.mapRect(dstRect, srcRect);
    }

    private void setRotateDegreeValue(float rotate) {
        rotateDegree = rotate;
        rotateValue = rotate;
        // Rotation pivots on the centre mapped by the preceding steps, so it turns the image in
        // place.
        matrix.postRotate(rotateDegree, dstPoints[8], dstPoints[9]);
        matrix.mapPoints(dstPoints, srcPoints);
        matrix.mapRect(dstRect, srcRect);
    }

    /**
     * Sets the baseline scale that getScaleDefaultValue reports, and restarts the running
     * scaleValue from it.
     */
    private void setScaleValue(float scale) {
        Logger.log("setScaleValue scale = " + scale);
        defaultScale = scale;
        scaleValue = scale;
        scaleFactor = scale;
        matrix.postScale(scaleFactor, scaleFactor, dstPoints[8], dstPoints[9]);
        matrix.mapPoints(dstPoints, srcPoints);
        matrix.mapRect(dstRect, srcRect);
    }

    /**
     * Converts asin of the x offset to degrees, then shifts it by quadrant to cover -180..180.
     * Start (10, 0) and end (0, 0) give 90; start (0, 10) and end (0, 0) give -180. Coincident
     * points give NaN and return 0.
     */
    public float angleBetween(Point startingPoint, Point endingPoint) {
        float distanceX = startingPoint.x - endingPoint.x;
        float distanceY = startingPoint.y - endingPoint.y;
        float returnAngle = 0.f;
        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY
                * distanceY);
        returnAngle = (float) (Math.asin(distanceX / distance) * 180 / Math.PI);

        if (Float.isNaN(returnAngle)) {
            return 0;
        } else {
            if ((distanceX >= 0 && distanceY <= 0)
                    || (distanceX <= 0 && distanceY <= 0)) {
            } else if (distanceX <= 0 && distanceY >= 0) {
                returnAngle = -180 - returnAngle;
            } else if (distanceX >= 0 && distanceY >= 0) {
                returnAngle = 180 - returnAngle;
            }
        }
        return returnAngle;

    }

    /**
     * Order matters: translating first moves the centre, which the scale and rotation then use as
     * their pivot.
     */
    public void applyTransform(float ax, float ay, float scale, float rotate) {
        translateBy(ax, ay);
        setScaleValue(scale);
        setRotateDegreeValue(rotate);
    }

    /**
     * touchPoint holds the previous event's position, so the anchor moves by the finger delta;
     * from (100, 100) to (110, 95) translates by (10, -5).
     */
    public void dragTo(int cx, int cy) {
        anchorPoint.x = anchorPoint.x + (cx - touchPoint.x);
        anchorPoint.y = anchorPoint.y + (cy - touchPoint.y);
        dx = anchorPoint.x - lastAnchor.x;
        dy = anchorPoint.y - lastAnchor.y;
        lastAnchor.x = anchorPoint.x;
        lastAnchor.y = anchorPoint.y;
        setMatrix(0);
    }

    /**
     * Resets all geometry to an identity matrix with the bitmap at the origin. Callers position it
     * afterwards with applyTransform.
     */
    public void initBitmap(Bitmap input) {
        bitmap = input;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        srcPoints = new float[] { 0, 0, bitmapWidth, 0, bitmapWidth,
                bitmapHeight, 0, bitmapHeight, bitmapWidth / 2,
                bitmapHeight / 2, };
        dstPoints = srcPoints.clone();
        srcRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        dstRect = new RectF();
        matrix = new Matrix();
        anchorPoint = new Point(bitmapWidth / 2, bitmapHeight / 2);
        lastAnchor = new Point(bitmapWidth / 2, bitmapHeight / 2);
        touchPoint = new Point(0, 0);
    }

    /**
     * Two pointers scale by 1 + change in spacing / 200, so spacing that grows from 300 to 340
     * gives 1.2. Any other pointer count scales by the finger's distance from the centre divided
     * by the bottom-right corner's distance from it.
     */
    public void scaleBy(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            currentDistance = spacing(event);
            scaleFactor = 1 + (currentDistance - startDistance) / 200;
        } else {
            float cornerDistance = distanceBetween(dstPoints[4], dstPoints[5],
                    dstPoints[8], dstPoints[9]);
            float touchDistance = distanceBetween(event.getX(), event.getY(),
                    dstPoints[8], dstPoints[9]);
            scaleFactor = touchDistance / cornerDistance;
        }
        setMatrix(1);
        scaleValue = scaleValue * scaleFactor;
        // Moving the baseline makes each move event apply only the growth since the previous one,
        // and scaleValue multiplies these up.
        startDistance = currentDistance;
    }

    /**
     * Used by clampToBounds to shift by a computed offset instead of a finger delta.
     */
    public void dragBy(int offsetX, int offsetY) {
        anchorPoint.x = anchorPoint.x + offsetX;
        anchorPoint.y = anchorPoint.y + offsetY;
        dx = anchorPoint.x - lastAnchor.x;
        dy = anchorPoint.y - lastAnchor.y;
        lastAnchor.x = anchorPoint.x;
        lastAnchor.y = anchorPoint.y;
        setMatrix(0);
    }

    /**
     * Replaces only the drawn bitmap; corner points and bounds keep the size given to initBitmap.
     */
    public void updateBitmap(Bitmap input) {
        bitmap = input;
    }

    public float[] getCenterXYPos() {
        // Returns a new array holding the centre as currently mapped on screen.
        return new float[] { dstPoints[8], dstPoints[9] };
    }

    public float getScaleDefaultValue() {
        return defaultScale;

    }

    public float getScaleValue() {
        return scaleValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }
        // Drawing is skipped when the bitmap is missing or recycled.
        if (BitmapUtil.isBitmapValid(bitmap)) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Notifies only once per view, on the first size change after a listener is set; later
        // size changes are ignored.
        if (!sizeNotified && (sizeListener != null)) {
            sizeNotified = true;
            sizeListener.onSizeReady(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Masking drops the pointer index bits, so secondary pointer down and up match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            pointerDown = false;
            onTouchDown(event);
            break;

        case MotionEvent.ACTION_MOVE:
            onPointerMove(event);
            break;

        case MotionEvent.ACTION_UP:
            clampToBounds(event);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            pointerDown = false;
            onPointerUp(event);
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            pointerDown = true;
            onPointerDown(event);
            break;
        }
        // Saves the primary pointer's position after handling, so the next move computes its delta
        // from it.
        touchPoint.x = touchX;
        touchPoint.y = touchY;
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;

    }

    public void setEffectBitmap(Bitmap input) {
        // Like updateBitmap, this swaps the drawn bitmap but keeps the current matrix and bounds.
        bitmap = input;
    }

    public void setInitListener(SizeListener listener) {
        sizeListener = listener;
    }

}
