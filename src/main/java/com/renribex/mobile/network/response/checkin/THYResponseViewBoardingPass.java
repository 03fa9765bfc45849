/*
 * Holds the boarding passes returned by a response in a public list, with no logic of its own.
 */
package com.renribex.mobile.network.response.checkin;

import com.renribex.mobile.models.THYBoardingPass;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseViewBoardingPass extends THYBaseResponseModel {

    public ArrayList<THYBoardingPass> boardingPasses;

    public THYResponseViewBoardingPass() {
    }
}
