/*
 * Collects FragTHYFlightList's arguments in a Bundle through chained setters and attaches that
 * Bundle to a new fragment in build. injectArguments later copies the Bundle back into the
 * fragment's fields. Only the title is required: the constructor always stores it, and
 * injectArguments throws if it or the whole Bundle is missing. Every other field is written only
 * when its key is present, so an unset option keeps the field's Java default (null, 0 or false).
 * Several keys differ from the names of the fields they feed, so a key renamed on one side must be
 * renamed on the other.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.bup.THYBupFlightTicket;
import com.renribex.mobile.util.FlightListBottomButtonType;

import java.util.ArrayList;

public final class FragTHYFlightListBuilder {
  /**
   * Holds every option under the keys injectArguments reads. A setter called with null still
   * stores the key, and injectArguments then sets the field to null.
   */
  private final Bundle mArguments = new Bundle();

  public FragTHYFlightListBuilder(String actionbarTitle) {
    // The key says resId, but the value is the title string, read back with getString.
    mArguments.putString("actionbarTitleResId", actionbarTitle);
  }

  public FragTHYFlightListBuilder setBottomButtonType(FlightListBottomButtonType bottomButtonType) {
    mArguments.putSerializable("bottomButtonType", bottomButtonType);
    return this;
  }

  public FragTHYFlightListBuilder setFlightItemStatus(FlightItemStatus status) {
    // Stored under flightItemStatus and read into the status field.
    mArguments.putSerializable("flightItemStatus", status);
    return this;
  }

  public FragTHYFlightListBuilder setFlightList(ArrayList<THYMyTripsFlight> flightList) {
    mArguments.putParcelableArrayList("flightList", flightList);
    return this;
  }

  public FragTHYFlightListBuilder setFlightTickets(ArrayList<THYBupFlightTicket> flightTickets) {
    mArguments.putParcelableArrayList("flightTickets", flightTickets);
    return this;
  }

  /**
   * Stores the passed value, so calling this with false does not force refund info.
   */
  public FragTHYFlightListBuilder setForceShowRefundInfo(boolean forceShowRefundInfo) {
    mArguments.putBoolean("forceShowRefundInfo", forceShowRefundInfo);
    return this;
  }

  /**
   * Stores the passed value.
   */
  public FragTHYFlightListBuilder setHideCheckBox(boolean hideCheckBox) {
    mArguments.putBoolean("hideCheckBox", hideCheckBox);
    return this;
  }

  public FragTHYFlightListBuilder setInfoText(String infoText) {
    mArguments.putString("infoText", infoText);
    return this;
  }

  public FragTHYFlightListBuilder setTicketed(boolean isTicketed) {
    mArguments.putBoolean("isTicketed", isTicketed);
    return this;
  }

  public FragTHYFlightListBuilder setItemsCheckDisabled(boolean itemsCheckDisabled) {
    mArguments.putBoolean("itemsCheckDisabled", itemsCheckDisabled);
    return this;
  }

  public FragTHYFlightListBuilder setPassengers(
      ArrayList<THYMyTripsPassenger> mMyTripsPassengers) {
    mArguments.putParcelableArrayList("passengerList", mMyTripsPassengers);
    return this;
  }

  public FragTHYFlightListBuilder setRefundInfo(RefundInfo refundInfo) {
    mArguments.putParcelable("refundInfo", refundInfo);
    return this;
  }

  public FragTHYFlightListBuilder setRequestCode(int requestCode) {
    // Without this call, requestCode stays 0 after injection.
    mArguments.putInt("requestCode", requestCode);
    return this;
  }

  public FragTHYFlightListBuilder setSelectAll(boolean selectAll) {
    mArguments.putBoolean("selectAll", selectAll);
    return this;
  }

  public FragTHYFlightListBuilder setPnrInfo(THYPnrInfo pnrInfo) {
    // Stored under thyPnrInfo and read into the pnrInfo field; a null PNR makes the fragment
    // remove its PNR layout.
    mArguments.putParcelable("thyPnrInfo", pnrInfo);
    return this;
  }

  public FragTHYFlightListBuilder setInfoRulesButtonTitle(String infoRulesButtonTitle) {
    mArguments.putString("titleInfoRulesButton", infoRulesButtonTitle);
    return this;
  }

  public static final void injectArguments(FragTHYFlightList target) {
    Bundle args = target.getArguments();
    // Thrown when the fragment has no arguments, as happens when it is created directly instead of
    // through build.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Past the check above, args is never null, so each key's presence alone decides whether its
    // field is written.
    if (args != null && args.containsKey("infoText")) {
      target.infoText = args.getString("infoText");
    }
    if (args != null && args.containsKey("flightTickets")) {
      target.flightTickets = args.getParcelableArrayList("flightTickets");
    }
    if (args != null && args.containsKey("isTicketed")) {
      target.isTicketed = args.getBoolean("isTicketed");
    }
    if (args != null && args.containsKey("forceShowRefundInfo")) {
      target.forceShowRefundInfo = args.getBoolean("forceShowRefundInfo");
    }
    // Example: a Bundle built by this class always has the title key, since the constructor puts
    // it; a hand-made Bundle without it throws here.
    if (!args.containsKey("actionbarTitleResId")) {
      throw new IllegalStateException("required argument actionbarTitleResId is not set");
    }
    target.actionbarTitle = args.getString("actionbarTitleResId");
    if (args != null && args.containsKey("bottomButtonType")) {
      target.bottomButtonType = (FlightListBottomButtonType) args.getSerializable("bottomButtonType");
    }
    // None of this class's setters writes optionsMenuResId, so the field changes only if that key
    // is put into the Bundle some other way.
    if (args != null && args.containsKey("optionsMenuResId")) {
      target.optionsMenuResId = args.getInt("optionsMenuResId");
    }
    if (args != null && args.containsKey("thyPnrInfo")) {
      target.pnrInfo = (THYPnrInfo) args.getParcelable("thyPnrInfo");
    }
    if (args != null && args.containsKey("selectAll")) {
      target.selectAll = args.getBoolean("selectAll");
    }
    if (args != null && args.containsKey("flightList")) {
      target.flightList = args.getParcelableArrayList("flightList");
    }
    if (args != null && args.containsKey("hideCheckBox")) {
      target.hideCheckBox = args.getBoolean("hideCheckBox");
    }
    if (args != null && args.containsKey("refundInfo")) {
      target.refundInfo = (RefundInfo) args.getParcelable("refundInfo");
    }
    if (args != null && args.containsKey("requestCode")) {
      target.requestCode = args.getInt("requestCode");
    }
    if (args != null && args.containsKey("flightItemStatus")) {
      // The enum comes back by deserialization. A missing key leaves status null, which the
      // fragment treats as not ENABLED.
      target.status = (FlightItemStatus) args.getSerializable("flightItemStatus");
    }
    if (args != null && args.containsKey("passengerList")) {
      target.passengerList = args.getParcelableArrayList("passengerList");
    }
    if (args != null && args.containsKey("itemsCheckDisabled")) {
      target.itemsCheckDisabled = args.getBoolean("itemsCheckDisabled");
    }
    if (args != null && args.containsKey("titleInfoRulesButton")) {
      target.titleInfoRulesButton = args.getString("titleInfoRulesButton");
    }
  }

  public FragTHYFlightList build() {
    // Creates the fragment with no fields set; they are filled only when injectArguments runs on
    // it.
    FragTHYFlightList fragment = new FragTHYFlightList();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
