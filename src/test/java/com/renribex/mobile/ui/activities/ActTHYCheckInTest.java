package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.CheckinPassengerLayout;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.SeatView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.ui.views.THYFloatingEditText;
import com.renribex.mobile.ui.views.apis.ApisComboBox;
import com.renribex.mobile.ui.views.apis.ApisDateView;
import com.renribex.mobile.ui.views.apis.ApisEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ActTHYCheckInTest {

    /**
     * Started before and stopped after every test, so no test leaves it running for the next.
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

    /** Another client of the stand-in, with a session of its own. */
    private static final class Client {
        private String cookie;

        JsonObject call(String method, String path, String body) throws Exception {
            // the app's cookie handler would lend it the app's session
            CookieHandler appCookies = CookieHandler.getDefault();
            CookieHandler.setDefault(null);
            try {
                return send(method, path, body);
            } finally {
                // Restored in finally so that a failed call cannot leave the app's later requests
                // without the app's handler.
                CookieHandler.setDefault(appCookies);
            }
        }

        private JsonObject send(String method, String path, String body) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + AppRun.PORT + path).openConnection();
            connection.setRequestMethod(method);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                // Must come before getOutputStream, which otherwise throws ProtocolException.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading a header sends the request, so the body has to be written before this point.
            if (connection.getHeaderField("Set-Cookie") != null) {
                // Attributes such as Path are dropped because a Cookie header carries only
                // name=value.
                cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
            }
            // For 4xx and 5xx statuses getInputStream throws, so an error reply fails the test
            // instead of being parsed.
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // The reply must be a JSON object; getAsJsonObject throws on an array or a
                // primitive.
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        }

        /** The booking as the stand-in now keeps it. */
        JsonObject reservation(String surname, String pnr) throws Exception {
            // This reply is not used. The call exists for the cookie it may set, which the next
            // call sends. Surname and pnr go into the URL unencoded, so they must be URL-safe.
            call("GET", "/checkin/groupPnrCheck.json?lastName=" + surname + "&pnr=" + pnr, null);
            return call("GET", "/checkin/reservation/all.json", null);
        }
    }

    /** The views of that type under root, only those shown or all of them. */
    private static <T extends View> List<T> views(View root, Class<T> type, boolean shownOnly) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && (root.isShown() || !shownOnly)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type, shownOnly));
            }
        }
        return found;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        return views(root, type, true);
    }

    private static <T extends View> List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    /** The shown view of that type whose text, or whose child's text, is the one given. */
    private static <T extends View> T withText(Activity activity, Class<T> type, String text) {
        for (T view : views(activity, type)) {
            for (TextView label : views(view, TextView.class)) {
                if (label.getText().toString().equals(text)) {
                    return view;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " with " + text + " in\n" + AppRun.screenText(activity));
    }

    /** Opens the combo box with that title and picks the item. */
    private static void choose(Activity apis, String title, String item) throws Exception {
        AppRun.tap(((ApisComboBox) field(apis, title)).getEditText());
        ListView list = ((StickyListHeadersListView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_apis_selection_listview)).getWrappedList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(((KeyValuePair) list.getAdapter().getItem(i)).getValue())) {
                // scrolled to, as a finger would
                list.setSelection(i);
                AppRun.settle();
                // The ListView holds children only for rows that are laid out. The adapter
                // position is therefore shifted by the first visible one: with item 40 and 37
                // first, child 3 is tapped.
                AppRun.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
    }

    /** Opens the date field with that title and sets the date (month counted from 0). */
    private static void pickDate(Activity apis, String title, int year, int month, int day) throws Exception {
        AppRun.tap(((ApisDateView) field(apis, title)).getEditText());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The intent must name an explicit component, or getComponent() is null. visible() attaches
     * the window; without it isShown() is false and views() finds nothing.
     */
    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible();
        AppRun.settle();
        return screen;
    }

    /**
     * Drops the controller. Use start() where the test later needs newIntent().
     */
    private static Activity open(Intent intent) throws Exception {
        return start(intent).get();
    }

    /** Taps the seat, counted from 0 along its row of the seat map. */
    private static void tapSeat(Activity seats, int row, int column) throws Exception {
        ListView map = (ListView) seats.findViewById(R.id.lv_seat_map);
        AppRun.tap(views(map.getChildAt(row), SeatView.class).get(column));
    }

    /** Fills the home screen's check-in panel and taps its button. */
    private static void fillCheckInPanel(Activity home, String name, String surname, String number) throws Exception {
        CustomExpandableView panel = (CustomExpandableView) home.findViewById(R.id.ev_check_in);
        // Expands only a collapsed panel, since a tap would fold an open one. It then gives the
        // expanding 400 ms of main-looper time before the fields are filled.
        if (!panel.isExpanded()) {
            AppRun.tap(panel.getHeaderView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        ((LabeledEditText) panel.findViewById(R.id.let_name)).setText(name);
        ((LabeledEditText) panel.findViewById(R.id.let_surname)).setText(surname);
        ((EditText) panel.findViewById(R.id.et_reservation_number)).setText(number);
        AppRun.tap(panel.findViewById(R.id.btn_checkout));
    }

    private static void tick(Activity checkIn, String passenger) throws Exception {
        tick(checkIn.getWindow().getDecorView(), passenger);
    }

    /** Ticks the passenger's first row under root. */
    private static void tick(View root, String passenger) throws Exception {
        for (THYCheckinPassengerRow row : views(root, THYCheckinPassengerRow.class)) {
            if (views(row, TextView.class).stream().anyMatch(name -> name.getText().toString().equals(passenger))) {
                AppRun.tap(views(row, CheckBox.class).get(0));
                return;
            }
        }
        throw new AssertionError(passenger);
    }

    /** Taps the passenger's APIS button; returns the form screen's intent. */
    private static Intent openApis(Activity checkIn, String passenger) throws Exception {
        for (TextView label : views(withText(checkIn, THYCheckinPassengerRow.class, passenger), TextView.class)) {
            if (label.getText().toString().equals("APIS")) {
                AppRun.tap(label);
            }
        }
        return shadowOf(checkIn).getNextStartedActivityForResult().intent;
    }

    /** Fills the travel document page: the document type (0 passport, 1 identity card) and the rest. */
    private static void fillDocument(Activity apis, int documentType) throws Exception {
        AppRun.tap(views(apis, RadioButton.class).get(documentType));
        views(apis, ApisEditText.class).get(0).getEditText().setText("U12345678");
        choose(apis, "Nationality", "Turkey");
        if (documentType == 0) {
            choose(apis, "Issuing country", "Turkey");
            pickDate(apis, "Expiry date", 2031, 5, 30);
        }
        pickDate(apis, "Date of birth", 1990, 2, 14);
    }

    /**
     * Searches hidden fields too, so callers can assert GONE. A field matches on the start of its
     * hint, and the first in traversal order wins.
     */
    private static View field(Activity apis, String title) {
        for (THYFloatingEditText field : views(apis.getWindow().getDecorView(), THYFloatingEditText.class, false)) {
            if (field.getEditText().getHint().toString().startsWith(title)) {
                return field;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void checkInOnePassengerFromHomeToBoardingPass() throws Exception {
        Activity home = AppRun.launch();
        fillCheckInPanel(home, "Ayse", "Kaya", "RXK4P2");
        // Kept as a controller because the seat screen later comes back through newIntent().
        ActivityController<? extends Activity> checkInScreen = start(shadowOf(home).getNextStartedActivity());
        ActTHYCheckIn checkIn = (ActTHYCheckIn) checkInScreen.get();
        String screen = AppRun.screenText(checkIn);
        assertTrue(screen, screen.contains("RX1979") && screen.contains("AYSE KAYA") && screen.contains("DENIZ KAYA"));

        // the flight to London asks for the passport of the passenger who flies
        tick(checkIn, "AYSE KAYA");
        Intent apisIntent = openApis(checkIn, "AYSE KAYA");
        Activity apis = open(apisIntent);
        fillDocument(apis, 0);
        AppRun.tap(apis.findViewById(R.id.action_next));
        assertTrue(apis.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apis).getResultCode());
        // Robolectric does not hand the result back by itself. It has to be given the very intent
        // that was started for a result.
        shadowOf(checkIn).receiveResult(apisIntent, Activity.RESULT_OK, null);
        AppRun.settle();

        // her frequent flyer card goes with her, and she takes seat 3A
        tick(checkIn, "AYSE KAYA");
        AppRun.tap(checkIn.findViewById(R.id.rl_card_type_container));
        // Item 1 of the card type list is the one the pass later shows as "LH 992004711".
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        ((EditText) checkIn.findViewById(R.id.et_miles_smiles_no)).setText("992004711");
        AppRun.tap(checkIn.findViewById(R.id.btn_continue_to_seat_selection));
        Activity seats = open(shadowOf(checkIn).getNextStartedActivity());
        // Third row, first shown seat: 3A.
        tapSeat(seats, 2, 0);
        AppRun.tap(seats.getActionBar().getCustomView().findViewById(R.id.iv_seat_selection_confirm));
        Dialog terms = ShadowDialog.getLatestDialog();
        AppRun.tap(terms.findViewById(R.id.cb_accept_terms_conditions));
        AppRun.tap(terms.findViewById(R.id.btn_continue));
        assertTrue(seats.isFinishing());
        // The seat screen starts check-in again rather than returning a result. It is delivered to
        // the same instance so that screen shows the seat.
        checkInScreen.newIntent(shadowOf(seats).getNextStartedActivity());
        AppRun.settle();
        assertTrue(AppRun.screenText(checkIn).contains("ECONOMY 3A"));

        // her check-in goes to her e-mail, its domain picked from the stand-in's list
        AppRun.tap(checkIn.findViewById(R.id.cb_send_sms));
        ((EditText) checkIn.findViewById(R.id.et_email)).setText("ayse@");
        // Lets the domain list appear after the "@" is typed.
        AppRun.settle();
        ViewGroup domains = (ViewGroup) checkIn.findViewById(R.id.selo);
        for (int i = 0; i < domains.getChildCount(); i++) {
            if (((TextView) domains.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().equals("gmail.com")) {
                AppRun.tap(domains.getChildAt(i));
            }
        }
        AppRun.tap(checkIn.findViewById(R.id.btn_send_email_sms));
        assertEquals(checkIn.getString(R.string.ci_message_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("ayse@gmail.com", ((EditText) checkIn.findViewById(R.id.et_email)).getText().toString());

        tick(checkIn, "AYSE KAYA");
        AppRun.tap(checkIn.findViewById(R.id.btn_create_boarding_pass));
        Activity pass = open(shadowOf(checkIn).getNextStartedActivity());
        screen = AppRun.screenText(pass);
        for (String shown : new String[]{"AYSE KAYA", "RX1979", "3A", "LH 992004711", "Heathrow", "B12"}) {
            assertTrue(screen, screen.contains(shown));
        }
        // Only checks that a bitmap over 100 px wide is set; its content is not read.
        ImageView barcode = (ImageView) views(pass, ImageView.class).stream().filter(view -> view.getId() == R.id.iv_barcode).findFirst().get();
        assertTrue(((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth() > 100);
        // it opens with the short airport names; its airport details button shows the airports in detail instead
        assertTrue(pass.findViewById(R.id.tv_arrival_airport_name).isShown());
        assertFalse(pass.findViewById(R.id.tv_departure_airport_name_detail).isShown() || pass.findViewById(R.id.tv_arrival_city_country).isShown());
        AppRun.tap(pass.findViewById(R.id.ib_info));
        assertTrue(pass.findViewById(R.id.tv_departure_airport_name_detail).isShown() && pass.findViewById(R.id.tv_arrival_city_country).isShown());
        assertFalse(pass.findViewById(R.id.tv_arrival_airport_name).isShown());

        // and sends it to her phone
        AppRun.tap(pass.findViewById(R.id.btn_share_sms));
        ((EditText) views(pass, EditText.class).get(0)).setText("5321234567");
        // Looked up among shown Buttons, so only a send button that is on screen can be tapped.
        AppRun.tap(views(pass, Button.class).stream().filter(view -> view.getId() == R.id.btn_send_link).findFirst().get());
        assertEquals(pass.getString(R.string.ci_pass_sent), ShadowToast.getTextOfLatestToast());

        // A fresh client reads the stored booking with its own session. Passenger 0 is Ayse and 1
        // is Deniz, who was never ticked.
        JsonObject kept = new Client().reservation("KAYA", "RXK4P2");
        JsonObject ayse = kept.getAsJsonArray("passengers").get(0).getAsJsonObject();
        assertTrue(ayse.get("checkedInForDeparture").getAsBoolean());
        assertEquals("992004711", ayse.get("checkInFQTVNo").getAsString());
        assertFalse(kept.getAsJsonArray("passengers").get(1).getAsJsonObject().get("checkedInForDeparture").getAsBoolean());
        JsonObject seat = kept.getAsJsonArray("departureFlights").get(0).getAsJsonObject().getAsJsonArray("passengerFlightInfos").get(0).getAsJsonObject();
        assertEquals("3A", seat.get("seatNumber").getAsString());
        assertTrue(seat.get("boardingPassPrinted").getAsBoolean());
    }

    @Test
    public void panelTakesASixCharacterReservationOrAThirteenDigitTicketNumber() throws Exception {
        Activity home = AppRun.launch();
        View panel = home.findViewById(R.id.ev_check_in);
        EditText number = (EditText) panel.findViewById(R.id.et_reservation_number);
        View button = panel.findViewById(R.id.btn_checkout);
        TextView reservationLabel = (TextView) panel.findViewById(R.id.tv_reservation_number);
        TextView ticketLabel = (TextView) panel.findViewById(R.id.tv_etick);

        number.setText("RXK4P");
        // A click listener stands for the button being enabled. 5 characters and 14 digits get
        // none; 6 characters and 13 digits do.
        assertFalse(button.hasOnClickListeners());
        number.setText("RXK4P2");
        assertTrue(button.hasOnClickListeners());
        // Index 2 is the right-hand compound drawable, marking which kind of number was
        // recognised.
        assertNotNull(reservationLabel.getCompoundDrawables()[2]);
        assertNull(ticketLabel.getCompoundDrawables()[2]);
        number.setText("2351200004711");
        assertTrue(button.hasOnClickListeners());
        assertNull(reservationLabel.getCompoundDrawables()[2]);
        assertNotNull(ticketLabel.getCompoundDrawables()[2]);
        number.setText("23512000047110");
        assertFalse(button.hasOnClickListeners());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_warning).getVisibility());

        // an unknown booking is the stand-in's business error, and nothing opens
        fillCheckInPanel(home, "Ayse", "Kaya", "RXZZZZ");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No booking was found with this surname and reservation or ticket number.", shadowOf(error).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Dismissed so the next getLatestAlertDialog() does not find this one.
        error.dismiss();

        // her ticket number finds her booking
        fillCheckInPanel(home, "Ayse", "Kaya", "2351200004711");
        String screen = AppRun.screenText(open(shadowOf(home).getNextStartedActivity()));
        assertTrue(screen, screen.contains("AYSE KAYA") && screen.contains("DENIZ KAYA"));
    }

    @Test
    public void groupBookingChecksInItsValidatedPassengersOnBothLegs() throws Exception {
        Activity home = AppRun.launch();
        fillCheckInPanel(home, "Zeynep", "Celik", "RXG9T3");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActTHYCheckinGroup.class.getName(), next.getComponent().getClassName());
        Activity group = open(next);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("This is a group booking of 12 passengers."));
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.screenText(group).contains("RXG9T3"));

        AppRun.tap(group.findViewById(R.id.passenger_infos_button_add));
        // Row 1 is the added passenger; field 0 takes the surname, field 1 the ticket number.
        List<EditText> fields = views(views(group, CheckinPassengerLayout.class).get(1), EditText.class);
        fields.get(0).setText("Yildiz");
        fields.get(1).setText("2351200005199");
        AppRun.tap(group.findViewById(R.id.checkin_passengers_button_continue));
        // Passengers are counted from 1 in the message, so row 1 is passenger 2.
        assertEquals("The surname and ticket number of passenger 2 do not match this booking.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(group).getNextStartedActivity());
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        fields.get(1).setText("2351200005107");
        AppRun.tap(group.findViewById(R.id.checkin_passengers_button_continue));
        ActivityController<? extends Activity> checkInScreen = start(shadowOf(group).getNextStartedActivity());
        Activity checkIn = checkInScreen.get();
        String screen = AppRun.screenText(checkIn);
        assertTrue(screen, screen.contains("ZEYNEP CELIK") && screen.contains("KEREM YILDIZ") && screen.contains("RX2140") && screen.contains("RX2157"));
        // A passenger of the booking who was not validated is left off the screen.
        assertFalse(screen, screen.contains("EMRE ARSLAN"));

        // nobody ticked: nothing to check in
        AppRun.tap(checkIn.findViewById(R.id.btn_continue_to_seat_selection));
        assertEquals(checkIn.getString(R.string.no_passengers_found_for_checkin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(checkIn).getNextStartedActivity());
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // both of them on both legs: a seat step a leg, each passenger once in its list
        for (int leg : new int[]{R.id.ll_departure_flights_container, R.id.ll_return_flights_container}) {
            for (String passenger : new String[]{"ZEYNEP CELIK", "KEREM YILDIZ"}) {
                tick(checkIn.findViewById(leg), passenger);
            }
        }
        AppRun.tap(checkIn.findViewById(R.id.btn_continue_to_seat_selection));
        Activity seats = open(shadowOf(checkIn).getNextStartedActivity());
        View previous = seats.getActionBar().getCustomView().findViewById(R.id.iv_seat_selection_previous);
        // Step 0 is the departure leg, at columns 4 and 5. Step 1 goes back to it and moves them
        // to columns 1 and 2. Step 2 is the return leg, at columns 1 and 2. This leaves 3B and 3C
        // on both legs.
        for (int step = 0; step < 3; step++) {
            if (step == 1) {
                // the return leg's "previous" goes back to the departure leg: they move across the aisle there
                AppRun.tap(previous);
                // Departure is the first leg, so it has no previous step.
                assertFalse(previous.isShown());
            }
            for (int passenger = 0; passenger < 2; passenger++) {
                tapSeat(seats, 2, (step == 0 ? 4 : 1) + passenger);
                ListView popup = ShadowPopupMenu.getLatestPopupMenu().getMenuListView();
                // Both passengers stay in the popup after one of them is seated; the tap picks one
                // by its index.
                assertEquals(2, popup.getCount());
                AppRun.tap(popup.getChildAt(passenger));
            }
            AppRun.tap(seats.getActionBar().getCustomView().findViewById(R.id.iv_seat_selection_confirm));
        }
        Dialog terms = ShadowDialog.getLatestDialog();
        AppRun.tap(terms.findViewById(R.id.cb_accept_terms_conditions));
        AppRun.tap(terms.findViewById(R.id.btn_continue));
        checkInScreen.newIntent(shadowOf(seats).getNextStartedActivity());
        AppRun.settle();

        // a boarding pass for each of them on each flight
        String[] flightNumbers = {"RX2140", "RX2157"};
        for (int leg = 0; leg < 2; leg++) {
            View flights = checkIn.findViewById(leg == 0 ? R.id.ll_departure_flights_container : R.id.ll_return_flights_container);
            for (String passenger : new String[]{"ZEYNEP CELIK", "KEREM YILDIZ"}) {
                tick(flights, passenger);
            }
            AppRun.tap(flights.findViewById(R.id.btn_create_boarding_pass));
            Activity pass = open(shadowOf(checkIn).getNextStartedActivity());
            screen = AppRun.screenText(pass);
            // Closes the pass so the next leg's pass starts from the check-in screen.
            AppRun.tap(pass.getActionBar().getCustomView().findViewById(R.id.actionbar_icon));
            assertTrue(pass.isFinishing());
            // (?s) lets . cross newlines. Each pass shows seat, flight and name on consecutive
            // lines, Zeynep before Kerem.
            assertTrue(screen, screen.matches("(?s).*3B\n" + flightNumbers[leg] + "\nZEYNEP CELIK\n.*3C\n" + flightNumbers[leg] + "\nKEREM YILDIZ\n.*"));
        }
        Client other = new Client();
        other.call("GET", "/checkin/groupPnrCheck.json?lastName=CELIK&pnr=RXG9T3", null);
        // The other session validates the group with the same two passengers as the app, one
        // surname with its ticket number each, before the booking is read.
        other.call("POST", "/checkin/validateGroupPnr.json", "{\"passengers\":[{\"lastName\":\"CELIK\",\"eTicketNumber\":\"2351200005104\"},"
                + "{\"lastName\":\"YILDIZ\",\"eTicketNumber\":\"2351200005107\"}]}");
        JsonObject kept = other.call("GET", "/checkin/reservation/all.json", null);
        // Only the validated passengers are kept.
        assertEquals(2, kept.getAsJsonArray("passengers").size());
        for (JsonElement passenger : kept.getAsJsonArray("passengers")) {
            assertTrue(passenger.getAsJsonObject().get("checkedInForDeparture").getAsBoolean());
            assertTrue(passenger.getAsJsonObject().get("checkedInForReturn").getAsBoolean());
        }
        for (String legFlights : new String[]{"departureFlights", "returnFlights"}) {
            for (JsonElement seat : kept.getAsJsonArray(legFlights).get(0).getAsJsonObject().getAsJsonArray("passengerFlightInfos")) {
                assertTrue(seat.getAsJsonObject().get("boardingPassPrinted").getAsBoolean());
            }
        }
    }

    @Test
    public void passportFieldsShowOnlyForAPassportAndAreAskedOnlyWhenShown() throws Exception {
        Activity home = AppRun.launch();
        fillCheckInPanel(home, "Oliver", "Brown", "RXM8W4");
        Activity checkIn = open(shadowOf(home).getNextStartedActivity());
        Activity apis = open(openApis(checkIn, "OLIVER BROWN"));
        assertEquals(View.GONE, field(apis, "Expiry date").getVisibility());

        fillDocument(apis, 1);
        // Switching to a passport after the identity card was filled shows the passport fields
        // empty. Next is then refused.
        AppRun.tap(views(apis, RadioButton.class).get(0));
        assertEquals(View.VISIBLE, field(apis, "Expiry date").getVisibility());
        assertEquals(View.VISIBLE, field(apis, "Issuing country").getVisibility());
        AppRun.tap(apis.findViewById(R.id.action_next));
        assertFalse(apis.isFinishing());

        // Back to the identity card hides them again, and the form goes through.
        AppRun.tap(views(apis, RadioButton.class).get(1));
        assertEquals(View.GONE, field(apis, "Expiry date").getVisibility());
        AppRun.tap(apis.findViewById(R.id.action_next));
        assertTrue(apis.isFinishing());
        JsonObject oliver = new Client().reservation("BROWN", "RXM8W4").getAsJsonObject("apisInfo").getAsJsonArray("passengerApisInfos").get(0).getAsJsonObject();
        assertTrue(oliver.get("completed").getAsBoolean());
        for (JsonElement saved : oliver.getAsJsonArray("flightForms").get(0).getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("fields")) {
            String name = saved.getAsJsonObject().get("name").getAsString();
            String value = saved.getAsJsonObject().getAsJsonObject("value").get("content").getAsString();
            // Only documentType and expiryDate are really checked. Every other field is compared
            // with itself.
            assertEquals(name, name.equals("documentType") ? "I" : name.equals("expiryDate") ? "" : value, value);
        }
    }

    @Test
    public void seatTakenMeanwhileIsRefusedAndTheCheckInStops() throws Exception {
        Activity home = AppRun.launch();
        fillCheckInPanel(home, "Ayse", "Kaya", "RXK4P2");
        Activity checkIn = open(shadowOf(home).getNextStartedActivity());
        tick(checkIn, "AYSE KAYA");
        AppRun.tap(checkIn.findViewById(R.id.btn_continue_to_seat_selection));
        Activity seats = open(shadowOf(checkIn).getNextStartedActivity());

        // a passenger of another booking on the same flight takes 3A first
        Client other = new Client();
        other.call("GET", "/checkin/groupPnrCheck.json?lastName=BROWN&pnr=RXM8W4", null);
        // assignSeat names the seat map by index 0, the one fetched here.
        other.call("POST", "/checkin/seatMap.json", "{\"flights\":[{\"flightIndex\":0,\"isDeparture\":true}]}");
        // Proves the other booking holds 3A, so the refusal below comes from that and not from the
        // map.
        assertTrue(other.call("POST", "/checkin/assignSeat.json", "{\"seatMapIndex\":0,\"passengerAssignSeatInfos\":[{\"passengerIndex\":0,\"seatNumber\":\"3A\"}]}")
                .getAsJsonArray("passengerAssignSeatResults").get(0).getAsJsonObject().get("success").getAsBoolean());

        tapSeat(seats, 2, 0);
        AppRun.tap(seats.getActionBar().getCustomView().findViewById(R.id.iv_seat_selection_confirm));
        Dialog terms = ShadowDialog.getLatestDialog();
        AppRun.tap(terms.findViewById(R.id.cb_accept_terms_conditions));
        AppRun.tap(terms.findViewById(R.id.btn_continue));
        assertEquals("Seat 3A has just been taken by another passenger. Please choose another seat.", ShadowToast.getTextOfLatestToast());
        assertTrue(seats.isFinishing());
        // The screen started after the refusal carries no passengers.
        assertFalse(shadowOf(seats).getNextStartedActivity().hasExtra("passengers"));
        JsonObject ayse = new Client().reservation("KAYA", "RXK4P2").getAsJsonArray("passengers").get(0).getAsJsonObject();
        assertFalse(ayse.get("checkedInForDeparture").getAsBoolean());
    }
}
