/*
 * Holds the fare breakdown of an e-ticket and carries it across Android Parcels. It has three
 * string lists (endorsement, payment and tax lines) and two THYFareCurrencyPair values for the
 * base fare and the total. writeToParcel writes the three lists and then the two pairs. CREATOR
 * reads them back in that same order, straight into the public constructor's arguments, so the two
 * must change together. The constructor and setters keep the references they are given, so a list
 * stays shared with whoever passed it in.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Flight Ticket Fare and Taxes details  .
 */
public class THYEticketFareInfo implements Parcelable {

    private ArrayList<String> endorsment;
    private ArrayList<String> payment;
    private ArrayList<String> tax;
    private THYFareCurrencyPair baseFare;
    private THYFareCurrencyPair total;

    public THYEticketFareInfo(ArrayList<String> endorsment, ArrayList<String> payment, ArrayList<String> tax,
                              THYFareCurrencyPair baseFare, THYFareCurrencyPair total) {
        this.endorsment = endorsment;
        this.payment = payment;
        this.tax = tax;
        this.baseFare = baseFare;
        this.total = total;
    }

    public static final Creator<THYEticketFareInfo> CREATOR = new Creator<THYEticketFareInfo>() {
        @Override
        public THYEticketFareInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads happen in the order
            // writeToParcel wrote them. A list written as null is read back as null.
            return new THYEticketFareInfo(in.readArrayList(String.class.getClassLoader()),
                    in.readArrayList(String.class.getClassLoader()),
                    in.readArrayList(String.class.getClassLoader()),
                    (THYFareCurrencyPair) in.readParcelable(THYFareCurrencyPair.class.getClassLoader()),
                    (THYFareCurrencyPair) in.readParcelable(THYFareCurrencyPair.class.getClassLoader()));
        }

        @Override
        public THYEticketFareInfo[] newArray(int size) {
            return new THYEticketFareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, which is why the reader passes a class loader
        // to readArrayList.
        dest.writeList(endorsment);
        dest.writeList(payment);
        dest.writeList(tax);
        // writeParcelable stores the pair's class name ahead of its data, which lets
        // readParcelable in CREATOR rebuild it with the given loader; a null pair stays null.
        dest.writeParcelable(baseFare, flags);
        dest.writeParcelable(total, flags);
    }

    public ArrayList<String> getEndorsment() {
        return endorsment;
    }

    public void setEndorsment(ArrayList<String> endorsment) {
        this.endorsment = endorsment;
    }

    public ArrayList<String> getPayment() {
        return payment;
    }

    public void setPayment(ArrayList<String> payment) {
        this.payment = payment;
    }

    public ArrayList<String> getTax() {
        return tax;
    }

    public void setTax(ArrayList<String> tax) {
        this.tax = tax;
    }

    public THYFareCurrencyPair getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(THYFareCurrencyPair baseFare) {
        this.baseFare = baseFare;
    }

    public THYFareCurrencyPair getTotal() {
        return total;
    }

    public void setTotal(THYFareCurrencyPair total) {
        this.total = total;
    }
}
