package com.dorvomex.sdk.internal.widget;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Bottom sheet behavior of the SDK's sheets; states and BottomSheetCallback are the support
 * library's (2 settling, 3 expanded, 4 collapsed, 5 hidden).
 */
public class LLBottomSheetBehavior extends BottomSheetBehavior<View> {

    /**
     * Callback for sheets that only react to state changes; sliding is ignored.
     */
    public abstract static class StateCallback extends BottomSheetCallback {
        /**
         * Empty, so that subclasses implement only onStateChanged and slide offsets are dropped.
         */
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    }
}
