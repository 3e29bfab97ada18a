package com.calbevex.assistivetouch.pink.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Theme images by file path, limited to an eighth of the VM's memory, counted in bytes.
 */
public final class ThemeBitmapCache {

	public LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			lruCache.put(key, bitmap);
		}
	}

	public Bitmap get(String key) {
		return key == null ? null : lruCache.get(key);
	}
}
