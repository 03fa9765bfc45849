/*
 * Maps each cancellation payment kind to the drawable resource id of its logo, fixed per constant
 * and read through getLogoResId.
 */
package com.renribex.mobile.models;

import com.renribex.mobile.R;

public enum CancellationPaymentType {
    MILE_REFUND(R.drawable.ic_cancel_ms_refund),
    REFUND(R.drawable.ic_cancel_card_refund),
    PAYMENT(R.drawable.ic_cancel_payment);

    private int logoResId;

    CancellationPaymentType(int logoResId) {
        this.logoResId = logoResId;
    }

    public final int getLogoResId() {
        return logoResId;
    }
}
