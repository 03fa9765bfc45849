/*
 * Sends argument injection to the builder of one of fifteen fragment classes. inject compares the
 * target's exact runtime class with each listed class in turn. On a match it casts the target and
 * calls that builder's static method. The builders name this method differently (inject,
 * injectArguments, bindArguments, restoreArguments), so each branch calls its builder's method by
 * its own name. No state is kept between calls.
 */
package com.hannesdorfmann.fragmentargs;

import com.renribex.mobile.ui.fragments.FragTHYAPISForm;
import com.renribex.mobile.ui.fragments.FragTHYAPISFormBuilder;
import com.renribex.mobile.ui.fragments.FragTHYAddInfant;
import com.renribex.mobile.ui.fragments.FragTHYAddInfantBuilder;
import com.renribex.mobile.ui.fragments.FragTHYAirportSelection;
import com.renribex.mobile.ui.fragments.FragTHYAirportSelectionBuilder;
import com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightList;
import com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightListBuilder;
import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabs;
import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabsBuilder;
import com.renribex.mobile.ui.fragments.FragTHYBupSummary;
import com.renribex.mobile.ui.fragments.FragTHYBupSummaryBuilder;
import com.renribex.mobile.ui.fragments.FragTHYChangeFlightLanding;
import com.renribex.mobile.ui.fragments.FragTHYChangeFlightLandingBuilder;
import com.renribex.mobile.ui.fragments.FragTHYCheckinGroup;
import com.renribex.mobile.ui.fragments.FragTHYCheckinGroupBuilder;
import com.renribex.mobile.ui.fragments.FragTHYFlightList;
import com.renribex.mobile.ui.fragments.FragTHYFlightListBuilder;
import com.renribex.mobile.ui.fragments.FragTHYInfantDetails;
import com.renribex.mobile.ui.fragments.FragTHYInfantDetailsBuilder;
import com.renribex.mobile.ui.fragments.FragTHYInfantSummary;
import com.renribex.mobile.ui.fragments.FragTHYInfantSummaryBuilder;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsPayment;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsPaymentBuilder;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResult;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResultBuilder;
import com.renribex.mobile.ui.fragments.FragTHYPriceInfo;
import com.renribex.mobile.ui.fragments.FragTHYPriceInfoBuilder;
import com.renribex.mobile.ui.fragments.FragTHYUpdatedSummary;
import com.renribex.mobile.ui.fragments.FragTHYUpdatedSummaryBuilder;

/**
 * Looked up by name from {@link FragmentArgs#inject(Object)}: hands each {@code @FragmentWithArgs}
 * fragment to its builder, which copies the argument bundle into the {@code @Arg} fields. Other
 * objects are left as they are.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {
    // getClass is called on the target first, so a null target throws NullPointerException before
    // any branch is tried.
    Class<?> targetClass = target.getClass();

    // Matching uses == on Class objects, not instanceof. A subclass of a listed fragment therefore
    // matches no branch and passes through untouched, as does any unlisted type. Each cast always
    // follows the test for its own class, so the casts cannot fail.
    if (targetClass == FragTHYAPISForm.class) {
      FragTHYAPISFormBuilder.inject((FragTHYAPISForm) target);
    } else if (targetClass == FragTHYAddInfant.class) {
      // Method names differ between builders. When adding a fragment, call the static method its
      // builder declares, whatever it is named.
      FragTHYAddInfantBuilder.injectArguments((FragTHYAddInfant) target);
    } else if (targetClass == FragTHYAirportSelection.class) {
      FragTHYAirportSelectionBuilder.injectArguments((FragTHYAirportSelection) target);
    } else if (targetClass == FragTHYAvailabilityFlightList.class) {
      FragTHYAvailabilityFlightListBuilder.injectArguments((FragTHYAvailabilityFlightList) target);
    } else if (targetClass == FragTHYBookingPaymentTabs.class) {
      FragTHYBookingPaymentTabsBuilder.inject((FragTHYBookingPaymentTabs) target);
    } else if (targetClass == FragTHYBupSummary.class) {
      FragTHYBupSummaryBuilder.injectArguments((FragTHYBupSummary) target);
    } else if (targetClass == FragTHYChangeFlightLanding.class) {
      FragTHYChangeFlightLandingBuilder.injectArguments((FragTHYChangeFlightLanding) target);
    } else if (targetClass == FragTHYCheckinGroup.class) {
      // This builder's method is named bindArguments. The names are not interchangeable with those
      // of other builders.
      FragTHYCheckinGroupBuilder.bindArguments((FragTHYCheckinGroup) target);
    } else if (targetClass == FragTHYFlightList.class) {
      FragTHYFlightListBuilder.injectArguments((FragTHYFlightList) target);
    } else if (targetClass == FragTHYInfantDetails.class) {
      FragTHYInfantDetailsBuilder.inject((FragTHYInfantDetails) target);
    } else if (targetClass == FragTHYInfantSummary.class) {
      FragTHYInfantSummaryBuilder.inject((FragTHYInfantSummary) target);
    } else if (targetClass == FragTHYMyTripsPayment.class) {
      // This builder's method is named restoreArguments.
      FragTHYMyTripsPaymentBuilder.restoreArguments((FragTHYMyTripsPayment) target);
    } else if (targetClass == FragTHYMyTripsResult.class) {
      FragTHYMyTripsResultBuilder.injectArguments((FragTHYMyTripsResult) target);
    } else if (targetClass == FragTHYPriceInfo.class) {
      FragTHYPriceInfoBuilder.injectArguments((FragTHYPriceInfo) target);
    } else if (targetClass == FragTHYUpdatedSummary.class) {
      // Exact-class tests exclude one another, so the order of the branches does not change the
      // result. A new fragment needs its own branch plus imports for the fragment and its builder.
      FragTHYUpdatedSummaryBuilder.injectArguments((FragTHYUpdatedSummary) target);
    }
  }
}
