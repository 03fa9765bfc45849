/*
 * Holds a response with a success flag, an error message and a list of integer passenger indexes.
 */
package com.renribex.mobile.network.response.checkin;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseEnterFqtv extends THYBaseResponseModel {

    public String errorMessage;
    public ArrayList<Integer> passengerIndexes;
    public boolean success;

    public THYResponseEnterFqtv() {
    }
}
