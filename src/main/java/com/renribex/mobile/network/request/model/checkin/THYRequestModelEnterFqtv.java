/*
 * Request body carrying PassengerFQTVInfo entries; the list stays null until a caller assigns it.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.util.checkin.PassengerFQTVInfo;

import java.util.ArrayList;

public class THYRequestModelEnterFqtv extends MTSBaseRequestModel {
    public ArrayList<PassengerFQTVInfo> passengerFQTVInfos;
}
