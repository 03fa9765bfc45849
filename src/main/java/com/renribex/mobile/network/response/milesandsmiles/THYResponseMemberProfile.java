/*
 * Response model for a member profile and the option lists used to edit it. The getters turn the
 * pair lists for countries, titles, meals, seat choices and languages into maps. The cities list
 * of plain strings has no such getter. The class implements Serializable, so an instance can go
 * through Java object serialization.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Java serialization of an instance only succeeds if the profile and pair types it holds are
 * themselves serializable.
 */
public class THYResponseMemberProfile extends THYBaseResponseModel implements Serializable {
    public THYMemberProfile memberProfile;
    public ArrayList<THYStringKeyStringValuePair> countries;
    public ArrayList<THYStringKeyStringValuePair> titles;
	public ArrayList<THYStringKeyStringValuePair> meals;
    public ArrayList<THYStringKeyStringValuePair> languages;
    public ArrayList<THYStringKeyStringValuePair> seatChoices;
    public ArrayList<String> cities;

    /**
     * Each getter passes its list to THYStringKeyStringValuePair.generateMapFromPairList on every
     * call.
     */
    public Map<String, String> getCountriesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(countries);
    }

    public Map<String, String> getTitlesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(titles);
    }

    public Map<String, String> getMealsMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(meals);
    }

    /**
     * Despite its name, this returns a map built from seatChoices, in the same way as the other
     * getters.
     */
    public Map<String, String> getSeatChoices() {
        return THYStringKeyStringValuePair.generateMapFromPairList(seatChoices);
    }

    public Map<String, String> getLanguagesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(languages);
    }
}
