/*
 * Collects optional arguments for FragTHYAirportSelection into a Bundle and builds the fragment
 * with that bundle. injectArguments later reads each key back into the matching field; a missing
 * key keeps the field's initial value, and a null bundle changes nothing.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.util.FlightType;

import java.util.ArrayList;

/**
 * Provides static methods to inject the arguments of a {@link FragTHYAirportSelection}.
 */
public final class FragTHYAirportSelectionBuilder {
  /**
   * One bundle collects the values from every setter; calling a setter again for the same key
   * overwrites the earlier value.
   */
  private final Bundle mArguments = new Bundle();

  public final FragTHYAirportSelectionBuilder setAirportSelectionFlow(AirportSelectionFlow airportSelectionFlow) {
    mArguments.putSerializable("airportSelectionFlow", airportSelectionFlow);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setArrivalPort(THYPort arrivalPort) {
    mArguments.putSerializable("arrivalPort", arrivalPort);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setBlueTheme(boolean blueTheme) {
    mArguments.putBoolean("blueTheme", blueTheme);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setDeparturePort(THYPort departurePort) {
    mArguments.putSerializable("departurePort", departurePort);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setFavEditMode(boolean favEditMode) {
    mArguments.putBoolean("favEditMode", favEditMode);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setInfoMessage(String infoMessage) {
    mArguments.putString("infoMessage", infoMessage);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setPortList(ArrayList<THYPort> portList) {
    // putParcelableArrayList needs a Parcelable element type, while the single ports go through
    // putSerializable, so THYPort has to be both Parcelable and Serializable.
    mArguments.putParcelableArrayList("portList", portList);
    return this;
  }

  public final FragTHYAirportSelectionBuilder setFlightType(FlightType type) {
    // Stored under the key "type", which injectArguments reads back into flightType.
    mArguments.putSerializable("type", type);
    return this;
  }

  /**
   * Inject the arguments of the {@link FragTHYAirportSelection} into the desired Annotated fields.
   */
  public static final void injectArguments(FragTHYAirportSelection fragment) {
    // Each key that is present overwrites its field. For example, with no "type" key flightType
    // keeps DEPARTURE, and with no "portList" key portList stays an empty list.
    Bundle args = fragment.getArguments();
    if (args != null && args.containsKey("airportSelectionFlow")) {
      fragment.airportSelectionFlow = (AirportSelectionFlow) args.getSerializable("airportSelectionFlow");
    }

    if (args != null && args.containsKey("arrivalPort")) {
      fragment.arrivalPort = (THYPort) args.getSerializable("arrivalPort");
    }

    if (args != null && args.containsKey("portList")) {
      fragment.portList = args.getParcelableArrayList("portList");
    }

    if (args != null && args.containsKey("departurePort")) {
      fragment.departurePort = (THYPort) args.getSerializable("departurePort");
    }

    if (args != null && args.containsKey("favEditMode")) {
      fragment.favEditMode = args.getBoolean("favEditMode");
    }

    if (args != null && args.containsKey("blueTheme")) {
      fragment.blueTheme = args.getBoolean("blueTheme");
    }

    if (args != null && args.containsKey("type")) {
      fragment.flightType = (FlightType) args.getSerializable("type");
    }

    if (args != null && args.containsKey("infoMessage")) {
      fragment.infoMessage = args.getString("infoMessage");
    }

  }

  /**
   * Create a new {@link FragTHYAirportSelection} carrying the collected arguments.
   */
  public final FragTHYAirportSelection build() {
    // The collected bundle becomes the fragment's arguments, ready for injectArguments to read.
    FragTHYAirportSelection fragment = new FragTHYAirportSelection();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
