/*
 * Counts passengers by type into a PassengerSelection, with separate counts for adult, child,
 * infant, student and senior.
 */
package com.renribex.mobile.util;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;

import java.util.ArrayList;
import java.util.Locale;

public final class THYPassengerUtil {

    public static PassengerSelection countPassengers(ArrayList<THYMyTripsPassenger> passengers) {
        // Returned even for a null or empty list, in which case no counts are set on it.
        PassengerSelection passengerSelection = new PassengerSelection();
        if (!MTSListUtils.isNullOrEmpty(passengers)) {

            int adultCount = 0;
            int childCount = 0;
            int infantCount = 0;
            int studentCount = 0;
            int seniorCount = 0;

            for (THYMyTripsPassenger passenger : passengers) {

                // Types are lowercased with Locale.US, so casing such as ADULT still matches
                // whatever the device locale is. Types outside the five listed are ignored, and a
                // null type throws.
                switch (passenger.getPassengerType().toLowerCase(Locale.US)) {

                    case "adult":
                        adultCount++;
                        break;

                    case "child":
                        childCount++;
                        break;

                    case "infant":
                        infantCount++;
                        break;

                    case "student":
                        studentCount++;
                        break;

                    case "senior":
                        seniorCount++;
                        break;
                }

            }
            // For example, types Adult, adult and CHILD give adult 2, child 1 and zero for the
            // other three.
            passengerSelection.setAdultCount(adultCount);
            passengerSelection.setChildCount(childCount);
            passengerSelection.setInfantCount(infantCount);
            passengerSelection.setStudentCount(studentCount);
            passengerSelection.setSeniorCount(seniorCount);
        }

        return passengerSelection;
    }
}
