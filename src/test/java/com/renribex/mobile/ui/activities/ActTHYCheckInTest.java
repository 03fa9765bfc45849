package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.SeatView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ActTHYCheckInTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // other test runs on this machine may hold the stand-in's port for a while
        for (int attempt = 0; backend == null; attempt++) {
            try {
                backend = AppRun.startBackend();
            } catch (java.net.BindException e) {
                if (attempt == 60) {
                    throw e;
                }
                Thread.sleep(2000);
            }
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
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

    private static void dump(Activity a) {
        ViewGroup page = (ViewGroup) views(a, com.lorberix.mea.android.formify.views.FormFieldPageLinearLayout.class).get(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            System.out.println(v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + (v instanceof com.renribex.mobile.ui.views.THYFloatingEditText ? ((com.renribex.mobile.ui.views.THYFloatingEditText) v).getEditText().getHint() + "=" + ((com.renribex.mobile.ui.views.THYFloatingEditText) v).getText() : ""));
        }
    }

    /** Opens the combo box with that title and picks the item. */
    private static void choose(Activity apis, String title, String item) throws Exception {
        for (ApisComboBox box : views(apis, ApisComboBox.class)) {
            if (box.getEditText().getHint().toString().startsWith(title)) {
                box.getEditText().performClick();
            }
        }
        ListView list = ((StickyListHeadersListView) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_apis_selection_listview)).getWrappedList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(item) || item.equals(((com.lorberix.mea.android.formify.models.KeyValuePair) list.getAdapter().getItem(i)).getValue())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        AppRun.settle();
    }

    /** Opens the date field with that title and sets the date (month counted from 0). */
    private static void pickDate(Activity apis, String title, int year, int month, int day) throws Exception {
        for (ApisDateView date : views(apis, ApisDateView.class)) {
            if (date.getEditText().getHint().toString().startsWith(title)) {
                date.getEditText().performClick();
            }
        }
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible();
        AppRun.settle();
        return screen;
    }

    private static Activity open(Intent intent) throws Exception {
        return start(intent).get();
    }

    /** Taps the seat, counted from 0 along its row of the seat map. */
    private static void tapSeat(Activity seats, int row, int column) throws Exception {
        ListView map = (ListView) seats.findViewById(R.id.lv_seat_map);
        views(map.getChildAt(row), SeatView.class).get(column).performClick();
        AppRun.settle();
    }

    /** Fills the home screen's check-in panel and taps its button. */
    private static void fillCheckInPanel(Activity home, String name, String surname, String number) throws Exception {
        ((LabeledEditText) home.findViewById(R.id.let_name)).setText(name);
        ((LabeledEditText) home.findViewById(R.id.let_surname)).setText(surname);
        ((EditText) home.findViewById(R.id.et_reservation_number)).setText(number);
        home.findViewById(R.id.btn_checkout).performClick();
        AppRun.settle();
    }

    private static void tick(Activity checkIn, String passenger) throws Exception {
        views(withText(checkIn, THYCheckinPassengerRow.class, passenger), CheckBox.class).get(0).performClick();
        AppRun.settle();
    }

    @Test
    public void checkInOnePassengerFromHomeToBoardingPass() throws Exception {
        Activity home = AppRun.launch();
        fillCheckInPanel(home, "Ayse", "Kaya", "RXK4P2");
        ActivityController<? extends Activity> checkInScreen = start(shadowOf(home).getNextStartedActivity());
        ActTHYCheckIn checkIn = (ActTHYCheckIn) checkInScreen.get();
        assertTrue(AppRun.screenText(checkIn).contains("DENIZ KAYA"));

        // the flight to London asks for the passport of the passenger who flies
        tick(checkIn, "AYSE KAYA");
        withText(checkIn, THYCheckinPassengerRow.class, "AYSE KAYA").findViewWithTag(null);
        for (TextView label : views(withText(checkIn, THYCheckinPassengerRow.class, "AYSE KAYA"), TextView.class)) {
            if (label.getText().toString().equals("APIS")) {
                label.performClick();
            }
        }
        Intent apisIntent = shadowOf(checkIn).getNextStartedActivityForResult().intent;
        Activity apis = open(apisIntent);
        views(apis, RadioButton.class).get(0).performClick();
        views(apis, ApisEditText.class).get(0).getEditText().setText("U12345678");
        choose(apis, "Nationality", "Turkey");
        choose(apis, "Issuing country", "Turkey");
        pickDate(apis, "Expiry date", 2031, 5, 30);
        pickDate(apis, "Date of birth", 1990, 2, 14);
        shadowOf(apis).clickMenuItem(R.id.action_next);
        AppRun.settle();
        assertTrue(apis.isFinishing());
        shadowOf(checkIn).receiveResult(apisIntent, Activity.RESULT_OK, null);
        AppRun.settle();
        System.out.println(AppRun.screenText(checkIn));

        // her frequent flyer card goes with her to the seat map
        tick(checkIn, "AYSE KAYA");
        checkIn.findViewById(R.id.rl_card_type_container).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((EditText) checkIn.findViewById(R.id.et_miles_smiles_no)).setText("992004711");
        checkIn.findViewById(R.id.btn_continue_to_seat_selection).performClick();
        AppRun.settle();
        Activity seats = open(shadowOf(checkIn).getNextStartedActivity());
        tapSeat(seats, 2, 0);
        seats.getActionBar().getCustomView().findViewById(R.id.iv_seat_selection_confirm).performClick();
        AppRun.settle();
        android.app.Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.cb_accept_terms_conditions).performClick();
        terms.findViewById(R.id.btn_continue).performClick();
        AppRun.settle();
        System.out.println(ShadowToast.getTextOfLatestToast());
        assertTrue(seats.isFinishing());
        checkInScreen.newIntent(shadowOf(seats).getNextStartedActivity());
        AppRun.settle();
        tick(checkIn, "AYSE KAYA");
        checkIn.findViewById(R.id.btn_create_boarding_pass).performClick();
        AppRun.settle();
        Activity pass = open(shadowOf(checkIn).getNextStartedActivity());
        System.out.println(AppRun.screenText(pass));
        AppRun.screenshot(pass, "boarding-pass");
    }
}
