package com.renribex.mobile.ui.activities;

import static com.renribex.mobile.AppRun.next;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.fillCard;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.field;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.pickDays;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.pickPort;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.settle;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.tap;
import static com.renribex.mobile.ui.activities.ActTHYBookingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A member books a flight with miles: from the side menu through award search, flights, summary and passengers to the paid taxes. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class AwardTicketTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void memberRedeemsMilesFromTheSideMenuToThePaymentResult() throws Exception {
        Activity home = AppRun.launch();
        // a user who is not logged in has no award ticket row
        assertEquals(View.GONE, home.findViewById(R.id.slidingmenu_item_awardticket).getVisibility());
        logIn(home, "100200300", "482915");
        assertEquals(View.VISIBLE, home.findViewById(R.id.slidingmenu_item_awardticket).getVisibility());

        // her first award ticket: the info comes first, and it is for her alone
        tap(home.findViewById(R.id.slidingmenu_item_awardticket));
        // The first tap starts nothing. It only shows the info, and the award screen is started by
        // the positive button.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Your first award ticket can be issued only in your own name."));
        tap(info.getButton(DialogInterface.BUTTON_POSITIVE));
        FragmentActivity award = open(home);
        pickRoute(award, "IST", "LHR");
        pickDays(7);
        // Passenger selection is locked, since the first award ticket can be issued only in the
        // member's own name.
        assertEquals(View.VISIBLE, award.findViewById(R.id.select_passengers_disable).getVisibility());
        search(award);

        // one adult, Istanbul - London one way in economy (limited): 15,000 miles and the airport tax
        String list = AppRun.screenText(award);
        // The list formats miles with a dot as the thousands separator: 15,000 for the trip, out
        // of 29,943 in the account.
        assertTrue(list, list.contains("Miles to be redeemed\n15.000\nYour miles\n29.943\nTotal tax\n48\nEUR"));
        tap(award.findViewById(R.id.fl_next_button));
        String summary = AppRun.screenText(award);
        assertTrue(summary, summary.contains("RX1971"));
        assertTrue(summary, summary.contains("15.000"));
        tap(award.findViewById(R.id.flight_summary_continue_button));

        // the member's own name and birth date, locked
        View form = award.getWindow().getDecorView().findViewWithTag("content_0");
        LabeledEditText name = (LabeledEditText) form.findViewById(R.id.et_passenger_name);
        assertEquals("Ayse", name.getText());
        assertFalse(name.isEnabled());
        assertTrue(AppRun.screenText(award).contains("14.05.1984"));
        // The name, surname and birth date come prefilled, so only the contact fields are typed.
        FragmentActivity payment = openPayment(award);
        assertEquals("48", ((TextView) payment.findViewById(R.id.bp_total_price)).getText().toString());
        fillCard(payment, "4111111111111111");
        tap(payment.findViewById(R.id.bp_btn_book_flight));

        String screen = AppRun.screenText(payment);
        Map<String, Object> ticket = (Map<String, Object>) kept("awardTicket.ticket");
        assertTrue(screen, screen.contains("Your booking is complete."));
        assertTrue(screen, screen.contains((String) ticket.get("reservationCode")));
        assertTrue(screen, screen.contains("48 EUR"));
        // The card number is shown masked, keeping only its first six and last four digits.
        assertTrue(screen, screen.contains("411111******1111"));
        assertEquals("Ayse", ((List<Map<String, Object>>) ticket.get("passengers")).get(0).get("firstName"));

        // the miles have left her account, and the next award ticket needs no info
        assertEquals(12000 + 15000, field(kept("member"), "spentMiles"));
        tap(home.findViewById(R.id.slidingmenu_item_awardticket));
        // The second tap starts the award screen directly, so the info is shown only before the
        // first ticket.
        assertEquals(ActTHYAwardTicket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoundTripBeyondTheMilesOffersTheRegularBooking() throws Exception {
        Activity home = AppRun.launch();
        logIn(home, "100200300", "482915");
        FragmentActivity award = openAwardTicket(home);
        // there and back is twice 15,000 miles: 57 more than she has
        tap(award.findViewById(R.id.rb_baf_roundtrip));
        pickRoute(award, "IST", "LHR");
        // Two days: the outbound and the return.
        pickDays(7, 12);
        // the way back costs the same miles
        tap(award.findViewById(R.id.icon_airport_swap));
        // After the swap the trip starts in London, and the miles needed stay at 2 × 15,000.
        assertEquals("LHR - Heathrow", ((TextView) award.findViewById(R.id.departure_port_name)).getText().toString());
        search(award);

        Dialog shortfall = ShadowDialog.getLatestDialog();
        // The shortfall dialog shows plain numbers, without the list's thousands separator: 30,000
        // needed against 29,943, 57 short.
        assertEquals("30000", ((TextView) shortfall.findViewById(R.id.required_miles)).getText().toString());
        assertEquals("29943", ((TextView) shortfall.findViewById(R.id.redeemable_miles)).getText().toString());
        // When the miles fall short, no flight list is opened.
        assertNull(award.findViewById(R.id.fl_next_button));
        tap(shortfall.findViewById(R.id.purchase_regularly_button));

        // the regular flights of the same trip, in economy
        assertFalse(shortfall.isShowing());
        // The regular search keeps the economy cabin and the return leg. The award fare is dropped
        // and a regular fare kept instead.
        assertEquals("economy", field(kept("booking.search.international.outbound"), "cabin"));
        assertNotNull(kept("booking.search.international.return"));
        assertNull(kept("awardTicket.fare"));
        assertNotNull(kept("booking.fare"));
        assertTrue(AppRun.screenText(award).contains("Total price (all passengers)"));
    }

    @Test
    public void limitedAwardSeatsAreLeftToPayingPassengersButTheFullCabinHasThem() throws Exception {
        Activity home = AppRun.launch();
        logIn(home, "100200300", "482915");
        FragmentActivity award = openAwardTicket(home);
        pickRoute(award, "IST", "ESB");
        pickDays(7);
        search(award);

        // RX2134 has two economy seats left: too few for a limited award seat
        ListView flights = (ListView) award.findViewById(R.id.international_flights_list_view);
        // All three flights are listed, whether or not a limited award seat is left.
        assertEquals(3, flights.getAdapter().getCount());
        assertTrue(AppRun.screenText(award).contains("Miles to be redeemed\n7.500"));
        // Row 1 is RX2134, shown as unavailable rather than left out.
        assertEquals(View.VISIBLE, flights.getChildAt(1).findViewById(R.id.unavailable_layout).getVisibility());

        // back on the form, economy without the limit costs more miles and has the seat
        award.onBackPressed();
        settle();
        tap(award.findViewById(R.id.cabin_type_spinner_button));
        // Row 1 of the cabin list is economy without the limit.
        tap(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        search(award);
        flights = (ListView) award.findViewById(R.id.international_flights_list_view);
        assertEquals(View.GONE, flights.getChildAt(1).findViewById(R.id.unavailable_layout).getVisibility());
        tap(flights.getChildAt(1));
        String list = AppRun.screenText(award);
        // The unlimited fare costs 12,500 miles, and the tax on this route is in TRY, not EUR.
        assertTrue(list, list.contains("Miles to be redeemed\n12.500\nYour miles\n29.943\nTotal tax\n95\nTRY"));
        Object leg = ((List<?>) field(field(kept("awardTicket.fare"), "departure"), "legs")).get(0);
        assertEquals("RX2134", field(field(leg, "flight"), "number"));
    }

    // ---- what a user does

    /** Logs in from the side menu header, looks at the card and comes back home. */
    private static void logIn(Activity home, String memberId, String pin) throws Exception {
        tap(home.findViewById(R.id.btn_ms));
        Activity login = next(home);
        ((LabeledEditText) login.findViewById(R.id.et_member_id)).setText(memberId);
        ((LabeledEditText) login.findViewById(R.id.et_pin_code)).setText(pin);
        tap(login.findViewById(R.id.btn_login));
        // The login opens the card screen, which this test does not look at.
        next(login);
        // Home is resumed by hand, because nothing resumes it here once the login and card screens
        // are done. Its side menu reflects the login only after this.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle();
    }


    /** Taps the side menu row and the first award ticket's info. */
    private static FragmentActivity openAwardTicket(Activity home) throws Exception {
        tap(home.findViewById(R.id.slidingmenu_item_awardticket));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return open(home);
    }

    /** Opens the award ticket screen that home started. */
    private static FragmentActivity open(Activity home) throws Exception {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Robolectric only records the started intent. Building the activity from that intent
        // passes its extras on.
        FragmentActivity award = Robolectric.buildActivity(ActTHYAwardTicket.class, next).setup().visible().get();
        settle();
        return award;
    }

    /** Picks the airports on the award form; the date dialog opens next. */
    private static void pickRoute(FragmentActivity award, String from, String to) throws Exception {
        tap(award.findViewById(R.id.rl_select_airport_departure));
        pickPort(award, from);
        tap(award.findViewById(R.id.rl_select_airport_arrival));
        pickPort(award, to);
        tap(award.findViewById(R.id.rl_select_date));
    }

    private static void search(FragmentActivity award) throws Exception {
        tap(award.findViewById(R.id.frag_thy_booking_main_frame_layout_search));
    }

    /** The contact person's e-mail and phone; the member's own fields are filled already. */
    private static FragmentActivity openPayment(FragmentActivity award) throws Exception {
        View form = award.getWindow().getDecorView().findViewWithTag("content_0");
        type(form, R.id.passenger_email, "ayse@example.com");
        type(form, R.id.passenger_phone_number, "5321234567");
        tap(award.findViewById(R.id.passenger_details_continue_button));
        Intent pay = shadowOf(award).getNextStartedActivity();
        // The payment screen must be the very next activity that the passenger form starts.
        assertEquals(ActTHYAwardTicketPayment.class.getName(), pay.getComponent().getClassName());
        FragmentActivity payment = Robolectric.buildActivity(ActTHYAwardTicketPayment.class, pay).setup().visible().get();
        settle();
        return payment;
    }

    // ---- what the stand-in kept

    /** What a session of the stand-in keeps under the key, or null. */
    private Object kept(String key) {
        // The first session holding the key is returned. Null means no session holds it, so
        // assertNull checks every session at once.
        for (Map<String, Object> session : backend.sessions()) {
            if (session.containsKey(key)) {
                return session.get(key);
            }
        }
        return null;
    }

}
