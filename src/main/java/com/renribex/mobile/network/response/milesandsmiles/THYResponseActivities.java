/*
 * Response model for one page of member activities, with paging fields kept next to the list.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYMemberActivity;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Network response class for activities.
 * 
 */
public class THYResponseActivities extends THYBaseResponseModel {
	
	public ArrayList<THYMemberActivity> memberActivities;
	/**
	 * Together with pageIndex, this tells a caller whether more pages follow this one and which
	 * page the list belongs to.
	 */
	public boolean hasNextPage;
	public int pageIndex;

}
