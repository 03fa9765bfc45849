/*
 * Robolectric tests that drive the main screen and its side menu against a local backend, which is
 * started fresh before each test and stopped after it. Each test launches the app through AppRun
 * and then checks the outcome in three ways: the text on screen, objects the app cached in shared
 * preferences, and intents the home activity started. The day-colour test sets the JVM default
 * time zone, the backend's clock and the last known GPS fix before launching. It restores only the
 * time zone afterwards.
 */
package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.renribex.backend.BackendStandIn;
import com.renribex.backend.StartUpRoutes;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.SunsetSunriseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ActTHYMainTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Reads back what the app stored under the key, through the same preference utility the app
     * writes with.
     */
    private static Object cached(String key, Class<?> type) {
        return SharedPreferenceUtil.getInstance().getObject(RuntimeEnvironment.getApplication(), key, type);
    }

    /** Opens the side menu from the action bar's icon, unless it is open, and taps the row. */
    private static void tapInMenu(Activity home, int row) throws InterruptedException {
        // The cast assumes the home activity extends ActTHYSlidingMenu. The icon is tapped only
        // while the drawer is hidden, so loop calls that find the menu still open go straight to
        // the row.
        if (!((ActTHYSlidingMenu) home).menuDrawer.isMenuVisible()) {
            AppRun.tap(home.getActionBar().getCustomView().findViewById(R.id.actionbar_main_icon));
        }
        AppRun.tap(home.findViewById(row));
    }

    @Test
    public void startShowsHomeFilledFromTheBackend() throws Exception {
        Activity home = AppRun.launch();

        assertTrue(home instanceof ActTHYMain);
        // Passed as the assertion message, so a failing check prints everything that was shown.
        String screen = AppRun.screenText(home);
        // the first promotion from the home country in the stand-in's data: Istanbul - London
        assertTrue(screen, screen.contains("LONDON"));
        assertTrue(screen, screen.contains("149 EUR"));
        // The card prefixes fetched at start-up must match the backend's data after a round trip
        // through the preference cache.
        assertEquals(backend.data.cardPrefixes, ((THYResponseFqtvCardPrefixes) cached("fqtv_card_prefixes", THYResponseFqtvCardPrefixes.class)).cardPrefixes);
        // Only presence is checked; reading with Object.class avoids depending on the stored type.
        assertNotNull(cached("country_phone_codes", Object.class));
    }

    @Test
    public void sideMenuIsInDayColoursAtNoonInAZoneEastOfGmt() throws Exception {
        // noon in Tokyo is 03:00 UTC, night at GMT; the app sends its zone unencoded: GMT+09:00
        TimeZone zone = TimeZone.getDefault();
        // Set before launch so the app reads a zone nine hours east of GMT. The old default, saved
        // on the line above, goes back in the finally block so later tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        try {
            // 03:00 UTC is 12:00 at GMT+09:00, which is noon for the app but night at GMT.
            StartUpRoutes.clock = Clock.fixed(Instant.parse("2025-06-01T03:00:00Z"), ZoneOffset.UTC);
            Location tokyo = new Location(LocationManager.GPS_PROVIDER);
            tokyo.setLatitude(35.68);
            tokyo.setLongitude(139.69);
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Gives the location service a last known GPS fix at Tokyo's coordinates, so code that
            // reads it finds a position matching the zone.
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, tokyo);
            Activity home = AppRun.launch();
            // Opens the drawer directly, because the menu is closed right after launch.
            AppRun.tap(home.getActionBar().getCustomView().findViewById(R.id.actionbar_main_icon));

            assertTrue(SunsetSunriseUtil.isDayTime());
            // Compares the resolved colour int of the resource with the row's current text colour.
            assertEquals(home.getResources().getColor(R.color.c_206b94), ((TextView) home.findViewById(R.id.tv_slidingmenu_item_home)).getCurrentTextColor());
            // only home's row is marked
            assertTrue(home.findViewById(R.id.slidingmenu_item_iv_home).isShown());
            assertFalse(home.findViewById(R.id.slidingmenu_item_iv_bookaflight).isShown());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void eachSideMenuRowOpensItsScreen() throws Exception {
        Activity home = AppRun.launch();
        // Each row pairs a menu view id with the activity class its tap must start. The check-in
        // row and home both start ActTHYMain, and btn_ms starts the login screen.
        Object[][] rows = {
                {R.id.slidingmenu_item_home, ActTHYMain.class},
                {R.id.slidingmenu_item_bookaflight, ActTHYBooking.class},
                {R.id.slidingmenu_item_checkin, ActTHYMain.class},
                {R.id.slidingmenu_item_reservations, ActTHYReservations.class},
                {R.id.slidingmenu_item_flightstatus, ActTHYFlightStatus.class},
                {R.id.slidingmenu_item_specialoffers, ActTHYPromotionsAllOffers.class},
                {R.id.slidingmenu_item_hotel, ActTHYWebView.class},
                {R.id.slidingmenu_item_baggage, ActTHYLostBaggage.class},
                {R.id.slidingmenu_item_terminal_maps, ActTHYTerminalsList.class},
                {R.id.slidingmenu_item_settings, ActTHYSettings.class},
                {R.id.btn_ms, ActTHYLogin.class},
        };
        for (Object[] row : rows) {
            tapInMenu(home, (Integer) row[0]);
            // getNextStartedActivity removes the intent from the queue, so each pass sees only the
            // intent its own tap started.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Builds the target from the captured intent and runs it through setup, so its
            // create-to-resume work, including any request, happens here.
            Activity screen = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(Activity.class), next).setup().get();
            AppRun.settle();
            // A screen that finished itself rejected its intent or its data; the class name is the
            // failure message.
            assertFalse(next.getComponent().getClassName(), screen.isFinishing());
        }
    }

    @Test
    public void sessionExpiredAnswerClearsTheStoredSessionAndBringsHomeBack() throws Exception {
        // the app still holds a member that the backend's session no longer knows
        THYMemberProfile profile = THYApplication.getInstance().getGson().fromJson("{\"firstName\":\"Ayse\"}", THYMemberProfile.class);
        // Called for its side effect before the static putObject; the returned instance is
        // dropped.
        SharedPreferenceUtil.getInstance();
        // A stored profile makes the app act as logged in, while the fresh backend holds no
        // session for it.
        SharedPreferenceUtil.putObject(RuntimeEnvironment.getApplication(), "member_profile", profile);
        Activity home = AppRun.launch();

        tapInMenu(home, R.id.slidingmenu_item_awardticket);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Your session has expired. Please log in again.", shadowOf(dialog).getMessage().toString());
        // The positive button is what clears the session and restarts home.
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(cached("member_profile", THYMemberProfile.class));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActTHYMain.class.getName(), next.getComponent().getClassName());
        // Home is restarted with the sessionExpired flag set to true.
        assertTrue(next.getBooleanExtra("sessionExpired", false));
    }
}
