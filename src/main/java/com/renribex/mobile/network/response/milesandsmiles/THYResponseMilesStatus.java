/*
 * Response model for a member's miles status, read from JSON through Gson and passable as a
 * Parcelable. Its fields are private and exposed through getters only. writeToParcel writes the
 * base fields, then each field in a fixed order. The protected Parcel constructor reads them back
 * in that same order, and CREATOR hands construction to THYResponseMilesStatusCreator.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFfpInfo;
import com.renribex.mobile.models.THYMilesToEpire;
import com.renribex.mobile.models.THYStringKeyIntegerValuePair;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.List;

/**
 * Miles status response
 * 
 */
public class THYResponseMilesStatus extends THYBaseResponseModel {

	/**
	 * Each SerializedName ties a JSON key to its field, so renaming a field leaves the mapping
	 * intact as long as the annotation value stays the same.
	 */
	@SerializedName(value = "cardType")
	private String cardType;
	@SerializedName(value = "statusMiles")
	private int statusMiles;
	@SerializedName(value = "totalMiles")
	private int totalMiles;
	@SerializedName(value = "milesSinceEnrollment")
	private int milesSinceEnrollment;
	@SerializedName(value = "requiredMilesToNextCard")
	private int requiredMilesToNextCard;
	@SerializedName(value = "cardExpireDate")
	private String cardExpireDate;
	@SerializedName(value = "milesWillExpire")
	private List<THYMilesToEpire> milesWillExpire;
	@SerializedName(value = "cardTypeRequiredMiles")
	private List<THYStringKeyIntegerValuePair> cardTypeRequiredMiles;
	@SerializedName(value = "ffpInfo")
	private THYFfpInfo ffpInfo;

	/**
	 * Private, so outside code cannot create an empty instance; instances come from
	 * deserialization or from a Parcel.
	 */
	private THYResponseMilesStatus() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields go first, because the Parcel constructor calls super(in) before it reads
		// anything else.
		super.writeToParcel(dest, flags);
		dest.writeString(this.cardType);
		// These four ints are written and read in the same sequence. Swapping two of them on one
		// side only would silently exchange their values, since a Parcel stores no field names.
		dest.writeInt(this.statusMiles);
		dest.writeInt(this.totalMiles);
		dest.writeInt(this.milesSinceEnrollment);
		dest.writeInt(this.requiredMilesToNextCard);
		dest.writeString(this.cardExpireDate);
		// writeTypedList pairs with createTypedArrayList and the element type's CREATOR; a null
		// list is written as a length of -1 and read back as null.
		dest.writeTypedList(milesWillExpire);
		dest.writeTypedList(cardTypeRequiredMiles);
		// This is the last value written, so a field added later must be appended here and also
		// read after ffpInfo in the constructor.
		dest.writeParcelable(this.ffpInfo, flags);
	}

	protected THYResponseMilesStatus(Parcel in) {
		super(in);
		this.cardType = in.readString();
		this.statusMiles = in.readInt();
		this.totalMiles = in.readInt();
		this.milesSinceEnrollment = in.readInt();
		this.requiredMilesToNextCard = in.readInt();
		this.cardExpireDate = in.readString();
		// Rebuilds each element through its type's CREATOR, matching the writeTypedList call in
		// writeToParcel.
		this.milesWillExpire = in.createTypedArrayList(THYMilesToEpire.CREATOR);
		this.cardTypeRequiredMiles = in.createTypedArrayList(THYStringKeyIntegerValuePair.CREATOR);
		this.ffpInfo = in.readParcelable(THYFfpInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<THYResponseMilesStatus> CREATOR = new THYResponseMilesStatusCreator();

	public String getCardType() {
		return cardType;
	}

	public int getStatusMiles() {
		return statusMiles;
	}

	public int getTotalMiles() {
		return totalMiles;
	}

	public int getMilesSinceEnrollment() {
		return milesSinceEnrollment;
	}

	public int getRequiredMilesToNextCard() {
		return requiredMilesToNextCard;
	}

	public String getCardExpireDate() {
		return cardExpireDate;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes to it also changes this
	 * response.
	 */
	public List<THYMilesToEpire> getMilesWillExpire() {
		return milesWillExpire;
	}

	public List<THYStringKeyIntegerValuePair> getCardTypeRequiredMiles() {
		return cardTypeRequiredMiles;
	}

	/**
	 * @return the ffpInfo
	 */
	public THYFfpInfo getFfpInfo() {
		return ffpInfo;
	}
}
