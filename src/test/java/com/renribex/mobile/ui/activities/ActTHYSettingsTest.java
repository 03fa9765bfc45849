/*
 * Robolectric tests for the settings screen opened from the side menu, all run on one fixed screen
 * size against a backend started fresh for each test. Small helpers wrap tapping, typing into
 * labelled fields, Back and lookups in the custom action bar. restartApp re-runs the application's
 * onCreate while leaving stored preferences in place. This lets the first test check that
 * language, temperature unit, favourite airports and saved passengers survive a restart, and that
 * the booking passenger form then offers the saved passenger. The other tests fetch the
 * information pages over HTTP from the backend, and check that a language change needs Save. They
 * also check the SMS phone rule, the limit of three saved passengers and editing in place.
 */
package com.renribex.mobile.ui.activities;

import static com.renribex.mobile.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.ui.fragments.FragTHYPassengerDetails;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Every test runs on a 411dp by 891dp screen. The helpers find list rows with getChildAt, which
 * sees only rows laid out on screen, so this size decides which rows exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ActTHYSettingsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The app as a new process finds it: what it stored stays, the application starts again. */
    private void restartApp() throws Exception {
        // Stopped before onCreate, with a new backend started after it. lastLanguage read after
        // the restart therefore reflects only requests made since.
        backend.stop();
        ((THYApplication) RuntimeEnvironment.getApplication()).onCreate();
        backend = AppRun.startBackend();
    }


    /**
     * Taps the settings row in the given activity's menu without opening the drawer first, and
     * returns the activity that tap started.
     */
    private static Activity openSettings(Activity from) throws Exception {
        tap(from.findViewById(R.id.slidingmenu_item_settings));
        return next(from);
    }

    private static void tap(View view) throws Exception {
        AppRun.tap(view);
    }

    /**
     * Action bar buttons live in the custom view, not in the activity layout, so findViewById on
     * the activity would not reach them.
     */
    private static View actionBar(Activity activity, int id) {
        return activity.getActionBar().getCustomView().findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((LabeledEditText) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * settle runs the work that Back posted, such as fragment pops and requests, before the next
     * assertion.
     */
    private static void back(Activity activity) throws Exception {
        activity.onBackPressed();
        AppRun.settle();
    }

    /** The shown row of the airport list whose name starts with the text. */
    private static View airportRow(Activity activity, String name) {
        // Scans only the rows currently laid out, so an airport scrolled off screen is reported as
        // missing.
        ListView list = activity.findViewById(R.id.airport_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView portName = list.getChildAt(i).findViewById(R.id.port_name);
            // Rows without a port_name view are skipped. Matching by prefix lets a code such as
            // ESB find "ESB - Esenboga".
            if (portName != null && portName.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the screen text, so a missing airport shows what was offered instead.
        throw new AssertionError(name + " not in " + AppRun.screenText(activity));
    }

    private static ArrayList<THYPassengerDetail> savedPassengers() {
        // A TypeToken carries the generic element type for Gson. The tests read a null result as
        // nothing having been saved.
        return (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(RuntimeEnvironment.getApplication(), "saved_passengers",
                new TypeToken<ArrayList<THYPassengerDetail>>() {
                }.getType());
    }

    @Test
    public void settingsChosenFromTheSideMenuHoldAfterARestartAndReachBooking() throws Exception {
        Activity settings = openSettings(AppRun.launch());
        // The first requests after launch were sent with English as the language.
        assertEquals("en", backend.lastLanguage);

        tap(settings.findViewById(R.id.s_fav_airports));
        tap(actionBar(settings, R.id.as_actionbar_edit));
        tap(airportRow(settings, "ESB").findViewById(R.id.iv_add_port_icon));
        // the logo goes back as Back does
        tap(actionBar(settings, R.id.as_actionbar_icon));
        String favourites = AppRun.screenText(settings);
        assertTrue(favourites, favourites.contains("1 of 5 added\nESB - Esenboga\nAnkara Turkey"));
        back(settings);

        tap(settings.findViewById(R.id.s_saved_passengers));
        tap(actionBar(settings, R.id.actionbar_add));
        type(settings, R.id.et_passenger_name, "Ayse");
        type(settings, R.id.et_passenger_surname, "Yilmaz");
        tap(actionBar(settings, R.id.actionbar_ok));
        assertTrue(AppRun.screenText(settings), AppRun.screenText(settings).contains("Ayse Yilmaz"));
        back(settings);

        // Picks Fahrenheit; this is checked only after the restart.
        tap(settings.findViewById(R.id.s_temprature_f));

        tap(settings.findViewById(R.id.s_language));
        Dialog language = ShadowDialog.getLatestDialog();
        tap(language.findViewById(R.id.turkish_checkbox));
        tap(language.findViewById(R.id.save_button));
        // Saving a language starts the home activity again, now showing Turkish menu and promotion
        // texts.
        Activity home = next(settings);
        assertTrue(home instanceof ActTHYMain);
        String screen = AppRun.screenText(home);
        assertTrue(screen, screen.contains("Ayarlar") && screen.contains("Uçuş durumu") && screen.contains("149 EUR'dan başlayan fiyatlarla"));
        // the promotions are asked for again, in Turkish
        assertEquals("tr", backend.lastLanguage);

        // From here on, only what the app stored in preferences can carry the choices over.
        restartApp();
        home = AppRun.launch();
        assertTrue(AppRun.screenText(home), AppRun.screenText(home).contains("Uçuş durumu"));
        assertEquals("tr", backend.lastLanguage);
        settings = openSettings(home);
        // The chosen unit's row has no click listener and the other row has one; this is how the
        // test reads that Fahrenheit stayed chosen.
        assertFalse(settings.findViewById(R.id.s_temprature_f).hasOnClickListeners());
        assertTrue(settings.findViewById(R.id.s_temprature_c).hasOnClickListeners());
        tap(settings.findViewById(R.id.s_fav_airports));
        // The favourites count is now shown in its Turkish form.
        assertTrue(AppRun.screenText(settings), AppRun.screenText(settings).contains("1 / 5 eklendi\nESB - Esenboga"));
        back(settings);
        tap(settings.findViewById(R.id.s_saved_passengers));
        assertTrue(AppRun.screenText(settings), AppRun.screenText(settings).contains("Ayse Yilmaz"));

        // Search and fare choice are the booking job's: the passenger form opens here as the
        // flight summary opens it, for one adult.
        tap(home.findViewById(R.id.slidingmenu_item_bookaflight));
        FragmentActivity booking = (FragmentActivity) next(home);
        Bundle arguments = new Bundle();
        // Builds the fare input the passenger form expects, one adult at 149 EUR, from JSON
        // through the app's own Gson.
        arguments.putParcelableArrayList("passengerInfos", THYApplication.getInstance().getGson().<ArrayList<THYFlightFarePassengerInfo>>fromJson(
                "[{\"type\":\"ADULT\",\"count\":1,\"totalPrice\":\"149\",\"currency\":\"EUR\"}]",
                new TypeToken<ArrayList<THYFlightFarePassengerInfo>>() {
                }.getType()));
        // The prefixes are copied into an ArrayList so they can go into the bundle with
        // putSerializable.
        arguments.putSerializable("frequentCardPrefixes", new ArrayList<>(backend.data.cardPrefixes));
        FragTHYPassengerDetails passengerDetails = new FragTHYPassengerDetails();
        passengerDetails.setArguments(arguments);
        // Puts the passenger fragment in place of the booking screen's content, as the flight
        // summary would.
        booking.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, passengerDetails).commit();
        AppRun.settle();
        ViewGroup offered = booking.findViewById(R.id.saved_passengers_container);
        // The saved passenger is offered as the first child of the saved-passengers container.
        assertEquals("Ayse Yilmaz", ((TextView) offered.getChildAt(0).findViewById(R.id.saved_passenger_name)).getText().toString());
        tap(offered.getChildAt(0));
        // Tapping the offered passenger copies its name and surname into the form.
        assertEquals("Ayse", ((LabeledEditText) booking.findViewById(R.id.et_passenger_name)).getText());
        assertEquals("Yilmaz", ((LabeledEditText) booking.findViewById(R.id.et_passenger_surname)).getText());
    }

    /**
     * Fetches a page with the given Accept-Language header and requires a 200 response with an
     * HTML content type. The \A delimiter matches only at the start of input, so next() returns
     * the whole body.
     */
    private static String page(String url, String language) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Accept-Language", language);
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void eachInformationRowOpensItsPage() throws Exception {
        Activity home = AppRun.launch();
        Activity settings = openSettings(home);
        // Each row gives the activity to tap on, the row id and a heading the fetched page must
        // contain. The hotel row is tapped on home's side menu rather than on the settings screen.
        Object[][] pages = {
                {settings, R.id.s_terms_and_conditions, "<h1>Terms and conditions</h1>"},
                {settings, R.id.s_privacy_policy, "<h1>Privacy policy</h1>"},
                {settings, R.id.s_contact_us, "<h1>Contact us</h1>"},
                {home, R.id.slidingmenu_item_hotel, "<h1>Hotels</h1>"},
        };
        for (Object[] row : pages) {
            tap(((Activity) row[0]).findViewById((Integer) row[1]));
            Activity web = next((Activity) row[0]);
            // The URL the web view last loaded; the test then fetches that same URL itself.
            String url = shadowOf((WebView) web.findViewById(R.id.activity_webview_content_webview)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(backend.baseUrl + "/pages/"));
            String html = page(url, "en");
            assertTrue(html, html.contains((String) row[2]));
        }
        // The same path served under Accept-Language tr returns the Turkish page.
        assertTrue(page(backend.baseUrl + "/pages/ci_privacy_policy.html", "tr").contains("<h1>Gizlilik politikası</h1>"));

        tap(settings.findViewById(R.id.s_about));
        String about = AppRun.screenText(settings);
        // The about view shows the app name followed by the version on the next line.
        assertTrue(about, about.contains("Renribex\n1.0\n"));
        back(settings);

        tap(settings.findViewById(R.id.btn_rate_us));
        // Rate us starts an ACTION_VIEW intent for the app's store page, not an activity of the
        // app.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.renribex.mobile", store.getData().toString());
    }

    @Test
    public void languageChangesOnlyWhenSaved() throws Exception {
        Activity settings = openSettings(AppRun.launch());

        tap(settings.findViewById(R.id.s_language));
        Dialog language = ShadowDialog.getLatestDialog();
        tap(language.findViewById(R.id.turkish_checkbox));
        // Don't save closes the dialog, starts no activity and leaves the language as it was, even
        // though Turkish was ticked.
        tap(language.findViewById(R.id.dont_save_button));
        assertFalse(language.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("en", THYApplication.getInstance().getLanguage());

        // choosing Turkish and then English again saves English
        tap(settings.findViewById(R.id.s_language));
        language = ShadowDialog.getLatestDialog();
        tap(language.findViewById(R.id.turkish_checkbox));
        // The language buttons are radio buttons, so ticking English unticks Turkish, and the Save
        // that follows stores English.
        tap(language.findViewById(R.id.english_checkbox));
        assertFalse(((RadioButton) language.findViewById(R.id.turkish_checkbox)).isChecked());
        tap(language.findViewById(R.id.save_button));
        assertEquals("en", THYApplication.getInstance().getLanguage());
        // Saving restarts home even when the language is unchanged; the new screen shows English
        // texts.
        String screen = AppRun.screenText(next(settings));
        assertTrue(screen, screen.contains("Flight status"));
    }

    /**
     * Opens the add form, fills name, surname and e-mail, and confirms with OK.
     */
    private static void savePassenger(Activity settings, String name, String surname, String email) throws Exception {
        tap(actionBar(settings, R.id.actionbar_add));
        type(settings, R.id.et_passenger_name, name);
        type(settings, R.id.et_passenger_surname, surname);
        type(settings, R.id.passenger_email, email);
        tap(actionBar(settings, R.id.actionbar_ok));
    }

    @Test
    public void aPassengerWhoWantsSmsIsSavedWithTheMobileNumber() throws Exception {
        Activity settings = openSettings(AppRun.launch());
        tap(settings.findViewById(R.id.s_saved_passengers));
        tap(actionBar(settings, R.id.actionbar_add));
        type(settings, R.id.et_passenger_name, "Ayse");
        type(settings, R.id.et_passenger_surname, "Yilmaz");
        // Asking for SMS makes the mobile number required, so the OK that follows is refused with
        // a toast and nothing is stored.
        tap(settings.findViewById(R.id.cb_sms_notification));
        tap(actionBar(settings, R.id.actionbar_ok));
        assertEquals("Please enter a mobile phone number.", ShadowToast.getTextOfLatestToast());
        assertNull(savedPassengers());

        type(settings, R.id.passenger_mobile_phone, "5321234567");
        tap(actionBar(settings, R.id.actionbar_ok));
        // With the number typed, the same OK stores one passenger that keeps the SMS choice and
        // the number.
        assertEquals(1, savedPassengers().size());
        assertTrue(savedPassengers().get(0).isReceiveSMS());
        assertEquals("5321234567", savedPassengers().get(0).getMobileNumber());
    }

    /**
     * Rows carry the tag saved_passenger_ plus their index in the stored list, so index 1 is the
     * second passenger.
     */
    private static View passengerRow(Activity settings, int index) {
        return ((ViewGroup) settings.findViewById(R.id.saved_passengers_container)).findViewWithTag("saved_passenger_" + index);
    }

    @Test
    public void atMostThreePassengersAreSavedAndAnEditReplacesTheEntry() throws Exception {
        Activity settings = openSettings(AppRun.launch());
        tap(settings.findViewById(R.id.s_saved_passengers));

        // With both name and surname empty, the save is refused, even though an e-mail is given.
        savePassenger(settings, "", "", "ayse@example.com");
        assertEquals("Please enter a name or surname.", ShadowToast.getTextOfLatestToast());
        back(settings);
        assertNull(savedPassengers());

        savePassenger(settings, "Ayse", "Yilmaz", "");
        savePassenger(settings, "Mehmet", "Kaya", "");
        savePassenger(settings, "Can", "Demir", "");
        // Three passengers fill the limit.
        assertEquals(3, savedPassengers().size());

        // a fourth asks to delete one first: edit mode opens instead of the form
        tap(actionBar(settings, R.id.actionbar_add));
        // With three stored, Add shows the warning instead of an empty form, and the OK that
        // follows deletes nothing.
        assertTrue(settings.findViewById(R.id.warning_layout).isShown());
        tap(actionBar(settings, R.id.actionbar_ok));
        assertEquals(3, savedPassengers().size());
        // edit marks a row, OK deletes it
        tap(actionBar(settings, R.id.actionbar_edit));
        // In edit mode, tapping a row marks it for deletion, and OK deletes the marked row.
        tap(passengerRow(settings, 1));
        tap(actionBar(settings, R.id.actionbar_ok));
        assertEquals(2, savedPassengers().size());
        // The later entry moves up, so the third passenger is now at index 1.
        assertEquals("Can", savedPassengers().get(1).getFirstName());

        // Outside edit mode, tapping a row opens the form filled with that passenger.
        tap(passengerRow(settings, 0));
        assertEquals("Ayse", ((LabeledEditText) settings.findViewById(R.id.et_passenger_name)).getText());
        type(settings, R.id.passenger_email, "ayse@example.com");
        // OK on an opened passenger replaces that entry in place, so the count stays at two.
        tap(actionBar(settings, R.id.actionbar_ok));
        assertEquals(2, savedPassengers().size());
        assertEquals("ayse@example.com", savedPassengers().get(0).getEmail());
        String screen = AppRun.screenText(settings);
        // The list keeps its order after the edit.
        assertTrue(screen, screen.contains("Ayse Yilmaz\nCan Demir\n"));
    }
}
