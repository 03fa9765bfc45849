/*
 * Collects one passenger's personal, contact and ticket details, built through the nested Builder
 * and carried between Android components as a Parcelable. The Builder gathers values through
 * chained calls. build passes the Builder itself to the package-private constructor, which copies
 * each value through the matching setter. The object stays mutable through its setters afterwards.
 * Parcelling writes and reads fourteen fields in a fixed order, ending with the ticket-number
 * list.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class THYPaymentPassengerDetail implements Parcelable {

    private String passengerType;
    private boolean male;
    private String firstName;
    private String lastName;
    private String birthDate;
    /**
     * Both index fields are 0 when the Builder never sets them, so an unset index cannot be told
     * apart from an explicit 0.
     */
    private int mealChoiceIndex;
    private int wheelchairIndex;
    private boolean contactPerson;
    private String frequentFlyerId;
    private String citizenId;
    private String phoneNumber;
    private String mobilePhone;
    private String email;
    /**
     * Holds the list reference handed in by the Builder or setter, not a copy; later changes the
     * caller makes to that list show up here.
     */
    private List<String> eTicketNumbers;

    /**
     * Package-private and reached from Builder.build in the shown code. Any Builder field left
     * unset arrives as null, false or 0.
     */
    THYPaymentPassengerDetail(Builder pBuilder) {
        setPassengerType(pBuilder.passengerType);
        setMale(pBuilder.male);
        setFirstName(pBuilder.firstName);
        setLastName(pBuilder.lastName);
        setBirthDate(pBuilder.birthDate);
        setMealChoiceIndex(pBuilder.mealChoiceIndex);
        setWheelchairIndex(pBuilder.wheelchairIndex);
        setContactPerson(pBuilder.contactPerson);
        setFrequentFlyerId(pBuilder.frequentFlyerId);
        setCitizenId(pBuilder.citizenId);
        setPhoneNumber(pBuilder.phoneNumber);
        setMobilePhone(pBuilder.mobilePhone);
        setEmail(pBuilder.email);
        // Stores the Builder's list itself, so objects built from one Builder share the same list.
        seteTicketNumbers(pBuilder.eTicketNumbers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. The Parcel constructor reads strings, bytes and ints back
     * in exactly this sequence, and a mismatch shifts every later field. Booleans go out as a 1 or
     * 0 byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.passengerType);
        dest.writeByte(this.male ? (byte) 1 : (byte) 0);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.birthDate);
        dest.writeInt(this.mealChoiceIndex);
        dest.writeInt(this.wheelchairIndex);
        dest.writeByte(this.contactPerson ? (byte) 1 : (byte) 0);
        dest.writeString(this.frequentFlyerId);
        dest.writeString(this.citizenId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.email);
        // Written last, matching createStringArrayList as the final read in the Parcel
        // constructor.
        dest.writeStringList(this.eTicketNumbers);
    }

    /**
     * Public CREATOR field that Android's Parcel machinery calls to rebuild an instance or
     * allocate a typed array.
     */
    public static final Creator<THYPaymentPassengerDetail> CREATOR = new Creator<THYPaymentPassengerDetail>() {
        @Override
        public THYPaymentPassengerDetail createFromParcel(Parcel source) {
            return new THYPaymentPassengerDetail(source);
        }

        @Override
        public THYPaymentPassengerDetail[] newArray(int size) {
            return new THYPaymentPassengerDetail[size];
        }
    };

    /**
     * Mirror of writeToParcel: each read consumes the next value in the written order, and any
     * nonzero byte becomes true.
     */
    protected THYPaymentPassengerDetail(Parcel in) {
        this.passengerType = in.readString();
        this.male = in.readByte() != 0;
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.birthDate = in.readString();
        this.mealChoiceIndex = in.readInt();
        this.wheelchairIndex = in.readInt();
        this.contactPerson = in.readByte() != 0;
        this.frequentFlyerId = in.readString();
        this.citizenId = in.readString();
        this.phoneNumber = in.readString();
        this.mobilePhone = in.readString();
        this.email = in.readString();
        // createStringArrayList builds a fresh ArrayList from the parcel, so after a round trip
        // the object no longer shares the list it was built with.
        this.eTicketNumbers = in.createStringArrayList();
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getMealChoiceIndex() {
        return mealChoiceIndex;
    }

    public void setMealChoiceIndex(int mealChoiceIndex) {
        this.mealChoiceIndex = mealChoiceIndex;
    }

    public int getWheelchairIndex() {
        return wheelchairIndex;
    }

    public void setWheelchairIndex(int wheelchairIndex) {
        this.wheelchairIndex = wheelchairIndex;
    }

    public boolean isContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(boolean contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getFrequentFlyerId() {
        return frequentFlyerId;
    }

    public void setFrequentFlyerId(String frequentFlyerId) {
        this.frequentFlyerId = frequentFlyerId;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's ticket
     * numbers.
     */
    public List<String> geteTicketNumbers() {
        return eTicketNumbers;
    }

    public void seteTicketNumbers(List<String> eTicketNumbers) {
        this.eTicketNumbers = eTicketNumbers;
    }

    /**
     * Mutable builder whose package-private fields the outer constructor reads directly. Each
     * setter returns the same Builder for chaining, and a later call for the same field overwrites
     * the earlier value.
     */
    public static final class Builder {

        String passengerType;
        boolean male;
        String firstName;
        String lastName;
        String birthDate;
        int mealChoiceIndex;
        int wheelchairIndex;
        boolean contactPerson;
        String frequentFlyerId;
        String citizenId;
        String phoneNumber;
        String mobilePhone;
        String email;
        List<String> eTicketNumbers;

        public final Builder passengerType(String passengerType) {
            this.passengerType = passengerType;
            return this;
        }

        public final Builder male(boolean male) {
            this.male = male;
            return this;
        }

        public final Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public final Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public final Builder birthDate(String birthDate) {
            this.birthDate = birthDate;
            return this;
        }

        public final Builder mealChoiceIndex(int mealChoiceIndex) {
            this.mealChoiceIndex = mealChoiceIndex;
            return this;
        }

        public final Builder wheelchairIndex(int wheelchairIndex) {
            this.wheelchairIndex = wheelchairIndex;
            return this;
        }

        public final Builder contactPerson(boolean contactPerson) {
            this.contactPerson = contactPerson;
            return this;
        }

        public final Builder frequentFlyerId(String frequentFlyerId) {
            this.frequentFlyerId = frequentFlyerId;
            return this;
        }

        public final Builder citizenId(String citizenId) {
            this.citizenId = citizenId;
            return this;
        }

        public final Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public final Builder mobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
            return this;
        }

        public final Builder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * Keeps the caller's list reference and passes it on unchanged at build time.
         */
        public final Builder eTicketNumbers(List<String> eTicketNumbers) {
            this.eTicketNumbers = eTicketNumbers;
            return this;
        }


        /**
         * Each call creates a new object from the Builder's current values, so one Builder can
         * produce several instances; the ticket list is the one value they all share by reference.
         */
        public final THYPaymentPassengerDetail build() {
            return new THYPaymentPassengerDetail(this);
        }
    }
}
