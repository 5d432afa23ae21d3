/*
 * Volley's ImageLoader reads and fills this least-recently-used cache by URL.
 */
package com.drataro.sdk.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Keeps the images Volley loaded for push messages, up to an eighth of the app's memory.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache() {
		// Sizes are in KB: e.g. 64 MB of max heap gives 65536 / 8 = 8192 KB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// A 100x100 ARGB_8888 bitmap is 40000 bytes, counted as 39; a bitmap under 1 KB counts as
		// 0.
		return bitmap.getByteCount() / 1024;
	}

	public Bitmap getBitmap(String url) {
		return get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
