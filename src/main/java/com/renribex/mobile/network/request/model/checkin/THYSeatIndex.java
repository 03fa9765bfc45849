/*
 * Row and column position of a seat, with Gson keys rowIndex and columnIndex, and Parcelable so it
 * can move between Android components. The only declared constructor takes a Parcel, so instances
 * come from CREATOR or from deserialization, and nothing in this class sets the fields otherwise.
 */
package com.renribex.mobile.network.request.model.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYSeatIndex implements Parcelable {
    @SerializedName(value = "rowIndex")
    private int rowIndex;
    @SerializedName(value = "columnIndex")
    private int columnIndex;

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The row is written before the column; the Parcel constructor reads them in the same
        // order, and reversing either side would swap the two values.
        dest.writeInt(this.rowIndex);
        dest.writeInt(this.columnIndex);
    }

    protected THYSeatIndex(Parcel in) {
        this.rowIndex = in.readInt();
        this.columnIndex = in.readInt();
    }

    public static final Parcelable.Creator<THYSeatIndex> CREATOR = new Parcelable.Creator<THYSeatIndex>() {
        @Override
        public final THYSeatIndex createFromParcel(Parcel source) {
            return new THYSeatIndex(source);
        }

        @Override
        public final THYSeatIndex[] newArray(int size) {
            return new THYSeatIndex[size];
        }
    };
}
