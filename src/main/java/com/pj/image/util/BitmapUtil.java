/*
 * Static helpers that decode, scale, rotate, flip, crop and save Android bitmaps. loadBitmapFile
 * first reads only the image bounds, gets a sample size from calculateInSampleSize (which rounds
 * the result of computeSampleSize), decodes, then applies the EXIF orientation through
 * rotateBitmap and flipBitmap. Several transforms recycle their input once the new bitmap exists
 * (always in cropBitmap, on request in others), so callers must not touch the source afterwards.
 * Many methods catch exceptions or OutOfMemoryError and return null, so results need a null check.
 * saveBitmap picks JPEG or PNG from a mode code, and saveBitmapWithTimestamp builds a file name
 * for it.
 */
package com.pj.image.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;

import com.caldaria.image.AppSettings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields; every method is static and works only on its arguments, apart from
 * saveBitmapWithTimestamp reading AppSettings.tempPath.
 */
public class BitmapUtil {

    /**
     * Rounds the raw value from computeSampleSize: up to 8 it becomes the next power of two, above
     * 8 the next multiple of 8. Raw 3 gives 4, raw 5 gives 8, raw 9 gives 16, raw 17 gives 24. A
     * raw 0 or 1 gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        if (inSampleSize <= 8) {
            int rounded = 1;
            // Doubles from 1 until it reaches or passes the raw value, so 6 becomes 8 and 4 stays
            // 4.
            while (rounded < inSampleSize) {
                rounded <<= 1;
            }
            inSampleSize = rounded;
        } else {
            // Integer division rounds up to a multiple of 8: 12 becomes (19 / 8) * 8 = 16.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * Returns the asset as ARGB_8888, or null if the asset cannot be opened or read. The
     * IOException is logged, not thrown.
     */
    public static Bitmap loadAssetBitmap(AssetManager assetManager, String filename) {
        Bitmap bitmap = null;
        try {
            InputStream is = assetManager.open(filename);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            // inPreferredConfig is only a request and the decoder may choose another config, which
            // is why the result is checked below.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
            is.close();
            // A null config is kept as it is. Any other config that is not ARGB_8888 is copied
            // into a mutable ARGB_8888 bitmap, and the decoded bitmap is then recycled.
            if ((decoded.getConfig() != null) && (decoded.getConfig() != Bitmap.Config.ARGB_8888)) {
                bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
                recycleBitmap(decoded);
            } else {
                bitmap = decoded;
            }
        } catch (IOException e) {
            Logger.logException(e);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width,
                                     float height, boolean recycle) {
        Bitmap outBitmap = null;
        try {
            float originWidth = bitmap.getWidth();
            float originHeight = bitmap.getHeight();
            float sx, sy;
            float dstWidth, dstHeight;
            // scale so that the result covers the requested size
            if (originWidth * height > originHeight * width) {
                // Here the source is relatively wider than the target, so the height is matched
                // and the width overflows. For example, 400x200 into 100x100 gives 200x100.
                dstWidth = originWidth * height / originHeight;
                dstHeight = height;

                sx = dstWidth / originWidth;
                sy = dstHeight / originHeight;
            } else {
                // Otherwise the width is matched and the height overflows. For example, 200x400
                // into 100x100 gives 100x200.
                dstWidth = width;
                dstHeight = originHeight * width / originWidth;

                sx = dstWidth / originWidth;
                sy = dstHeight / originHeight;
            }
            sy = ((int) (1000 * sy)) / 1000f;
            sx = ((int) (1000 * sx)) / 1000f;
            // When the covering size equals the source size, nothing is redrawn and a mutable copy
            // is returned instead, so the result is still a separate bitmap from the one that may
            // be recycled below.
            if (originWidth == dstWidth && originHeight == dstHeight) {

                Bitmap.Config cfg = bitmap.getConfig();
                // getConfig can return null, and copy needs a config, so ARGB_8888 is used then.
                if (cfg == null) {
                    cfg = Bitmap.Config.ARGB_8888;
                }
                outBitmap = bitmap.copy(cfg, true);
            } else {
                // Sizes are truncated to int. createScaledBitmap raises zero sizes to 1.
                outBitmap = createScaledBitmap(bitmap, (int) dstWidth,
                        (int) dstHeight, Bitmap.Config.ARGB_8888);
            }
            // Recycling comes after the copy or draw, because both read the source pixels.
            if (recycle) {
                recycleBitmap(bitmap);
            }
            if ((outBitmap.getConfig() != null) && (outBitmap.getConfig() != Bitmap.Config.ARGB_8888)) {
                Bitmap converted = outBitmap.copy(Bitmap.Config.ARGB_8888, true);
                recycleBitmap(outBitmap);
                outBitmap = converted;
            }
        } catch (Exception e) {
            Logger.logException(e);

        }
        return outBitmap;
    }


    /**
     * Rotates about the origin with a Matrix. createBitmap with a matrix sizes the result to the
     * rotated bounds, so 90 or 270 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean recycle) {

        Bitmap outBitmap = null;
        try {
            // Only exactly 0 and 360 skip the matrix and return a mutable copy. Other multiples of
            // 360, such as 720, still go through createBitmap.
            if (angle != 0 && angle != 360) {
                Matrix matrix = new Matrix();

                matrix.preRotate(angle);

                outBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            } else {
                Bitmap.Config cfg = bitmap.getConfig();
                if (cfg == null) {
                    cfg = Bitmap.Config.ARGB_8888;
                }
                outBitmap = bitmap.copy(cfg, true);
            }
            if (recycle) {
                recycleBitmap(bitmap);

            }
        } catch (Exception e) {

            e.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }
        return outBitmap;
    }

    /**
     * Fits the bitmap inside maxWidth x maxHeight and keeps its aspect ratio, unlike scaleBitmap,
     * which covers the size. For example, 400x200 into 100x100 gives 100x50 at scale 0.25. The
     * source is recycled once a result exists.
     */
    public static Bitmap resizeBitmap(Bitmap bmp, int maxWidth, int maxHeight) {

        Bitmap bmpResult = null;
        try {
            float scale;
            int srcWidth = bmp.getWidth();
            int srcHeight = bmp.getHeight();
            int dstWidth, dstHeight;
            if (srcWidth * maxHeight > srcHeight * maxWidth) {
                scale = maxWidth / (float) srcWidth;
                dstWidth = maxWidth;
                // Integer division truncates: 300x200 into 100x100 gives a height of 20000 / 300 =
                // 66.
                dstHeight = srcHeight * maxWidth / srcWidth;
            } else {
                scale = maxHeight / (float) srcHeight;
                dstWidth = srcWidth * maxHeight / srcHeight;
                dstHeight = maxHeight;
            }
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.preScale(scale, scale);
            Bitmap.Config bitmapConfig;
            if (bmp.getConfig() == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            } else {
                bitmapConfig = bmp.getConfig();

            }
            // With an unchanged size it makes a copy and does not redraw, so the source can still
            // be recycled below without losing the result.
            if (srcWidth == dstWidth && srcHeight == dstHeight) {
                bmpResult = bmp.copy(bitmapConfig, true);
            } else {
                final Paint paint = new Paint();
                paint.setDither(false);
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);      //bilinear filtering
                bmpResult = Bitmap.createBitmap(dstWidth, dstHeight,
                        bitmapConfig);
                final Canvas canvas = new Canvas(bmpResult);
                // Drawing the whole source rectangle into the whole destination rectangle makes
                // the Canvas do the scaling, smoothed by the filtering Paint.
                canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp
                        .getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);
            }
            // The bmpResult != bmp test keeps the result itself from being recycled.
            if ((bmp != null) && (bmpResult != bmp) && (!bmp.isRecycled())) {

                bmp.recycle();

            }
        } catch (OutOfMemoryError e) {

            e.printStackTrace();

        }
        return bmpResult;

    }


    /**
     * Clamps the rectangle to the bitmap, extracts it, and always recycles the input, so callers
     * get a new bitmap and lose the old one.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width,
                                    int height) {


        // Only the origin is raised to 0 and the width and height are not reduced, so x = -10 with
        // width 50 becomes x = 0 with width 50: the rectangle moves rather than shrinks.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // Trims the far edge: on a 100-wide bitmap, x = 80 with width 50 becomes width 20.
        if (x + width > bitmap.getWidth()) {
            width = bitmap.getWidth() - x;
        }
        if (y + height > bitmap.getHeight()) {
            height = bitmap.getHeight() - y;
        }

        Bitmap target = Bitmap.createBitmap(bitmap, x, y, width,
                height);

        // createBitmap can hand back the source object itself when the rectangle covers the whole
        // immutable bitmap. The copy keeps the recycle below from destroying the result.
        if (target.equals(bitmap)) {
            target = target.copy(Bitmap.Config.ARGB_8888, true);
        }

        recycleBitmap(bitmap);
        return target;

    }

    /**
     * Stretches the source to exactly dstWidth x dstHeight without keeping the aspect ratio, and
     * leaves the source intact. The config defaults to ARGB_8888 when null.
     */
    public static Bitmap createScaledBitmap(Bitmap source, int dstWidth,
                                            int dstHeight, Bitmap.Config config) {
        String tag = "BitmapOperator";
        final Paint paint = new Paint();
        paint.setDither(false);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // createBitmap rejects sizes of zero or less, so they are raised to 1.
        dstWidth = (dstWidth <= 0) ? 1 : dstWidth;
        dstHeight = (dstHeight <= 0) ? 1 : dstHeight;

        Bitmap bmpResult = null;
        try {
            bmpResult = Bitmap.createBitmap(dstWidth, dstHeight, config == null ? Bitmap.Config.ARGB_8888 : config);

            final Canvas canvas = new Canvas(bmpResult);
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source
                    .getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);
        } catch (Exception e) {
            Logger.logException(e);

        } catch (OutOfMemoryError e) {
            Logger.log(tag + " createScaledBitmap OutOfMemoryError");

            bmpResult = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(bmpResult);
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source
                    .getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);
        }
        return bmpResult;
    }


    /**
     * Direction 1 mirrors left to right, 2 mirrors top to bottom, and 3 does both, which equals a
     * 180-degree turn. Any other value returns null before touching or recycling the source.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int direction, boolean
            recycle) {
        Bitmap outBitmap = null;
        try {
            Matrix matrix = new Matrix();
            switch (direction) {
                case 1:
                    matrix.preScale(-1, 1);
                    break;
                case 2:
                    matrix.preScale(1, -1);
                    break;
                case 3:
                    matrix.preScale(-1, 1);
                    matrix.postScale(1, -1);
                    break;
                default:
                    return null;

            }
            outBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (recycle) {
                recycleBitmap(bitmap);

            }

        } catch (Exception e) {
            e.printStackTrace();

        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }
        return outBitmap;

    }

    public static Bitmap cropBitmapToPath(Bitmap src, Path path, boolean
            recycle) {
        // The new bitmap starts fully transparent, so only pixels inside the path get colour.
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Canvas canvas = new Canvas(dst);

        paint.setStyle(Paint.Style.FILL);

        // The shader maps source pixels to the same canvas positions. CLAMP repeats the edge
        // pixels where the path reaches beyond the source.
        BitmapShader shader = new BitmapShader(src,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPath(path, paint);
        // The source can be recycled here because dst already holds the drawn pixels.
        if (recycle) {
            recycleBitmap(src);
        }
        RectF region = new RectF();

        path.computeBounds(region, true);

        int x, y, width, height;
        // Float bounds are truncated: left 10.7 with width 20.9 gives x 10 and width 20.
        // cropBitmap then clamps to dst and recycles dst.
        x = (int) region.left;
        y = (int) region.top;
        width = (int) region.width();
        height = (int) region.height();

        return cropBitmap(dst, x, y, width, height);

    }


    /**
     * Decodes a file, downsampled so that about reqWh*reqWh pixels or more remain. It then applies
     * the EXIF orientation and returns ARGB_8888, or null on a file error or when nothing decodes.
     */
    public static Bitmap loadBitmapFile(String filePath, Bitmap.Config config, int reqWh) {
        File file = new File(filePath);
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass fills in only outWidth and outHeight, without allocating pixels, and
            // this is enough to choose the sample size.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // -1 turns off the side bound. For a 4000x3000 file with reqWh 1000,
            // ceil(sqrt(12,000,000 / 1,000,000)) = 4, which stays 4 after rounding, so the decode
            // is 1000x750.
            int scale = calculateInSampleSize(o, -1, reqWh * reqWh);
            if (scale > 1) {

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                o2.inJustDecodeBounds = false;
                o2.inDither = false;
                o2.inPreferredConfig = config;
                o2.inPurgeable = true;
                FileInputStream sampledFis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(sampledFis, null, o2);

                sampledFis.close();
            } else {
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inDither = false;
                o2.inPreferredConfig = config;
                o2.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(filePath, o2);
            }

            // a missing orientation tag means no transformation
            String orientationValue = getExifOrientation(filePath);
            int orientation = orientationValue == null ? 0 : Integer.valueOf(orientationValue);
            // Maps EXIF orientation codes to transforms. Each rotateBitmap or flipBitmap call
            // recycles its input, so only the final bitmap survives.
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    bitmap = flipBitmap(bitmap, 1, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180, true);
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    bitmap = flipBitmap(bitmap, 2, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90, true);
                    break;

                // Transpose is done as a 90-degree turn followed by a left-to-right mirror.
                // Transverse below mirrors first and then turns.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    bitmap = rotateBitmap(bitmap, 90, true);
                    bitmap = flipBitmap(bitmap, 1, true);
                    break;

                case ExifInterface.ORIENTATION_TRANSVERSE:
                    bitmap = flipBitmap(bitmap, 1, true);
                    bitmap = rotateBitmap(bitmap, 90, true);
                    break;

                default:
                    break;
            }

            // Rotation or flipping can keep a non-ARGB_8888 config, so the result is converted
            // last. The null check covers a failed decode or transform.
            if ((bitmap != null) && (bitmap.getConfig() != null) && (bitmap.getConfig() != Bitmap.Config.ARGB_8888)) {
                Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                recycleBitmap(bitmap);
                bitmap = newBitmap;
            }

            return bitmap;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();

        } catch (IOException e2) {
            e2.printStackTrace();

        }

        return null;
    }

    /**
     * Returns the raw TAG_ORIENTATION string, or null when the file cannot be read for EXIF or has
     * no such tag.
     */
    public static String getExifOrientation(String srcPath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(srcPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return null;
        }
        return exif.getAttribute(ExifInterface.TAG_ORIENTATION);
    }

    /**
     * Fills the caller's array, which needs at least three slots, with the fitted width, fitted
     * height and scale, and always returns true. For example, 300x200 into 150x150 gives [150,
     * 100, 0.5].
     */
    public static boolean calculateFitScale(int srcWidth, int srcHeight,
                                            int dstWidth, int dstHeight, float[] XYScale) {

        boolean bRet = true;
        if (srcWidth * dstHeight > srcHeight * dstWidth) {

            XYScale[0] = dstWidth;
            XYScale[1] = srcHeight * dstWidth / srcWidth;
            XYScale[2] = dstWidth / (float) srcWidth;
        } else {

            XYScale[1] = dstHeight;
            XYScale[0] = srcWidth * dstHeight / srcHeight;

            XYScale[2] = dstHeight / (float) srcHeight;
        }

        return bRet;
    }


    /**
     * Returns true only when it actually recycled. A null or already-recycled bitmap gives false,
     * so a second call on the same bitmap does nothing.
     */
    public static boolean recycleBitmap(Bitmap bmp) {

        boolean bRet = false;

        if ((bmp != null) && (!bmp.isRecycled())) {



            bmp.recycle();

            bRet = true;

        }

        return bRet;

    }


    /**
     * Mode 0 writes JPEG at quality 85, 1 writes PNG, 2 writes JPEG at 75 and 3 writes JPEG at
     * 100. Any other mode writes an empty file and still returns true.
     */
    public static boolean saveBitmap(String filePath, Bitmap bitmap, int mode) {

        boolean bRet = true;

        {
            // A null or recycled bitmap returns false before any file is created.
            if (null == bitmap || bitmap.isRecycled()) {
                return false;
            }
        }

        File file = new File(filePath);
        BufferedOutputStream bs = null;

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bs = new BufferedOutputStream(outputStream);

            if (0 == mode) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bs);
            } else if (1 == mode) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
            } else if (2 == mode) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bs);
            } else if (3 == mode) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            }

            // A failure while flushing or closing means the file is incomplete: report it.
            try {

                bs.flush();
                bs.close();

            } catch (IOException e3) {
                bRet = false;
                e3.printStackTrace();
            }

        } catch (FileNotFoundException e2) {

            bRet = false;
            e2.printStackTrace();

        }

        return bRet;

    }


    /**
     * Center-crop values: the scale makes the bitmap cover the rectangle, and the negative dx or
     * dy centres the overflow. The result is [dx, dy, scale]. For example, 400x200 into a 100x100
     * rect gives scale 0.5, dx -(200 - 100) / 2 = -50 and dy 0.
     */
    public static float[] computeCropOffsets(Bitmap bitmap, RectF rect) {
        float dx = 0, dy = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float fwidth = rect.width();
        float fheight = rect.height();
        float scale;

        if (width * fheight > height * fwidth) {
            scale = fheight / height;
            dx = -(width * scale - fwidth) / 2;
        } else {
            scale = fwidth / width;
            dy = -(height * scale - fheight) / 2;
        }


        float[] values = new float[3];
        values[0] = dx;
        values[1] = dy;
        values[2] = scale;
        return values;
    }


    /**
     * Sample size from two bounds: the smallest that brings the pixel count to at most
     * maxNumOfPixels, and the largest that keeps both sides at least minSideLength. The side bound
     * wins unless it is below the pixel bound. -1 disables either bound.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // The pixel bound is ceil(sqrt(pixels / max)). For example, 2000x1500 with a maximum of
        // 1,000,000 gives ceil(1.73) = 2.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // With the side bound turned off, 128 is the cap. With minSideLength 300, a 1000x800 image
        // gives min(3, 2) = 2.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        // When the two bounds conflict, the pixel bound wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        } else {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else if (minSideLength == -1) {
                return lowerBound;
            } else {
                return upperBound;
            }
        }
    }


    /**
     * Works like createScaledBitmap but recycles the source after a successful draw. On the
     * exception and OutOfMemoryError paths the source is not recycled.
     */
    public static Bitmap scaleBitmapAndRecycle(Bitmap source, int dstWidth, int dstHeight, Bitmap.Config config) {
        String tag = "BitmapOperator";
        final Paint paint = new Paint();
        paint.setDither(false);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        dstWidth = (dstWidth <= 0) ? 1 : dstWidth;
        dstHeight = (dstHeight <= 0) ? 1 : dstHeight;


        Bitmap bmpResult = null;
        try {
            bmpResult = Bitmap.createBitmap(dstWidth, dstHeight, config == null ? Bitmap.Config.ARGB_8888 : config);

            final Canvas canvas = new Canvas(bmpResult);
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source
                    .getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);

            recycleBitmap(source);
        } catch (Exception e) {
            Logger.logException(e);

        } catch (OutOfMemoryError e) {
            Logger.log(tag + " createScaledBitmap OutOfMemoryError");

            bmpResult = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(bmpResult);
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source
                    .getHeight()), new Rect(0, 0, dstWidth, dstHeight), paint);
        }
        return bmpResult;
    }


    /**
     * True only for a non-null bitmap that has not been recycled.
     */
    public static boolean isBitmapValid(Bitmap bmp) {

        boolean bRet = false;
        if ((bmp != null) && (!bmp.isRecycled())) {

            bRet = true;
        }
        return bRet;
    }

    /**
     * Same fit computation as calculateFitScale, but it returns a new array. For example, 200x300
     * into 100x100 gives width 20000 / 300 = 66, height 100 and scale 0.333.
     */
    public static float[] computeScaleValues(Bitmap bitmap,
                                             int dstWidth, int dstHeight) {
        float[] XYScale = new float[3]; //0---dstWidth,1---dstHeight,2---scale
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        if (srcWidth * dstHeight > srcHeight * dstWidth) {

            XYScale[0] = dstWidth;
            XYScale[1] = srcHeight * dstWidth / srcWidth;
            XYScale[2] = dstWidth / (float) srcWidth;
        } else {

            XYScale[1] = dstHeight;
            XYScale[0] = srcWidth * dstHeight / srcHeight;

            XYScale[2] = dstHeight / (float) srcHeight;
        }

        return XYScale;
    }


    /**
     * Saves as PNG under AppSettings.tempPath, named by the current time on a 24-hour clock to
     * the millisecond, so each save gets its own file.
     */
    public static String saveBitmapWithTimestamp(Bitmap bitmap) {
        // tempPath has the file name appended directly, so it must end with a separator.
        final String filePath = AppSettings.tempPath;

        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

        final String fileName = filePath + dateFormat.format(new Date()) + ".png";
        // Mode 1 is PNG. The path is returned whatever saveBitmap reports.
        BitmapUtil.saveBitmap(fileName, bitmap, 1);
        return fileName;
    }
}
