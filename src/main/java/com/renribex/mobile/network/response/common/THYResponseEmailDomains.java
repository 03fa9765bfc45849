/*
 * Response model that carries a list of key-value entries for email domains, alongside whatever
 * fields THYBaseResponseModel supplies.
 */
package com.renribex.mobile.network.response.common;

import com.renribex.mobile.models.THYKeyValue;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseEmailDomains extends THYBaseResponseModel {
    public ArrayList<THYKeyValue> emailDomains;
}
