/*
 * Holds bitmaps in memory for Volley's ImageLoader. It measures entries in kilobytes up to one
 * eighth of the VM's maximum heap, and LruCache evicts the least recently used entries once that
 * total is exceeded.
 */
package com.lorberix.commons.lib.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class MTSImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	private static MTSImageCache instance;

	@Override
	protected final int sizeOf(final String aKey, final Bitmap aValue) {
		// Must use the same unit as the constructor's limit; e.g. 400 row bytes times 100 rows is
		// 40000, which counts as 39 KB, and bitmaps under 1 KB count as 0.
		return aValue.getRowBytes() * aValue.getHeight() / 1024; // in Kbytes
	}

	public static MTSImageCache getInstance() {
		if (instance == null) {
			instance = new MTSImageCache();
		}

		return instance;
	}

	public MTSImageCache() {
		// E.g. a 256 MB heap gives 262144 KB, so the cache holds up to 32768 KB.
		this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8); // 1/8 of app memory
	}

	private MTSImageCache(final int aMaxKBytes) {
		super(aMaxKBytes);
	}

	@Override
	public final Bitmap getBitmap(final String aKey) {
		return this.get(aKey);
	}

	@Override
	public final void putBitmap(final String aKey, final Bitmap aValue) {
		this.put(aKey, aValue);
	}
}
