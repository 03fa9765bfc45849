/*
 * Carries one add-infant fare response, set in the constructor and returned unchanged by its only
 * getter; with no setter, it stays fixed.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;

public final class InfantPaymentClickEvent {

    private THYResponseAddInfantFare addInfantResponse;

    public InfantPaymentClickEvent(THYResponseAddInfantFare addInfantResponse) {
        this.addInfantResponse = addInfantResponse;
    }

    public final THYResponseAddInfantFare getAddInfantResponse() {
        return addInfantResponse;
    }
}
