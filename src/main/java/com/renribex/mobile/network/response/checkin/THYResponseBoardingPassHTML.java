/*
 * Holds an HTML string from a response; it starts empty rather than null.
 */
package com.renribex.mobile.network.response.checkin;

import com.lorberix.android.network.models.MTSBaseResponseModel;

public class THYResponseBoardingPassHTML extends MTSBaseResponseModel {
    public String htmlContent = "";

    public THYResponseBoardingPassHTML() {
    }
}
