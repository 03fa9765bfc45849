/*
 * Holds the cabin, the adult and child counts, the route port codes and the travel dates for an
 * award-ticket query. The counts are strings, and every field defaults to empty text.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelQueryAwardTickets extends MTSBaseRequestModel {

    public String cabinType = "";

    public String adultCount = "";

    public String childCount = "";

    public String departurePortCode = "";

    public String arrivalPortCode = "";

    public String departureDate = "";

    public String returnDate = "";
}
