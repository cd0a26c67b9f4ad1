/*
 * Wraps a single ImageCropView that fills this group, and forwards the clip rectangle and aspect
 * settings to it. A crop takes the crop view's rectangle rounded to whole pixels. It is applied
 * either in place on AppSettings.currentBitmap or to a mutable copy, which is saved to a file and
 * then recycled.
 */
package com.caldaria.image.beauty.clip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pj.image.crop.ImageCropView;
import com.pj.image.util.BitmapUtil;
import com.caldaria.image.AppSettings;

/**
 * 普通裁剪：图片上的矩形裁剪框
 */
public class NormalClipView extends ViewGroup {
    private ImageCropView cropView = null;

    public NormalClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropView = new ImageCropView(context, null);
        addView(cropView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child is laid out in this group's own coordinates, so its size is r - l by b - t.
        cropView.layout(0, 0, r - l, b - t);
    }

    public void setClipImageRect(Rect rect) {
        cropView.setClipImageRect(rect);
    }

    /**
     * 0:0 为自由比例
     */
    public void setAspectRatio(float width, float height) {
        cropView.setAspectRatio(width, height);
    }

    /**
     * 裁剪 src（cropBitmap 会回收 src）
     */
    private Bitmap crop(Bitmap src) {
        RectF rect = cropView.getRealRect();
        int x = Math.round(rect.left);
        int y = Math.round(rect.top);
        // Each edge is rounded on its own and the size is taken from the rounded edges: a left of
        // 10.4 and a right of 50.6 give x 10 and width 41.
        return BitmapUtil.cropBitmap(src, x, y, Math.round(rect.right) - x, Math.round(rect.bottom) - y);
    }

    /**
     * 用裁剪结果替换 AppSettings.currentBitmap
     */
    public void applyClip() {
        AppSettings.currentBitmap = crop(AppSettings.currentBitmap);
    }

    /**
     * 保存裁剪结果，返回其路径；AppSettings.currentBitmap 不变
     */
    public String getClipResult() {
        // The copy, not currentBitmap, is what gets handed to crop, so currentBitmap is still
        // usable afterwards.
        Bitmap clipped = crop(AppSettings.currentBitmap.copy(Bitmap.Config.ARGB_8888, true));
        String path = BitmapUtil.saveBitmapWithTimestamp(clipped);
        BitmapUtil.recycleBitmap(clipped);
        return path;
    }

    public void release() {
        cropView = null;
    }
}
