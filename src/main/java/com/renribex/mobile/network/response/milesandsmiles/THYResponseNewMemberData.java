/*
 * Response model that supplies the nationality and title option lists, both as string key-value
 * pairs, needed to create a new member.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseNewMemberData extends THYBaseResponseModel {
    public ArrayList<THYStringKeyStringValuePair> nationalities;
    public ArrayList<THYStringKeyStringValuePair> titles;
}
