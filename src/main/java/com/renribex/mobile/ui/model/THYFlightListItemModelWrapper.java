/*
 * Pairs a flight list item with the fare type chosen for it and carries both through an Android
 * Parcel. The item goes in as a nested Parcelable and the fare type as its enum ordinal, with -1
 * for null. The Parcel constructor reads them back in the same order, so writeToParcel and that
 * constructor must change together.
 */
package com.renribex.mobile.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;

public class THYFlightListItemModelWrapper implements Parcelable {
    private final FlightSelectionListener.FareType fareType;
    private final THYFlightListItemModel itemModel;

    public THYFlightListItemModelWrapper(final THYFlightListItemModel itemModel, final FlightSelectionListener.FareType fareType) {
        this.itemModel = itemModel;
        this.fareType = fareType;
    }

    public final FlightSelectionListener.FareType getFareType() {
        return fareType;
    }

    public final THYFlightListItemModel getItemModel() {
        return itemModel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.itemModel, flags);
        // Reading back indexes FareType.values(), so reordering or inserting FareType constants
        // would turn an already written ordinal into a different fare type.
        dest.writeInt(this.fareType == null ? -1 : this.fareType.ordinal());
    }

    protected THYFlightListItemModelWrapper(Parcel in) {
        // The item type's own class loader is passed so the nested Parcelable can be instantiated
        // when it is unmarshalled.
        this.itemModel = in.readParcelable(THYFlightListItemModel.class.getClassLoader());
        int tmpFareType = in.readInt();
        this.fareType = tmpFareType == -1 ? null : FlightSelectionListener.FareType.values()[tmpFareType];
    }

    public static final Parcelable.Creator<THYFlightListItemModelWrapper> CREATOR = new Parcelable.Creator<THYFlightListItemModelWrapper>() {
        @Override
        public THYFlightListItemModelWrapper createFromParcel(Parcel source) {
            return new THYFlightListItemModelWrapper(source);
        }

        @Override
        public THYFlightListItemModelWrapper[] newArray(int size) {
            return new THYFlightListItemModelWrapper[size];
        }
    };
}
