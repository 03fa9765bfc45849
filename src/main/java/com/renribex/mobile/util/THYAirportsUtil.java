/*
 * Finds a port by its code in a list and builds the short label shown for a port.
 */
package com.renribex.mobile.util;

import android.content.Context;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPort;

import java.util.ArrayList;

public final class THYAirportsUtil {

    /**
     * Returns the first port whose code equals the given code, or null when none matches; a null
     * list throws.
     */
    public static THYPort findPortByCode(ArrayList<THYPort> ports, String code) {
        for (THYPort port : ports) {
            if (port.getCode().equals(code))
                return port;
        }

        return null;
    }

    public static CharSequence getPortLabel(Context context, THYPort port) {
        CharSequence label;
        if (port.isGroup()) {
            // Group ports show their city code with the localized "all" string on a second line.
            label = port.getCityCode() + "\n" + context.getString(R.string.all);
        } else {
            label = port.getCode();
        }

        return label;
    }
}
