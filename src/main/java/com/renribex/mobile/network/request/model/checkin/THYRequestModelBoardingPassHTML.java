/*
 * Request body naming a boarding pass by index, with a fromGenerate flag.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelBoardingPassHTML extends MTSBaseRequestModel {
    public int boardingPassIndex;
    public boolean fromGenerate;
}
