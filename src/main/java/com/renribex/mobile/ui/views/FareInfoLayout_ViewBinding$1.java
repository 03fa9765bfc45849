package com.renribex.mobile.ui.views;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the info view; a() forwards to onClickInfo.
 */
class FareInfoLayout_ViewBinding$1 extends DebouncingOnClickListener {
    private FareInfoLayout layout;

    FareInfoLayout_ViewBinding$1(FareInfoLayout_ViewBinding views, FareInfoLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void a() {
        layout.onClickInfo();
    }
}
