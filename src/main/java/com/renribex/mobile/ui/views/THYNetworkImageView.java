/*
 * Loads a remote image into an ImageView through a Volley ImageLoader. setImageUrl stores the url
 * and loader and then tries a load. onLayout tries again on every layout pass, so a load that was
 * waiting for a size starts once the view is measured. loadImageIfNecessary waits while there is
 * no size, shows the default image for an empty url and keeps a request that is already running
 * for the same url. For a new url it replaces the running request. Detaching cancels the request
 * and clears the bitmap.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's NetworkImageView that also tells an observer whether the image loaded. The image is
 * fetched once the view has a size; a new url cancels the request for the old one.
 */
public class THYNetworkImageView extends ImageView {

    public interface ResponseObserver {
        void onSuccess();

        void onFailure();
    }

    interface LoadListener {
        void onLoadSuccess();

        void onLoadError();
    }

    private String url;
    /**
     * Resource shown while no image is loaded; 0 means none, and the bitmap is cleared instead.
     */
    int defaultImageResId;
    int errorImageResId;
    private ImageLoader imageLoader;
    /**
     * The running or finished request; its url is compared with the current one to avoid
     * reloading.
     */
    private ImageLoader.ImageContainer imageContainer;
    LoadListener loadListener;

    public THYNetworkImageView(Context context) {
        this(context, null);
    }

    public THYNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THYNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    public void setResponseObserver(final ResponseObserver observer) {
        // Each call replaces the previous listener, so only the latest observer is told.
        this.loadListener = new LoadListener() {
            @Override
            public void onLoadSuccess() {
                observer.onSuccess();
            }

            @Override
            public void onLoadError() {
                observer.onFailure();
            }
        };
    }

    /**
     * Inside a layout pass an image already in the cache is set on a later pass (see
     * NetworkImageResponseListener).
     */
    void loadImageIfNecessary(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
        }
        // Without a size there is nothing to load yet, unless the view wraps its content both
        // ways.
        if (width == 0 && height == 0 && !(wrapWidth && wrapHeight)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(url)) {
                // The same url is already requested, so nothing restarts even though every layout
                // pass calls this.
                return;
            }
            imageContainer.cancelRequest();
            // The old image gives way to the default while the new one loads.
            setDefaultImageOrNull();
        }
        // A wrapping side passes 0, which Volley takes as no limit; a 200-pixel-wide view that
        // wraps its height asks for 200 by 0.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;
        imageContainer = imageLoader.get(url, new NetworkImageResponseListener(this, isInLayoutPass), maxWidth, maxHeight, getScaleType());
    }

    private void setDefaultImageOrNull() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout so a load deferred for lack of size starts once the view has
        // one.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // Cancelling keeps a late response off a detached view, and the null container makes
            // the next layout request the image again.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws when the view's state, such as pressed, changes.
        invalidate();
    }
}
