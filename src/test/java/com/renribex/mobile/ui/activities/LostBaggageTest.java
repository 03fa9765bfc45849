/*
 * Drives the lost-baggage screen under Robolectric against a backend started fresh for each test.
 * Every test reaches the screen from the home screen's side menu through openBaggage, fills the
 * reference and surname fields with type, then searches by tapping the button or pressing enter.
 * It then checks the screen text, the fragment in the container or the latest alert dialog.
 * openBaggage must run first, because type and showsResult work on the activity it returns.
 */
package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.fragments.FragTHYLostBaggageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LostBaggageTest {

    /**
     * Set in startBackend before each test and stopped after it; JUnit makes a new instance for
     * each test, so the field never carries over between tests.
     */
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        // JUnit runs this even when the test failed, so the backend started for a test is stopped
        // in every case.
        backend.stop();
    }

    /** Opens "Baggage" from the side menu of the home screen. */
    private static Activity openBaggage() throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.slidingmenu_item_baggage));
        // Under Robolectric the menu tap only records the intent, and nothing is created until the
        // test builds the activity from it below.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActTHYLostBaggage.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands the screen whatever extras the menu put into it.
        Activity baggage = Robolectric.buildActivity(ActTHYLostBaggage.class, next).setup().visible().get();
        AppRun.settle();
        return baggage;
    }

    private static void type(Activity baggage, String referenceNumber, String lastName) {
        ((EditText) baggage.findViewById(R.id.rtv_reference_number)).setText(referenceNumber);
        ((EditText) baggage.findViewById(R.id.rtv_last_name)).setText(lastName);
    }

    private static boolean showsResult(Activity baggage) {
        // True only when the fragment in R.id.container is the result fragment; an empty container
        // or any other fragment gives false, and the refusal test relies on that.
        return ((ActTHYLostBaggage) baggage).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragTHYLostBaggageResult;
    }

    @Test
    public void openFileLookedUpFromTheSideMenuShowsItsBaggageState() throws Exception {
        Activity baggage = openBaggage();
        // the surname as typed on a Turkish keyboard, the reference in small letters
        type(baggage, "istrx10234", "Y\u0131lmaz");
        AppRun.tap(baggage.findViewById(R.id.btn_search));

        assertTrue(showsResult(baggage));
        String screen = AppRun.screenText(baggage);
        // Each expected string puts a label and its value on consecutive lines of the screen text;
        // passing screen as the message prints the whole text when the check fails.
        assertTrue(screen, screen.contains("Baggage status 1\nFound at London Heathrow, on its way to Istanbul"));
        assertTrue(screen, screen.contains("Baggage status 2\nStill being traced"));
        assertTrue(screen, screen.contains("Passenger\nAyse Yilmaz"));
        assertTrue(screen, screen.contains("Delivery\nTemporary address"));
        assertTrue(screen, screen.contains("Flight number\nRX1980\nDestination\nLondon - Istanbul"));
        // The action bar shows the reference exactly as it was typed, in small letters.
        assertEquals("istrx10234", ((TextView) baggage.getActionBar().getCustomView().findViewById(R.id.bg_ref_no)).getText().toString());
    }

    @Test
    public void closedFileShowsTheClosedView() throws Exception {
        Activity baggage = openBaggage();
        type(baggage, "ESBRX30088", "Demir");
        AppRun.tap(baggage.findViewById(R.id.btn_search));

        String screen = AppRun.screenText(baggage);
        assertTrue(screen, screen.contains("Your baggage has been found and the file is complete."));
        // A closed file must show none of the per-bag status rows that an open file lists.
        assertFalse(screen, screen.contains("Baggage status"));
    }

    @Test
    public void emptyReferenceNumberAndUnknownFileAreRefused() throws Exception {
        Activity baggage = openBaggage();
        type(baggage, "", "Yilmaz");
        // An empty reference disables the button, so the enter key below is the only way left to
        // start a search.
        assertFalse(baggage.findViewById(R.id.btn_search).isEnabled());

        // the keyboard's enter key in the reference field searches all the same, once, and the
        // backend refuses
        View reference = baggage.findViewById(R.id.rtv_reference_number);
        reference.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        reference.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppRun.settle();
        // Checks every dialog shown so far, not only the latest, so that no loading dialog is left
        // open after the refusal.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof DialogLoading && shown.isShowing());
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please enter the file reference number and the surname.", shadowOf(dialog).getMessage().toString());
        AppRun.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        type(baggage, "ISTRX99999", "Yilmaz");
        AppRun.tap(baggage.findViewById(R.id.btn_search));
        // The message differs from the first refusal, which proves this is a new dialog from the
        // second search and not the earlier one.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No baggage file was found for this reference number and surname.", shadowOf(dialog).getMessage().toString());
        // An unknown file leaves the screen on the search form.
        assertFalse(showsResult(baggage));
    }
}
