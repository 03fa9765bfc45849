/*
 * Request body that lists passenger indexes separately for the departure and return legs; both
 * lists stay null until assigned.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

import java.util.ArrayList;

public class THYRequestModelDoCheckin extends MTSBaseRequestModel {
    public ArrayList<Integer> departurePassengerIndexes;
    public ArrayList<Integer> returnPassengerIndexes;
}
