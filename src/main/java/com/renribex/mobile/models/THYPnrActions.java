/*
 * Carries a login status string and eight flags named for actions such as cancelling, changing or
 * adding flights. It passes them between Android components as a Parcelable. The class exposes
 * getters only. In the shown code the fields are set by the Parcel constructor alone, and the
 * no-argument constructor is private. The Parcel layout is one string followed by eight flag
 * bytes.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class THYPnrActions implements Parcelable {

    private String loginStatus;
    private boolean fullCancelFlight;
    private boolean partialCancelFlight;
    private boolean changeFlight;
    private boolean addFlight;
    private boolean editPrimaryContact;
    private boolean addBaby;
    private boolean payAndFly;
    private boolean businessUpgrade;

    /**
     * Private and empty, so code outside the class cannot build an instance this way; such an
     * instance would have every flag false and loginStatus null.
     */
    private THYPnrActions() {

    }

    /**
     * Reads loginStatus, then the eight flags in the order writeToParcel writes them; any nonzero
     * byte counts as true.
     */
    protected THYPnrActions(Parcel in) {
        loginStatus = in.readString();
        fullCancelFlight = in.readByte() != 0;
        partialCancelFlight = in.readByte() != 0;
        changeFlight = in.readByte() != 0;
        addFlight = in.readByte() != 0;
        editPrimaryContact = in.readByte() != 0;
        addBaby = in.readByte() != 0;
        payAndFly = in.readByte() != 0;
        businessUpgrade = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginStatus);
        // Each flag is one byte, 1 for true and 0 for false. Reordering these writes without the
        // constructor's reads misreads every later flag.
        dest.writeByte((byte) (fullCancelFlight ? 1 : 0));
        dest.writeByte((byte) (partialCancelFlight ? 1 : 0));
        dest.writeByte((byte) (changeFlight ? 1 : 0));
        dest.writeByte((byte) (addFlight ? 1 : 0));
        dest.writeByte((byte) (editPrimaryContact ? 1 : 0));
        dest.writeByte((byte) (addBaby ? 1 : 0));
        dest.writeByte((byte) (payAndFly ? 1 : 0));
        dest.writeByte((byte) (businessUpgrade ? 1 : 0));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Public CREATOR field that Android's Parcel machinery uses to rebuild instances and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<THYPnrActions> CREATOR = new Parcelable.Creator<THYPnrActions>() {
        @Override
        public final THYPnrActions createFromParcel(Parcel in) {
            return new THYPnrActions(in);
        }

        @Override
        public final THYPnrActions[] newArray(int size) {
            return new THYPnrActions[size];
        }
    };

    /**
     * Getters return the stored values unchanged; loginStatus may be null if none was parcelled.
     */
    public final String getLoginStatus() {
        return loginStatus;
    }

    public final boolean isFullCancelFlight() {
        return fullCancelFlight;
    }

    public final boolean isPartialCancelFlight() {
        return partialCancelFlight;
    }

    public final boolean isChangeFlight() {
        return changeFlight;
    }

    public final boolean isAddFlight() {
        return addFlight;
    }

    public final boolean isEditPrimaryContact() {
        return editPrimaryContact;
    }

    public final boolean isAddBaby() {
        return addBaby;
    }

    public final boolean isPayAndFly() {
        return payAndFly;
    }

    public final boolean isBusinessUpgrade() {
        return businessUpgrade;
    }
}
