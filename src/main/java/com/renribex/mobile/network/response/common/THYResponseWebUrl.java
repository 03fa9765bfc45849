/*
 * Response model that adds a list of web URL entries to the fields inherited from
 * THYBaseResponseModel.
 */
package com.renribex.mobile.network.response.common;

import com.renribex.mobile.models.THYWebUrl;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseWebUrl extends THYBaseResponseModel {
    public ArrayList<THYWebUrl> webUrls;
}
