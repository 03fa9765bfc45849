/*
 * Builds an add-infant fare request from a list of infant passenger details at construction. It
 * can later render those infants as one name string.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.network.request.model.addinfant.THYRequestModelAddInfantFare;

import java.util.ArrayList;
import java.util.Iterator;

public final class InfantDetailsCompletedEvent {

    private THYRequestModelAddInfantFare addInfantRequest;

    public InfantDetailsCompletedEvent(ArrayList<THYPaymentPassengerDetail> infants) {
        addInfantRequest = new THYRequestModelAddInfantFare(false, infants);
    }

    public final THYRequestModelAddInfantFare getAddInfantRequest() {
        return addInfantRequest;
    }

    public final String getPassengerNames() {
        StringBuilder builder = new StringBuilder();

        // Walks the request's passengerDetails list and writes each infant as first name, a space,
        // then last name, each upper-cased and trimmed. For example, "ab " and "cd" give "AB CD",
        // and an empty list gives "".
        for (Iterator<THYPaymentPassengerDetail> iterator = addInfantRequest.passengerDetails.iterator(); iterator.hasNext(); ) {
            THYPaymentPassengerDetail infant = iterator.next();

            builder.append(infant.getFirstName().toUpperCase().trim()).
                    append(" ").
                    append(infant.getLastName().toUpperCase().trim());

            // Checking hasNext after writing an entry keeps the separator off the last one.
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        return builder.toString();
    }
}
