/*
 * Carries the price, fare, previous payment, refund policy, process type and payment options for a
 * trip payment step, and can be passed through an Android Parcel. A Builder collects the values,
 * and build hands the Builder to the public constructor, which copies each field. writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with matching types,
 * because Parcel data carries no field names. CREATOR uses that constructor to rebuild instances.
 * Booleans travel as single bytes and the enum travels as its ordinal.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyTripsPaymentModel implements Parcelable {

    private THYPriceItem priceItem;
    private THYMyTripsFareInfo fareInfo;
    private THYPreviousPayment previousPayment;
    private String msInfoText;
    private THYRefundCancelPolicy policy;
    private MyTripsProcessType processType;
    private boolean fullCancel;
    private ArrayList<PaymentType> paymentTypes;
    private boolean ticketed;
    private String fareNote;

    /**
     * Public, so it can also be called directly with a Builder instead of through build. A null
     * builder throws NullPointerException on the first field read.
     */
    public MyTripsPaymentModel(Builder builder) {
        this.priceItem = builder.priceItem;
        this.fareInfo = builder.fareInfo;
        this.previousPayment = builder.previousPayment;
        this.msInfoText = builder.msInfoText;
        this.policy = builder.policy;
        this.processType = builder.processType;
        this.fullCancel = builder.fullCancel;
        this.paymentTypes = builder.paymentTypes;
        this.ticketed = builder.ticketed;
        this.fareNote = builder.fareNote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.priceItem, flags);
        dest.writeParcelable(this.fareInfo, flags);
        dest.writeParcelable(this.previousPayment, flags);
        dest.writeString(this.msInfoText);
        dest.writeParcelable(this.policy, flags);
        // Writes -1 for a null processType so the reader can tell null apart from ordinal 0. For
        // example, CHANGE writes 3, and the reader maps 3 back through values().
        dest.writeInt(this.processType == null ? -1 : this.processType.ordinal());
        // true is written as byte 1 and false as 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.fullCancel ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size, or -1 for null, and then each PaymentType through
        // its own writeToParcel. createTypedArrayList turns -1 back into null.
        dest.writeTypedList(this.paymentTypes);
        // Written as the inverse test, but it gives the same 1/0 bytes as fullCancel.
        dest.writeByte(!ticketed ? (byte) 0 : (byte) 1);
        dest.writeString(this.fareNote);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each nested parcelable is loaded with its
     * own class's class loader.
     */
    protected MyTripsPaymentModel(Parcel in) {
        this.priceItem = in.readParcelable(THYPriceItem.class.getClassLoader());
        this.fareInfo = in.readParcelable(THYMyTripsFareInfo.class.getClassLoader());
        this.previousPayment = in.readParcelable(THYPreviousPayment.class.getClassLoader());
        this.msInfoText = in.readString();
        this.policy = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
        int tmpProcessType = in.readInt();
        // An int outside 0..4 would throw ArrayIndexOutOfBoundsException, so MyTripsProcessType
        // must keep its constant order between writing and reading.
        this.processType = tmpProcessType == -1 ? null : MyTripsProcessType.values()[tmpProcessType];
        this.fullCancel = in.readByte() != 0;
        this.paymentTypes = in.createTypedArrayList(PaymentType.CREATOR);
        this.ticketed = in.readByte() != 0;
        this.fareNote = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the type from a Parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Creator<MyTripsPaymentModel> CREATOR = new Creator<MyTripsPaymentModel>() {
        @Override
        public MyTripsPaymentModel createFromParcel(Parcel source) {
            return new MyTripsPaymentModel(source);
        }

        @Override
        public MyTripsPaymentModel[] newArray(int size) {
            return new MyTripsPaymentModel[size];
        }
    };

    public THYPriceItem getPriceItem() {
        return priceItem;
    }

    public THYMyTripsFareInfo getFareInfo() {
        return fareInfo;
    }

    public THYPreviousPayment getPreviousPayment() {
        return previousPayment;
    }

    public String getMsInfoText() {
        return msInfoText;
    }

    public THYRefundCancelPolicy getPolicy() {
        return policy;
    }

    public MyTripsProcessType getProcessType() {
        return processType;
    }

    public boolean isFullCancel() {
        return fullCancel;
    }

    public ArrayList<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public boolean isTicketed() {
        return ticketed;
    }

    public String getFareNote() {
        return fareNote;
    }

    /**
     * The fields are package-private, so other classes in this package can read or set them
     * without the setters. Unset fields stay null or false, and each setter returns this for
     * chaining.
     */
    public static final class Builder {
        THYPriceItem priceItem;
        THYMyTripsFareInfo fareInfo;
        THYPreviousPayment previousPayment;
        String msInfoText;
        THYRefundCancelPolicy policy;
        MyTripsProcessType processType;
        boolean fullCancel;
        ArrayList<PaymentType> paymentTypes;
        boolean ticketed;
        String fareNote;

        public final Builder setPriceItem(THYPriceItem priceItem) {
            this.priceItem = priceItem;
            return this;
        }

        public final Builder setFareInfo(THYMyTripsFareInfo fareInfo) {
            this.fareInfo = fareInfo;
            return this;
        }

        public final Builder setPreviousPayment(THYPreviousPayment previousPayment) {
            this.previousPayment = previousPayment;
            return this;
        }

        public final Builder setMsInfoText(String msInfoText) {
            this.msInfoText = msInfoText;
            return this;
        }

        public final Builder setPolicy(THYRefundCancelPolicy policy) {
            this.policy = policy;
            return this;
        }

        public final Builder setProcessType(MyTripsProcessType processType) {
            this.processType = processType;
            return this;
        }

        public final Builder setFullCancel(boolean fullCancel) {
            this.fullCancel = fullCancel;
            return this;
        }

        public final Builder setPaymentTypes(ArrayList<PaymentType> paymentTypes) {
            this.paymentTypes = paymentTypes;
            return this;
        }

        public final Builder setTicketed(boolean ticketed) {
            this.ticketed = ticketed;
            return this;
        }

        public final Builder setFareNote(String fareNote) {
            this.fareNote = fareNote;
            return this;
        }

        public final MyTripsPaymentModel build() {
            return new MyTripsPaymentModel(this);
        }
    }
}
