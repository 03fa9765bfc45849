package com.renribex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYMain;
import com.renribex.mobile.ui.activities.ActTHYSettings;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.THYFlightPushEventUtil;
import com.renribex.tkpushframework.FCMManager;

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

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages reaching the app through the push framework, and the flight events it subscribes to. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Map<String, String> checkInReminder(String pnr, String name, String surname) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "CHECKIN");
        data.put("pnr", pnr);
        data.put("name", name);
        data.put("surname", surname);
        return data;
    }

    private static void deliver(String title, String body, Map<String, String> data) throws Exception {
        // Hands the message to the push framework as an incoming push. Settling lets the app react
        // before the test looks.
        FCMManager.getInstance(RuntimeEnvironment.getApplication()).deliver(title, body, data);
        AppRun.settle();
    }

    /**
     * Always builds ActTHYMain with the intent's extras, whatever component the intent names.
     */
    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(ActTHYMain.class, intent).setup().visible().get();
        AppRun.settle();
        // the panel is filled once it has been laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(330));
        return activity;
    }

    private static void assertCheckInPanel(Activity home, String pnr, String name, String surname) {
        // The panel must be open and filled from the push's data, not just present.
        assertTrue(((CustomExpandableView) home.findViewById(R.id.ev_check_in)).isExpanded());
        assertEquals(pnr, ((EditText) home.findViewById(R.id.et_reservation_number)).getText().toString());
        assertEquals(name, ((LabeledEditText) home.findViewById(R.id.let_name)).getText());
        assertEquals(surname, ((LabeledEditText) home.findViewById(R.id.let_surname)).getText());
    }

    /** The user has left the app: its only screen is stopped. */
    private static void leaveApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built and set up, never made visible. It is then paused and stopped, so the app has no
        // screen in front.
        ActivityController<ActTHYMain> home = Robolectric.buildActivity(ActTHYMain.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        AppRun.settle();
        home.pause().stop();
    }

    private static Intent tapLatestNotification() {
        // All notifications posted so far. The last one is the push just delivered.
        List<Notification> notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The intent its tap would start. The notification itself is never tapped.
        return shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void checkInReminderShowsItsDialogAndOpensHomeWithTheCheckInPanelFilled() throws Exception {
        Activity home = AppRun.launch();

        deliver("Check-in is open", "Check in now for your flight to London.", checkInReminder("ABC123", "AYSE", "YILMAZ"));

        // With a screen in front, the push shows a dialog titled and worded as the push.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check-in is open", shadowOf(dialog).getTitle().toString());
        assertEquals("Check in now for your flight to London.", shadowOf(dialog).getMessage().toString());
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts home from the screen that showed the dialog.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActTHYMain.class.getName(), next.getComponent().getClassName());
        assertCheckInPanel(open(next), "ABC123", "AYSE", "YILMAZ");
    }

    @Test
    public void reminderTappedInTheNotificationsOpensHomeWithTheCheckInPanelFilled() throws Exception {
        leaveApp();

        deliver("Check-in is open", "Check in now for your flight to London.", checkInReminder("XYZ789", "MEHMET", "KAYA"));

        // In the background, the push posts only a notification.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertCheckInPanel(open(tapLatestNotification()), "XYZ789", "MEHMET", "KAYA");
        // Home opened from the notification fills the panel straight away, with no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void pushesOtherThanACompleteCheckInReminderOnlyShowTheirText() throws Exception {
        // any screen shows them, with one button that only closes the dialog
        ActivityController<ActTHYSettings> settings = Robolectric.buildActivity(ActTHYSettings.class).setup().visible();
        AppRun.settle();
        Map<String, String> offer = new HashMap<>();
        offer.put("type", "CAMPAIGN");
        // A reminder with an empty surname is incomplete, so it is treated like any other push.
        for (Map<String, String> data : new Map[]{offer, checkInReminder("ABC123", "AYSE", "")}) {
            deliver("News", "Something for you.", data);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Something for you.", shadowOf(dialog).getMessage().toString());
            // Only the positive button is shown.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // Closing the dialog starts no screen.
            assertNull(shadowOf(settings.get()).getNextStartedActivity());
        }

        // a reminder the user puts off opens nothing
        deliver("Check-in is open", "Check in now.", checkInReminder("ABC123", "AYSE", "YILMAZ"));
        // The negative button dismisses the reminder.
        AppRun.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(settings.get()).getNextStartedActivity());

        // tapped in the notifications, a push that is no reminder opens home and shows its text
        settings.pause().stop();
        // The dialogs shown so far, to check that the next push adds none.
        int shown = ShadowDialog.getShownDialogs().size();
        deliver("News", "Something for you.", offer);
        // Stopped, the app shows no dialog for the push.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Activity home = open(tapLatestNotification());
        // The push's text comes up as a dialog on the home screen opened from the notification.
        assertEquals("Something for you.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // Not a reminder, so the check-in panel stays closed.
        assertFalse(((CustomExpandableView) home.findViewById(R.id.ev_check_in)).isExpanded());
    }

    @Test
    public void trackingAFlightSubscribesToItsEventsAndUntrackingEndsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // a flight as the flight status answer gives it and the flight status screen tracks it
        THYFlightStatus flight = THYApplication.getInstance().getGson().fromJson("{\"flightCode\":\"TK 0001\",\"date\":\"14.05.2027\","
                + "\"departureAirportCode\":\"IST\",\"arrivalAirportCode\":\"JFK\",\"scheduledDepartureTime\":\"14:00\"}", THYFlightStatus.class);

        THYFlightPushEventUtil.startObservingFlight(context, flight);
        THYFlightPushEventUtil.stopObservingFlight(context, flight);

        // FCMManager's recorded events: index 1 is the JSON payload and index 2 the event name.
        List<String[]> events = FCMManager.getInstance(context).getEvents();
        assertEquals(2, events.size());
        assertEquals("OBSERVE_START", events.get(0)[2]);
        assertEquals("OBSERVE_STOP", events.get(1)[2]);
        JsonObject subscribed = new JsonParser().parse(events.get(0)[1]).getAsJsonObject();
        // "TK 0001" is sent as "TK1": the space and the leading zeros go.
        assertEquals("TK1", subscribed.get("flightNumber").getAsString());
        assertEquals("IST", subscribed.get("departureAirportCode").getAsString());
        assertEquals("JFK", subscribed.get("arrivalAirportCode").getAsString());
        assertEquals("14.05.2027", subscribed.get("departureDate").getAsString());
        assertEquals("14:00", subscribed.get("departureTime").getAsString());
        // Stopping sends the same payload as starting, so both name the same flight.
        assertEquals(events.get(0)[1], events.get(1)[1]);
    }
}
