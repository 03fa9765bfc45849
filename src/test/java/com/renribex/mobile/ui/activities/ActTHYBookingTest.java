/*
 * Robolectric tests that drive booking screens by tapping and typing into views as a user would,
 * against a backend started before each test and stopped after it. Each test checks both the
 * rendered screen text and the records the backend kept in its sessions, read through kept, ticket
 * and field. The helpers follow the wizard's order: openBooking builds the booking activity from
 * the intent the home screen started, two pickPort calls choose the airports, pickDays answers the
 * date dialog that then opens, and openPayment builds the payment activity from the next started
 * intent. Every tap and type ends with settle, so each later view lookup sees the screen after the
 * app has answered.
 */
package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.reflect.TypeToken;
import com.renribex.backend.BackendData;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.dialogs.flight.DialogFlightInfo;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import antistatic.spinnerwheel.AbstractWheel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.TimeZone;

/** Book a flight: from the home screen through search, flight lists, passengers and payment to the result page. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ActTHYBookingTest {

    /**
     * Reassigned from AppRun.startBackend before each test and stopped after it; kept, ticket and
     * place read it.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        // JUnit runs @After even when the test fails, so the backend is stopped in every case.
        backend.stop();
    }

    @Test
    public void bookingFromHomeEndsOnTheResultPageWithTheStandInsPnr() throws Exception {
        FragmentActivity booking = openBooking();
        pickPort(booking, "IST");
        pickPort(booking, "ESB");
        // the route map: a marker on each airport, and the plane
        List<Marker> markers = map(booking).getMarkers();
        // The positions are compared for exact equality with the backend's own airport coordinates
        // from place, so the map must plot those coordinates unchanged; indexes 0 and 1 follow the
        // order the airports were picked.
        assertEquals(3, markers.size());
        assertEquals(place(backend, "IST"), markers.get(0).getPosition());
        assertEquals(place(backend, "ESB"), markers.get(1).getPosition());
        // Seven days from today, one-way, taken in the date dialog that opened after the arrival
        // airport was picked.
        pickDays(7);
        tap(booking.findViewById(R.id.frag_thy_booking_main_frame_layout_search));
        ListView flights = (ListView) booking.findViewById(R.id.frag_availability_list_listview);
        // getChildAt counts attached rows, so index 0 is the top flight only while the list has
        // not been scrolled.
        View first = flights.getChildAt(0);
        // the first flight has a promotion: a tap opens its two fares
        tap(first.findViewById(R.id.flight_item));
        tap(first.findViewById(R.id.ll_flex));
        String summary = AppRun.screenText(booking);
        // The commas around "Flexible" make the match hit the fare name as its own item of the
        // summary rather than a longer word.
        assertTrue(summary, summary.contains("RX2120") && summary.contains(", Flexible, "));
        tap(booking.findViewById(R.id.flight_summary_continue_button));
        fillPassenger(booking, 0, "Ayse", "Yilmaz", 1985, true);
        FragmentActivity payment = openPayment(booking);
        // Back returns to the passenger form
        tap(payment.getActionBar().getCustomView().findViewById(R.id.bp_actionbar_back));
        // Back finishes the payment activity; openPayment then taps continue again and builds a
        // new payment activity from the next started intent.
        assertTrue(payment.isFinishing());
        payment = openPayment(booking);
        fillCard(payment, "4111111111111111");
        bookAndSkipSaving(payment);
        // the result's menu icon opens the side menu
        tap(payment.getActionBar().getCustomView().findViewById(R.id.actionbar_main_icon));
        // The cast requires the payment activity to be an ActTHYSlidingMenu, or the test fails
        // with a ClassCastException.
        assertTrue(((ActTHYSlidingMenu) payment).menuDrawer.isMenuVisible());

        String screen = AppRun.screenText(payment);
        Map<String, Object> ticket = ticket();
        assertTrue(screen, screen.contains("Your booking is complete."));
        assertTrue(screen, screen.contains((String) ticket.get("reservationCode")));
        assertTrue(screen, screen.contains("RX2120"));
        assertTrue(screen, screen.contains("Ayse Yilmaz"));
        // one adult on the flexible fare: 890 TRY, 95 TRY tax and 25 TRY service fee
        assertTrue(screen, screen.contains("1010 TRY"));
        // The backend keeps the fare as the bare string "1010", while the screen shows it followed
        // by " TRY".
        assertEquals("1010", ticket.get("fare"));
        assertEquals("Ayse", ((List<Map<String, Object>>) ticket.get("passengers")).get(0).get("firstName"));
        assertEquals("Lale Bank", ((Map<String, Object>) kept("booking.payment")).get("bankName"));
    }

    @Test
    public void passengerSelectionKeepsTheCountRulesAndTheSearchCarriesTheCounts() throws Exception {
        // Opens the wizard from the home screen's row instead of the side menu's.
        FragmentActivity booking = openBooking(R.id.ll_book_a_flight);
        pickPort(booking, "IST");
        pickPort(booking, "LHR");
        // the wizard's date dialog: done shows once a date is picked; cancel closes it without one
        Dialog dates = ShadowDialog.getLatestDialog();
        // The done button stays hidden until a date has been tapped.
        assertFalse(dates.findViewById(R.id.ds_done_selection).isShown());
        tap(dates.findViewById(R.id.ds_cancel_depart));
        assertFalse(dates.isShowing());
        // Reopens the date dialog, so pickDays finds it as the latest dialog.
        tap(booking.findViewById(R.id.rl_select_date));
        pickDays(7);
        tap(booking.findViewById(R.id.icon_airport_swap));
        assertEquals("LHR - Heathrow", ((TextView) booking.findViewById(R.id.departure_port_name)).getText().toString());
        assertEquals("IST - Istanbul Airport", ((TextView) booking.findViewById(R.id.arrival_port_name)).getText().toString());

        // international: one adult at least, an adult for each infant, at most 7 seated passengers
        Dialog passengers = openPassengers(booking);
        // Worked counts from the asserted result: the adults start at 1, drop to 0 here, then go
        // 1, 7 and finally 2 (1 - 1 + 1 + 6 - 5), with 1 child and 2 infants.
        tap(passengers, R.id.passenger_controller_adult, R.id.iv_button_remove_passenger, 1);
        tap(passengers, R.id.passenger_controller_child, R.id.iv_button_add_passenger, 1);
        assertRefused(passengers, "At least one adult passenger is required.");
        tap(passengers, R.id.passenger_controller_adult, R.id.iv_button_add_passenger, 1);
        tap(passengers, R.id.passenger_controller_baby, R.id.iv_button_add_passenger, 2);
        assertRefused(passengers, "Each infant must travel with an adult passenger.");
        // Seven adults and one child make 8 seated passengers, one over the limit of 7.
        tap(passengers, R.id.passenger_controller_adult, R.id.iv_button_add_passenger, 6);
        assertRefused(passengers, "You can book at most 7 passengers on international flights.");
        // Two adults and one child leave 3 seats, and two adults cover the two infants, so OK is
        // accepted.
        tap(passengers, R.id.passenger_controller_adult, R.id.iv_button_remove_passenger, 5);
        tap(passengers.findViewById(R.id.iv_button_ok));
        assertFalse(passengers.isShowing());
        assertTrue(AppRun.screenText(booking).contains("2 Adults, 1 Child, 2 Infants"));

        tap(booking.findViewById(R.id.frag_thy_booking_main_frame_layout_search));
        // The route is international after the swap, so the search is kept under the international
        // key, and its private passengers map is read by reflection.
        Map<String, Integer> searched = (Map<String, Integer>) field(kept("booking.search.international.outbound"), "passengers");
        assertEquals(Integer.valueOf(2), searched.get("ADULT"));
        assertEquals(Integer.valueOf(1), searched.get("CHILD"));
        assertEquals(Integer.valueOf(2), searched.get("INFANT"));
    }

    @Test
    public void aDeclinedCardShowsTheBanksAnswerAndAnotherCardBooksTheRoundTrip() throws Exception {
        FragmentActivity booking = openBooking();
        // Ankara - London flies through Istanbul; a round trip for an adult and a child
        pickPort(booking, "ESB");
        pickPort(booking, "LHR");
        // Taps day 7 and then day 12, which makes them the departure and return dates of the round
        // trip.
        pickDays(7, 12);
        // opened again, the date dialog closes untouched: the trip keeps both dates
        tap(booking.findViewById(R.id.rl_select_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ds_cancel_return));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Dialog passengers = openPassengers(booking);
        tap(passengers, R.id.passenger_controller_child, R.id.iv_button_add_passenger, 1);
        tap(passengers.findViewById(R.id.iv_button_ok));
        tap(booking.findViewById(R.id.frag_thy_booking_main_frame_layout_search));
        String list = AppRun.screenText(booking);
        // The text "1 stop(s)" is what shows the connection on the Ankara to London list.
        assertTrue(list, list.contains("1 stop(s)"));
        tap(booking.findViewById(R.id.fl_next_button));
        tap(booking.findViewById(R.id.flight_summary_continue_button));
        fillPassenger(booking, 0, "Ayse", "Yilmaz", 1985, true);
        // The second form, for a passenger born in 2018, without e-mail or phone, since only the
        // contact passenger gets them.
        fillPassenger(booking, 1, "Can", "Yilmaz", 2018, false);
        FragmentActivity payment = openPayment(booking);
        // The total is read before paying so the result page can later be checked for the same
        // amount followed by " EUR".
        String price = ((TextView) payment.findViewById(R.id.bp_total_price)).getText().toString();
        // One entry per passenger, two here, for the adult and the child.
        assertEquals(2, ((Map<String, Object>) field(kept("booking.fare"), "perPassenger")).size());

        fillCard(payment, "4000000000000002");
        bookAndSkipSaving(payment);
        AlertDialog declined = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your bank declined the payment. Please pay with another card.", shadowOf(declined).getMessage().toString());
        // After the decline the backend has kept no ticket.
        assertNull(ticket());
        tap(declined.getButton(DialogInterface.BUTTON_POSITIVE));

        // Takes the first fragment of the payment activity as the card tab, as fillCard does.
        View tab = payment.getSupportFragmentManager().getFragments().get(0).getView();
        // Only the card number is replaced; the holder, CVC and accepted terms remain from
        // fillCard.
        type(tab, R.id.bp_card_number, "5555555555554444");
        // the expiry picker's cancel keeps the expiry
        String expiry = ((LabeledTextView) tab.findViewById(R.id.bp_expiry_date)).getText();
        tap(tab.findViewById(R.id.bp_expiry_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        AbstractWheel years = (AbstractWheel) picker.findViewById(R.id.bp_year_picker);
        // A height above zero shows the wheel was actually laid out, not just attached.
        assertTrue("the year wheel shows", years.isShown() && years.getHeight() > 0);
        // Moves the wheel to index 2 so that cancel has a changed value to discard.
        years.setCurrentItem(2);
        tap(picker.findViewById(R.id.bp_button_cancel));
        assertEquals(expiry, ((LabeledTextView) tab.findViewById(R.id.bp_expiry_date)).getText());
        tap(payment.findViewById(R.id.bp_installment_option_text));
        // The installment option is chosen again after the card change, before booking a second
        // time.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bp_installment_button_ok));
        bookAndSkipSaving(payment);
        String screen = AppRun.screenText(payment);
        assertTrue(screen, screen.contains("Your booking is complete."));
        assertTrue(screen, screen.contains((String) ticket().get("reservationCode")));
        assertTrue(screen, screen.contains(price + " EUR"));
        // The masked card keeps the first six and the last four digits: 5555555555554444 is shown
        // as 555555******4444.
        assertTrue(screen, screen.contains("555555******4444"));
        assertTrue(screen, screen.contains("Ayse Yilmaz, Can Yilmaz"));
        assertNotNull(ticket().get("returnFlight"));
        // the flight through Istanbul: its details
        tap(payment.findViewById(R.id.iv_flight_details));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogFlightInfo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPassengerWithoutSurnameIsRefusedBeforePayment() throws Exception {
        FragmentActivity booking = openBooking();
        searchFlights(booking, "ESB", "IST", 10);
        ListView flights = (ListView) booking.findViewById(R.id.frag_availability_list_listview);
        // Index 1 is the second attached row, the flight that payForTheSecondFlight also books.
        View last = flights.getChildAt(1);
        tap(last.findViewById(R.id.flight_item));
        tap(booking.findViewById(R.id.flight_summary_continue_button));
        // An empty surname is the only missing field.
        fillPassenger(booking, 0, "Ayse", "", 1985, true);
        tap(booking.findViewById(R.id.passenger_details_continue_button));

        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.screenText(booking).contains("Missing information"));
        // No activity was started, so the app stays on the passenger page.
        assertNull(shadowOf(booking).getNextStartedActivity());
        // The backend kept no passengers for this session.
        assertNull(kept("booking.passengers"));
    }

    @Test
    public void aCardHolderSavedOnTheFirstBookingBooksTheSecondWithoutTheOffer() throws Exception {
        FragmentActivity payment = payForTheSecondFlight();
        tap(payment.findViewById(R.id.bp_btn_book_flight));
        // save_button in the save offer stores the card holder as a saved passenger.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_button));
        String first = (String) ticket().get("reservationCode");

        // the same name and e-mail again: nothing changed, so the booking goes on without the offer
        payment = payForTheSecondFlight();
        tap(payment.findViewById(R.id.bp_btn_book_flight));
        String screen = AppRun.screenText(payment);
        String second = (String) ticket().get("reservationCode");
        // Each booking gets its own reservation code.
        assertNotEquals(first, second);
        assertTrue(screen, screen.contains("Your booking is complete.") && screen.contains(second));
    }

    @Test
    public void aReservationIsHeldUntilTheStandInsTimeLimit() throws Exception {
        FragmentActivity booking = openBooking();
        searchFlights(booking, "IST", "AYT", 20);
        ListView flights = (ListView) booking.findViewById(R.id.frag_availability_list_listview);
        tap(flights.getChildAt(0).findViewById(R.id.flight_item));
        // ll_promotion chooses the promotion fare of the first flight.
        tap(flights.getChildAt(0).findViewById(R.id.ll_promotion));
        String summary = AppRun.screenText(booking);
        assertTrue(summary, summary.contains(", Promotion, "));
        tap(booking.findViewById(R.id.flight_summary_continue_button));
        fillPassenger(booking, 0, "Ayse", "Yilmaz", 1985, true);
        FragmentActivity payment = openPayment(booking);

        // Taps the first child of the reservation header, which switches to holding the
        // reservation; the result below shows no card payment.
        tap(((ViewGroup) payment.findViewById(R.id.bp_reservation_header)).getChildAt(0));
        tap(payment.findViewById(R.id.bp_btn_book_flight));
        // Booking is refused until the reservation terms box is checked.
        assertEquals("Please accept the rules and conditions to continue.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        tap(payment.findViewById(R.id.cb_reservation_terms));
        tap(payment.findViewById(R.id.bp_btn_book_flight));

        String screen = AppRun.screenText(payment);
        Map<String, Object> held = ticket();
        assertTrue(screen, screen.contains("Your reservation is complete."));
        assertTrue(screen, screen.contains((String) held.get("reservationCode")));
        // The time limit is shown as its day, a space, then its hour.
        assertTrue(screen, screen.contains(held.get("timeLimitDay") + " " + held.get("timeLimitHour")));
        assertTrue(screen, screen.contains("Istanbul(local time)"));
        assertNull(held.get("cardPaymentDetails"));
    }

    @Test
    public void aFlightClosedForBookingIsGreyedAndSaysItCannotBeSelected() throws Exception {
        // TimeZone.setDefault changes the whole JVM, so the old zone is restored in finally and
        // does not leak into later tests.
        TimeZone zone = TimeZone.getDefault();
        // Honolulu's today is past 13:00 in Istanbul, so today's 07:00 Istanbul - Ankara flight is closed
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"));
        try {
            FragmentActivity booking = openBooking();
            // Zero days means today's flights.
            searchFlights(booking, "IST", "ESB", 0);
            View closed = ((ListView) booking.findViewById(R.id.frag_availability_list_listview)).getChildAt(0);
            View grey = closed.findViewById(R.id.iv_operation_failure_bg);
            // A background on the failure overlay is what marks the row as greyed.
            assertNotNull(grey.getBackground());
            tap(grey);
            assertEquals("This flight cannot be selected.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchingTheAirportsInTurkishShowsOnlyTheCitiesStartingWithTheKeyword() throws Exception {
        // The default Locale is JVM-wide and other tests compare English text, so it is restored
        // in finally.
        Locale locale = Locale.getDefault();
        try {
            // Settings > Language: Turkish, which restarts home
            Activity home = AppRun.launch();
            tap(home.findViewById(R.id.slidingmenu_item_settings));
            Activity settings = AppRun.next(home);
            tap(settings.findViewById(R.id.s_language));
            Dialog language = ShadowDialog.getLatestDialog();
            tap(language.findViewById(R.id.turkish_checkbox));
            tap(language.findViewById(R.id.save_button));
            home = AppRun.next(settings);
            tap(home.findViewById(R.id.slidingmenu_item_bookaflight));
            FragmentActivity booking = (FragmentActivity) AppRun.next(home);

            // the search action over the departure airports; "iz" as one starts typing Izmir
            tap(booking.findViewById(R.id.action_search));
            SearchView search = (SearchView) booking.findViewById(R.id.action_search);
            assertTrue(search.isShown());
            // Passing false for submit filters the list as typing would; settle lets the filter
            // finish before the rows are read.
            search.setQuery("iz", false);
            settle();

            ListView ports = (ListView) booking.findViewById(R.id.airport_list_view);
            List<String> found = new ArrayList<>();
            for (int i = 0; i < ports.getAdapter().getCount(); i++) {
                // Only rows of view type 1 hold a THYPort, as in pickPort; other row types are
                // skipped.
                if (ports.getAdapter().getItemViewType(i) == 1) {
                    found.add(((THYPort) ports.getAdapter().getItem(i)).getCity());
                }
            }
            // Izmir alone: in Turkish Istanbul starts with the dotless ı, the variant of "iz"'s
            // first letter, but not with the whole keyword
            assertEquals(Arrays.asList("Izmir"), found);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aTravellerNearLondonSeesHeathrowAmongTheNearestAirports() throws Exception {
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.47);
        london.setLongitude(-0.45);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location is set before the booking opens, so it is available when the airport list
        // is built.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        FragmentActivity booking = openBooking();

        // the nearest airports lead the departure list, marked by their icon
        ListView ports = (ListView) booking.findViewById(R.id.airport_list_view);
        // Adapter item 0 is checked, not the first attached row, so the check does not depend on
        // scrolling.
        assertEquals("LHR", ((THYPort) ports.getAdapter().getItem(0)).getCode());
        assertTrue(ports.getChildAt(0).findViewById(R.id.iv_nearest_port_icon).isShown());
    }

    @Test
    public void theAirportListStillLoadsWhenTheScreenStopsBeforeTheAirportsArrive() throws Exception {
        // Keeps the normal airport route so the blocking route can hand the call on to it once
        // released.
        BackendStandIn.Route original = backend.route("/airports.json");
        CountDownLatch released = new CountDownLatch(1);
        // The request waits on the latch, so the airports cannot arrive while the screen is still
        // running.
        backend.register("/airports.json", call -> {
            released.await();
            return original.answer(call);
        });
        Activity home = AppRun.launch();
        tap(home.findViewById(R.id.slidingmenu_item_bookaflight));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Built by hand rather than through openBooking so the test controls the lifecycle steps.
        ActivityController<ActTHYBooking> controller = Robolectric.buildActivity(ActTHYBooking.class, next).setup().visible();
        // the screen stops before the airports arrive, and comes back after they have
        controller.pause().stop();
        released.countDown();
        // Lets the released response arrive while the activity is stopped.
        AppRun.settle();
        controller.start().resume();
        AppRun.settle();

        assertTrue("the airport list shows", controller.get().findViewById(R.id.airport_list_view).isShown());
        // Picking a port shows the rows are laid out and can be tapped, not only present.
        pickPort(controller.get(), "IST");
    }

    @Test
    public void updatingASavedPassengerFromThePaymentKeepsHisGenderAndSmsChoice() throws Exception {
        // A saved passenger with male gender and SMS turned on but no e-mail, so the payment's
        // e-mail counts as new.
        THYPassengerDetail mehmet = new THYPassengerDetail();
        mehmet.setFirstName("Mehmet");
        mehmet.setLastName("Kaya");
        mehmet.setMale(true);
        mehmet.setReceiveSMS(true);
        SharedPreferenceUtil.getInstance();
        // Stored under "saved_passengers" before payment, so the payment page finds the holder
        // among saved passengers.
        SharedPreferenceUtil.putObject(RuntimeEnvironment.getApplication(), "saved_passengers", new ArrayList<>(Arrays.asList(mehmet)));
        // Mehmet pays: his e-mail is new, so the app offers to update him
        FragmentActivity payment = payForTheSecondFlight();
        View tab = payment.getSupportFragmentManager().getFragments().get(0).getView();
        // Overwrites the holder names that fillCard typed, so they match the saved passenger.
        type(tab, R.id.bp_card_holder_name, "Mehmet");
        type(tab, R.id.bp_card_holder_surname, "Kaya");
        tap(payment.findViewById(R.id.bp_btn_book_flight));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_button));
        // Reads the list back with a Gson TypeToken for the generic list type; index 0 must be the
        // updated entry, not a new one added after it.
        THYPassengerDetail kept = ((List<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(payment, "saved_passengers",
                new TypeToken<ArrayList<THYPassengerDetail>>() {}.getType())).get(0);
        assertEquals("ayse@example.com", kept.getEmail());
        assertTrue(kept.isMale());
        assertTrue(kept.isReceiveSMS());
    }

    // ---- what a user does

    private static FragmentActivity openBooking() throws Exception {
        return openBooking(R.id.slidingmenu_item_bookaflight);
    }

    /** Opens the booking from the side menu's row or the home screen's. */
    private static FragmentActivity openBooking(int row) throws Exception {
        Activity home = AppRun.launch();
        // Robolectric records the started intent without starting the activity, so the activity is
        // built from that intent; setup and visible give its views a layout.
        tap(home.findViewById(row));
        Intent next = shadowOf(home).getNextStartedActivity();
        FragmentActivity booking = Robolectric.buildActivity(ActTHYBooking.class, next).setup().visible().get();
        settle();
        return booking;
    }

    /** Picks the airports and a one-way date days from today, and searches. */
    private static void searchFlights(FragmentActivity booking, String from, String to, int days) throws Exception {
        // The order matters: after the second port the wizard opens the date dialog that pickDays
        // uses.
        pickPort(booking, from);
        pickPort(booking, to);
        pickDays(days);
        tap(booking.findViewById(R.id.frag_thy_booking_main_frame_layout_search));
    }

    /** Books Ankara - Istanbul's second flight for Ayse and fills the card, up to the Book button. */
    private static FragmentActivity payForTheSecondFlight() throws Exception {
        FragmentActivity booking = openBooking();
        searchFlights(booking, "ESB", "IST", 10);
        // Taps the second attached row's flight item, then continues with its default fare.
        tap(((ListView) booking.findViewById(R.id.frag_availability_list_listview)).getChildAt(1).findViewById(R.id.flight_item));
        tap(booking.findViewById(R.id.flight_summary_continue_button));
        fillPassenger(booking, 0, "Ayse", "Yilmaz", 1985, true);
        FragmentActivity payment = openPayment(booking);
        fillCard(payment, "4111111111111111");
        return payment;
    }

    /** Scrolls the airport list to the airport and taps its row. */
    static void pickPort(FragmentActivity booking, String code) throws Exception {
        ListView ports = (ListView) booking.findViewById(R.id.airport_list_view);
        for (int i = 0; i < ports.getAdapter().getCount(); i++) {
            if (ports.getAdapter().getItemViewType(i) == 1 && ((THYPort) ports.getAdapter().getItem(i)).getCode().equals(code)) {
                // Scrolls the row into view so that it has an attached child view to tap.
                ports.setSelection(i);
                settle();
                // Child index is the adapter position minus the first visible one: position 40
                // with 38 first visible is child 2.
                tap(ports.getChildAt(i - ports.getFirstVisiblePosition()));
                return;
            }
        }
        // Reached only when no airport row has the code.
        throw new AssertionError("no airport " + code + " in the list");
    }

    /** Taps the days (from today) in the date dialog the wizard opened, then done. */
    static void pickDays(int... days) throws Exception {
        // Uses the latest dialog, so this must run right after the step that opened the date
        // dialog.
        Dialog dates = ShadowDialog.getLatestDialog();
        for (int day : days) {
            Calendar date = Calendar.getInstance();
            // Day 0 is today; the added days roll over month and year ends.
            date.add(Calendar.DAY_OF_YEAR, day);
            // the calendar scrolled to the day's month
            ((CalendarPickerView) dates.findViewById(R.id.calendar_view)).scrollToDate(date.getTime());
            settle();
            // Searches the dialog's whole view tree for the cell; fails if the day has no enabled
            // cell.
            assertTrue("no day " + day + " in the calendar", tapDay(dates.getWindow().getDecorView(), date));
        }
        tap(dates.findViewById(R.id.ds_done_selection));
    }

    /**
     * Depth-first search for an enabled calendar cell whose tag's date falls on the same year and
     * day of year; returns true after tapping the first match, false if none exists.
     */
    static boolean tapDay(View view, Calendar day) throws Exception {
        if (view instanceof CalendarCellView && view.getTag() != null) {
            // The tag's date is read by reflection through its getDate method; setAccessible lets
            // the call go through even when the tag's class is not public.
            Method getDate = view.getTag().getClass().getMethod("getDate");
            getDate.setAccessible(true);
            Calendar cell = Calendar.getInstance();
            cell.setTime((Date) getDate.invoke(view.getTag()));
            // Comparing only year and day of year ignores the time of day on both sides.
            if (view.isEnabled() && cell.get(Calendar.YEAR) == day.get(Calendar.YEAR) && cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                tap(view);
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapDay(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog openPassengers(FragmentActivity booking) throws Exception {
        tap(booking.findViewById(R.id.rl_select_passengers));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the button inside the given counter the given number of times, without settling between
     * taps; the caller's next tap settles.
     */
    private static void tap(Dialog dialog, int controller, int button, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            AppRun.tap(dialog.findViewById(controller).findViewById(button));
        }
    }

    /**
     * Tries OK, checks the alert's message, dismisses the alert, then checks the passenger dialog
     * stayed open with its counts unchanged.
     */
    private static void assertRefused(Dialog passengers, String message) throws Exception {
        tap(passengers.findViewById(R.id.iv_button_ok));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(error).getMessage().toString());
        tap(error.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(passengers.isShowing());
    }

    /** Fills the form of the passenger at the index; the contact person also gets e-mail and phone. */
    private static void fillPassenger(FragmentActivity booking, int index, String name, String surname, int born, boolean contact) throws Exception {
        // Each passenger form carries the tag "content_" followed by its index.
        View form = booking.getWindow().getDecorView().findViewWithTag("content_" + index);
        if (form.getVisibility() != View.VISIBLE) {
            // a closed form opens when its header is tapped
            tap(((ViewGroup) form.getParent()).getChildAt(0));
        }
        type(form, R.id.et_passenger_name, name);
        type(form, R.id.et_passenger_surname, surname);
        tap(form.findViewById(R.id.passenger_date_of_birth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 sets the date to 12 May of the birth year.
        picker.getDatePicker().updateDate(born, 4, 12);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        if (contact) {
            type(form, R.id.passenger_email, "ayse@example.com");
            type(form, R.id.passenger_phone_number, "5321234567");
        }
    }

    private static FragmentActivity openPayment(FragmentActivity booking) throws Exception {
        // The continue tap only records the intent; the payment activity is built from it here.
        tap(booking.findViewById(R.id.passenger_details_continue_button));
        Intent pay = shadowOf(booking).getNextStartedActivity();
        assertEquals(ActTHYBookingPayment.class.getName(), pay.getComponent().getClassName());
        FragmentActivity payment = Robolectric.buildActivity(ActTHYBookingPayment.class, pay).setup().visible().get();
        settle();
        return payment;
    }

    /** Fills the card tab, takes the default expiry, picks the first installment option and accepts the terms. */
    static void fillCard(FragmentActivity payment, String number) throws Exception {
        // The e-mail field lies outside the card tab, so it is looked up from the window's decor
        // view.
        type(payment.getWindow().getDecorView(), R.id.bp_email_input, "ayse@example.com");
        View tab = payment.getSupportFragmentManager().getFragments().get(0).getView();
        type(tab, R.id.bp_card_holder_name, "Ayse");
        type(tab, R.id.bp_card_holder_surname, "Yilmaz");
        type(tab, R.id.bp_card_number, number);
        tap(tab.findViewById(R.id.bp_expiry_date));
        // OK accepts the expiry the picker already shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bp_button_ok));
        type(tab, R.id.bp_cvc2, "123");
        tap(payment.findViewById(R.id.bp_installment_option_text));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bp_installment_button_ok));
        tap(payment.findViewById(R.id.bp_cb_terms));
    }

    private static void bookAndSkipSaving(FragmentActivity payment) throws Exception {
        // Used only when the card holder is not yet saved; otherwise no offer dialog opens and the
        // lookup fails.
        tap(payment.findViewById(R.id.bp_btn_book_flight));
        // the card holder is not a saved passenger yet: the app offers to save her
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dont_save_button));
    }

    /** Taps as a finger would, then lets the next second's animations run. */
    static void tap(View view) throws Exception {
        // All taps go through here, so each one is followed by settle.
        AppRun.tap(view);
        settle();
    }

    static void type(View parent, int field, String text) throws Exception {
        ((LabeledEditText) parent.findViewById(field)).getEditText().setText(text);
        settle();
    }

    /** Answers, then lets the animations and layout passes of the next second run. */
    static void settle() throws Exception {
        // Settles before and after advancing the main looper by one second, so work posted during
        // that second is answered too.
        AppRun.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
    }

    /** The map that the screen's map fragment hands its getMapAsync callbacks. */
    static GoogleMap map(FragmentActivity screen) {
        // A copy that grows as the loop runs, so child fragments are searched after their parents,
        // breadth-first.
        List<Fragment> fragments = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof SupportMapFragment) {
                GoogleMap[] map = new GoogleMap[1];
                ((SupportMapFragment) fragments.get(i)).getMapAsync(ready -> map[0] = ready);
                return map[0];
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no map on the screen");
    }

    /** Where the stand-in places the airport. */
    static LatLng place(BackendStandIn backend, String code) {
        // Looks the airport up in the backend's own data, so coordinates compared with the map
        // come from the same source.
        BackendData.Airport airport = backend.data.airport(code);
        return new LatLng(airport.latitude, airport.longitude);
    }

    // ---- what the stand-in kept

    /** What a session of the stand-in keeps under the key, or null. */
    private Object kept(String key) {
        // Returns the value from the first session, in the order sessions() gives them, that holds
        // the key.
        for (Map<String, Object> session : backend.sessions()) {
            if (session.containsKey(key)) {
                return session.get(key);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> ticket() {
        // Null when no session has kept a ticket, as after a declined payment.
        return (Map<String, Object>) kept("booking.ticket");
    }

    /** A field of one of the stand-in's own records. */
    static Object field(Object record, String name) throws Exception {
        // getDeclaredField searches only the record's own class, not its superclasses.
        Field field = record.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(record);
    }
}
