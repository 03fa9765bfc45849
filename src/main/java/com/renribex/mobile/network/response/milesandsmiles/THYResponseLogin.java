/*
 * Response model for a login that holds the member profile, an update flag and five lists of
 * string key-value pairs. The map getters turn these lists into lookup maps on demand. For
 * Parcelable support, writeToParcel writes the profile, then the flag as a byte, then the five
 * lists. THYResponseLoginCreator reads them back in exactly that order and passes them to the
 * all-fields constructor.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Login response.
 * 
 */
public class THYResponseLogin extends THYBaseResponseModel implements Parcelable {
	public THYMemberProfile memberProfile;
    public boolean updateRequired;
	public ArrayList<THYStringKeyStringValuePair> countries;
	public ArrayList<THYStringKeyStringValuePair> nationalities;
	public ArrayList<THYStringKeyStringValuePair> awardTicketCabinTypes;
	public ArrayList<THYStringKeyStringValuePair> languages;
	public ArrayList<THYStringKeyStringValuePair> titles;

    /**
     * THYResponseLoginCreator uses this constructor to rebuild an instance. The parameter order
     * matches the order in which writeToParcel writes the values.
     */
    public THYResponseLogin(THYMemberProfile memberProfile
            , boolean updateRequired
            , ArrayList<THYStringKeyStringValuePair> countries
            , ArrayList<THYStringKeyStringValuePair> nationalities
            , ArrayList<THYStringKeyStringValuePair> awardTicketCabinTypes
            , ArrayList<THYStringKeyStringValuePair> languages
            , ArrayList<THYStringKeyStringValuePair> titles) {

        this.memberProfile = memberProfile;
        this.updateRequired = updateRequired;
        this.countries = countries;
        this.nationalities = nationalities;
        this.awardTicketCabinTypes = awardTicketCabinTypes;
        this.languages = languages;
        this.titles = titles;
    }

    /**
     * Each map getter hands its list to THYStringKeyStringValuePair.generateMapFromPairList on
     * every call, so the result reflects the list as it is at that moment.
     */
    public Map<String, String> getCountriesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(countries);
    }

    public Map<String, String> getNationalitiesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(nationalities);
    }

    public Map<String, String> getAwardTicketCabinTypesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(awardTicketCabinTypes);
    }

    public Map<String, String> getLanguagesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(languages);
    }

    public Map<String, String> getTitlesMap() {
        return THYStringKeyStringValuePair.generateMapFromPairList(titles);
    }

    public static final Parcelable.Creator<THYResponseLogin> CREATOR = new THYResponseLoginCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(memberProfile, flags);
        // A boolean is stored as one byte, 1 for true and 0 for false, and the creator treats any
        // nonzero byte as true.
        out.writeByte((byte) (updateRequired ? 1 : 0));
        // These five lists must keep this order, because the creator reads five lists in sequence
        // and matches them to constructor parameters by position only.
        out.writeList(countries);
        out.writeList(nationalities);
        out.writeList(awardTicketCabinTypes);
        out.writeList(languages);
        out.writeList(titles);
    }
}
