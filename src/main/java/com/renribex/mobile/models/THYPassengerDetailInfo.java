/*
 * Groups the contact details for a booking, the list of per-passenger details and a set of age and
 * type flags. The flags are plain stored values: nothing in this class derives them from the
 * passenger list, so whoever fills the list has to set them too. The one method with logic checks
 * that every infant in the list shares a surname with at least one adult.
 */
package com.renribex.mobile.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class THYPassengerDetailInfo implements Serializable {

    /**
     * Starts at 0 and changes only through its setter.
     */
    private int contactPersonCount = 0;

    private String contactPhone;
    private String mobilePhone;
    private boolean doesReceiveSMS;
    private String email;

    /**
     * Starts as an empty list, so reading it on a new object returns no passengers rather than
     * null.
     */
    private ArrayList<THYPassengerDetail> passengerDetails = new ArrayList<>();

    private boolean hasInfant;
    private boolean hasStudent;
    private boolean hasPersonOlderThan18;
    private boolean isInfantYoungerThan2Days;
    private boolean isInfantYoungerThan7Days;
    private boolean isInfantOlderThan24Months;
    private boolean isChildYoungerThan24months;
    private boolean isChildOlderThan144Months;
    private boolean hasChild;
    private boolean isAdultOrStudentYoungerThan12Years;
    private boolean isStudentOlderThan24Years;


    public int getContactPersonCount() {
        return contactPersonCount;
    }

    public void setContactPersonCount(int contactPersonCount) {
        this.contactPersonCount = contactPersonCount;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean isDoesReceiveSMS() {
        return doesReceiveSMS;
    }

    public void setDoesReceiveSMS(boolean doesReceiveSMS) {
        this.doesReceiveSMS = doesReceiveSMS;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it are seen by
     * doesInfantAdultSurnamesMatch.
     */
    public ArrayList<THYPassengerDetail> getPassengerDetails() {
        return passengerDetails;
    }

    /**
     * Replaces the list reference outright; the old list is no longer read here.
     */
    public void setPassengerDetails(ArrayList<THYPassengerDetail> passengerDetails) {
        this.passengerDetails = passengerDetails;
    }

    public boolean hasInfant() {
        return hasInfant;
    }

    public void setHasInfant(boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public boolean hasStudent() {
        return hasStudent;
    }

    public void setHasStudent(boolean hasStudent) {
        this.hasStudent = hasStudent;
    }


    public boolean hasPersonOlderThan18() {
        return hasPersonOlderThan18;
    }

    public void setHasPersonOlderThan18(boolean hasPersonOlderThan18) {
        this.hasPersonOlderThan18 = hasPersonOlderThan18;
    }

    public boolean isInfantYoungerThan2Days() {
        return isInfantYoungerThan2Days;
    }

    public void setInfantYoungerThan2Days(boolean infantYoungerThan2Days) {
        isInfantYoungerThan2Days = infantYoungerThan2Days;
    }

    public boolean isInfantYoungerThan7Days() {
        return isInfantYoungerThan7Days;
    }

    public void setInfantYoungerThan7Days(boolean infantYoungerThan7Days) {
        isInfantYoungerThan7Days = infantYoungerThan7Days;
    }

    public boolean isInfantOlderThan24Months() {
        return isInfantOlderThan24Months;
    }

    public void setInfantOlderThan24Months(boolean infantOlderThan24Months) {
        isInfantOlderThan24Months = infantOlderThan24Months;
    }

    public boolean isChildYoungerThan24months() {
        return isChildYoungerThan24months;
    }

    public void setChildYoungerThan24months(boolean childYoungerThan24months) {
        isChildYoungerThan24months = childYoungerThan24months;
    }

    public boolean isChildOlderThan144Months() {
        return isChildOlderThan144Months;
    }

    public void setChildOlderThan144Months(boolean childOlderThan144Months) {
        isChildOlderThan144Months = childOlderThan144Months;
    }

    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isAdultOrStudentYoungerThan12Years() {
        return isAdultOrStudentYoungerThan12Years;
    }

    public void setAdultOrStudentYoungerThan12Years(boolean adultOrStudentYoungerThan12Years) {
        isAdultOrStudentYoungerThan12Years = adultOrStudentYoungerThan12Years;
    }

    public boolean isStudentOlderThan24Years() {
        return isStudentOlderThan24Years;
    }

    public void setStudentOlderThan24Years(boolean studentOlderThan24Years) {
        isStudentOlderThan24Years = studentOlderThan24Years;
    }

    /**
     * Returns true when every infant's lowercased last name equals some adult's lowercased last
     * name, and false as soon as one infant has no match. Passengers of any other type are
     * ignored, and a list with no infants returns true.
     */
    public boolean doesInfantAdultSurnamesMatch() {
        boolean isNamesMatch = true;

        // Both lists hold surnames lowercased so the comparison ignores case.
        List<String> infantNames = new ArrayList<>();
        List<String> adultNames = new ArrayList<>();
        for (THYPassengerDetail p : passengerDetails) {
            // Type strings are matched case-insensitively against the enum's toString value.
            if (p.getPassengerType().toLowerCase().equals(PassengerType.ADULT.toString().toLowerCase())) {
                adultNames.add(p.getLastName().toLowerCase(Locale.ENGLISH));
            } else if (p.getPassengerType().toLowerCase(Locale.ENGLISH).equals(PassengerType.INFANT.toString().toLowerCase(Locale.ENGLISH))) {
                infantNames.add(p.getLastName().toLowerCase(Locale.ENGLISH));
            }
        }

        // For each infant, adults are scanned until one matches. Example: adults Doe and Roe with
        // an infant Roe: comparing with Doe sets the flag false, comparing with Roe sets it back
        // to true and breaks. When there are no adults at all the inner loop never runs and the
        // flag keeps its earlier value.
        for (String infantName : infantNames) {
            for (String adultName : adultNames) {
                if (infantName.equals(adultName)) {
                    isNamesMatch = true;
                    break;
                } else {
                    isNamesMatch = false;
                }
            }
            // Stops at the first infant with no matching adult, without checking the remaining
            // infants.
            if (!isNamesMatch) {
                return isNamesMatch;
            }
        }


        return isNamesMatch;
    }
}
