/*
 * Gson type token that keeps ArrayList<THYPassengerDetail> as the target type, so the saved
 * passenger list deserializes to that class.
 */
package com.renribex.mobile.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.renribex.mobile.models.THYPassengerDetail;

import java.util.ArrayList;

class PassengerDetailListTypeToken extends TypeToken<ArrayList<THYPassengerDetail>> {

    PassengerDetailListTypeToken(FragTHYSaveNewPassenger saveNewPassenger) {
    }

}
