/*
 * Response model that holds country phone codes in two separate lists, one for frequent countries
 * and one for all other codes, on top of the base response fields.
 */
package com.renribex.mobile.network.response.common;

import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponsePhoneCodes extends THYBaseResponseModel {
    public ArrayList<THYCountryPhoneCode> frequentCountryPhoneCodes;
    public ArrayList<THYCountryPhoneCode> otherCodes;
}
