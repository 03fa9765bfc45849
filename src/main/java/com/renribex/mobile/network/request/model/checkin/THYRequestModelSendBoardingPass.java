/*
 * Request body with a GSM number, a fromGenerate flag and a boarding pass index, all set by the
 * constructor and keyed by SerializedName; the class has no getters.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelSendBoardingPass extends MTSBaseRequestModel {
    @SerializedName(value = "gsmNumber")
    private String gsmNumber;
    @SerializedName(value = "fromGenerate")
    private boolean fromGenerate;
    @SerializedName(value = "boardingPassIndex")
    private int boardingPassIndex;

    public THYRequestModelSendBoardingPass(String gsmNumber, boolean fromGenerate, int boardingPassIndex) {
        this.gsmNumber = gsmNumber;
        this.fromGenerate = fromGenerate;
        this.boardingPassIndex = boardingPassIndex;
    }
}
