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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's job: log in from the side menu header, card and miles, activities, join, log out. */
@RunWith(RobolectricTestRunner.class)
public class MilesAndSmilesTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the screen that the activity started last, as Android would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        AppRun.settle();
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((LabeledEditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From home: the side menu header opens the login, where the member logs in with number and PIN. */
    private static Activity logIn(Activity home, String memberId, String pin) throws Exception {
        home.findViewById(R.id.btn_ms).performClick();
        Activity login = next(home);
        assertTrue(login instanceof ActTHYLogin);
        type(login, R.id.et_member_id, memberId);
        type(login, R.id.et_pin_code, pin);
        login.findViewById(R.id.btn_login).performClick();
        AppRun.settle();
        return login;
    }

    /** Drags the list by dy pixels, as a finger does. */
    private static void pull(PullToRefreshListView list, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static THYMemberActivity row(ListView list, int position) {
        return (THYMemberActivity) list.getAdapter().getItem(position);
    }

    @Test
    public void memberLogsInSeesCardAndMilesPagesActivitiesAndLogsOut() throws Exception {
        Activity home = AppRun.launch();
        Activity card = next(logIn(home, "100200300", "482915"));

        // the card and the miles that the stand-in computed from the member's flights and bonuses
        assertTrue(card instanceof ActTHYMilesAndSmiles);
        String screen = AppRun.screenText(card);
        assertTrue(screen, screen.contains("Ayse Yilmaz"));
        assertTrue(screen, screen.contains("RX100200300"));
        assertEquals("36.293", ((LabeledTextView) card.findViewById(R.id.tv_status_miles)).getText());
        assertEquals("29.943", ((LabeledTextView) card.findViewById(R.id.tv_total_miles)).getText());
        assertEquals("41.943", ((LabeledTextView) card.findViewById(R.id.tv_miles_since_enrollment)).getText());
        ImageView qr = (ImageView) card.findViewById(R.id.miles_smiles_qr_image);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());

        // last activities: the newest 20 first, pulling up past the end loads the older rest
        card.findViewById(R.id.btn_last_activities).performClick();
        Activity activities = next(card);
        PullToRefreshListView ptr = (PullToRefreshListView) activities.findViewById(R.id.listview_last_activities);
        ListView list = ptr.getRefreshableView();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("21.07.2025", row(list, 0).getActivityDate());
        assertEquals("Istanbul - Paris", row(list, 0).getDefinition());
        list.setSelection(19);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Hotel partner stay", row(list, 0).getDefinition());
        assertEquals("02.03.2023", row(list, 2).getActivityDate());
        // past the last page nothing more loads, and only pulling back is left
        list.setSelection(2);
        AppRun.settle();
        pull(ptr, -300);
        AppRun.settle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
        list.setSelection(0);
        AppRun.settle();
        pull(ptr, 300);
        AppRun.settle();
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("21.07.2025", row(list, 0).getActivityDate());

        // log out: the stored member is gone and the header opens the login again
        card.findViewById(R.id.btn_menu_logout).performClick();
        AppRun.settle();
        assertTrue(card.isFinishing());
        assertNull(SharedPreferenceUtil.getInstance().getObject(RuntimeEnvironment.getApplication(), "member_profile", THYMemberProfile.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        home.findViewById(R.id.btn_ms).performClick();
        assertEquals(ActTHYLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPinShowsTheStandInsErrorAndKeepsTheLoginOpen() throws Exception {
        Activity home = AppRun.launch();
        Activity login = logIn(home, "100200300", "482916");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The member number or the PIN is wrong.", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(SharedPreferenceUtil.getInstance().getObject(login, "member_profile", THYMemberProfile.class));
    }

    @Test
    public void headerShowsTheMembersNameAndTierAfterLogin() throws Exception {
        Activity home = AppRun.launch();
        assertEquals(View.GONE, home.findViewById(R.id.ms_welcome).getVisibility());

        Activity login = logIn(home, "100200300", "482915");
        // the login screen's own header knows the member at once
        assertEquals("Ayse Yilmaz", text(login, R.id.tv_ms_name));
        next(login);

        // back home, the header shows the name and the tier of the miles status the card fetched
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ms_welcome).getVisibility());
        assertEquals("Ayse Yilmaz", text(home, R.id.tv_ms_name));
        ImageView tier = (ImageView) home.findViewById(R.id.ms_menu_icon);
        assertEquals(R.drawable.ms_classicplus, shadowOf(tier.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.slidingmenu_item_awardticket).getVisibility());
        home.findViewById(R.id.btn_ms).performClick();
        assertEquals(ActTHYMilesAndSmiles.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMemberFormRefusesEmptyRequiredFieldsAndJoinsWhenComplete() throws Exception {
        Activity home = AppRun.launch();
        home.findViewById(R.id.btn_ms).performClick();
        Activity login = next(home);
        login.findViewById(R.id.btn_new_member).performClick();
        AppRun.settle();
        Activity join = next(login);
        View joinButton = join.findViewById(R.id.ms_btn_join);
        assertFalse(joinButton.isEnabled());

        join.findViewById(R.id.btn_title_spinner).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        join.findViewById(R.id.btn_nationality_spinner).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(View.VISIBLE, join.findViewById(R.id.let_tckn).getVisibility());
        join.findViewById(R.id.passenger_date_of_birth).performClick();
        AppRun.settle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(1990, 3, 3);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("03.04.1990", ((LabeledTextView) join.findViewById(R.id.passenger_date_of_birth)).getText());
        type(join, R.id.let_tckn, "10000000146");
        CheckBox terms = (CheckBox) join.findViewById(R.id.ms_cb_accept_terms_conditions);
        terms.setChecked(true);
        int[] required = {R.id.et_passenger_name, R.id.et_passenger_surname, R.id.passenger_email, R.id.et_pin_code, R.id.et_pin_code_repeat};
        String[] values = {"Elif", "Kaya", "elif.kaya@example.com", "935172", "935172"};
        for (int i = 0; i < required.length; i++) {
            type(join, required[i], values[i]);
        }
        assertTrue(joinButton.isEnabled());

        // each required field left empty, and the terms left unaccepted, keep the join refused
        for (int i = 0; i < required.length; i++) {
            type(join, required[i], "");
            assertFalse(String.valueOf(i), joinButton.isEnabled());
            type(join, required[i], values[i]);
            assertTrue(joinButton.isEnabled());
        }
        terms.setChecked(false);
        assertFalse(joinButton.isEnabled());
        terms.setChecked(true);

        // complete: the stand-in gives the next member number, and the new member can log in with it
        joinButton.performClick();
        AppRun.settle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("Welcome, Elif!", ((TextView) welcome.findViewById(R.id.tv_welcome)).getText().toString());
        assertTrue(((TextView) welcome.findViewById(R.id.tv_success_message)).getText().toString().contains("RX100200319"));
        welcome.findViewById(R.id.btn_login).performClick();
        Activity newLogin = next(join);
        assertEquals("100200319", ((LabeledEditText) newLogin.findViewById(R.id.et_member_id)).getText());
        type(newLogin, R.id.et_pin_code, "935172");
        newLogin.findViewById(R.id.btn_login).performClick();
        AppRun.settle();
        // a new member has no phone or address yet, so the profile is completed first
        assertEquals(ActTHYMSProfileComplete.class.getName(), shadowOf(newLogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinIsRecoveredByEmailOrSecurityQuestion() throws Exception {
        Activity home = AppRun.launch();
        home.findViewById(R.id.btn_ms).performClick();
        Activity login = next(home);
        type(login, R.id.et_member_id, "100200300");

        // by e-mail: only the member's own address gets the PIN
        for (String email : new String[]{"someone@example.com", "ayse.yilmaz@example.com"}) {
            login.findViewById(R.id.btn_forgot_pin).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
            AlertDialog emailDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) shadowOf(emailDialog).getView()).setText(email);
            emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.settle();
        }
        assertEquals("Your PIN has been sent to ayse.yilmaz@example.com.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // by the security question that the stand-in keeps for the member
        login.findViewById(R.id.btn_forgot_pin).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        AppRun.settle();
        Activity question = next(login);
        LabeledEditText answer = (LabeledEditText) question.findViewById(R.id.security_question);
        assertEquals("The name of your first school?", answer.getEditText().getHint().toString());
        assertEquals(View.VISIBLE, question.findViewById(R.id.ms_btn_send_disabled).getVisibility());
        answer.setText("Kadikoy");
        question.findViewById(R.id.ms_btn_send).performClick();
        AppRun.settle();
        assertEquals("The answer to your security question is wrong.", ShadowToast.getTextOfLatestToast());
        answer.setText("moda");
        question.findViewById(R.id.ms_btn_send).performClick();
        AppRun.settle();
        assertEquals("Your PIN has been sent to *********0000 by SMS.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileChangesAndNewPinAreKeptByTheStandIn() throws Exception {
        Activity home = AppRun.launch();
        Activity card = next(logIn(home, "100200300", "482915"));
        card.findViewById(R.id.btn_menu_profile).performClick();
        Activity profile = next(card);
        assertEquals("Ayse Yilmaz", text(profile, R.id.profile_name));
        assertEquals("Vegetarian", text(profile, R.id.profile_meal));

        type(profile, R.id.profile_mobile_phone, "+905551112233");
        profile.findViewById(R.id.profile_seat).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        profile.findViewById(R.id.profile_save).performClick();
        AppRun.settle();
        assertEquals("Your profile has been updated.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        profile.findViewById(R.id.profile_change_pin_code).performClick();
        Activity pin = next(profile);
        type(pin, R.id.pin_code, "482915");
        type(pin, R.id.new_pin_code, "259374");
        type(pin, R.id.new_pin_code_repeat, "259374");
        pin.findViewById(R.id.profile_change_pin_code).performClick();
        AppRun.settle();
        assertEquals("Your PIN code has been changed.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        card.findViewById(R.id.btn_menu_logout).performClick();
        AppRun.settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Activity oldPin = logIn(home, "100200300", "482915");
        assertEquals("The member number or the PIN is wrong.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        type(oldPin, R.id.et_pin_code, "259374");
        oldPin.findViewById(R.id.btn_login).performClick();
        AppRun.settle();
        THYMemberProfile kept = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(oldPin, "member_profile", THYMemberProfile.class);
        assertEquals("+905551112233", kept.getMobilePhone());
        assertEquals("A", kept.getSeatCode());
    }

    /** Claims the miles of flight 54 on 05.01.2025 from the card screen; the screen then lists its legs. */
    private static Activity claimFlight54(Activity card) throws Exception {
        card.findViewById(R.id.btn_missing_flight_processing).performClick();
        Activity missing = next(card);
        type(missing, R.id.et_passenger_name, "Ayse");
        type(missing, R.id.et_passenger_surname, "Yilmaz");
        missing.findViewById(R.id.et_flight_date).performClick();
        AppRun.settle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2025, 0, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        type(missing, R.id.et_flight_no, "54");
        type(missing, R.id.et_ticket_no, "2351234567890");
        type(missing, R.id.et_class, "Y");
        missing.findViewById(R.id.btn_continue_to_process).performClick();
        AppRun.settle();
        return missing;
    }

    @Test
    public void missingFlightWithTwoLegsCreditsTheChosenLegOnce() throws Exception {
        Activity home = AppRun.launch();
        Activity card = next(logIn(home, "100200300", "482915"));
        Activity missing = claimFlight54(card);

        // the flight number has two legs: the member picks the second
        LinearLayout flights = (LinearLayout) missing.findViewById(R.id.mf_flightlist);
        assertEquals("Dubai(DXB) -Tokyo(NRT)", ((TextView) flights.getChildAt(2)).getText().toString());
        flights.getChildAt(2).performClick();
        AppRun.settle();
        Dialog credited = ShadowDialog.getLatestDialog();
        assertEquals("4,959 miles for flight RX54 on 05.01.2025, Dubai - Tokyo, have been added to your account.",
                ((TextView) credited.findViewById(R.id.tv_success_message)).getText().toString());
        credited.findViewById(R.id.btn_ok).performClick();
        assertTrue(missing.isFinishing());

        // the same leg claimed again is refused, as the stand-in keeps what it credited
        missing = claimFlight54(card);
        ((LinearLayout) missing.findViewById(R.id.mf_flightlist)).getChildAt(2).performClick();
        AppRun.settle();
        assertEquals("The miles of this flight are already in your account.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}
