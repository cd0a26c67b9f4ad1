/*
 * Shows a picture darkened everywhere except inside a shape, and cuts the picture to that shape.
 * getShapeRect scales the shape to fit centred within the picture's pixels. onDraw maps both the
 * picture and that rectangle into the padded view, and getBmp uses the same rectangle to cut the
 * picture. Both bitmaps must be set before getBmp or getClipResult. recycle frees both bitmaps,
 * after which onDraw draws nothing.
 */
package com.caldaria.image.beauty.clip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.app.DensityUtil;

/**
 * 形状裁剪：形状按比例缩放到图片内居中，取形状不透明部分的图片
 */
public class ShapeClipView extends View {
    /**
     * 上下左右边距，与底下 ImageView 的 padding 相同
     */
    private static final float padding = 10.0f * DensityUtil.getScale();
    private Bitmap picture = null;
    private Bitmap shape = null;
    private Paint maskPaint = new Paint();
    private Paint shapePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ShapeClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half-transparent black (alpha 125) for the dimmed part of the picture.
        maskPaint.setColor(Color.argb(125, 0, 0, 0));
        // DST_OUT erases the destination wherever the shape is opaque, which punches the shape out
        // of the dark mask.
        shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setBitmaps(Bitmap picture, Bitmap shape) {
        this.picture = picture;
        this.shape = shape;
        invalidate();
    }

    public void updateShape(Bitmap shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * 形状在图片上的位置（图片像素）
     */
    private Rect getShapeRect() {
        RectF rect = new RectF();
        Matrix matrix = new Matrix();
        // CENTER keeps the shape's proportions: a 100x100 shape on a 400x300 picture scales by 3
        // to 300x300, at left 50 and top 0.
        matrix.setRectToRect(new RectF(0, 0, shape.getWidth(), shape.getHeight()),
                new RectF(0, 0, picture.getWidth(), picture.getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.mapRect(rect, new RectF(0, 0, shape.getWidth(), shape.getHeight()));
        Rect result = new Rect();
        rect.round(result);
        return result;
    }

    /**
     * 按形状裁出的图片，形状以外透明
     */
    public Bitmap getBmp() {
        Rect rect = getShapeRect();
        Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The shape is drawn first as the destination. SRC_IN then keeps the picture only where
        // the shape has alpha, and the offset of -left, -top lines the picture's pixels up with
        // the shape's place on it.
        canvas.drawBitmap(shape, null, new Rect(0, 0, rect.width(), rect.height()), new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, -rect.left, -rect.top, paint);
        return result;
    }

    public String getClipResult() {
        Bitmap result = getBmp();
        String path = BitmapUtil.saveBitmapWithTimestamp(result);
        BitmapUtil.recycleBitmap(result);
        return path;
    }

    public void recycle() {
        BitmapUtil.recycleBitmap(picture);
        BitmapUtil.recycleBitmap(shape);
        picture = null;
        shape = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null || shape == null || getWidth() == 0) return;
        // 图片显示区域变暗，形状内保持原样
        Matrix matrix = new Matrix();
        // The same CENTER fit places the picture inside the view less the padding on every side.
        // Both rectangles pass through this one matrix, so the shape's hole lines up over the
        // displayed picture.
        matrix.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), new RectF(padding, padding,
                getWidth() - padding, getHeight() - padding), Matrix.ScaleToFit.CENTER);
        RectF imageRect = new RectF(0, 0, picture.getWidth(), picture.getHeight());
        RectF shapeRect = new RectF(getShapeRect());
        matrix.mapRect(imageRect);
        matrix.mapRect(shapeRect);
        // Working in a layer bounded to the picture area keeps DST_OUT from clearing anything
        // outside the layer.
        int layer = canvas.saveLayer(imageRect, null);
        canvas.drawRect(imageRect, maskPaint);
        canvas.drawBitmap(shape, null, shapeRect, shapePaint);
        canvas.restoreToCount(layer);
    }
}
