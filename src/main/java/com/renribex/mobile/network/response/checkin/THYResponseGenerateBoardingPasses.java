/*
 * Holds the generated boarding passes from a response in a public list, with no logic of its own.
 */
package com.renribex.mobile.network.response.checkin;

import com.renribex.mobile.models.THYGeneratedBoardingPass;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseGenerateBoardingPasses extends THYBaseResponseModel {

    public ArrayList<THYGeneratedBoardingPass> passengerBoardingPasses;

    public THYResponseGenerateBoardingPasses() {

    }
}
