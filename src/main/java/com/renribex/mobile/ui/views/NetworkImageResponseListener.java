/*
 * Volley image listener that applies a load result to a THYNetworkImageView. An error notifies the
 * view's optional loadListener and shows its error image. A response with a bitmap sets that
 * bitmap and reports success; a response without one shows the default image. When animate is set,
 * an immediate response is deferred through DeferredImageResponseRunnable, which calls back with
 * isImmediate false.
 */
package com.renribex.mobile.ui.views;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageResponseListener
implements ImageLoader.ImageListener {
    private boolean animate;
    private THYNetworkImageView view;

    NetworkImageResponseListener(THYNetworkImageView imageView, boolean animate) {
        this.view = imageView;
        this.animate = animate;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.view.loadListener != null) {
            this.view.loadListener.onLoadError();
        }
        // A zero resource id means no error image is configured, so the view keeps its current
        // content.
        if (this.view.errorImageResId != 0) {
            this.view.setImageResource(this.view.errorImageResId);
        }
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Returning after the post means an immediate response is handled once, on the later pass;
        // the deferred call passes false, so it cannot post again.
        if (isImmediate && this.animate) {
            this.view.post(new DeferredImageResponseRunnable(this, imageContainer));
            return;
        }
        if (imageContainer.getBitmap() != null) {
            this.view.setImageBitmap(imageContainer.getBitmap());
            // loadListener is optional, so it is checked for null here as in the error path.
            if (this.view.loadListener != null) {
                this.view.loadListener.onLoadSuccess();
            }
            return;
        }
        // A response without a bitmap, such as a cached miss delivered before loading, shows the
        // default image only when its id is nonzero.
        if (this.view.defaultImageResId != 0) {
            this.view.setImageResource(this.view.defaultImageResId);
        }
    }
}
