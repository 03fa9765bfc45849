/*
 * Runs when the promotion date dialog closes: it shows the detail screen's footer again and hides
 * footerMore, undoing the show listener. Both views must already be assigned by createContentView.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;
import android.view.View;

class PromotionDateDialogDismissListener implements DialogInterface.OnDismissListener {

    private FragTHYPromotionDetail detail;

    PromotionDateDialogDismissListener(FragTHYPromotionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        detail.footer.setVisibility(View.VISIBLE);
        detail.footerMore.setVisibility(View.GONE);
    }
}
