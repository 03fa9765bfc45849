/*
 * Carries flight summary and payment details as one Parcelable value: PNR info, passengers,
 * departure and return flights, refund, fare and previous payment data, a reference, a headline
 * and a footer. Instances are built through the nested Builder, whose build() passes itself to the
 * package-private constructor. That constructor copies each builder field once; afterwards only
 * getters are exposed. writeToParcel and the Parcel constructor must keep one shared field order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.renribex.mobile.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsFareInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYPreviousPayment;
import com.renribex.mobile.models.THYRefundCancelPolicy;

import java.util.ArrayList;

public class FlightSummaryPaymentUIModel implements Parcelable {

    private THYPnrInfo pnrInfo;
    private boolean flag;
    private MyTripsProcessType processType;
    private ArrayList<THYMyTripsPassenger> passengers;
    private ArrayList<THYMyTripsFlight> departureFlights;
    private ArrayList<THYMyTripsFlight> returnFlights;
    private RefundInfo refundInfo;
    private String reference;
    private THYPreviousPayment previousPayment;
    private THYMyTripsFareInfo fareInfo;
    private THYRefundCancelPolicy refundPolicy;
    private String headline;
    private String footer;

    /**
     * Copies field references, not contents, so the lists are shared with the builder and with any
     * other model built from it.
     */
    FlightSummaryPaymentUIModel(Builder builder) {
        pnrInfo = builder.pnrInfo;
        flag = builder.flag;
        processType = builder.processType;
        passengers = builder.passengers;
        departureFlights = builder.departureFlights;
        returnFlights = builder.returnFlights;
        refundInfo = builder.refundInfo;
        reference = builder.reference;
        previousPayment = builder.previousPayment;
        fareInfo = builder.fareInfo;
        refundPolicy = builder.refundPolicy;
        headline = builder.headline;
        footer = builder.footer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pnrInfo, flags);
        // The boolean is stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        // -1 stands for a null process type; any other value is the enum ordinal, which the reader
        // maps back through MyTripsProcessType.values().
        dest.writeInt(this.processType == null ? -1 : this.processType.ordinal());
        // Typed lists carry their size and then each element, and are read back with the element
        // type's CREATOR. Passengers, departures and returns must stay in this order.
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.departureFlights);
        dest.writeTypedList(this.returnFlights);
        // Nested Parcelables write their own class name, so the reader needs a class loader that
        // can find each type.
        dest.writeParcelable(this.refundInfo, flags);
        dest.writeString(this.reference);
        dest.writeParcelable(this.previousPayment, flags);
        dest.writeParcelable(this.fareInfo, flags);
        dest.writeParcelable(this.refundPolicy, flags);
        dest.writeString(this.headline);
        dest.writeString(this.footer);
    }

    /**
     * Reads the thirteen fields in exactly the order writeToParcel writes them; a mismatch would
     * shift every later field.
     */
    protected FlightSummaryPaymentUIModel(Parcel in) {
        this.pnrInfo = in.readParcelable(THYPnrInfo.class.getClassLoader());
        this.flag = in.readByte() != 0;
        int tmpProcessType = in.readInt();
        // Example: if writeToParcel stored ordinal 2, values()[2] restores the same constant, as
        // long as the enum order is unchanged.
        this.processType = tmpProcessType == -1 ? null : MyTripsProcessType.values()[tmpProcessType];
        // Lists are rebuilt as new ArrayList instances, so the restored model does not share lists
        // with the one that was written.
        this.passengers = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
        this.departureFlights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.returnFlights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.refundInfo = in.readParcelable(RefundInfo.class.getClassLoader());
        this.reference = in.readString();
        this.previousPayment = in.readParcelable(THYPreviousPayment.class.getClassLoader());
        this.fareInfo = in.readParcelable(THYMyTripsFareInfo.class.getClassLoader());
        this.refundPolicy = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
        this.headline = in.readString();
        this.footer = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild models from a Parcel, for example when one is
     * passed in an Intent.
     */
    public static final Parcelable.Creator<FlightSummaryPaymentUIModel> CREATOR = new Parcelable.Creator<FlightSummaryPaymentUIModel>() {
        @Override
        public FlightSummaryPaymentUIModel createFromParcel(Parcel source) {
            return new FlightSummaryPaymentUIModel(source);
        }

        @Override
        public FlightSummaryPaymentUIModel[] newArray(int size) {
            return new FlightSummaryPaymentUIModel[size];
        }
    };

    public final THYPnrInfo getPnrInfo() {
        return pnrInfo;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final MyTripsProcessType getProcessType() {
        return processType;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this model.
     */
    public final ArrayList<THYMyTripsPassenger> getPassengers() {
        return passengers;
    }

    public final ArrayList<THYMyTripsFlight> getDepartureFlights() {
        return departureFlights;
    }

    public final ArrayList<THYMyTripsFlight> getReturnFlights() {
        return returnFlights;
    }

    public final RefundInfo getRefundInfo() {
        return refundInfo;
    }

    public final String getReference() {
        return reference;
    }

    public final THYPreviousPayment getPreviousPayment() {
        return previousPayment;
    }

    public final THYMyTripsFareInfo getFareInfo() {
        return fareInfo;
    }

    public final THYRefundCancelPolicy getRefundPolicy() {
        return refundPolicy;
    }

    public final String getHeadline() {
        return headline;
    }

    public final String getFooter() {
        return footer;
    }

    /**
     * Mutable, chainable collector of the same thirteen fields; any field never set stays null, or
     * false for the flag.
     */
    public static final class Builder {
        THYPnrInfo pnrInfo;
        boolean flag;
        MyTripsProcessType processType;
        ArrayList<THYMyTripsPassenger> passengers;
        ArrayList<THYMyTripsFlight> departureFlights;
        ArrayList<THYMyTripsFlight> returnFlights;
        RefundInfo refundInfo;
        String reference;
        THYPreviousPayment previousPayment;
        THYMyTripsFareInfo fareInfo;
        THYRefundCancelPolicy refundPolicy;
        String headline;
        String footer;

        /**
         * Each setter returns this builder, so calls can be chained before build().
         */
        public final Builder setPnrInfo(THYPnrInfo pnrInfo) {
            this.pnrInfo = pnrInfo;
            return this;
        }

        public final Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public final Builder setProcessType(MyTripsProcessType processType) {
            this.processType = processType;
            return this;
        }

        /**
         * The list is stored by reference, not copied.
         */
        public final Builder setPassengers(ArrayList<THYMyTripsPassenger> passengers) {
            this.passengers = passengers;
            return this;
        }

        public final Builder setDepartureFlights(ArrayList<THYMyTripsFlight> departureFlights) {
            this.departureFlights = departureFlights;
            return this;
        }

        public final Builder setReturnFlights(ArrayList<THYMyTripsFlight> returnFlights) {
            this.returnFlights = returnFlights;
            return this;
        }

        public final Builder setRefundInfo(RefundInfo refundInfo) {
            this.refundInfo = refundInfo;
            return this;
        }

        public final Builder setReference(String reference) {
            this.reference = reference;
            return this;
        }

        public final Builder setPreviousPayment(THYPreviousPayment previousPayment) {
            this.previousPayment = previousPayment;
            return this;
        }

        public final Builder setFareInfo(THYMyTripsFareInfo fareInfo) {
            this.fareInfo = fareInfo;
            return this;
        }

        public final Builder setRefundPolicy(THYRefundCancelPolicy refundPolicy) {
            this.refundPolicy = refundPolicy;
            return this;
        }

        public final Builder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public final Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        /**
         * Performs no validation, so a model can be built with every field unset.
         */
        public final FlightSummaryPaymentUIModel build() {
            return new FlightSummaryPaymentUIModel(this);
        }
    }
}
