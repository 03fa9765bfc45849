/*
 * Represents a phone number as a country code plus a number, parcelable between Android
 * components. The getters never return null, because they turn a null or empty value into an empty
 * string. equals compares through those getters, so a null field and an empty one count as equal.
 * hashCode reads the raw fields instead.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class THYPhone implements Parcelable {

    /**
     * Multiplier applied to the country-code hash before the number's hash is added.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String countryCode;
    private String number;

    public THYPhone() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes countryCode then number; the Parcel constructor reads them back in that order.
        dest.writeString(this.countryCode);
        dest.writeString(this.number);
    }

    protected THYPhone(Parcel in) {
        this.countryCode = in.readString();
        this.number = in.readString();
    }

    public static final Parcelable.Creator<THYPhone> CREATOR = new Parcelable.Creator<THYPhone>() {
        @Override
        public final THYPhone createFromParcel(Parcel source) {
            return new THYPhone(source);
        }

        @Override
        public final THYPhone[] newArray(int size) {
            return new THYPhone[size];
        }
    };

    public final String getCountryCode() {
        // TextUtils.isEmpty is true both for null and for a zero-length string, so both cases
        // return an empty string.
        return !TextUtils.isEmpty(countryCode) ? countryCode : "";
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getNumber() {
        return !TextUtils.isEmpty(number) ? number : "";
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            final THYPhone that = (THYPhone) o;

            if (this.getCountryCode() != null ? !this.getCountryCode().equals(that.getCountryCode())
                    : that.getCountryCode() != null) {
                result = false;
            } else {
                // The country codes already matched, so the result rests on the numbers alone.
                result = this.getNumber() != null ? this.getNumber().equals((that.getNumber()))
                        : that.getNumber() == null;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0; for example, two null fields give 31 * 0 + 0 = 0.
        int result = this.countryCode != null ? this.countryCode.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.number != null ? this.number.hashCode() : 0);
        return result;
    }
}
