package com.renribex.mobile.ui.activities;

import android.view.View;

/**
 * Click listener that forwards every click to the activity's back handling, so the action bar
 * buttons behave like the system back key.
 */
class ActTHYPromotionDetail$1 implements View.OnClickListener {

    private ActTHYPromotionDetail detail;

    ActTHYPromotionDetail$1(ActTHYPromotionDetail promotionDetail) {
        detail = promotionDetail;
    }

    @Override
    public void onClick(View v) {
        detail.onBackPressed();
    }
}
