/*
 * Exercises the promotion screens under Robolectric against a backend started for each test. The
 * home banner and the side menu's special offers lead to an offer grid, an offer detail and then
 * booking, while the continent list, the city spinner, the search field and the user's country
 * narrow the grid. next follows each step by checking the intent the screen recorded and building
 * the activity from it. grid reads arrival cities straight from the adapter, so filters are
 * checked by content and order. Expected prices and dates come from the backend's promotion data,
 * with dates recomputed from today by day.
 */
package com.renribex.mobile.ui.activities;

import static com.renribex.mobile.ui.activities.ActTHYBookingTest.map;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.renribex.backend.BackendData;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.util.SearchUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * Its data field holds the promotions the screens show; the tests read it to count offers and
     * to compute expected dates.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Builds the activity that the screen last started, as Android would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when the tap started a different screen, instead of building the wrong
        // activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().visible().get();
        AppRun.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The arrival cities of the offers the grid shows, in its order. */
    private static List<String> grid(Activity offers) {
        ListAdapter adapter = ((GridView) offers.findViewById(R.id.gv_promotions)).getAdapter();
        List<String> cities = new ArrayList<>();
        // A null adapter counts as an empty grid, so a screen that has not filled it yet gives an
        // empty list rather than throwing; each item must be a THYPromotion or the cast fails.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            cities.add(((THYPromotion) adapter.getItem(i)).getArrival().getCity());
        }
        return cities;
    }

    private static Activity openSpecialOffers() throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.slidingmenu_item_specialoffers));
        return next(home, ActTHYPromotionsAllOffers.class);
    }

    /** Scrolls the grid to the tile at the position, taps it and opens the detail it starts. */
    private static Activity openTile(Activity offers, int position) throws Exception {
        GridView grid = (GridView) offers.findViewById(R.id.gv_promotions);
        // setSelection scrolls the position into view; the grid reuses its children, so the child
        // to tap is the position minus the first visible one, e.g. position 5 with 3 first visible
        // gives child 2.
        grid.setSelection(position);
        AppRun.settle();
        AppRun.tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
        return next(offers, ActTHYPromotionDetail.class);
    }

    private static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        // Adds whole days to today, rolling over months and years, and formats the date as
        // day.month.year to match the screen's date text; day(0) is today.
        return new SimpleDateFormat("dd.MM.yyyy").format(day.getTime());
    }

    @Test
    public void homePromotionOpensItsDetailAndGoesOnToBookingWithItsRoute() throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.rl_campaign_holder));
        Activity detail = next(home, ActTHYPromotionDetail.class);

        // the home pager's first page: the stand-in's first offer, Istanbul - London
        BackendData.Promotion offer = backend.data.promotions.get(0);
        assertEquals("Istanbul", text(detail, R.id.offer_departure_city));
        assertEquals("London", text(detail, R.id.offer_arrival_city));
        assertEquals("From 149 EUR", text(detail, R.id.promotion_detail_price_text_view));
        // The trip window runs from advancedPurchase to travelDays days from today, and the ticket
        // window from today to their difference; e.g. advancedPurchase 7 and travelDays 30 give
        // trips from day 7 to day 30 and tickets from day 0 to day 23.
        assertEquals(day(offer.advancedPurchase) + " - " + day(offer.travelDays), text(detail, R.id.offer_trip_date_interval));
        assertEquals(day(0) + " - " + day(offer.travelDays - offer.advancedPurchase), text(detail, R.id.offer_ticket_date_interval));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.offer_min_max_row).getVisibility());
        // the route map: a marker on each airport
        List<Marker> markers = map((FragmentActivity) detail).getMarkers();
        assertEquals(place(backend, "IST"), markers.get(0).getPosition());
        assertEquals(place(backend, "LHR"), markers.get(1).getPosition());

        AppRun.tap(detail.findViewById(R.id.offer_button_buy_now));
        Activity booking = next(detail, ActTHYBooking.class);

        // The booking screen fills both ports from the offer's route, each shown as its code and
        // then its airport name.
        assertEquals("IST - Istanbul Airport", text(booking, R.id.departure_port_name));
        assertEquals("LHR - Heathrow", text(booking, R.id.arrival_port_name));
        // the date dialog opens with the offer's terms, which close again
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.offer_button_more_info));
        Dialog terms = ShadowDialog.getLatestDialog();
        // The terms repeat the same trip window that was computed for the detail screen.
        assertEquals(day(offer.advancedPurchase) + " - " + day(offer.travelDays), ((TextView) terms.findViewById(R.id.offer_departure_period)).getText().toString());
        AppRun.tap(terms.findViewById(R.id.pi_close));
        assertFalse(terms.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void specialOffersFromTheMenuAreFilteredByContinentAndCity() throws Exception {
        Activity offers = openSpecialOffers();
        // With no filter set, the grid holds every promotion the backend serves.
        assertEquals(backend.data.promotions.size(), grid(offers).size());

        // the continent list in the action bar: 0 is all offers, 1 Europe
        offers.getActionBar().setSelectedNavigationItem(1);
        AppRun.settle();
        // Entries follow the backend's order; Istanbul appears several times because each entry is
        // one offer, not one city.
        assertEquals(Arrays.asList("London", "Istanbul", "Istanbul", "Istanbul"), grid(offers));

        // London's offers from the stand-in, still within Europe
        Spinner cities = (Spinner) offers.findViewById(R.id.sp_cities);
        // Picks London by its position in the spinner's adapter, so the test does not depend on
        // where London sorts in the list.
        cities.setSelection(((ArrayAdapter<String>) cities.getAdapter()).getPosition("London"));
        AppRun.settle();
        assertEquals(Arrays.asList("Istanbul"), grid(offers));
        // Going back to all continents keeps the city filter: the grid still lists only London's
        // offers, now including the one outside Europe.
        offers.getActionBar().setSelectedNavigationItem(0);
        AppRun.settle();
        assertEquals(Arrays.asList("Istanbul", "Johannesburg"), grid(offers));

        // Position 1 is the Johannesburg offer in this London-only grid, so its detail departs
        // from London.
        Activity detail = openTile(offers, 1);
        assertEquals("London", text(detail, R.id.offer_departure_city));
        assertEquals("From 559 GBP", text(detail, R.id.promotion_detail_price_text_view));
    }

    @Test
    public void searchingTheOffersForACityShowsOnlyItsOffers() throws Exception {
        Activity offers = openSpecialOffers();
        assertEquals(backend.data.promotions.size(), grid(offers).size());

        // the search action in the action bar opens the search field in its place
        AppRun.tap(offers.findViewById(R.id.action_search));
        // The same id is looked up again because it now finds the expanded SearchView instead of
        // the menu item tapped above.
        SearchView search = (SearchView) offers.findViewById(R.id.action_search);
        assertTrue(search.isShown());
        // Passing false sets the text without submitting it, so the grid has to filter as the
        // query changes.
        search.setQuery("Istanbul", false);
        AppRun.settle();

        // the stand-in's three offers to Istanbul, from London, Frankfurt and New York
        assertEquals(Arrays.asList("Istanbul", "Istanbul", "Istanbul"), grid(offers));
    }

    /** A geocoder that places every location in the United Kingdom. */
    @Implements(Geocoder.class)
    public static class GeocoderInTheUnitedKingdom {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setCountryName("United Kingdom");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderInTheUnitedKingdom.class)
    public void specialOffersOpenOnTheCityOfTheUsersCountry() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Gives the GPS provider a last known location with default coordinates, which the
        // geocoder shadow ignores anyway.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        // the address lookup in the screen's own thread, so that settling waits for it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity offers = openSpecialOffers();

        // The country alone picked London and filtered the grid to its offers before the test
        // touched anything, matching the earlier test's London filter.
        assertEquals("London", ((Spinner) offers.findViewById(R.id.sp_cities)).getSelectedItem());
        assertEquals(Arrays.asList("Istanbul", "Johannesburg"), grid(offers));
    }

    @Test
    public void detailHidesTheStayAndEarlyTicketingRowsOfAnOfferWithoutThem() throws Exception {
        Activity offers = openSpecialOffers();
        // Istanbul - Antalya: no stay limits and no advance purchase
        Activity detail = openTile(offers, grid(offers).indexOf("Antalya"));

        assertEquals("From 39 EUR", text(detail, R.id.promotion_detail_price_text_view));
        // The row and its divider are GONE rather than invisible, so they take up no space in the
        // detail.
        assertEquals(View.GONE, detail.findViewById(R.id.offer_min_max_row).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.offer_min_max_divider).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.row_early_ticketing).getVisibility());
    }

    @Test
    public void continentFilterKeepsOnlyTheOffersToThatContinent() {
        ArrayList<THYPromotion> promotions = new ArrayList<>();
        // The bare null gives a promotion with no continent; each code is P plus the list size
        // before adding, so the four promotions get P0 to P3 in order.
        for (String continent : new String[]{"\"Europe\"", "\"Asia\"", "null", "\"Europe\""}) {
            promotions.add(THYApplication.getInstance().getGson().fromJson(
                    "{\"code\":\"P" + promotions.size() + "\",\"continent\":" + continent + "}", THYPromotion.class));
        }

        // Only P0 and P3 are European, and the result keeps their input order.
        List<THYPromotion> europe = SearchUtil.filterByContinent("Europe", promotions);
        assertEquals(2, europe.size());
        assertEquals("P0", europe.get(0).getCode());
        assertEquals("P3", europe.get(1).getCode());
        assertTrue(SearchUtil.filterByContinent("Africa", promotions).isEmpty());
        // An empty continent matches no promotion at all rather than every one.
        assertTrue(SearchUtil.filterByContinent("", promotions).isEmpty());
    }
}
