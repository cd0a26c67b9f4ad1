/*
 * Shows a four-corner crop outline over an image and crops a bitmap to it. onSizeChanged and
 * onLayout fit the rectangle given to setClipImageRect into the padded view through imageMatrix,
 * and onLayout resets the corners to the fitted image bounds. Child handle views drag single
 * corners through onTouch. onTouchEvent on the view body moves the whole shape with one finger or
 * scales it with two, and the shared mode field tells which gesture runs. onDraw rebuilds
 * clipPath, clipRect and clipRegion from the corner points, and getClipResult or getSavePic map
 * that path back through the inverted imageMatrix to crop AppSettings.currentBitmap.
 */
package com.caldaria.image.beauty.clip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pj.image.crop.TouchHelper;
import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;
import com.caldaria.image.R;
import com.caldaria.image.app.DensityUtil;

/**
 * The children are the four corner handles added in the constructor, until removeCornerViews drops
 * them; the outline and mask are painted by onDraw, not by a child.
 */
public class AnyClipView extends ViewGroup implements View.OnTouchListener {
    /**
     * 上下左右边距
     */
    private static final float padding = 10.0f * DensityUtil.getScale();
    /**
     * 裁剪图片边框颜色
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 裁剪图片边框顶点颜色
     */
    private Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by onSizeChanged, which the framework calls before onLayout when the size changes, so
     * onLayout fits the image into the current size.
     */
    private int viewWidth, viewHeight;
    /**
     * 用于外部蒙板颜色
     */
    private Paint maskPaint = null;
    /**
     * Shared handle image; its intrinsic size gives the handle bounds in layoutCornerViews, and
     * twice that size is the smallest crop applyScale allows.
     */
    private Drawable cornerDrawable = null;
    /**
     * Same order as cornerPoints; moveCorner finds the dragged corner by comparing the touched
     * view with these entries by identity.
     */
    private ImageView[] cornerViews = new ImageView[4];
    /**
     * Corners in view pixels, ordered 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left as
     * onLayout places them; clampCorner, constrainCorners and the drag edge checks all rely on
     * this order.
     */
    private PointF[] cornerPoints = new PointF[4];
    /**
     * 当前活动顶点
     */
    private ImageView activeCornerView = null;
    /**
     * Position where the current handle touch went down; each handle ACTION_MOVE measures its
     * offset from here.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * 是否拖动
     */
    private boolean dragging = false;
    /**
     * Maps pixels of clipImageRect into view pixels, fitted and centred inside the padded area;
     * its inverse takes the crop path back to bitmap pixels.
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * 切图区域
     */
    private Rect clipImageRect = null;
    /**
     * 裁剪矩形
     */
    private RectF clipRect = new RectF();
    /**
     * 图片显示区域
     */
    private RectF imageRect = new RectF();
    /**
     * 裁剪路径
     */
    private Path clipPath = new Path();
    /**
     * 裁剪区域
     */
    private Region clipRegion = new Region();
    /**
     * 是否将整体拖动限制在图片显示区域内
     */
    private boolean edgeLimited = true;
    /**
     * 当单指拖动的时候将坐标点进行保存
     */
    private PointF singleTouchPoint = null;

    /**
     * 支点
     */
    private float pivotX = 0;
    private float pivotY = 0;

    /**
     * 顶点圆的半径
     */
    private float cornerRadius = 22;

    private String resultText = "";

    /**
     * Finger spacing when the pinch began; the pinch scale compares the current spacing with it.
     */
    private double startDistance = 0.0;

    /**
     * Latest finger spacing, refreshed on each two-finger move.
     */
    private double currentDistance = 0.0;

    /**
     * 设置双指触碰的系数
     */
    private double scaleFactor = 0.002f;

    /**
     * Crop bounds at pinch start; applyScale always scales from this snapshot, so the size follows
     * the total finger travel instead of adding up per-move steps.
     */
    private RectF startClipRect = new RectF();

    /**
     * 当前模式：0 空闲，1 拖动，2 双指缩放，3 禁止触碰
     */
    private int mode = 0;
    public AnyClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; clearing this flag lets the mask and outline be
        // painted.
        setWillNotDraw(false);
        // Set corner drawable
        if(attrs == null){
            // Without XML attributes a fixed handle drawable is used; with them the cornerBar
            // attribute picks it, falling back to crop_corner.
            setCornerResource(R.drawable.crop_corner_drawable);
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageCropView);
            setCornerResource(array.getResourceId(R.styleable.ImageCropView_cornerBar, R.drawable.crop_corner));
            array.recycle();
        }
        // This loop must run after setCornerResource, because each handle takes cornerDrawable as
        // its image. The view itself listens to the handles, so handle drags arrive in onTouch and
        // not in onTouchEvent.
        for (int i = 0; i < cornerViews.length; i++) {
            cornerViews[i] = new ImageView(getContext());
            addView(cornerViews[i]);
            cornerViews[i].setImageDrawable(cornerDrawable);
            cornerViews[i].setOnTouchListener(this);
        }
        for (int i = 0; i < cornerPoints.length; i++) {
            cornerPoints[i] = new PointF();
        }
        cornerRadius = getResources().getDimension(R.dimen.clip_cir_cir_radius);
        float strokeWidth = getResources().getDimension(R.dimen.clip_line_width);
        // borderPaint strokes the outline in onDraw with the clip_line_width dimension.
        borderPaint.setColor(Color.WHITE);

        borderPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);

        borderPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setStrokeWidth(strokeWidth);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * defStyle is ignored; setup is the same as the two-argument constructor.
     */
    public AnyClipView(Context context, AttributeSet attrs, int defStyle){
        this(context, attrs);
    }

    /**
     * Straight-line distance in pixels between two touch points; used for the pinch spacing.
     */
    private double distance(PointF a, PointF b) {
        float x = a.x - b.x;
        float y = a.y - b.y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Resizes the crop around the centre of startClipRect by scale, a factor of the pinch-start
     * size. Growth is capped so the box stays inside imageRect, and shrinking stops at twice the
     * handle size. The corners are then mapped from the current bounds to the new ones.
     */
    private void applyScale(double scale) {
        RectF scaledClipRect = new RectF();


        // Zoom in

        if (scale > 1.0) {
            // Limit growth so clipRect stays inside imageRect

            float centerX = startClipRect.centerX();
            float centerY = startClipRect.centerY();

            // Distance from the centre to the nearer image edge on each axis limits growth. For
            // example, centre x 300 in an image spanning 100 to 600 gives 200, so a 200-wide box
            // may reach 400 wide, maxScaleX 2.
            float minOffsetX = Math.min(centerX - imageRect.left, imageRect.right - centerX);
            float minOffsetY = Math.min(centerY - imageRect.top, imageRect.bottom - centerY);

            double maxScaleX = 2.0f * minOffsetX / startClipRect.width();
            double maxScaleY = 2.0f * minOffsetY / startClipRect.height();
            double maxScale = Math.min(maxScaleX, maxScaleY);

            if (scale > maxScale) scale = maxScale;
        }
        // Zoom out
        else {
            // Minimum crop is two handles across. With a 40x40 drawable that is 80x80.
            float minWidth = cornerDrawable.getIntrinsicWidth() * 2;
            float minHeight = cornerDrawable.getIntrinsicHeight() * 2;

            double toWidth = startClipRect.width() * scale;
            double toHeight = startClipRect.height() * scale;

            if (toWidth < minWidth || toHeight < minHeight) {
                // The axis that is relatively shorter decides the floor. Example: start 200x100,
                // scale 0.5 gives a height of 50 < 80; the ratio 2 is above 1, so scale becomes
                // 80/100 = 0.8, giving 160x80.
                if (startClipRect.width() / startClipRect.height() < minWidth / minHeight) {
                    scale = minWidth / startClipRect.width();
                }
                else {
                    scale = minHeight / startClipRect.height();
                }
            }
        }

        // Half of the scaled size. Insetting a zero-size rect at the centre by the negated halves
        // gives the scaled box around the same centre. Example: width 200 and scale 1.5 give
        // addWidth 150, so the box is 300 wide.
        float addWidth = (float) (startClipRect.width() * scale / 2.0);
        float addHeight = (float) (startClipRect.height() * scale / 2.0);

        scaledClipRect.left = startClipRect.centerX();
        scaledClipRect.top = startClipRect.centerY();
        scaledClipRect.right = scaledClipRect.left;
        scaledClipRect.bottom = scaledClipRect.top;

        // inset is negative value
        scaledClipRect.inset(-addWidth, -addHeight);

        // Skips the corner remap and relayout when the size did not change.
        if (!clipRect.equals(scaledClipRect)) {
            // The corners follow the rect, so the drawn quad and the crop scale with the pinch.
            Matrix scaleMatrix = new Matrix();
            // The mapping starts from clipRect, the current bounds where the corners actually sit,
            // not from startClipRect. Each corner therefore moves in proportion and a slanted quad
            // keeps its shape.
            scaleMatrix.setRectToRect(clipRect, scaledClipRect, Matrix.ScaleToFit.FILL);
            for (PointF point : cornerPoints) {
                float[] xy = {point.x, point.y};
                scaleMatrix.mapPoints(xy);
                point.set(xy[0], xy[1]);
            }
            clipRect.set(scaledClipRect);
            layoutCornerViews();
        }
    }

    /**
     * 根据点位置的变化调整裁剪边框的大小
     * @param index
     */
    private void clampCorner(int index) {
        // First pass, per side: if either corner on that side crosses the image edge, only the
        // corner lying further out is pinned to the edge.
        if (cornerPoints[0].x < imageRect.left || cornerPoints[3].x < imageRect.left) {
            if (cornerPoints[0].x < cornerPoints[3].x) {
                cornerPoints[0].x = imageRect.left;
            }
            else {
                cornerPoints[3].x = imageRect.left;
            }
        }
        if (cornerPoints[0].y < imageRect.top || cornerPoints[1].y < imageRect.top) {
            if (cornerPoints[0].y < cornerPoints[1].y) {
                cornerPoints[0].y = imageRect.top;
            }
            else {
                cornerPoints[1].y = imageRect.top;
            }
        }
        if (cornerPoints[2].x > imageRect.right || cornerPoints[1].x > imageRect.right) {
            if (cornerPoints[2].x > cornerPoints[1].x) {
                cornerPoints[2].x = imageRect.right;
            }
            else {
                cornerPoints[1].x = imageRect.right;
            }
        }
        if (cornerPoints[2].y > imageRect.bottom || cornerPoints[3].y > imageRect.bottom) {
            if (cornerPoints[2].y > cornerPoints[3].y) {
                cornerPoints[2].y = imageRect.bottom;
            }
            else {
                cornerPoints[3].y = imageRect.bottom;
            }
        }

        // Inner limits lie 10 px inside the nearer of the two corners on each side. Example:
        // corners 1 and 2 at x 300 and 280 give right = 270, so corner 0 dragged to x 290 is held
        // at 270.
        float left = Math.max(cornerPoints[0].x, cornerPoints[3].x) + 10;
        float top = Math.max(cornerPoints[0].y, cornerPoints[1].y) + 10;
        float right = Math.min(cornerPoints[1].x, cornerPoints[2].x) - 10;
        float bottom = Math.min(cornerPoints[2].y, cornerPoints[3].y) - 10;

        // Only the dragged corner is pushed back, and only against the opposite sides, so it
        // cannot cross over or touch them.
        switch (index) {
            case 0:
                if (cornerPoints[0].x > right) {
                    cornerPoints[0].x = right;
                }
                if (cornerPoints[0].y > bottom) cornerPoints[0].y = bottom;
                break;
            case 1:
                if (cornerPoints[1].x < left) {
                    cornerPoints[1].x = left;
                }
                if (cornerPoints[1].y > bottom) {
                    cornerPoints[1].y = bottom;
                }
                break;
            case 2:
                if (cornerPoints[2].x < left) {
                    cornerPoints[2].x = left;
                }
                if (cornerPoints[2].y < top) {
                    cornerPoints[2].y = top;
                }
                break;
            case 3:
                if (cornerPoints[3].x > right) {
                    cornerPoints[3].x = right;
                }
                if (cornerPoints[3].y < top) {
                    cornerPoints[3].y = top;
                }
                break;
        }
    }

    /**
     * 最终确定边框范围
     * @param view
     * @param offsetX
     * @param offsetY
     */
    private void moveCorner(View view, float offsetX, float offsetY){
        // A view that is not one of the handles changes no point, but the handles are still relaid
        // out.
        if (view == cornerViews[0]) {
            cornerPoints[0].offset(offsetX, offsetY);
            clampCorner(0);
        }
        else if (view == cornerViews[1]) {
            cornerPoints[1].offset(offsetX, offsetY);
            clampCorner(1);
        }
        else if (view == cornerViews[2]) {
            cornerPoints[2].offset(offsetX, offsetY);
            clampCorner(2);
        }
        else if (view == cornerViews[3]) {
            cornerPoints[3].offset(offsetX, offsetY);
            clampCorner(3);
        }
        // The handles are relaid out so the dragged one follows its clamped point rather than the
        // raw finger.
        layoutCornerViews();
    }

    /**
     * 对点进行约束
     */
    private void constrainCorners(){
        // Finds one shift that moves the whole quad back inside imageRect without changing its
        // shape. Left and top overruns give a positive shift, keeping the larger overrun. Right
        // and bottom use min against the running value, so a negative shift wins. Example: corners
        // 0 and 3 at 3 and 7 px left of the edge give offsetX 7.
        boolean beenLimited = false;
        float offsetX = 0;
        float offsetY = 0;
        if (cornerPoints[0].x < imageRect.left) {
            beenLimited = true;
            offsetX = imageRect.left - cornerPoints[0].x;
        }
        if (cornerPoints[3].x < imageRect.left) {
            beenLimited = true;
            offsetX = Math.max(offsetX, imageRect.left - cornerPoints[3].x);
        }
        if (cornerPoints[0].y < imageRect.top) {
            beenLimited = true;
            offsetY = imageRect.top - cornerPoints[0].y;
        }
        if (cornerPoints[1].y < imageRect.top) {
            beenLimited = true;
            offsetY = Math.max(offsetY, imageRect.top - cornerPoints[1].y);
        }
        if (cornerPoints[2].x > imageRect.right) {
            beenLimited = true;
            offsetX = Math.min(offsetX, imageRect.right - cornerPoints[2].x);
        }
        if (cornerPoints[1].x > imageRect.right) {
            beenLimited = true;
            offsetX = Math.min(offsetX, imageRect.right - cornerPoints[1].x);
        }
        if (cornerPoints[2].y > imageRect.bottom) {
            beenLimited = true;
            offsetY = Math.min(offsetY, imageRect.bottom - cornerPoints[2].y);
        }
        if (cornerPoints[3].y > imageRect.bottom) {
            beenLimited = true;
            offsetY = Math.min(offsetY, imageRect.bottom - cornerPoints[3].y);
        }

        if (beenLimited == false) {
            offsetX = 0;
            offsetY = 0;
        }

        // 根据调整完成移动矩形区域
        for (int i = 0; i < cornerPoints.length; i++) {
            cornerPoints[i].offset(offsetX, offsetY);
        }
    }

    /**
     * 布局编辑矩形边框
     */
    private void layoutCornerViews() {
        // Centres each handle on its point at the drawable's intrinsic size. Example: a 40x40
        // drawable at point (100, 200) is laid out at 80, 180, 120, 220.
        Rect cornerRect = new Rect();
        int offsetX = cornerDrawable.getIntrinsicWidth() >> 1;
        int offsetY = cornerDrawable.getIntrinsicHeight() >> 1;
        for (int i = 0; i < cornerPoints.length; i++) {
            // The int cast truncates, so a handle may sit up to a pixel off a fractional point.
            cornerRect.left = (int) cornerPoints[i].x;
            cornerRect.top = (int) cornerPoints[i].y;
            cornerRect.right = cornerRect.left;
            cornerRect.bottom = cornerRect.top;
            cornerRect.inset(-offsetX, -offsetY);
            cornerViews[i].layout(cornerRect.left, cornerRect.top, cornerRect.right, cornerRect.bottom);
            cornerRect.setEmpty();
        }
    }

    /**
     * 获取映射的矩形
     * @param matrix
     * @param rect
     * @return
     */
    public RectF mapRectByMatrix(Matrix matrix, RectF rect){
        float[] value = new float[9];
        matrix.getValues(value);
        // This class passes in only scale-and-translate matrices from setRectToRect, where
        // value[1] and value[3] are zero. Each edge then maps as edge*scale + translate, and the
        // perspective entries 6 to 8 are not read.
        float x1 = value[0] * rect.left + value[1] * rect.left + value[2] * 1;
        float y1 = value[3] * rect.top + value[4] * rect.top + value[5] * 1;
        float x2 = value[0] * rect.right + value[1] * rect.right + value[2] * 1;
        float y2 = value[3] * rect.bottom + value[4] * rect.bottom + value[5] * 1;
        RectF returnRect = new RectF(x1, y1, x2, y2);
        return returnRect;
    }
    public String getClipResult(){
        // A mutable ARGB_8888 copy is cropped, so this method hands BitmapUtil a copy rather than
        // AppSettings.currentBitmap.
        Bitmap temp = AppSettings.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Matrix inverse = new Matrix();
        // Converts view pixels to bitmap pixels with the inverse of the fit-center matrix.
        imageMatrix.invert(inverse);
        // clipPath is transformed in place and holds bitmap pixels until the next onDraw rebuilds
        // it from the corners.
        clipPath.transform(inverse);
        Bitmap clipped = BitmapUtil.cropBitmapToPath(temp, clipPath, true);
        // Both temporary bitmaps are recycled; only the saved file path is returned.
        BitmapUtil.recycleBitmap(temp);
        String outPutPath = BitmapUtil.saveBitmapWithTimestamp(clipped);
        BitmapUtil.recycleBitmap(clipped);
        return outPutPath;
    }

    /**
     * 删除编辑图标
     */
    public void removeCornerViews(){
        // Only the handles go away; onTouchEvent still drags and pinches the shape.
        removeAllViews();
    }
    public int[] getBmpWH(){
        // Size of the fitted image in view pixels, truncated to int, not the bitmap's own size.
        return new int[]{(int)imageRect.width(),(int)imageRect.height()};
    }
    public RectF getRealRect(){
        // Inverts into a local matrix, so imageMatrix keeps the view mapping for later calls.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        return mapRectByMatrix(inverse, clipRect);
    }
    public Region getRegion(){
        // Built in the last onDraw, in view pixels, and limited to imageRect.
        return clipRegion;
    }
    public Bitmap getSavePic(){
        Matrix inverse = new Matrix();
        // Uses the same view-to-bitmap mapping as getClipResult, but crops currentBitmap directly
        // instead of a copy.
        imageMatrix.invert(inverse);
        clipPath.transform(inverse);
        // Nothing is saved or recycled here, so the caller owns the returned bitmap. As in
        // getClipResult, clipPath stays in bitmap pixels until the next onDraw.
        Bitmap clipped = BitmapUtil.cropBitmapToPath(AppSettings.currentBitmap, clipPath, true);
        return clipped;
    }
    public int getMode(){
        // 0 idle, 1 dragging, 2 pinching, 3 touch disabled.
        return mode;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Created once on the first draw: black at alpha 125 of 255.
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(Color.argb(125, 0, 0, 0));
        }
        // The image rect is added counter-clockwise, and the quad runs top-left, top-right,
        // bottom-right, bottom-left, which is clockwise. Under the default winding fill the two
        // cancel inside the quad, so only the area around it is darkened.
        Path translucent = new Path();
        translucent.addRect(imageRect, Path.Direction.CCW);
        // Constraining first makes the outline, bounds and region all use in-bounds corner
        // positions.
        constrainCorners();
        clipPath.reset();
        clipPath.moveTo(cornerPoints[0].x, cornerPoints[0].y);
        clipPath.lineTo(cornerPoints[1].x, cornerPoints[1].y);
        clipPath.lineTo(cornerPoints[2].x, cornerPoints[2].y);
        clipPath.lineTo(cornerPoints[3].x, cornerPoints[3].y);
        clipPath.close();
        // clipRect follows the corners, so a pinch with both fingers inside them can start.
        clipPath.computeBounds(clipRect, true);
        translucent.addPath(clipPath);
        Rect rect = new Rect();
        imageRect.round(rect);
        // The region is the quad cut to the image, and ACTION_DOWN in onTouchEvent uses it to
        // start a drag only inside the shape itself.
        clipRegion.setPath(clipPath, new Region(rect));
        canvas.drawPath(translucent, maskPaint);
        canvas.drawPath(clipPath, borderPaint);

        // Handles are relaid out each frame to follow corners moved by constrainCorners, a drag or
        // a pinch.
        layoutCornerViews();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Each layout pass recomputes the fit and resets the corners to the full image, discarding
        // any edited shape. Example with padding 10: a 1000x500 source in a 520x520 view scales by
        // 0.5 to 500x250, giving imageRect 10, 135, 510, 385.
        RectF sourceRect = new RectF(clipImageRect);
        imageMatrix.reset();
        imageMatrix.setRectToRect(sourceRect, new RectF(padding, padding,
                viewWidth - padding, viewHeight - padding), Matrix.ScaleToFit.CENTER);
        imageMatrix.mapRect(imageRect, sourceRect);
        // 确定当前四个点的坐标
        cornerPoints[0].x = imageRect.left;
        cornerPoints[0].y = imageRect.top;
        cornerPoints[1].x = imageRect.right;
        cornerPoints[1].y = imageRect.top;
        cornerPoints[2].x = imageRect.right;
        cornerPoints[2].y = imageRect.bottom;
        cornerPoints[3].x = imageRect.left;
        cornerPoints[3].y = imageRect.bottom;
        // 进行布局编辑矩形边框
        Rect cornerRect = new Rect();
        // Same handle placement as layoutCornerViews, centred on the reset corners.
        int offsetX = cornerDrawable.getIntrinsicWidth() >> 1;
        int offsetY = cornerDrawable.getIntrinsicHeight() >> 1;
        for (int i = 0; i < cornerPoints.length; i++) {
            cornerRect.left = (int) cornerPoints[i].x;
            cornerRect.top = (int) cornerPoints[i].y;
            cornerRect.right = cornerRect.left;
            cornerRect.bottom = cornerRect.top;
            cornerRect.inset(-offsetX, -offsetY);
            cornerViews[i].layout(cornerRect.left, cornerRect.top, cornerRect.right, cornerRect.bottom);
            cornerRect.setEmpty();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only default measuring; the handles are sized by the explicit layout calls, not by
        // measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A zero size leaves imageMatrix and imageRect unchanged; onLayout rebuilds both once a
        // real size arrives.
        if(w!= 0 && h!= 0){
            RectF sourceRect = new RectF(clipImageRect);
            imageMatrix.reset();
            imageMatrix.setRectToRect(sourceRect, new RectF(padding, padding,
                    w - padding, h - padding), Matrix.ScaleToFit.CENTER);
            imageMatrix.mapRect(imageRect, sourceRect);
        }
    }

    /**
     * 触屏监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Mode 3 swallows handle touches.
        if (mode == 3) return true;
        TouchHelper helper = new TouchHelper(event);
        int pointerId = helper.getActivePointerId();
        int pointerIndex = helper.getPointerIndex(pointerId);
        switch (helper.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressed animation on the handle; ACTION_UP plays the release animation.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.drawable_corner_anim);
                view.startAnimation(animation);
                // Save touch
                activeCornerView = (ImageView) view;
                lastTouchPoint.set(helper.getPoint());
                return true;

            case MotionEvent.ACTION_MOVE:
                PointF touchPoint = helper.getPoint();
                // lastTouchPoint stays at the down position for the whole drag, so the offset is
                // taken from there rather than from the previous move.
                float offsetX = touchPoint.x - lastTouchPoint.x;
                float offsetY = touchPoint.y - lastTouchPoint.y;
                moveCorner(view, offsetX, offsetY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Animation releaseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.drawable_corner_anim_cancel);
                view.startAnimation(releaseAnimation);
                dragging = false;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default:
                return true;
        }
        // Reached only after ACTION_MOVE or ACTION_POINTER_UP; the other cases return earlier.
        if (helper.getPointerCount() > 1 && pointerIndex == 0) dragging = false;
        return true;
    }

    /**
     * 触碰
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mode 3 swallows body touches. Returning true at the end claims the gesture, so later
        // moves and pointer events arrive here.
        if (mode == 3) return true;
        TouchHelper helper = new TouchHelper(event);
        switch (helper.getAction()) {
            case MotionEvent.ACTION_DOWN:
                singleTouchPoint = helper.getPoint();
                // The drag test uses the exact quad shape, while the pinch tests below use only
                // its bounding box clipRect.
                if (clipRegion.contains((int) singleTouchPoint.x, (int) singleTouchPoint.y)) {
                    mode = 1;
                }
                else {
                    singleTouchPoint = null;
                    mode = 0;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The returned index is not used.
                helper.getPointerIndex(helper.getActivePointerId());
                PointF firstTouchPoint = helper.getPoint(0);
                PointF secondTouchPoint = helper.getPoint(1);
                // 当第一跟手指和第二跟手指都触点区域，也就是实际矩形区域
                if (clipRect.contains(firstTouchPoint.x, firstTouchPoint.y) && clipRect.contains(secondTouchPoint.x, secondTouchPoint.y)) {
                    mode = 2;
                    startDistance = distance(firstTouchPoint, secondTouchPoint);
                    startClipRect.set(clipRect);
                }
                else  if (clipRect.contains(secondTouchPoint.x, secondTouchPoint.y)) {
                    mode = 1;
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Example: with the first finger inside and the second outside, lifting index 0
                // leaves the outside finger, so the mode becomes idle. Lifting index 1 keeps
                // dragging.
                int pointerIndex = helper.getPointerIndex(helper.getActivePointerId());
                firstTouchPoint = helper.getPoint(0);
                secondTouchPoint = helper.getPoint(1);
                boolean containsFirst = clipRect.contains(firstTouchPoint.x, firstTouchPoint.y);
                boolean containsSecond = clipRect.contains(secondTouchPoint.x, secondTouchPoint.y);
                // 只有仍按住的手指在裁剪矩形内时才继续拖动
                if (containsFirst && !containsSecond) {
                    if (pointerIndex == 0) mode = 0;
                    else mode = 1;
                }
                else if (!containsFirst && containsSecond) {
                    if (pointerIndex == 0) mode = 1;
                    else mode = 0;
                }
                else {
                    mode = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    if (singleTouchPoint != null) {
                        PointF touchPoint = helper.getPoint();
                        // Edge limited
                        if (edgeLimited) {
                            // The offset uses event.getX and getY, the coordinates of pointer
                            // index 0.
                            float offsetX = event.getX() - singleTouchPoint.x;
                            float offsetY = event.getY() - singleTouchPoint.y;
                            boolean beenLimited = false;
                            float tempXOffset = 0;
                            float tempYOffset = 0;
                            // A limit applies only when the quad already sticks out and the finger
                            // pushes further out. Example: corner 0 is 4 px left of the image and
                            // offsetX is -6, so tempXOffset becomes +4, pulling it back to the
                            // edge while y follows the finger.
                            if ((cornerPoints[0].x < imageRect.left && offsetX < 0) || (cornerPoints[3].x < imageRect.left && offsetX < 0)) {
                                beenLimited = true;
                                tempXOffset = Math.max(imageRect.left - cornerPoints[0].x, imageRect.left - cornerPoints[3].x);
                                tempYOffset = offsetY;
                            }
                            if ((cornerPoints[0].y < imageRect.top && offsetY < 0) || (cornerPoints[1].y < imageRect.top && offsetY < 0)) {
                                // When only a vertical limit fires, x still follows the finger;
                                // the later checks keep the other axis in the same way.
                                if (beenLimited == false) tempXOffset = offsetX;

                                beenLimited = true;
                                tempYOffset = Math.max(imageRect.top - cornerPoints[0].y, imageRect.top - cornerPoints[1].y);
                            }
                            if ((cornerPoints[2].x > imageRect.right && offsetX > 0) || (cornerPoints[1].x > imageRect.right && offsetX > 0)) {
                                if (beenLimited == false) tempYOffset = offsetY;
                                beenLimited = true;
                                tempXOffset = Math.min(imageRect.right - cornerPoints[2].x, imageRect.right - cornerPoints[1].x);
                            }
                            if ((cornerPoints[2].y > imageRect.bottom && offsetY > 0) || (cornerPoints[3].y > imageRect.bottom && offsetY > 0)) {
                                if (beenLimited == false) tempXOffset = offsetX;

                                beenLimited = true;
                                tempYOffset = Math.min(imageRect.bottom - cornerPoints[2].y, imageRect.bottom - cornerPoints[3].y);
                            }
                            // Inside the image, the shape follows the finger unchanged.
                            if (beenLimited == false) {
                                tempXOffset = offsetX;
                                tempYOffset = offsetY;
                            }
                            for (int i = 0; i < cornerPoints.length; i++) {
                                cornerPoints[i].offset(tempXOffset, tempYOffset);
                            }
                            invalidate();
                            // The next move is measured from this point, so each step applies only
                            // the new motion.
                            singleTouchPoint = touchPoint;
                        }
                    }
                }
                //进行双指的触点移动
                else if (mode == 2) {
                    helper.getPointerCount();
                    this.currentDistance = distance(helper.getPoint(0), helper.getPoint(1));
                    // Example: the spacing grows from 200 to 300 px, so scale = 1 + 100 * 0.002 =
                    // 1.2 times the pinch-start size.
                    applyScale(1.0 + (currentDistance - startDistance) * scaleFactor);
                    invalidate();
                }
                break;
        }
        return true;
    }

    // Begin Interface

    public void setClipImageRect(Rect rect) {
        // A copy is stored. onSizeChanged and onLayout build the mapping from it, so it should be
        // set before the view is sized and laid out.
        clipImageRect = new Rect(rect);
    }

    public void setCornerDrawable(Drawable drawable) {
        cornerDrawable = drawable;
        // Bounds are set to the intrinsic size. Later calls change only the sizes used by layout
        // and applyScale; the handles created in the constructor keep the image they were given.
        cornerDrawable.setBounds(new Rect(0, 0, cornerDrawable.getIntrinsicWidth(), cornerDrawable.getIntrinsicHeight()));
    }

    public void setCornerResource(int id) {
        setCornerDrawable(getResources().getDrawable(id));
    }
    // End Interface

    public void setMode(int mode){
        // Mode 3 stays in force because both touch handlers return early on it. Any other value is
        // replaced by the next gesture.
        this.mode = mode;
    }
}
