/*
 * Runnable that replays an image response later on the view's message queue: run calls the
 * listener's onResponse with isImmediate set to false, so the listener applies the result instead
 * of posting again.
 */
package com.renribex.mobile.ui.views;

import com.android.volley.toolbox.ImageLoader;

class DeferredImageResponseRunnable
implements Runnable {
    private ImageLoader.ImageContainer container;
    private NetworkImageResponseListener outer;

    DeferredImageResponseRunnable(NetworkImageResponseListener listener, ImageLoader.ImageContainer imageContainer) {
        this.outer = listener;
        this.container = imageContainer;
    }

    @Override
    public void run() {
        this.outer.onResponse(this.container, false);
    }
}
