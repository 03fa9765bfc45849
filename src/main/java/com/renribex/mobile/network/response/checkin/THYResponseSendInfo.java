/*
 * Holds two integer lists from a response: the passengers whose email send failed and those whose
 * SMS send failed.
 */
package com.renribex.mobile.network.response.checkin;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseSendInfo extends THYBaseResponseModel {
    public ArrayList<Integer> emailFailedPassengers;
    public ArrayList<Integer> smsFailedPassengers;

    public THYResponseSendInfo() {
    }
}
