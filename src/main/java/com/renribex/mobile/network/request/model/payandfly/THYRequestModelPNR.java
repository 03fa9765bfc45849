/*
 * Pairs a PNR code with a last name. Both are set once in the constructor and are only read back
 * through getters, because there are no setters.
 */
package com.renribex.mobile.network.request.model.payandfly;

public final class THYRequestModelPNR {

    private String pnrCode;
    private String lastName;

    /**
     * Arguments are stored exactly as given, and neither one is checked for null or blank.
     */
    public THYRequestModelPNR(String pnrCode, String lastName) {
        this.pnrCode = pnrCode;
        this.lastName = lastName;
    }

    public final String getPnrCode() {
        return pnrCode;
    }

    public final String getLastName() {
        return lastName;
    }
}
