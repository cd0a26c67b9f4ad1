/*
 * Composes a picture-in-picture image from a photo, a frame asset and a mask asset. A blurred copy
 * of the photo fills the view, the sharp photo shows inside a crop rectangle cut by the mask, and
 * the frame covers everything. setPhoto supplies the photo and builds the blurred copy; it must
 * run before the children are built, since the CropLayout and blur matrix are derived from those
 * bitmaps at that time. load decodes the item's assets, sizes and centers the view to the scaled
 * frame, and adds a CropLayout at child index 0 and a frame ImageView at index 1; if load has not
 * built them, onLayout does the same on the first changed layout. getSavePic redraws the same
 * layers into a new bitmap at a fixed export width.
 */
package com.caldaria.image.pip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pj.image.ImageJni;
import com.caldaria.image.app.BaseApplication;
import com.caldaria.image.pip.PipItem;
import com.pj.image.util.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

public class PIPView extends RelativeLayout {

    private Context context;
    private Bitmap frameBitmap = null;
    private Bitmap photoBitmap = null;

    /**
     * Mutable blurred copy of the photo, drawn behind the children in onDraw and as the bottom
     * layer in getSavePic.
     */
    private Bitmap blurredBitmap = null;
    /**
     * Third value returned by computeScaleValues for the frame; scaleMask resizes the mask by this
     * same ratio so the mask keeps its proportion to the frame.
     */
    private float scale = 1.0f;
    private Bitmap maskBitmap = null;
    private Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Places the blurred bitmap in the view; built together with the children and reused, with an
     * extra export scale, by getSavePic.
     */
    private Matrix blurMatrix = null;

    /**
     * Crop rectangle as fractions of the view size in left, top, right, bottom order; e.g. 0.5 as
     * the first value puts the left edge at half the width.
     */
    private float[] cropRect;

    /**
     * Size of the area this view centers itself in, captured on the first measureSelf and kept
     * afterwards.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * Size of the scaled frame, which becomes this view's own size.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Set once children are added, so onLayout does not add a second pair.
     */
    private boolean layoutDone = false;
    /**
     * Cleared by load so sizing runs again for the new frame.
     */
    private boolean measured = false;

    public PIPView(Context context) {
        super(context);
        this.context = context;
        // ViewGroups skip onDraw unless this flag is cleared; onDraw here paints the blurred
        // background.
        setWillNotDraw(false);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public PIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
        // DST_IN keeps the photo pixels only where the mask is opaque; both constructors set it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Runs once until measured is cleared: sizes the view to the scaled frame, scales the mask by
     * the same ratio and centers the view in the container.
     */
    private void measureSelf() {
        if (!measured) {
            measured = true;
            // Only the first call reads getWidth and getHeight; later the view has shrunk to the
            // image size, so reading them again would lose the container size.
            if (containerWidth == 0 || containerHeight == 0) {
                containerWidth = getWidth();
                containerHeight = getHeight();
            }
            if (BitmapUtil.isBitmapValid(frameBitmap)) {
                // Indexes 0 and 1 give the scaled frame size and index 2 the ratio; with no valid
                // frame the previous size and scale are kept.
                float[] scaleValues = BitmapUtil.computeScaleValues(frameBitmap, containerWidth, containerHeight);
                imageWidth = (int) scaleValues[0];
                imageHeight = (int) scaleValues[1];
                scale = scaleValues[2];
            }
            // Forces this view to exactly the image size whatever the parent's measure specs are.
            measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));

            scaleMask();

            // Centering example: a 1080x1920 container and a 1080x1440 image give leftMargin 0 and
            // topMargin 240.
            LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
            layoutParams.leftMargin = (containerWidth - imageWidth) / 2;
            layoutParams.topMargin = (containerHeight - imageHeight) / 2;
            setLayoutParams(layoutParams);
            // Applies the position at once instead of waiting for the parent's next layout pass.
            layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + imageWidth,
                    layoutParams.topMargin + imageHeight);
        }
    }

    /**
     * Each call multiplies the current mask size by scale, so a freshly decoded mask must be
     * scaled exactly once; e.g. 1000x800 with scale 0.5 becomes 500x400.
     */
    private void scaleMask() {
        if (BitmapUtil.isBitmapValid(maskBitmap)) {
            maskBitmap = BitmapUtil.scaleBitmapAndRecycle(maskBitmap, (int) (maskBitmap.getWidth() * scale),
                    (int) (maskBitmap.getHeight() * scale), null);
        }
    }

    /**
     * Requires cropRect and the photo to be set; the frame view goes at index 1 so it draws over
     * the photo at index 0.
     */
    private void buildChildViews() {
        layoutDone = true;
        // Converts the fractional crop to pixels; e.g. [0.1, 0.2, 0.9, 0.6] on a 1000x800 image
        // gives (100, 160, 900, 480).
        RectF cropRectF = new RectF(imageWidth * cropRect[0], imageHeight * cropRect[1],
                imageWidth * cropRect[2], imageHeight * cropRect[3]);

        //photo
        CropLayout cropLayout = new CropLayout(context, false);
        // Values 0 and 1 become the translation and value 2 the uniform scale; scaling is applied
        // first so the offsets stay in view pixels.
        float[] blurValue = BitmapUtil.computeCropOffsets(blurredBitmap, new RectF(0, 0, imageWidth,
                imageHeight));
        blurMatrix = new Matrix();
        blurMatrix.postScale(blurValue[2], blurValue[2]);
        blurMatrix.postTranslate(blurValue[0], blurValue[1]);

        // Same computation for the sharp photo against the crop rectangle, handed to the
        // CropLayout as its starting transform.
        float[] cropOffsets = BitmapUtil.computeCropOffsets(photoBitmap, cropRectF);
        cropLayout.setBitmaps(photoBitmap, maskBitmap, cropRectF, null);
        cropLayout.setTransform(cropOffsets[0], cropOffsets[1], cropOffsets[2], 0);

        // Sized and offset to the crop rectangle, dropping fractional pixels.
        LayoutParams layoutParams = new LayoutParams((int) cropRectF.width(), (int) cropRectF
                .height
                ());
        layoutParams.topMargin = (int) cropRectF.top;
        layoutParams.leftMargin = (int) cropRectF.left;

        cropLayout.setLayoutParams(layoutParams);
        // Passing true adds the child without requesting another layout pass.
        this.addViewInLayout(cropLayout, 0, cropLayout.getLayoutParams(), true);

        //frame
        LayoutParams params2 = new LayoutParams(imageWidth, imageHeight);
        // The frame covers the whole image; with no valid frame the view is added without a
        // background.
        ImageView frameView = new ImageView(context);
        if (BitmapUtil.isBitmapValid(frameBitmap)) {
            frameView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), frameBitmap));
        }
        frameView.setLayoutParams(params2);
        this.addViewInLayout(frameView, 1, frameView.getLayoutParams(), true);
    }

    /**
     * Releases all four bitmaps but leaves the fields pointing at them; getSavePic and onDraw
     * check isBitmapValid before drawing them.
     */
    public void recycle() {
        BitmapUtil.recycleBitmap(photoBitmap);
        BitmapUtil.recycleBitmap(frameBitmap);
        BitmapUtil.recycleBitmap(maskBitmap);
        BitmapUtil.recycleBitmap(blurredBitmap);
    }

    /**
     * Photo and blurred bitmaps from setPhoto are kept; only the frame and mask are recycled and
     * decoded again.
     */
    public void load(PipItem item) {
        removeAllViews();
        measured = false;
        BitmapUtil.recycleBitmap(frameBitmap);
        BitmapUtil.recycleBitmap(maskBitmap);
        decodeAssets(item);
        // Must come before building children, which are placed using imageWidth and imageHeight.
        measureSelf();
        // This is a shared reference to the item's array, so changes to item.values change this
        // view.
        cropRect = item.values;
        buildChildViews();
    }

    /**
     * Decodes the item's frame and mask assets. If either fails to open, the exception is only
     * printed and the bitmap that has not been decoded yet keeps its old value.
     */
    private void decodeAssets(PipItem item) {
        try{
            // Assets are read through the application's resources via BaseApplication, not through
            // this view's context.
            InputStream in = BaseApplication.getInstance().getResources().getAssets().open(item.framePath);
            frameBitmap = BitmapFactory.decodeStream(in);
            in.close();
            in = BaseApplication.getInstance().getResources().getAssets().open(item.maskPath);
            maskBitmap = BitmapFactory.decodeStream(in);
            in.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the previous photo when the new one is not valid, but still decodes the item's assets
     * and adopts its crop values.
     */
    public void setPhoto(PipItem item, Bitmap photoBitmap) {
        if (BitmapUtil.isBitmapValid(photoBitmap)) {
            this.photoBitmap = photoBitmap;
            // Passing true yields a mutable bitmap, which setPixels requires.
            blurredBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int width = blurredBitmap.getWidth();
            int height = blurredBitmap.getHeight();
            // One int per pixel; e.g. 1000x750 needs 750,000 ints, about 3 MB.
            int[] pixels = new int[width * height];
            blurredBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The native call works on the array, which is then written back into the copy.
            ImageJni.doBlurProcess(pixels, width, height, 6);
            blurredBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        decodeAssets(item);

        // measureSelf runs once per load, so a mask decoded after it is scaled here.
        if (measured) {
            scaleMask();
        }
        cropRect = item.values;
    }

    /**
     * Renders blurred background, masked photo and frame into a new bitmap 900 pixels wide for a
     * wider-than-tall view and 640 wide otherwise, with the height scaled by the same ratio.
     */
    public Bitmap getSavePic() {

        Matrix photoMatrix = null;
        float viewScale = 1.0f;
        // With no CropLayout at index 0, photoMatrix stays null and viewScale stays 1, so the
        // output has the view's own size.
        if (getChildAt(0) instanceof CropLayout) {
            // A copy, so the translate and scale below leave the crop layout's own matrix alone.
            photoMatrix = new Matrix(((CropLayout) getChildAt(0)).getPicMatrix());
            // E.g. a 1000x800 view gives viewScale 0.9 and a 900x720 result; a 600x800 view gives
            // about 1.067 and 640x853.
            if (getWidth() > getHeight()){
                viewScale = 900.0f/getWidth();
            }else{
                viewScale = 640.0f/getWidth();
            }
            // The CropLayout sits at the crop origin, so that origin is added to its matrix before
            // scaling to the output size.
            photoMatrix.postTranslate(cropRect[0] * getWidth(), cropRect[1] * getHeight());
            photoMatrix.postScale(viewScale, viewScale);
        }

        Matrix maskMatrix = new Matrix();
        // The mask, already scaled with the frame, is placed at the crop origin with the same
        // export scale.
        maskMatrix.postTranslate(cropRect[0] * getWidth(), cropRect[1] * getHeight());
        maskMatrix.postScale(viewScale, viewScale);

        Bitmap resultBitmap = Bitmap.createBitmap((int)(getWidth() * viewScale), (int)(getHeight() * viewScale), Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        //模糊背景
        Matrix blur = new Matrix();
        // Starts from the on-screen blur placement and adds the export scale, so the background
        // matches what onDraw shows.
        blur.postConcat(blurMatrix);
        blur.postScale(viewScale, viewScale);
        if (BitmapUtil.isBitmapValid(blurredBitmap)) {
            canvas.drawBitmap(blurredBitmap, blur, paint);
        }

        //照片区域
        canvas.drawColor(Color.TRANSPARENT);
        // An offscreen layer confines the DST_IN mask to the photo; drawn directly, it would also
        // clear the blurred background where the mask is transparent.
        int state = canvas.saveLayer(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        canvas.save();
        // Crop rectangle in output pixels; e.g. [0.1, 0.2, 0.9, 0.6] on 900x720 gives (90, 144,
        // 810, 432).
        RectF srcRect = new RectF(cropRect[0] * resultBitmap.getWidth(), cropRect[1] * resultBitmap.getHeight(),
                cropRect[2] * resultBitmap.getWidth(), cropRect[3] * resultBitmap.getHeight());
        canvas.clipRect(srcRect);
        if (BitmapUtil.isBitmapValid(photoBitmap)) {
            //照片
            canvas.drawBitmap(photoBitmap, photoMatrix, paint);
        }
        if (BitmapUtil.isBitmapValid(maskBitmap)) {
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        // restore drops the clip; restoreToCount then merges the masked photo layer onto the
        // background.
        canvas.restore();
        canvas.restoreToCount(state);

        //相框
        if (BitmapUtil.isBitmapValid(frameBitmap)) {
            // The frame is stretched over the whole output, on top of both other layers.
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, resultBitmap.getWidth(),
                    resultBitmap.getHeight()), paint);
        }

        return resultBitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (BitmapUtil.isBitmapValid(blurredBitmap)) {
            // onDraw runs before the children are drawn, so the photo and frame appear over this
            // background.
            canvas.drawBitmap(blurredBitmap, blurMatrix, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!measured) {
            measureSelf();
        }
        // Builds the children only on the first changed layout and only if load has not already
        // built them, repeating the steps of buildChildViews.
        if (changed && !layoutDone) {
            layoutDone = true;
            RectF cropRectF = new RectF(imageWidth * cropRect[0], imageHeight * cropRect[1],
                    imageWidth * cropRect[2], imageHeight * cropRect[3]);

            //photo
            CropLayout cropLayout = new CropLayout(context, false);
            float[] cropOffsets = BitmapUtil.computeCropOffsets(photoBitmap, cropRectF);
            float[] blurValue = BitmapUtil.computeCropOffsets(blurredBitmap, new RectF(0, 0, imageWidth,
                    imageHeight));
            blurMatrix = new Matrix();
            blurMatrix.postScale(blurValue[2], blurValue[2]);
            blurMatrix.postTranslate(blurValue[0], blurValue[1]);

            cropLayout.setBitmaps(photoBitmap, maskBitmap, cropRectF, null);
            cropLayout.setTransform(cropOffsets[0], cropOffsets[1], cropOffsets[2], 0);

            LayoutParams layoutParams = new LayoutParams((int) cropRectF.width(), (int) cropRectF
                    .height
                    ());
            layoutParams.topMargin = (int) cropRectF.top;
            layoutParams.leftMargin = (int) cropRectF.left;

            cropLayout.setLayoutParams(layoutParams);
            this.addViewInLayout(cropLayout, 0, cropLayout.getLayoutParams(), true);
            // Laid out by hand because super.onLayout has already run and addViewInLayout
            // requested no new pass.
            cropLayout.layout((int) cropRectF.left, (int) cropRectF.top, (int) cropRectF.right,
                    (int) cropRectF.
                            bottom);

            LayoutParams params2 = new LayoutParams(imageWidth, imageHeight);
            ImageView frameView = new ImageView(context);
            if (BitmapUtil.isBitmapValid(frameBitmap)) {
                frameView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), frameBitmap));
            }
            frameView.setLayoutParams(params2);
            this.addViewInLayout(frameView, 1, frameView.getLayoutParams(), true);
            frameView.layout(0, 0, imageWidth, imageHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers entirely to RelativeLayout; the exact size is forced in measureSelf.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
