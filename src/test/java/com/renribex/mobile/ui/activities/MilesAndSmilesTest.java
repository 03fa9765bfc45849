/*
 * Drives the app's member features end to end under Robolectric against a local test backend that
 * each test starts fresh: logging in from the home screen's side menu, the card screen with its
 * miles and code image, the paged activity list, joining, profile completion and editing, PIN
 * recovery and change, and missing-flight claims. Small static helpers type into labelled fields,
 * read text, tap list-dialog rows and fake finger drags. Each test moves from screen to screen by
 * tapping a view and then taking the screen that tap opened with next. Several tests replace a
 * backend route with a handler that wraps the original, to inject failures or delays.
 */
package com.renribex.mobile.ui.activities;

import static com.renribex.mobile.AppRun.next;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMemberActivity;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.ui.ptr.PullToRefreshBase;
import com.renribex.mobile.ui.ptr.PullToRefreshListView;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.LabeledTextView;
import com.renribex.mobile.util.SharedPreferenceUtil;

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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The member's job: log in from the side menu header, card and miles, activities, join, log out. */
@RunWith(RobolectricTestRunner.class)
public class MilesAndSmilesTest {

    /**
     * Backend for the current test only; routes a test replaces are gone once it is stopped and
     * the next test starts a new one.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so each test starts from the backend's initial member data, for
        // example the original PIN even after the PIN-change test.
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        // Stopping after every test keeps replaced routes and changed member data out of later
        // tests.
        backend.stop();
    }


    /**
     * The id must name a LabeledEditText; any other view type fails with a ClassCastException
     * rather than an assertion.
     */
    private static void type(Activity screen, int id, String text) {
        ((LabeledEditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Works for any view that is a TextView; the text is copied into a String so it can be
        // compared with assertEquals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From home: the side menu header opens the login, where the member logs in with number and PIN. */
    private static Activity logIn(Activity home, String memberId, String pin) throws Exception {
        AppRun.tap(home.findViewById(R.id.btn_ms));
        Activity login = next(home);
        assertTrue(login instanceof ActTHYLogin);
        type(login, R.id.et_member_id, memberId);
        type(login, R.id.et_pin_code, pin);
        // Returns the login screen, not the screen it opens, so callers can either expect an error
        // dialog on it or take the next screen themselves.
        AppRun.tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Taps the row of the list dialog shown last. */
    private static void pick(int row) throws Exception {
        // getChildAt counts only the rows the list has laid out, so row must be an index among the
        // rows shown in the latest list dialog.
        AppRun.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getChildAt(row));
    }

    /** Drags the list by dy pixels, as a finger does. */
    private static void pull(PullToRefreshListView list, float dy) {
        // All four events share one down time, as one gesture must, and their event times step by
        // 50 ms.
        long time = SystemClock.uptimeMillis();
        // Starting at the centre keeps the touch inside the list's bounds whatever its size.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two move steps instead of one: with dy = -300 from a centre at y = 400, the finger
        // passes y = 250 and then y = 100, so the list sees a gradual drag.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // Lifting at the final position ends the gesture, which is when a pull far enough releases
        // into a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static THYMemberActivity row(ListView list, int position) {
        // The adapter's items are the model objects themselves, so rows are checked by their
        // fields rather than by their rendered views.
        return (THYMemberActivity) list.getAdapter().getItem(position);
    }

    @Test
    public void memberLogsInSeesCardAndMilesPagesActivitiesAndLogsOut() throws Exception {
        Activity home = AppRun.launch();
        // A correct PIN opens the card screen directly after the login.
        Activity card = next(logIn(home, "100200300", "482915"));

        // the card and the miles that the stand-in computed from the member's flights and bonuses
        assertTrue(card instanceof ActTHYMilesAndSmiles);
        // The whole screen text is passed as the assertion message, so a failure shows what was
        // actually rendered.
        String screen = AppRun.screenText(card);
        assertTrue(screen, screen.contains("Ayse Yilmaz"));
        assertTrue(screen, screen.contains("RX100200300"));
        assertEquals("36.293", ((LabeledTextView) card.findViewById(R.id.tv_status_miles)).getText());
        assertEquals("29.943", ((LabeledTextView) card.findViewById(R.id.tv_total_miles)).getText());
        assertEquals("41.943", ((LabeledTextView) card.findViewById(R.id.tv_miles_since_enrollment)).getText());
        ImageView qr = (ImageView) card.findViewById(R.id.miles_smiles_qr_image);
        // Visible with a drawable set means the code image was actually built for the member, not
        // merely laid out.
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());

        // last activities: the newest 20 first, pulling up past the end loads the older rest
        AppRun.tap(card.findViewById(R.id.btn_last_activities));
        Activity activities = next(card);
        PullToRefreshListView ptr = (PullToRefreshListView) activities.findViewById(R.id.listview_last_activities);
        ListView list = ptr.getRefreshableView();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("21.07.2025", row(list, 0).getActivityDate());
        assertEquals("Istanbul - Paris", row(list, 0).getDefinition());
        // Selecting row 19, the last of the 20, puts the list at its end, where a drag upward
        // (negative dy) pulls from the end instead of scrolling.
        list.setSelection(19);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        // Three rows, not 23: the older page replaces the shown rows instead of being appended
        // under them.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hotel partner stay", row(list, 0).getDefinition());
        assertEquals("02.03.2023", row(list, 2).getActivityDate());
        // past the last page nothing more loads, and only pulling back is left
        list.setSelection(2);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        assertEquals(3, list.getAdapter().getCount());
        // After the last page the list allows pulling from the start only, so the extra pull from
        // the end above loaded nothing.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
        list.setSelection(0);
        AppRun.settle();
        // A positive dy from the top pulls from the start and reloads the first page of 20.
        pull(ptr, 300);
        AppRun.settle();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("21.07.2025", row(list, 0).getActivityDate());
        // back on page 1, the next page can be pulled again
        list.setSelection(19);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        // Reaching page 2 again shows that returning to page 1 reset the page index and re-enabled
        // pulling from the end.
        assertEquals(3, list.getAdapter().getCount());

        // log out: the stored member is gone and the header opens the login again
        AppRun.tap(card.findViewById(R.id.btn_menu_logout));
        // Logging out finishes the card screen and removes the stored member profile.
        assertTrue(card.isFinishing());
        assertNull(SharedPreferenceUtil.getInstance().getObject(RuntimeEnvironment.getApplication(), "member_profile", THYMemberProfile.class));
        // Resuming home by hand makes it re-read the stored member, so its header button goes to
        // the login again instead of the card.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppRun.tap(home.findViewById(R.id.btn_ms));
        // Only the started intent is checked here; the login screen itself is not created.
        assertEquals(ActTHYLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPageRequestKeepsThePageIndexOnTheShownPage() throws Exception {
        Activity card = next(logIn(AppRun.launch(), "100200300", "482915"));
        AppRun.tap(card.findViewById(R.id.btn_last_activities));
        Activity activities = next(card);
        PullToRefreshListView ptr = (PullToRefreshListView) activities.findViewById(R.id.listview_last_activities);
        ListView list = ptr.getRefreshableView();
        // the stand-in fails the next page request, answering 500, then answers an error message
        final BackendStandIn.Route activitiesRoute = backend.route("/milesAndSmiles/activities.json");
        final AtomicInteger failed = new AtomicInteger();
        backend.register("/milesAndSmiles/activities.json", call -> {
            // Call 1 throws, so the backend fails the request; call 2 answers with an error event;
            // calls from 3 on are answered normally.
            if (failed.incrementAndGet() == 1) {
                throw new IllegalStateException("page request failed");
            }
            return failed.get() == 2 ? BackendStandIn.event("busy", "Please try again later.") : activitiesRoute.answer(call);
        });
        list.setSelection(19);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        // Exactly one request reached the backend, and the shown page stayed at its 20 rows.
        assertEquals(1, failed.get());
        assertEquals(20, list.getAdapter().getCount());
        AlertDialog networkError = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activities.getString(R.string.network_error_occured), shadowOf(networkError).getMessage().toString());
        // The dialog must be dismissed before the next pull, or it would still be the latest
        // dialog when the error-event dialog is checked.
        AppRun.tap(networkError.getButton(DialogInterface.BUTTON_POSITIVE));
        pull(ptr, -300);
        AppRun.settle();
        // This second dialog carries the backend's busy message; the list still shows page 1.
        AppRun.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(20, list.getAdapter().getCount());
        // pulled again, the next page is still page 2
        pull(ptr, -300);
        AppRun.settle();
        // Had either failed request advanced the page index, this pull would ask for a page past
        // the end instead of showing the three older rows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hotel partner stay", row(list, 0).getDefinition());
    }

    @Test
    public void leavingTheActivitiesBeforeTheyArriveIsSafe() throws Exception {
        Activity card = next(logIn(AppRun.launch(), "100200300", "482915"));
        // the stand-in holds the first page until the member has left the screen
        final BackendStandIn.Route activitiesRoute = backend.route("/milesAndSmiles/activities.json");
        // The handler blocks on this latch, so the first page cannot arrive until the screen has
        // been destroyed.
        final CountDownLatch left = new CountDownLatch(1);
        backend.register("/milesAndSmiles/activities.json", call -> {
            // This runs on the backend's own thread; without the countDown below it would block
            // there for good.
            left.await();
            return activitiesRoute.answer(call);
        });
        AppRun.tap(card.findViewById(R.id.btn_last_activities));
        // Built by hand from the intent the card started, so the test can drive each lifecycle
        // step itself while the request is still pending.
        ActivityController<ActTHYLastActivities> activities = Robolectric.buildActivity(ActTHYLastActivities.class,
                shadowOf(card).getNextStartedActivity()).setup().visible();
        // Back, the device's key
        activities.get().onBackPressed();
        // The screen goes through pause, stop and destroy before any answer exists.
        activities.pause().stop().destroy();
        // Only now does the page arrive, at a screen already destroyed; settle lets that late
        // answer run, and the test passes if it does not crash.
        left.countDown();
        AppRun.settle();
        assertTrue(activities.get().isDestroyed());
    }

    @Test
    public void wrongPinShowsTheStandInsErrorAndKeepsTheLoginOpen() throws Exception {
        Activity home = AppRun.launch();
        // The PIN differs from the correct one in its last digit.
        Activity login = logIn(home, "100200300", "482916");

        // The dialog text comes from the backend's error answer, not from an app string.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The member number or the PIN is wrong.", shadowOf(dialog).getMessage().toString());
        // No next activity started and the login not finishing means the member stays on the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login must store no member profile.
        assertNull(SharedPreferenceUtil.getInstance().getObject(login, "member_profile", THYMemberProfile.class));
    }

    @Test
    public void headerShowsTheMembersNameAndTierAfterLogin() throws Exception {
        Activity home = AppRun.launch();
        // Before any login the welcome part of the side menu header is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ms_welcome).getVisibility());

        Activity login = logIn(home, "100200300", "482915");
        // the login screen's own header knows the member at once
        assertEquals("Ayse Yilmaz", text(login, R.id.tv_ms_name));
        // Taking the card screen lets it fetch the miles status, which is where the tier shown on
        // home comes from.
        next(login);

        // back home, the header shows the name and the tier of the miles status the card fetched
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ms_welcome).getVisibility());
        assertEquals("Ayse Yilmaz", text(home, R.id.tv_ms_name));
        ImageView tier = (ImageView) home.findViewById(R.id.ms_menu_icon);
        // The tier is checked by the drawable's resource id, since Robolectric draws no images.
        assertEquals(R.drawable.ms_classicplus, shadowOf(tier.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.slidingmenu_item_awardticket).getVisibility());
        AppRun.tap(home.findViewById(R.id.btn_ms));
        // Once logged in, the same header button opens the card screen instead of the login.
        assertEquals(ActTHYMilesAndSmiles.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMemberFormRefusesEmptyRequiredFieldsAndJoinsWhenComplete() throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.btn_ms));
        Activity login = next(home);
        AppRun.tap(login.findViewById(R.id.btn_new_member));
        Activity join = next(login);
        View joinButton = join.findViewById(R.id.ms_btn_join);
        // The join button starts disabled, as nothing is filled in yet.
        assertFalse(joinButton.isEnabled());

        AppRun.tap(join.findViewById(R.id.btn_title_spinner));
        pick(1);
        AppRun.tap(join.findViewById(R.id.btn_nationality_spinner));
        // Picking nationality row 0 reveals the identity number field, which the form then
        // requires.
        pick(0);
        assertEquals(View.VISIBLE, join.findViewById(R.id.let_tckn).getVisibility());
        AppRun.tap(join.findViewById(R.id.passenger_date_of_birth));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month given to DatePickerDialog counts from 0, so 3 is shown as the fourth month.
        datePicker.updateDate(1990, 3, 3);
        AppRun.tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("03.04.1990", ((LabeledTextView) join.findViewById(R.id.passenger_date_of_birth)).getText());
        type(join, R.id.let_tckn, "10000000146");
        CheckBox terms = (CheckBox) join.findViewById(R.id.ms_cb_accept_terms_conditions);
        AppRun.tap(terms);
        // Both arrays line up index by index: each field id is paired with the value typed into
        // it.
        int[] required = {R.id.et_passenger_name, R.id.et_passenger_surname, R.id.passenger_email, R.id.et_pin_code, R.id.et_pin_code_repeat};
        String[] values = {"Elif", "Kaya", "elif.kaya@example.com", "935172", "935172"};
        for (int i = 0; i < required.length; i++) {
            type(join, required[i], values[i]);
        }
        assertTrue(joinButton.isEnabled());

        // each required field left empty, and the terms left unaccepted, keep the join refused
        for (int i = 0; i < required.length; i++) {
            type(join, required[i], "");
            // The index is the failure message, which names the field that failed to disable the
            // button.
            assertFalse(String.valueOf(i), joinButton.isEnabled());
            type(join, required[i], values[i]);
            assertTrue(joinButton.isEnabled());
        }
        // Unticking the terms disables the button, and ticking again restores it before joining.
        AppRun.tap(terms);
        assertFalse(joinButton.isEnabled());
        AppRun.tap(terms);

        // complete: the stand-in gives the next member number, and the new member can log in with it
        AppRun.tap(joinButton);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("Welcome, Elif!", ((TextView) welcome.findViewById(R.id.tv_welcome)).getText().toString());
        // The success text contains the new number with its prefix, while the login field below
        // gets it without the prefix.
        assertTrue(((TextView) welcome.findViewById(R.id.tv_success_message)).getText().toString().contains("RX100200319"));
        AppRun.tap(welcome.findViewById(R.id.btn_login));
        Activity newLogin = next(join);
        // The new login screen opens with the new member number already filled in.
        assertEquals("100200319", ((LabeledEditText) newLogin.findViewById(R.id.et_member_id)).getText());
        type(newLogin, R.id.et_pin_code, "935172");
        AppRun.tap(newLogin.findViewById(R.id.btn_login));
        // a new member has no phone or address yet, so the profile is completed first; Back leaves it
        Activity complete = next(newLogin);
        assertTrue(complete instanceof ActTHYMSProfileComplete);
        // Back from the custom action bar finishes the completion screen.
        AppRun.tap(complete.getActionBar().getCustomView().findViewById(R.id.actionbar_back));
        assertTrue(complete.isFinishing());
    }

    @Test
    public void aMemberWhoLeavesTheProfileCompletionIsNotLoggedIn() throws Exception {
        Activity home = AppRun.launch();
        // This stored member's profile is incomplete, so a correct login leads to the completion
        // screen.
        Activity complete = next(logIn(home, "100200318", "731946"));
        assertTrue(complete instanceof ActTHYMSProfileComplete);
        AppRun.tap(complete.getActionBar().getCustomView().findViewById(R.id.actionbar_back));
        // Leaving completion by Back must not keep the member logged in: no profile is stored.
        assertNull(SharedPreferenceUtil.getInstance().getObject(RuntimeEnvironment.getApplication(), "member_profile", THYMemberProfile.class));
    }

    @Test
    public void profileCompletionSendsTheChangedEmail() throws Exception {
        Activity complete = next(logIn(AppRun.launch(), "100200318", "731946"));
        assertTrue(complete instanceof ActTHYMSProfileComplete);
        // The completion form asks for identity number, phone, address, country and city before it
        // sends.
        type(complete, R.id.profile_tckn, "10000000146");
        type(complete, R.id.profile_mobile_phone, "+905554443322");
        type(complete, R.id.profile_address, "Moda Cad. 12, Kadikoy");
        AppRun.tap(complete.findViewById(R.id.profile_country));
        pick(0);
        AppRun.tap(complete.findViewById(R.id.profile_city));
        // The city list is read only after a country is picked, so country must come first.
        pick(2);
        type(complete, R.id.profile_email, "mehmet.demir@example.net");
        AppRun.tap(complete.getActionBar().getCustomView().findViewById(R.id.actionbar_update_profile));
        assertEquals("Thank you, your profile is complete.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // The change is checked on the backend's own session record rather than in the app,
        // proving the new email was sent.
        JsonObject member = BackendStandIn.GSON.toJsonTree(backend.sessions().iterator().next().get("member")).getAsJsonObject();
        assertEquals("mehmet.demir@example.net", member.getAsJsonObject("profile").get("email").getAsString());
    }

    @Test
    public void pinIsRecoveredByEmailOrSecurityQuestion() throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.btn_ms));
        Activity login = next(home);
        type(login, R.id.et_member_id, "100200300");

        // by e-mail: only the member's own address gets the PIN
        for (String email : new String[]{"someone@example.com", "ayse.yilmaz@example.com"}) {
            AppRun.tap(login.findViewById(R.id.btn_forgot_pin));
            // Row 1 of the forgot-PIN choices is recovery by email.
            pick(1);
            AlertDialog emailDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(emailDialog).getView()).setText(email);
            AppRun.tap(emailDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals("Your PIN has been sent to ayse.yilmaz@example.com.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // by the security question that the stand-in keeps for the member
        AppRun.tap(login.findViewById(R.id.btn_forgot_pin));
        // Row 0 is recovery by security question, which fetches the question before opening its
        // screen; settle waits for that.
        pick(0);
        AppRun.settle();
        Activity question = next(login);
        LabeledEditText answer = (LabeledEditText) question.findViewById(R.id.security_question);
        // The question is shown as the hint of the answer field.
        assertEquals("The name of your first school?", answer.getEditText().getHint().toString());
        // While the answer is empty the disabled send button is the one shown.
        assertEquals(View.VISIBLE, question.findViewById(R.id.ms_btn_send_disabled).getVisibility());
        answer.setText("Kadikoy");
        AppRun.tap(question.findViewById(R.id.ms_btn_send));
        // The wrong answer is reported by a toast, not a dialog.
        assertEquals("The answer to your security question is wrong.", ShadowToast.getTextOfLatestToast());
        answer.setText("moda");
        AppRun.tap(question.findViewById(R.id.ms_btn_send));
        // The correct answer is accepted in lower case, and the SMS target is shown masked.
        assertEquals("Your PIN has been sent to *********0000 by SMS.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChangesAndNewPinAreKeptByTheStandIn() throws Exception {
        Activity home = AppRun.launch();
        Activity card = next(logIn(home, "100200300", "482915"));
        AppRun.tap(card.findViewById(R.id.btn_menu_profile));
        Activity profile = next(card);
        assertEquals("Ayse Yilmaz", text(profile, R.id.profile_name));
        // Name and meal show the member's stored profile as fetched from the backend.
        assertEquals("Vegetarian", text(profile, R.id.profile_meal));

        type(profile, R.id.profile_mobile_phone, "+905551112233");
        AppRun.tap(profile.findViewById(R.id.profile_seat));
        // Seat row 2 is saved below as seat code A.
        pick(2);
        AppRun.tap(profile.findViewById(R.id.profile_save));
        assertEquals("Your profile has been updated.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        AppRun.tap(profile.findViewById(R.id.profile_change_pin_code));
        Activity pin = next(profile);
        // First visit: Back leaves the PIN screen unchanged; the second visit changes the PIN.
        AppRun.tap(pin.getActionBar().getCustomView().findViewById(R.id.actionbar_back));
        assertTrue(pin.isFinishing());
        AppRun.tap(profile.findViewById(R.id.profile_change_pin_code));
        pin = next(profile);
        type(pin, R.id.pin_code, "482915");
        type(pin, R.id.new_pin_code, "259374");
        type(pin, R.id.new_pin_code_repeat, "259374");
        // The PIN screen's button shares its id with the profile button that opened it.
        AppRun.tap(pin.findViewById(R.id.profile_change_pin_code));
        assertEquals("Your PIN code has been changed.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // Logging out and in again makes the app fetch the profile anew, so the checks below read
        // what the backend kept.
        AppRun.tap(card.findViewById(R.id.btn_menu_logout));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // The old PIN is now refused, and the same login screen is reused for the new one.
        Activity oldPin = logIn(home, "100200300", "482915");
        assertEquals("The member number or the PIN is wrong.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        type(oldPin, R.id.et_pin_code, "259374");
        AppRun.tap(oldPin.findViewById(R.id.btn_login));
        // The profile stored after the login carries the phone and seat saved earlier.
        THYMemberProfile kept = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(oldPin, "member_profile", THYMemberProfile.class);
        assertEquals("+905551112233", kept.getMobilePhone());
        assertEquals("A", kept.getSeatCode());
    }

    /** Claims the miles of flight 54 on 05.01.2025 from the card screen; the screen then lists its legs. */
    private static Activity claimFlight54(Activity card) throws Exception {
        // Shared by both claims; it fills the missing-flight form and returns that screen with the
        // legs of flight 54 listed.
        AppRun.tap(card.findViewById(R.id.btn_missing_flight_processing));
        Activity missing = next(card);
        type(missing, R.id.et_passenger_name, "Ayse");
        type(missing, R.id.et_passenger_surname, "Yilmaz");
        AppRun.tap(missing.findViewById(R.id.et_flight_date));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is the first month, as DatePickerDialog counts months from 0.
        datePicker.updateDate(2025, 0, 5);
        AppRun.tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        type(missing, R.id.et_flight_no, "54");
        // A thirteen-digit ticket number and class Y complete the form before continuing.
        type(missing, R.id.et_ticket_no, "2351234567890");
        type(missing, R.id.et_class, "Y");
        AppRun.tap(missing.findViewById(R.id.btn_continue_to_process));
        return missing;
    }

    @Test
    public void missingFlightWithTwoLegsCreditsTheChosenLegOnce() throws Exception {
        Activity home = AppRun.launch();
        Activity card = next(logIn(home, "100200300", "482915"));
        Activity missing = claimFlight54(card);

        // the flight number has two legs: the member picks the second
        LinearLayout flights = (LinearLayout) missing.findViewById(R.id.mf_flightlist);
        // Child 2 of the flight list is the second leg, which the test expects to follow a first
        // leg in the list.
        assertEquals("Dubai(DXB) -Tokyo(NRT)", ((TextView) flights.getChildAt(2)).getText().toString());
        AppRun.tap(flights.getChildAt(2));
        // The success dialog reports the credited miles and the leg.
        Dialog credited = ShadowDialog.getLatestDialog();
        assertEquals("4,959 miles for flight RX54 on 05.01.2025, Dubai - Tokyo, have been added to your account.",
                ((TextView) credited.findViewById(R.id.tv_success_message)).getText().toString());
        AppRun.tap(credited.findViewById(R.id.btn_ok));
        // Confirming the success dialog closes the missing-flight screen.
        assertTrue(missing.isFinishing());

        // the same leg claimed again is refused, as the stand-in keeps what it credited
        missing = claimFlight54(card);
        AppRun.tap(((LinearLayout) missing.findViewById(R.id.mf_flightlist)).getChildAt(2));
        // The backend remembers credited legs, so this repeat is refused with an error dialog.
        assertEquals("The miles of this flight are already in your account.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}
