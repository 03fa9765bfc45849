/*
 * Pairs a list of flight policies with one URL string and carries both through an Android Parcel,
 * writing and reading the list first.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYRefundCancelPolicy implements Parcelable {
    public static final Creator<THYRefundCancelPolicy> CREATOR = new Creator<THYRefundCancelPolicy>() {
        @Override
        public THYRefundCancelPolicy createFromParcel(Parcel in) {
            // readArrayList needs the THYFlightPolicy class loader to rebuild each element written
            // by writeList; because arguments are evaluated left to right, the list is read before
            // fareUrl, as the write order requires.
            return new THYRefundCancelPolicy(in.readArrayList(THYFlightPolicy.class.getClassLoader()), in.readString());
        }

        @Override
        public THYRefundCancelPolicy[] newArray(int size) {
            return new THYRefundCancelPolicy[size];
        }
    };
    public ArrayList<THYFlightPolicy> policies;
    public String fareUrl;

    public THYRefundCancelPolicy(ArrayList<THYFlightPolicy> policies, String fareUrl) {
        this.policies = policies;
        this.fareUrl = fareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's type with its value, so the reader needs only a class
        // loader, not a CREATOR.
        dest.writeList(policies);
        dest.writeString(fareUrl);
    }

    public ArrayList<THYFlightPolicy> getPolicies() {
        return policies;
    }

    public void setPolicies(ArrayList<THYFlightPolicy> policies) {
        this.policies = policies;
    }

    public String getFareUrl() {
        return fareUrl;
    }

    public void setFareUrl(String fareUrl) {
        this.fareUrl = fareUrl;
    }
}
