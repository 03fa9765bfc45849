/*
 * Response model for a new member that holds the member id and the header and body text of an info
 * message.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.network.response.THYBaseResponseModel;

public class THYResponseNewMember extends THYBaseResponseModel {
    public String memberId;
    public String infoHeader;
    public String infoText;
}
