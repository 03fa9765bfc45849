package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the confirm view; doClick forwards to onClickConfirm.
 */
class FareInfoConfirmButtonClickListener extends DebouncingOnClickListener {
    private FareInfoLayout layout;

    /**
     * The binding argument is not stored. Only the layout is needed to forward the click.
     */
    FareInfoConfirmButtonClickListener(FareInfoLayout_ViewBinding views, FareInfoLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void doClick(View p0) {
        layout.onClickConfirm();
    }
}
