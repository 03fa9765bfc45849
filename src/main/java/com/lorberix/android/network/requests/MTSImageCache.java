package com.lorberix.android.network.requests;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Default {@link LruCache} implementation for Volley {@link ImageLoader.ImageCache}
 */
public class MTSImageCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    public MTSImageCache() {
        this(getDefaultCacheSize());
    }

    public MTSImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes are counted in KiB to match maxSize. For example, a 100x100 bitmap with 400-byte
        // rows takes 400*100/1024 = 39.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    /**
     * @return Default cache size based on memory availability: default cache size is {@code Runtime.getRuntime().maxMemory() / 1024 / 8}
     */
    public static int getDefaultCacheSize() {
        // One eighth of the heap limit in KiB. For example, a 64 MiB limit gives 65536/8 = 8192.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        // Keys are the cache keys that ImageLoader builds from image URLs.
        return get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
