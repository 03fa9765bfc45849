package com.renribex.mobile.ui.activities;

import static com.renribex.mobile.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.google.gson.reflect.TypeToken;
import com.renribex.backend.BackendStandIn;
import com.renribex.backend.FlightStatusRoutes;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.dialogs.SaveTrackedFlightDialog;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusAirport;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusRoute;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fixed 411dp by 891dp screen gives every test the same layout, so the visibility checks and
 * the row heights they compare don't vary with the default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ActTHYFlightStatusTest {

    private BackendStandIn backend;

    /**
     * Today's date in the dd.MM.yyyy form that the tests expect in stored tracked flights, in the
     * unknown-flight message and, with a time added, in the calendar begin time.
     */
    private final String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        // Stopping after each test means the next test's startBackend never finds one still
        // running.
        backend.stop();
    }


    /** The shown view whose text is the given one. */
    private static View withText(View view, String text) {
        // Depth-first and pre-order: a view is checked before its children, and the first exact
        // match wins. Because isShown also checks every ancestor, nothing under a hidden group can
        // match.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers pass the result straight to tap.
        return null;
    }

    private static void tap(View view) throws Exception {
        AppRun.tap(view);
    }

    /** Lets a second of frames pass, drawn as the device draws them, so that scrolls come to rest. */
    private static void frames(Activity activity) {
        // The bitmap is sized to the decor view, so the window must already be laid out, because
        // createBitmap rejects a zero width or height.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms come to 960 ms of main looper time, and each frame is drawn so that
        // scroll and animation steps run as they do on a device.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Yields "(hidden)" for a view that isn't shown, so the expected rows can name hidden
        // badges. It fails with a cast error if the id isn't a TextView.
        return view.isShown() ? ((TextView) view).getText().toString() : "(hidden)";
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was ever shown or the latest one has been dismissed, so assertNull
        // here checks that no error dialog is on screen.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Home, then the side menu's flight status row. */
    private static Activity flightStatus() throws Exception {
        Activity home = AppRun.launch();
        tap(home.findViewById(R.id.slidingmenu_item_flightstatus));
        // next(home) returns the activity that the home tap started, which is the flight status
        // screen.
        return next(home);
    }

    private static View page(Activity flightStatus, Class<? extends Fragment> tab) {
        // Takes the first fragment of the given class. A null entry in the list fails isInstance
        // and is skipped, and the method returns null if no fragment matches.
        for (Fragment fragment : ((FragmentActivity) flightStatus).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void showTab(Activity flightStatus, String... titles) throws Exception {
        // Tabs are tapped in the given order, and frames run after each tap so the pager is at
        // rest before the next title is looked up.
        for (String title : titles) {
            tap(withText(flightStatus.getWindow().getDecorView(), title));
            frames(flightStatus);
        }
    }

    /** Types the number into the flight number tab: its search button. */
    private static View typeFlightNumber(Activity flightStatus, String number) {
        LabeledEditText flightNo = (LabeledEditText) flightStatus.findViewById(R.id.let_flight_no);
        // The text goes into the inner edit text, so any prefixing the field does applies: typing
        // "T" leaves "TK".
        flightNo.getEditText().setText(number);
        // The search button is looked up under the field's parent, not the whole activity, because
        // the route page has its own bp_btn_search.
        return ((View) flightNo.getParent()).findViewById(R.id.bp_btn_search);
    }

    private static void searchFlightNumber(Activity flightStatus, String number) throws Exception {
        tap(typeFlightNumber(flightStatus, number));
    }

    /** Taps the row of the picker list whose item the text names. */
    private static void pick(Activity flightStatus, String name) throws Exception {
        ListView list = (ListView) flightStatus.findViewById(R.id.airport_list_view);
        Adapter adapter = list.getAdapter();
        // Only positions whose view type is 1 are compared; other view types are skipped.
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItemViewType(position) == 1) {
                Object item = adapter.getItem(position);
                // A THYCity matches by its city name and anything else is cast to THYPort and
                // matched by its code: "Istanbul" finds a city row, "IST" a port row.
                if (name.equals(item instanceof THYCity ? ((THYCity) item).getCityName() : ((THYPort) item).getCode())) {
                    // setSelection scrolls the row into view, and settle lets the list lay it out.
                    // Only then does position minus the first visible position index the right
                    // child.
                    list.setSelection(position);
                    AppRun.settle();
                    tap(list.getChildAt(position - list.getFirstVisiblePosition()));
                    return;
                }
            }
        }
        // Reached only when no row of type 1 has the name.
        throw new AssertionError(name + " is not in the list");
    }

    private static ArrayList<THYFlightStatus> trackedFlights() {
        // The same key and Gson list type that the seeding test writes with putObject, so seeded
        // and app-written lists read back alike.
        return (ArrayList<THYFlightStatus>) SharedPreferenceUtil.getInstance().getList(RuntimeEnvironment.getApplication(),
                "tracked_flights", new TypeToken<ArrayList<THYFlightStatus>>() {
                }.getType());
    }

    @Test
    public void flightNumberLookedUpOpensItsDetailAndIsTracked() throws Exception {
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        // Only "1979" is typed; the expected code TK1979 shows the field's TK prefix.
        searchFlightNumber(flightStatus, "1979");

        Activity detail = next(flightStatus);
        assertEquals("TK1979", text(detail, R.id.tv_flight_code));
        assertEquals("Istanbul", text(detail, R.id.tv_city_from));
        assertEquals("London", text(detail, R.id.tv_arrival));
        assertEquals("08:05", text(detail, R.id.tv_scheduled_departure));
        // The action bar item is tapped first; the add-to-tracked and add-to-calendar rows are
        // tapped only after it.
        tap(detail.getActionBar().getCustomView().findViewById(R.id.actionbar_item));
        tap(detail.findViewById(R.id.tv_add_to_tracked_flights));
        assertEquals("The flight was added to tracked flights.", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove from tracked flights", ((TextView) detail.findViewById(R.id.tv_add_to_tracked_flights)).getText().toString());
        // The stored flight carries the search date, today in dd.MM.yyyy form.
        assertEquals(today, trackedFlights().get(0).getDate());

        // The flight status screen's own action bar item opens the tracked flights list.
        tap(flightStatus.getActionBar().getCustomView().findViewById(R.id.actionbar_item));
        Activity tracked = next(flightStatus);
        String screen = AppRun.screenText(tracked);
        // A tracked row reads flight code, origin city, departure time and destination in that
        // order.
        assertTrue(screen, screen.contains("TK1979\nIstanbul\n08:05\nLondon\n"));
        tap(withText(tracked.getWindow().getDecorView(), "TK1979"));
        // Tapping a tracked row opens the same detail screen again.
        assertEquals("TK1979", text(next(tracked), R.id.tv_flight_code));

        // edit marks the row, OK removes it
        tap(tracked.getActionBar().getCustomView().findViewById(R.id.actionbar_edit));
        tap(withText(tracked.getWindow().getDecorView(), "TK1979"));
        // In edit mode, a tap marks the row with disable_view instead of opening it. The mark must
        // be shown and as tall as its row.
        View mark = tracked.findViewById(R.id.disable_view);
        assertTrue(mark.isShown());
        assertEquals(((View) mark.getParent()).getHeight(), mark.getHeight());
        tap(tracked.getActionBar().getCustomView().findViewById(R.id.actionbar_ok));
        // OK removes the marked flight from storage, and the empty-list label then takes the row's
        // place.
        assertTrue(trackedFlights().isEmpty());
        assertEquals(tracked.getString(R.string.no_tracked_flights), text(tracked, R.id.no_tracked_flights_label));
    }

    @Test
    public void trackingASixthFlightAsksWhichTrackedFlightToDrop() throws Exception {
        ArrayList<THYFlightStatus> five = new ArrayList<>();
        for (String number : new String[]{"1", "2", "50", "760", "2120"}) {
            five.add(THYApplication.getInstance().getGson().fromJson("{\"flightCode\":\"TK" + number + "\",\"date\":\"" + today
                    + "\",\"airline\":{\"logoUrl\":\"" + backend.baseUrl + "/img/airline-TK.png\"}}", THYFlightStatus.class));
        }
        SharedPreferenceUtil.getInstance().putObject(RuntimeEnvironment.getApplication(), "tracked_flights", five);
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        searchFlightNumber(flightStatus, "1979");
        Activity detail = next(flightStatus);
        tap(detail.getActionBar().getCustomView().findViewById(R.id.actionbar_item));
        tap(detail.findViewById(R.id.tv_add_to_tracked_flights));

        // With five already tracked, adding asks through a SaveTrackedFlightDialog instead of a
        // toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaveTrackedFlightDialog);
        // Saving before any flight is chosen leaves the stored list at five.
        tap(dialog.findViewById(R.id.save_button));
        assertEquals(5, trackedFlights().size());
        // Choosing TK50 in the dialog marks it as the flight to drop.
        tap(withText(dialog.getWindow().getDecorView(), "TK50"));
        tap(dialog.findViewById(R.id.save_button));
        assertEquals("Tracked flights updated.", ShadowToast.getTextOfLatestToast());
        StringBuilder codes = new StringBuilder();
        for (THYFlightStatus flight : trackedFlights()) {
            codes.append(flight.getFlightCode()).append(' ');
        }
        // TK50 is gone, the other four keep their order and TK1979 is appended last, so the count
        // stays at five.
        assertEquals("TK1 TK2 TK760 TK2120 TK1979 ", codes.toString());
    }

    @Test
    public void flightNumberSearchRefusesAnEmptyNumberAndShowsTheStandInsAnswerToAnUnknownOne() throws Exception {
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        LabeledEditText flightNo = (LabeledEditText) flightStatus.findViewById(R.id.let_flight_no);
        // The empty field's hint is the flight number label.
        assertEquals(flightStatus.getString(R.string.fs_label_flight_no), flightNo.getEditText().getHint().toString());

        // With no number, the search button is disabled.
        assertFalse(typeFlightNumber(flightStatus, "").isEnabled());
        View typedT = typeFlightNumber(flightStatus, "T");
        assertEquals("TK", ((LabeledEditText) flightStatus.findViewById(R.id.let_flight_no)).getText());
        // The TK prefix alone still leaves search disabled.
        assertFalse(typedT.isEnabled());
        // Neither the empty nor the prefix-only state started a screen or showed an error.
        assertNull(shadowOf(flightStatus).getNextStartedActivity());
        assertNull(dialogMessage());

        searchFlightNumber(flightStatus, "9999");
        // An unknown number raises an alert naming the full code and today's date, and no screen
        // is opened.
        assertEquals("There is no flight TK9999 on " + today + ".", dialogMessage());
        assertNull(shadowOf(flightStatus).getNextStartedActivity());
    }

    @Test
    public void routeSearchNeedsTwoDifferentCitiesAndListsTheFlightsBetweenThem() throws Exception {
        Activity flightStatus = flightStatus();
        // The route page is reached without tapping any tab.
        View route = page(flightStatus, FragTHYFlightStatusRoute.class);
        tap(route.findViewById(R.id.rl_select_airport_departure));
        pick(flightStatus, "Istanbul");
        tap(route.findViewById(R.id.rl_select_airport_arrival));
        pick(flightStatus, "Istanbul");
        // Picking the departure city again as arrival is refused with an alert.
        assertEquals("Departure and arrival cities cannot be the same.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // After dismissing the alert, Back in the action bar closes the picker.
        tap(flightStatus.getActionBar().getCustomView().findViewById(R.id.as_actionbar_back));
        View search = route.findViewById(R.id.bp_btn_search);
        // The refused arrival wasn't kept, so search stays disabled.
        assertFalse(search.isEnabled());
        assertNull(shadowOf(flightStatus).getNextStartedActivity());

        tap(route.findViewById(R.id.rl_select_airport_arrival));
        pick(flightStatus, "London");
        // The arrival shows as city and country joined by a bare comma.
        assertEquals("London,United Kingdom", ((TextView) route.findViewById(R.id.arrival_port_name)).getText().toString());
        tap(search);
        Activity list = next(flightStatus);
        String screen = AppRun.screenText(list);
        // The list holds the flights from IST to LHR: TK1979, TK1983 and TK1987.
        assertTrue(screen, screen.contains("TK1979\nIST\nLHR") && screen.contains("TK1983") && screen.contains("TK1987"));
        // TK1980 runs the other way and is left out.
        assertFalse(screen, screen.contains("TK1980"));
        tap(withText(list.getWindow().getDecorView(), "TK1987"));
        assertEquals("TK1987", text(next(list), R.id.tv_flight_code));

        // swapped, the one flight back opens at once
        tap(route.findViewById(R.id.icon_airport_swap));
        tap(search);
        // With the cities swapped, TK1980 is the only match, and its detail opens straight away
        // with no list in between.
        assertEquals("TK1980", text(next(flightStatus), R.id.tv_flight_code));
    }

    @Test
    public void airportSearchFindsTheDeparturesAroundTheHourOnTheWheel() throws Exception {
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no", "Airport");
        View airport = page(flightStatus, FragTHYFlightStatusAirport.class);
        tap(airport.findViewById(R.id.rl_select_airport_departure));
        // the logo closes the airport list as Back does
        tap(flightStatus.getActionBar().getCustomView().findViewById(R.id.as_actionbar_icon));
        assertNull(flightStatus.findViewById(R.id.airport_list_view));
        tap(airport.findViewById(R.id.rl_select_airport_departure));
        pick(flightStatus, "IST");
        ((AbstractWheel) airport.findViewById(R.id.wheel_hour_picker)).setCurrentItem(13);
        tap(airport.findViewById(R.id.bp_btn_search));

        String screen = AppRun.screenText(next(flightStatus));
        assertTrue(screen, screen.contains("TK1983\nLondon\nLHR\n13:40") && screen.contains("TK1\nNew York\nJFK\n14:00"));
        assertFalse(screen, screen.contains("TK1979") || screen.contains("TK1987"));
    }

    @Test
    public void detailStatusTextsFollowTheFlightsStateAtTheStandIn() throws Exception {
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        // each case: flight, the stand-in's time at Istanbul, then departure label, time, the two
        // departure badges, delay, arrival label and arrival badge
        String[][] cases = {
                {"1979", "07:00", "Estimated departure", "08:05", "On", "time", "", "Estimated arrival", "(hidden)"},
                {"1983", "12:00", "Estimated departure", "14:05", "(hidden)", "Delayed", "Delayed\n25m", "Estimated arrival", "(hidden)"},
                {"1979", "09:00", "Departed", "08:05", "En", "route", "", "Estimated arrival", "(hidden)"},
                {"1979", "13:00", "Departed", "08:05", "(hidden)", "(hidden)", "", "Arrived", "Landed"},
        };
        // The same flight status screen is reused for every case, each search opening a new
        // detail.
        for (String[] state : cases) {
            FlightStatusRoutes.clock = Clock.fixed(ZonedDateTime.of(LocalDate.now(), LocalTime.parse(state[1]),
                    ZoneId.of("Europe/Istanbul")).toInstant(), ZoneOffset.UTC);
            searchFlightNumber(flightStatus, state[0]);
            Activity detail = next(flightStatus);
            String[] shown = {state[0], state[1], text(detail, R.id.tv_departure_label), text(detail, R.id.tv_departure_time),
                    text(detail, R.id.tv_departure_status_on), text(detail, R.id.tv_departure_status_ontime),
                    text(detail, R.id.tv_departure_delay), text(detail, R.id.tv_arrival_label), text(detail, R.id.tv_arrival_status)};
            // Joining both rows with "|" compares the whole case at once, and a failure prints
            // every field side by side.
            assertEquals(String.join("|", state), String.join("|", shown));
        }
    }

    /** A calendar provider with one calendar and no events. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Nothing to set up; returning true reports the provider as created.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so a calendars query must ask for exactly
            // two columns, or addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Calendar queries get one calendar, id "1" named "Personal". Any other path, such as
            // events, gets an empty cursor.
            if (uri.getPath().startsWith("/calendars")) {
                cursor.addRow(new Object[]{"1", "Personal"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type, inserts, deletes or updates: the provider only answers queries.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void addToCalendarHandsTheDepartureAndThenTheArrivalToTheCalendarApp() throws Exception {
        // Registers the provider under the calendar authority, so the app's calendar queries reach
        // it.
        Robolectric.buildContentProvider(CalendarProvider.class).create("com.android.calendar");
        // READ_CALENDAR is granted before the screens open, so the calendar rows can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        searchFlightNumber(flightStatus, "1979");
        Activity detail = next(flightStatus);

        tap(detail.getActionBar().getCustomView().findViewById(R.id.actionbar_item));
        tap(detail.findViewById(R.id.tv_add_to_calendar));
        Intent departure = shadowOf(detail).getNextStartedActivity();
        // The departure is handed over first, as an edit of an event.
        assertEquals(Intent.ACTION_EDIT, departure.getAction());
        assertEquals("vnd.android.cursor.item/event", departure.getType());
        assertEquals("Flight TK1979", departure.getStringExtra("title"));
        assertEquals("Istanbul Airport,Istanbul", departure.getStringExtra("eventLocation"));
        // SimpleDateFormat parses in the default time zone, so begin time is today at 08:05 local
        // time, in milliseconds.
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(today + " 08:05").getTime(), departure.getLongExtra("beginTime", 0));

        // Returning RESULT_OK for the departure makes the detail screen start the arrival intent.
        shadowOf(detail).receiveResult(departure, Activity.RESULT_OK, null);
        Intent arrival = shadowOf(detail).getNextStartedActivity();
        // The arrival is sent as an insert, located at Heathrow.
        assertEquals(Intent.ACTION_INSERT, arrival.getAction());
        assertEquals("Heathrow,London", arrival.getStringExtra("eventLocation"));
    }

    @Test
    public void detailOfAFlightInTheAirShowsThePlaneOnItsRouteAsFarAsItHasFlown() throws Exception {
        // TK1983 leaves 25 minutes late, at 14:05, for its 250 minutes to London: half way at 16:10
        FlightStatusRoutes.clock = Clock.fixed(ZonedDateTime.of(LocalDate.now(), LocalTime.parse("16:10"),
                ZoneId.of("Europe/Istanbul")).toInstant(), ZoneOffset.UTC);
        Activity flightStatus = flightStatus();
        showTab(flightStatus, "Flight no");
        searchFlightNumber(flightStatus, "1983");

        // the airports, the plane half way heading for London, the route in white and the flown
        // half in yellow for the delay
        assertEquals("marker 41.2600 28.7400 0.0\nmarker 51.4700 -0.4500 0.0\nmarker 46.3650 14.1450 307.1\n"
                        + "line 41.2600 28.7400 51.4700 -0.4500 #FFFFFFFF\nline 41.2600 28.7400 46.3650 14.1450 #FFFFFF00\n",
                drawn(ActTHYBookingTest.map((FragmentActivity) next(flightStatus))));
    }

    /** The map's markers (position and rotation) and lines (points and colour), one a line. */
    private static String drawn(com.google.android.gms.maps.GoogleMap map) {
        // Markers are written first and then polylines, each in the order the map returns them.
        StringBuilder drawn = new StringBuilder();
        for (com.google.android.gms.maps.model.Marker marker : map.getMarkers()) {
            // Locale.ROOT keeps the decimal point a dot whatever the default locale is.
            drawn.append(String.format(java.util.Locale.ROOT, "marker %.4f %.4f %.1f\n",
                    marker.getPosition().latitude, marker.getPosition().longitude, marker.getRotation()));
        }
        for (com.google.android.gms.maps.model.Polyline line : map.getPolylines()) {
            drawn.append("line");
            for (com.google.android.gms.maps.model.LatLng point : line.getPoints()) {
                drawn.append(String.format(java.util.Locale.ROOT, " %.4f %.4f", point.latitude, point.longitude));
            }
            // %08X prints the int colour as unsigned hex, so opaque white, -1, gives FFFFFFFF.
            drawn.append(String.format(" #%08X\n", line.getColor()));
        }
        return drawn.toString();
    }
}
