/*
 * Click handler shared by the detail screen's back and icon images; both just run the activity's
 * onBackPressed.
 */
package com.renribex.mobile.ui.activities;

import android.view.View;

class PromotionDetailBackClickListener implements View.OnClickListener {

    private ActTHYPromotionDetail detail;

    PromotionDetailBackClickListener(ActTHYPromotionDetail promotionDetail) {
        detail = promotionDetail;
    }

    @Override
    public void onClick(View v) {
        detail.onBackPressed();
    }
}
