/*
 * Caches asset bitmaps by path through weak references, so the garbage collector can reclaim them.
 * A cleared or missing entry is reloaded from assets and stored again.
 */
package com.caldaria.image.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.pj.image.util.BitmapUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {
	/**
	 * Maps a path to a WeakReference to a Bitmap. Failed loads are never stored, so they are
	 * retried on each call.
	 */
	private HashMap bitmapCache = new HashMap();
	
	public Bitmap loadBitmap(Context context, String filePath) {
		if(bitmapCache.containsKey(filePath)) {
			WeakReference reference = (WeakReference)bitmapCache.get(filePath);
			Bitmap bitmap = (Bitmap)reference.get();
			if (bitmap != null){
				return bitmap;
			}
			// referenced bitmap is recycled by gc , then load it again
			bitmapCache.remove(filePath);
			bitmap = BitmapUtil.loadAssetBitmap(context.getAssets(), filePath);
			if (bitmap != null) {
				reference = new WeakReference(bitmap);
				bitmapCache.put(filePath, reference);
				return bitmap;
			} else {
				return null;
			}
		} else {
			Bitmap bitmap = BitmapUtil.loadAssetBitmap(context.getAssets(), filePath);
			if (bitmap != null) {
				WeakReference reference = new WeakReference(bitmap);
				bitmapCache.put(filePath, reference);
				return bitmap;
			} else {
				return null;
			}
		}
	}
}
