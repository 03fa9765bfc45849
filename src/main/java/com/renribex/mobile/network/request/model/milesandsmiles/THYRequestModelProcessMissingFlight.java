/*
 * Holds the passenger's first and last name and the flight's date, number, class and ticket number
 * for a missing-flight request.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelProcessMissingFlight extends MTSBaseRequestModel {

    public String firstName;

    public String lastName;

    public String flightDate;

    public String flightNumber;

    public String flightClass;

    public String ticketNumber;
}
