/*
 * Mutable holder for one passenger's card type and number, defaulting to index zero and an empty
 * number.
 */
package com.renribex.mobile.util.checkin;

public class PassengerFQTVInfo {

    public int passengerIndex;

    public int cardTypeIndex;

    public String fqtvNumber;

    public PassengerFQTVInfo() {
        passengerIndex = 0;
        cardTypeIndex = 0;
        fqtvNumber = "";
    }
}
