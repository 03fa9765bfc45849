/*
 * Lists the trip changes a user can start. Each has a lowercase code string, a string resource id
 * for its title and, where a payment with installments follows, the matching
 * PaymentWithInstallmentFlowType.
 */
package com.renribex.mobile.models;

import com.renribex.mobile.R;

public enum MyTripsProcessType {
    /**
     * CANCEL and BUP carry a null flow type, so callers of getPaymentWithInstallmentFlowType must
     * handle null. Constant order matters because MyTripsPaymentModel parcels this enum by
     * ordinal.
     */
    CANCEL("cancel", R.string.mytrips_detail_menu_cancelflight, null),
    BUP("bup", R.string.bup_title, null),
    INFANT("addInfant", R.string.mytrips_detail_menu_addbaby, PaymentWithInstallmentFlowType.REISSUE_ADD_INFANT),
    CHANGE("change", R.string.mytrips_detail_menu_changeflight, PaymentWithInstallmentFlowType.REISSUE_CHANGE_FLIGHT),
    ADD("add", R.string.mytrips_detail_menu_addflight, PaymentWithInstallmentFlowType.REISSUE_ADD_FLIGHT);

    private String type;
    private int titleResId;
    private PaymentWithInstallmentFlowType paymentWithInstallmentFlowType;

    MyTripsProcessType(String type, int titleResId, PaymentWithInstallmentFlowType paymentWithInstallmentFlowType) {
        this.type = type;
        this.titleResId = titleResId;
        this.paymentWithInstallmentFlowType = paymentWithInstallmentFlowType;
    }

    public final String getType() {
        return type;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final PaymentWithInstallmentFlowType getPaymentWithInstallmentFlowType() {
        return paymentWithInstallmentFlowType;
    }
}
