/*
 * Response wrapper around a single THYFfpInfo that is read from JSON through Gson and can be
 * passed as a Parcelable. writeToParcel writes the base fields first and then the nested object.
 * The Parcel constructor reads them back in that same order, and the CREATOR field hands
 * construction to THYResponseFfpInfoCreator.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFfpInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

/**
 * Ffp info response
 * 
 */
public final class THYResponseFfpInfo extends THYBaseResponseModel{
	/**
	 * Binds the JSON key ffpInfo to this private field. There is no setter, so only
	 * deserialization or the Parcel constructor fills it.
	 */
	@SerializedName(value = "ffpInfo")
	private THYFfpInfo ffpInfo;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// This must stay after the super call, because the Parcel constructor reads the base
		// fields before this object.
		dest.writeParcelable(this.ffpInfo, flags);
	}

	/**
	 * Blocks outside construction, so instances come only from deserialization or from a Parcel.
	 */
	private THYResponseFfpInfo() {
	}

	protected THYResponseFfpInfo(Parcel in) {
		super(in);
		// The THYFfpInfo class loader lets readParcelable find that type's CREATOR when it
		// rebuilds the nested object.
		this.ffpInfo = in.readParcelable(THYFfpInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<THYResponseFfpInfo> CREATOR = new THYResponseFfpInfoCreator();

	public final THYFfpInfo getFfpInfo() {
		return ffpInfo;
	}
}
