/*
 * Runs when the promotion date dialog opens: it hides the detail screen's footer and shows
 * footerMore instead. Both views must already be assigned by createContentView.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;
import android.view.View;

class PromotionDateDialogShowListener implements DialogInterface.OnShowListener {

    private FragTHYPromotionDetail detail;

    PromotionDateDialogShowListener(FragTHYPromotionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        detail.footer.setVisibility(View.GONE);
        detail.footerMore.setVisibility(View.VISIBLE);
    }
}
