package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Interface that must be implemented and provided as a public CREATOR field
 * that generates instances of your Parcelable class from a Parcel.
 * 
 */
final class THYResponseValidateAwardTicketCreator implements Parcelable.Creator<THYResponseValidateAwardTicket> {
	/**
	 * Create a new instance of the Parcelable class, instantiating it
	 * from the given Parcel whose data had previously been written by
	 * {@link THYBaseResponseModel#writeToParcel writeToParcel()} and
	 * {@link THYResponseValidateAwardTicket#writeToParcel writeToParcel()} (which has been overridden).
	 *
	 * @param source The Parcel to read the object's data from.
	 * @return Returns a new instance of the Parcelable class.
	 */
	public THYResponseValidateAwardTicket createFromParcel(Parcel source) {
		// Reading is delegated to the protected constructor, which is reachable from this class in
		// the same package.
		return new THYResponseValidateAwardTicket(source);
	}
	
	/**
	 * Create a new array of the Parcelable class.
	 * 
	 * @param size Size of the array.
	 * @return Returns an array of the Parcelable class, with every entry
	 * initialized to null.
	 */
	public THYResponseValidateAwardTicket[] newArray(int size) {
		return new THYResponseValidateAwardTicket[size];
	}
}
