/*
 * Maps a passenger type code to its localized label, read from the app's string resources through
 * the application singleton.
 */
package com.renribex.mobile.util;

import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;

public final class PassengerTypeUtil {

    public static String getPassengerTypeLabel(String passengerType) {
        // Empty string is returned for null or any unrecognised type; calling equalsIgnoreCase on
        // the literal lets null input fall through without throwing.
        String passengerTypeText = "";

        // Matching ignores case, so "ADULT" and "Adult" both select the adult label.
        if ("adult".equalsIgnoreCase(passengerType)) {
            passengerTypeText = THYApplication.getInstance().getResources().getString(R.string.adult);
        } else if ("child".equalsIgnoreCase(passengerType)) {
            passengerTypeText = THYApplication.getInstance().getResources().getString(R.string.child);
        } else if ("infant".equalsIgnoreCase(passengerType)) {
            passengerTypeText = THYApplication.getInstance().getResources().getString(R.string.infant);
        } else if ("student".equalsIgnoreCase(passengerType)) {
            passengerTypeText = THYApplication.getInstance().getResources().getString(R.string.student);
        } else if ("senior".equalsIgnoreCase(passengerType)) {
            passengerTypeText = THYApplication.getInstance().getResources().getString(R.string.senior);
        }

        return passengerTypeText;
    }

}
