/*
 * Request body for seat assignment, holding the per-passenger seat choices, a seat map index and
 * survey answers.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

import java.util.ArrayList;

public class THYRequestModelAssignSeats extends MTSBaseRequestModel {
    public ArrayList<PassengerAssignSeatInfo> passengerAssignSeatInfos;
    public int seatMapIndex;
    public ArrayList<SurveyQuestionAnswer> surveyQuestionAnswers;
}
