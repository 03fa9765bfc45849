package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.LabeledEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActTHYFlightStatusTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the screen the activity started last. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        AppRun.settle();
        return next;
    }

    /** The shown view whose text is the given one. */
    private static View withText(View view, String text) {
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
        return null;
    }

    @Test
    public void flightNumberLookedUpOpensItsDetailAndIsTracked() throws Exception {
        Activity home = AppRun.launch();
        home.findViewById(R.id.slidingmenu_item_flightstatus).performClick();
        AppRun.settle();
        Activity flightStatus = next(home);

        withText(flightStatus.getWindow().getDecorView(), "Flight no").performClick();
        AppRun.settle();
        View page = flightStatus.findViewById(R.id.let_flight_no);
        ((LabeledEditText) page).getEditText().setText("1979");
        View root = (View) page.getParent();
        root.findViewById(R.id.bp_btn_search).performClick();
        AppRun.settle();
        Activity detail = next(flightStatus);
        System.out.println(AppRun.screenText(detail));
        AppRun.screenshot(detail, "fs-detail");

        detail.getActionBar().getCustomView().findViewById(R.id.actionbar_item).performClick();
        detail.findViewById(R.id.tv_add_to_tracked_flights).performClick();
        AppRun.settle();
        assertEquals("The flight was added to tracked flights.", ShadowToast.getTextOfLatestToast());

        flightStatus.getActionBar().getCustomView().findViewById(R.id.actionbar_item).performClick();
        Activity tracked = next(flightStatus);
        String screen = AppRun.screenText(tracked);
        System.out.println(screen);
        assertTrue(screen, screen.contains("TK1979"));
    }
}
