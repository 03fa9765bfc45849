/*
 * Callbacks for switching payment tabs by string id and for picking a credit card type.
 */
package com.renribex.mobile.ui.interfaces;

import com.renribex.mobile.util.CreditCardType;

public interface OnPaymentTabsInteractionListener {

    void onPaymentTabChanged(String tabId);

    void onCardTypeSelected(CreditCardType cardTypeId);
}
