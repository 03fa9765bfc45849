package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the info view; doClick forwards to onClickInfo.
 */
class FareInfoInfoButtonClickListener extends DebouncingOnClickListener {
    private FareInfoLayout layout;

    /**
     * The binding argument is not stored. Only the layout is kept, for onClickInfo.
     */
    FareInfoInfoButtonClickListener(FareInfoLayout_ViewBinding views, FareInfoLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void doClick(View p0) {
        layout.onClickInfo();
    }
}
