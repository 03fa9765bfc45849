/*
 * Holds refund details that Gson fills from the JSON keys in the annotations, and lets Android
 * pass them between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same six values in the same order: messages, refund payment, description, price item
 * lists, net amount, payment flag. The getters and setters do no checks, so any field may be null.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RefundInfo implements Parcelable {

    @SerializedName("messages")
    ArrayList<THYLogoText> messages;

    @SerializedName("refundPayment")
    RefundPayment refundPayment;

    @SerializedName("description")
    String description;

    @SerializedName("priceItemLists")
    private ArrayList<THYPriceItemList> priceItemLists;

    @SerializedName("netAmount")
    THYPriceItem netAmount;

    @SerializedName("paymentRequired")
    boolean paymentRequired;

    /**
     * Android looks up this static field by name when it rebuilds a RefundInfo from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<RefundInfo> CREATOR = new RefundInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList records a null list as a length of -1, and createTypedArrayList then
        // returns null, not an empty list.
        parcel.writeTypedList(messages);
        parcel.writeParcelable(refundPayment, i);
        parcel.writeString(description);
        parcel.writeTypedList(priceItemLists);
        parcel.writeParcelable(netAmount, i);
        // The flag is stored as byte 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (paymentRequired ? 1 : 0));
    }

    /**
     * Each read must match the write at the same position, or every later value lands in the wrong
     * field.
     */
    protected RefundInfo(Parcel parcel) {
        messages = parcel.createTypedArrayList(THYLogoText.CREATOR);
        refundPayment = parcel.readParcelable(RefundPayment.class.getClassLoader());
        description = parcel.readString();
        priceItemLists = parcel.createTypedArrayList(THYPriceItemList.CREATOR);
        netAmount = parcel.readParcelable(THYPriceItem.class.getClassLoader());
        paymentRequired = parcel.readByte() != 0;
    }

    public ArrayList<THYLogoText> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<THYLogoText> messages) {
        this.messages = messages;
    }

    public RefundPayment getRefundPayment() {
        return refundPayment;
    }

    public void setRefundPayment(RefundPayment refundPayment) {
        this.refundPayment = refundPayment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<THYPriceItemList> getPriceItemLists() {
        return priceItemLists;
    }

    public void setPriceItemLists(ArrayList<THYPriceItemList> priceItemLists) {
        this.priceItemLists = priceItemLists;
    }

    public THYPriceItem getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(THYPriceItem netAmount) {
        this.netAmount = netAmount;
    }

    public boolean isPaymentRequired() {
        return paymentRequired;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }
}
