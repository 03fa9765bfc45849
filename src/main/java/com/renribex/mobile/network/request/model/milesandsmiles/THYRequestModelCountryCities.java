/*
 * Holds only the country code whose cities are being requested.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelCountryCities extends MTSBaseRequestModel {

    public String countryCode;
}
