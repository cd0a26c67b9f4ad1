package com.caldaria.image.beauty.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pj.image.util.BitmapUtil;
import com.caldaria.image.view.InitListener;

/**
 * Shows srcBitmap through a matrix with a colour matrix applied. Flag 0 is saturation, 1 is
 * lightness, 2 is contrast; a setter rebuilds the part the flag names, and -1 (sharpen) rebuilds
 * none.
 */
public class ColorImageView extends ImageView {

    private Bitmap srcBitmap = null;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int flag = -1;
    private float saturation = 1f;
    private float lum = 1f;
    private float contrast = 1f;
    private ColorMatrix saturationMatrix = new ColorMatrix();
    private ColorMatrix lumMatrix = new ColorMatrix();
    private ColorMatrix contrastMatrix = new ColorMatrix();
    private ColorMatrix allMatrix = new ColorMatrix();
    private InitListener initListener = null;
    private boolean initNotified = false;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public void initBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        matrix.reset();
    }

    /**
     * Puts the bitmap's centre at (x, y), scaled by scale and rotated by degrees about it.
     */
    public void applyState(float x, float y, float scale, float degrees) {
        // Moving the centre to (x, y) first means the scale and rotation about (x, y) leave it
        // there.
        matrix.setTranslate(x - srcBitmap.getWidth() / 2f, y - srcBitmap.getHeight() / 2f);
        matrix.postScale(scale, scale, x, y);
        matrix.postRotate(degrees, x, y);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * value 0..200, 100 unchanged, 0 grey.
     */
    public void setSaturation(int value) {
        // 50 gives 0.5, which is half saturation.
        saturation = value / 100f;
        updateMatrix();
    }

    /**
     * value 0..250, 125 unchanged; scales the channels by value / 125.
     */
    public void setLum(int value) {
        // 250 gives 2, which doubles every channel.
        lum = value / 125f;
        updateMatrix();
    }

    /**
     * value -180..180, 0 unchanged; -180 flattens to mid grey, 180 doubles the contrast.
     */
    public void setContrast(float value) {
        contrast = 1 + value / 180f;
        updateMatrix();
    }

    private void updateMatrix() {
        // Only the matrix named by flag is rebuilt. The others keep their last values, so earlier
        // adjustments stay when the flag changes. Any other flag returns with the filter
        // unchanged.
        switch (flag) {
        case 0:
            saturationMatrix.setSaturation(saturation);
            break;
        case 1:
            lumMatrix.setScale(lum, lum, lum, 1);
            break;
        case 2:
            // The offset keeps mid grey fixed: 128 * c + 128 * (1 - c) = 128. At contrast 2 the
            // offset is -128, so 200 becomes 272 and clips to 255.
            float offset = 128 * (1 - contrast);
            // Four rows (R, G, B, A) of five; the fifth column is added after scaling.
            contrastMatrix.set(new float[] { contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset,
                    0, 0, contrast, 0, offset, 0, 0, 0, 1, 0 });
            break;
        default:
            return;
        }
        // Saturation is applied first, then lightness, then contrast. The order matters because
        // contrast adds its offset to already scaled values.
        allMatrix.reset();
        allMatrix.postConcat(saturationMatrix);
        allMatrix.postConcat(lumMatrix);
        allMatrix.postConcat(contrastMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(allMatrix));
    }

    public void setSrcBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    /**
     * A new full-size bitmap: srcBitmap with the colour adjustment applied.
     */
    public Bitmap getResultBitmap() {
        // The caller owns the new bitmap.
        Bitmap result = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint resultPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Only the colour filter is reused, not the matrix, so the result stays unscaled and
        // unrotated at source size.
        resultPaint.setColorFilter(paint.getColorFilter());
        new Canvas(result).drawBitmap(srcBitmap, 0, 0, resultPaint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a valid bitmap is set.
        if (BitmapUtil.isBitmapValid(srcBitmap)) {
            canvas.drawBitmap(srcBitmap, matrix, paint);
        }
    }

    /**
     * Tells the listener the size once, on the first size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // initNotified is never reset, so later size changes such as a rotation are not reported.
        if (!initNotified && initListener != null) {
            initNotified = true;
            initListener.onSizeReady(w, h);
        }
    }
}
