/*
 * Process-wide mutable check-in state; buttons stays null until some caller assigns it.
 */
package com.renribex.mobile.util.checkin;

import android.widget.Button;

import java.util.List;

public final class CheckInUtil {
    public static List<Button> buttons;
    public static boolean checkInInProgress = false;
}
