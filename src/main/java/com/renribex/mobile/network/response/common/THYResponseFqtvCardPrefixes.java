/*
 * Response model that adds a single list of plain string prefixes to the base response fields.
 */
package com.renribex.mobile.network.response.common;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseFqtvCardPrefixes extends THYBaseResponseModel {
    public ArrayList<String> cardPrefixes;
}
