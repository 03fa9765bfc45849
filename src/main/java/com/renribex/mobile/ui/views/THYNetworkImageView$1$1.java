package com.renribex.mobile.ui.views;

import com.android.volley.toolbox.ImageLoader;

class THYNetworkImageView$1$1
implements Runnable {
    private ImageLoader.ImageContainer container;
    private THYNetworkImageView$1 outer;

    THYNetworkImageView$1$1(THYNetworkImageView$1 listener, ImageLoader.ImageContainer imageContainer) {
        this.outer = listener;
        this.container = imageContainer;
    }

    /**
     * Delivers a cached result again on a later main-thread pass, this time with isImmediate
     * false, so the animated path applies.
     */
    @Override
    public void run() {
        this.outer.onResponse(this.container, false);
    }
}
