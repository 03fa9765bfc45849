/*
 * Adapts an ImageLoader callback onto a NetworkImageView: a bitmap goes to the view, otherwise the
 * default image or, on error, the error image. With animate set, immediate responses are deferred
 * by posting to the view.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

class NetworkImageView$1 implements ImageLoader.ImageListener {
    private NetworkImageView view;
    private boolean animate;

    NetworkImageView$1(NetworkImageView networkImageView, boolean b) {
        this.view = networkImageView;
        this.animate = b;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // An id of zero means no error image is configured.
        if (view.mErrorImageId != 0) {
            view.setImageResource(view.mErrorImageId);
        }
    }

    @Override
    public final void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        if ((isImmediate) && (this.animate)) {
            // The call is re-run later through the view's queue with isImmediate false, so that
            // pass sets the image instead of posting again.
            view.post(new Runnable() {
                @Override
                public void run() {
                    NetworkImageView$1.this.onResponse(response, false);
                }
            });
        } else if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());
        } else if (view.mDefaultImageId != 0) {
            view.setImageResource(view.mDefaultImageId);
        }
    }
}
