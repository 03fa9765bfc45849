/*
 * Saves and restores the five @State fields of ActTHYChangeFlight to and from an Android Bundle
 * through the shared helper H. save first lets the superclass write its state, then stores the two
 * sparse arrays and the three parcelables under their field names. restore reads them back in the
 * same order before handing over to the superclass. A null bundle leaves the target untouched.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;

import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;
import com.renribex.mobile.ui.model.PortChangeIntent;
import com.renribex.mobile.ui.model.THYChangeFlightUIModel;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ActTHYChangeFlight$$Icepick<T extends ActTHYChangeFlight> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    /**
     * The helper is built with this class's name as the key prefix and the BUNDLERS map, which
     * nothing in this class fills.
     */
    private static final Injector.Helper H = new Injector.Helper("com.renribex.mobile.ui.activities.ActTHYChangeFlight$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        if (state == null) return; // If no state is being restored, there is nothing to restore
        target.airportsSparseArray = H.getSparseParcelableArray(state, "airportsSparseArray");
        target.availabilityViewModels = H.getSparseParcelableArray(state, "availabilityViewModels");
        target.lastPortChangeIntent = (PortChangeIntent) H.getParcelable(state, "lastPortChangeIntent");
        target.changeFlightUIModel = (THYChangeFlightUIModel) H.getParcelable(state, "changeFlightUIModel");
        target.summaryPaymentUIModel = (FlightSummaryPaymentUIModel) H.getParcelable(state, "summaryPaymentUIModel");
        // The fields are assigned before the superclass restore runs, the mirror of save, where
        // the superclass writes first.
        super.restore(target, state);

    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putSparseParcelableArray(state, "airportsSparseArray", target.airportsSparseArray);
        H.putSparseParcelableArray(state, "availabilityViewModels", target.availabilityViewModels);
        H.putParcelable(state, "lastPortChangeIntent", target.lastPortChangeIntent);
        H.putParcelable(state, "changeFlightUIModel", target.changeFlightUIModel);
        H.putParcelable(state, "summaryPaymentUIModel", target.summaryPaymentUIModel);
    }
}
