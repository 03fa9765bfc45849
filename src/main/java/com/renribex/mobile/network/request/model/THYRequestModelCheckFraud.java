/*
 * Request model that bundles the email, card and billing objects with a transaction id and the
 * chosen installment, bank and ticket option indexes; unset ints default to 0 and sendBilling to
 * false.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYBillingInfo;
import com.renribex.mobile.models.THYCreditCardInfo;

public class THYRequestModelCheckFraud extends MTSBaseRequestModel {
    public String email;
    public THYCreditCardInfo card;
    public THYBillingInfo billingInfo;
    public int installmentIndex;
    public int bankIndex;
    public String transactionId;
    public int ticketOptionIndex;
    public boolean sendBilling;
}
