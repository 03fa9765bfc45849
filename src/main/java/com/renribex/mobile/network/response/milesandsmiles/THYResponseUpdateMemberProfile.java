/*
 * Response model for a member profile update that carries one info string on top of the base
 * response fields.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.network.response.THYBaseResponseModel;

/**
 * Response for update member profile.
 * 
 */
public class THYResponseUpdateMemberProfile extends THYBaseResponseModel {
	public String info;
}
