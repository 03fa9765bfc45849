package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;
import android.view.View;

/**
 * While the date dialog shows, the main footer is hidden and the extended footer shown.
 */
class FragTHYPromotionDetail$1 implements DialogInterface.OnShowListener {

    private FragTHYPromotionDetail detail;

    FragTHYPromotionDetail$1(FragTHYPromotionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        detail.footer.setVisibility(View.GONE);
        detail.footerMore.setVisibility(View.VISIBLE);
    }
}
