/*
 * Holds a contact person's name, surname, gender code, phone object, full phone number and email,
 * and is passed between Android components as a Parcelable. The string getters turn null or empty
 * values into "", and equals compares through those getters, while hashCode reads the raw fields.
 * Neither equals nor hashCode looks at phone, so contacts that differ only in their THYPhone are
 * equal.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class THYPrimaryContact implements Parcelable {

    /**
     * Factor that hashCode applies once per field as it folds each hash into the running result.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String name;
    private String surname;
    private int genderCode;
    private THYPhone phone;
    /**
     * Kept apart from phone, and nothing here derives one from the other.
     */
    private String fullPhoneNumber;
    private String email;

    public THYPrimaryContact() {
        //Empty Constructor
    }

    /**
     * Copies through the getters, so a null name, surname, full number or email in the source
     * becomes "" in the copy. The THYPhone reference is shared, so changes made through one
     * contact's phone are seen by the other.
     */
    public THYPrimaryContact(THYPrimaryContact contact) {
        this.name = contact.getName();
        this.surname = contact.getSurname();
        this.genderCode = contact.getGenderCode();
        this.phone = contact.getPhone();
        this.fullPhoneNumber = contact.getFullPhoneNumber();
        this.email = contact.getEmail();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.surname);
        dest.writeInt(this.genderCode);
        // Written with its class name and read back with THYPhone's class loader. A null phone
        // reads back as null.
        dest.writeParcelable(this.phone, flags);
        dest.writeString(this.fullPhoneNumber);
        dest.writeString(this.email);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected THYPrimaryContact(Parcel in) {
        this.name = in.readString();
        this.surname = in.readString();
        this.genderCode = in.readInt();
        this.phone = in.readParcelable(THYPhone.class.getClassLoader());
        this.fullPhoneNumber = in.readString();
        this.email = in.readString();
    }

    public static final Creator<THYPrimaryContact> CREATOR = new Creator<THYPrimaryContact>() {
        @Override
        public THYPrimaryContact createFromParcel(Parcel source) {
            return new THYPrimaryContact(source);
        }

        @Override
        public THYPrimaryContact[] newArray(int size) {
            return new THYPrimaryContact[size];
        }
    };

    public String getName() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one yields
        // "".
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return !TextUtils.isEmpty(surname) ? surname : "";
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }

    public THYPhone getPhone() {
        return phone;
    }

    public void setPhone(THYPhone phone) {
        this.phone = phone;
    }

    public String getFullPhoneNumber() {
        return !TextUtils.isEmpty(fullPhoneNumber) ? fullPhoneNumber : "";
    }

    public void setFullPhoneNumber(String fullPhoneNumber) {
        this.fullPhoneNumber = fullPhoneNumber;
    }

    public String getEmail() {
        return !TextUtils.isEmpty(email) ? email : "";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYPrimaryContact that = (THYPrimaryContact) o;

        // genderCode is a plain int, so it is compared directly.
        if (genderCode != that.genderCode) return false;
        // The getters never return null, so the null checks always take the equals branch. A
        // contact whose name is null therefore equals one whose name is "".
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getSurname() != null ? !getSurname().equals(that.getSurname()) : that.getSurname() != null)
            return false;
        if (getFullPhoneNumber() != null ? !getFullPhoneNumber().equals(that.getFullPhoneNumber()) : that.getFullPhoneNumber() != null)
            return false;
        return getEmail() != null ? getEmail().equals(that.getEmail()) : that.getEmail() == null;
    }

    @Override
    public int hashCode() {
        // Folds name, surname, genderCode, fullPhoneNumber and email in that order, each step
        // being 31 times the previous result plus the next hash, with null adding 0.
        int result = name != null ? name.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (surname != null ? surname.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + genderCode;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (fullPhoneNumber != null ? fullPhoneNumber.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (email != null ? email.hashCode() : 0);
        return result;
    }
}
