/*
 * Holds one letter together with a list of country phone codes, apparently grouping countries
 * under a shared letter. Instances cross Android process or component boundaries through Parcel.
 * writeToParcel writes the letter and then the list, and THYCategorizedCountryPhoneCodeCreator
 * reads them back in that same order. equals and hashCode both depend on the two fields, so
 * changing either setter's value changes the object's identity in hash-based collections.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYCategorizedCountryPhoneCode implements Parcelable {
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String letter;

    private ArrayList<THYCountryPhoneCode> countryPhoneCodes;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up here.
     */
    public THYCategorizedCountryPhoneCode(String letter, ArrayList<THYCountryPhoneCode> countryNames) {
        this.letter = letter;
        this.countryPhoneCodes = countryNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        // Each element is written through Parcel's generic value writing; the creator must read it
        // back with a class loader that can resolve THYCountryPhoneCode.
        dest.writeList(countryPhoneCodes);
    }

    public static final Creator<THYCategorizedCountryPhoneCode> CREATOR = new THYCategorizedCountryPhoneCodeCreator();

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<THYCountryPhoneCode> getCountryPhoneCodes() {
        return countryPhoneCodes;
    }

    public void setCountryPhoneCodes(ArrayList<THYCountryPhoneCode> countryPhoneCodes) {
        this.countryPhoneCodes = countryPhoneCodes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYCategorizedCountryPhoneCode that = (THYCategorizedCountryPhoneCode) o;

        // A null letter equals only another null letter; the list is then compared with
        // ArrayList.equals, element by element.
        if (letter != null ? !letter.equals(that.letter) : that.letter != null) return false;
        return countryPhoneCodes != null ? countryPhoneCodes.equals(that.countryPhoneCodes) : that.countryPhoneCodes == null;
    }

    @Override
    public int hashCode() {
        // Example: letter "A" (hash 65) with an empty list (hash 1) gives 31 * 65 + 1 = 2016.
        int result = letter != null ? letter.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (countryPhoneCodes != null ? countryPhoneCodes.hashCode() : 0);
        return result;
    }
}
