/*
 * Response model for award ticket validation, read from JSON through Gson and passable as a
 * Parcelable. It holds a first-ticket flag, an info message and a passenger detail, all behind
 * read-only getters. writeToParcel writes the base fields and then these three values in order.
 * The protected Parcel constructor reads them back in the same order, and CREATOR hands
 * construction to THYResponseValidateAwardTicketCreator.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.network.response.THYBaseResponseModel;

/**
 * Validate award ticket response.
 * 
 */
public final class THYResponseValidateAwardTicket extends THYBaseResponseModel{
	/**
	 * The SerializedName values bind the JSON keys firstAwardTicket, infoMessage and
	 * passengerDetail to these private fields.
	 */
	@SerializedName(value = "firstAwardTicket")
	private boolean firstAwardTicket;
	@SerializedName(value = "infoMessage")
	private String infoMessage;
	@SerializedName(value = "passengerDetail")
	private THYPassengerDetail passengerDetail;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The boolean is written as a byte, 1 or 0, and the constructor reads any nonzero byte
		// back as true.
		dest.writeByte(firstAwardTicket ? (byte) 1 : (byte) 0);
		dest.writeString(infoMessage);
		// The passenger detail goes through Java serialization rather than a Parcelable CREATOR,
		// so THYPassengerDetail must stay Serializable for this write to succeed.
		dest.writeSerializable(passengerDetail);
	}

	protected THYResponseValidateAwardTicket(Parcel in) {
		super(in);
		this.firstAwardTicket = in.readByte() != 0;
		this.infoMessage = in.readString();
		// readSerializable returns an Object, so the cast to THYPassengerDetail fails if the
		// Parcel holds a different type at this position.
		this.passengerDetail = (THYPassengerDetail) in.readSerializable();
	}

	public static final Parcelable.Creator<THYResponseValidateAwardTicket> CREATOR = new THYResponseValidateAwardTicketCreator();

	public final boolean isFirstAwardTicket() {
		return firstAwardTicket;
	}
	
	public final String getInfoMessage() {
		return infoMessage;
	}
	
	public final THYPassengerDetail getPassengerDetail() {
		return passengerDetail;
	}
}
