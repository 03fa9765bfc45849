/*
 * Rebuilds THYCampaigns objects from a Parcel through the package-private constructor, and creates
 * arrays of the requested size.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCampaignsCreator implements Parcelable.Creator<THYCampaigns> {
    @Override
    public final THYCampaigns createFromParcel(Parcel parcel) {
        return new THYCampaigns(parcel);
    }

    @Override
    public final THYCampaigns[] newArray(int i) {
        return new THYCampaigns[i];
    }
}
