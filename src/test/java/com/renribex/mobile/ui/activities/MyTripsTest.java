/*
 * Robolectric tests that drive the trip-management screens end to end against a backend that
 * AppRun starts before each test and stops after it. Each test finds a booking through the side
 * menu, runs a row of the detail screen's menu, steps through the operation and payment screens,
 * and checks the text on screen. The next() method builds each activity from the intent its
 * predecessor started and records that intent in the started map. The back() method uses that
 * recorded intent to hand a finished activity's result back to its starter, so a test can return
 * to the reloaded detail screen. View lookups walk the live view tree with find(), and shown()
 * narrows them to views that are currently visible.
 */
package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.ui.adapters.THYPaymentTabsPagerAdapter;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.THYFloatingEditText;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import antistatic.spinnerwheel.AbstractWheel;

/** My trips: a booking found from the side menu and the operations its menu runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyTripsTest {

    /**
     * Card number that fillCard and payByCard type into every payment form. The refund checks
     * compare it with the card a booking was paid with: in cancelFlight it differs from PAID_CARD
     * and is refused, and in payAndFlyFromTheHomePanel it is the card used to pay, so it is
     * accepted.
     */
    private static final String CARD = "4111 1111 1111 1111";
    /** A number of the card QX7K2P was paid with, "4543 60** **** 0004". */
    private static final String PAID_CARD = "4543 6009 0000 0004";

    /**
     * A new backend is assigned before each test and stopped after it. The tests read it only
     * through the app's screens.
     */
    private BackendStandIn backend;
    /**
     * Keys are activity instances, compared by identity, and each maps to the intent next() built
     * it from. back() looks up the finished activity's intent here, and payAndFlyFromTheHomePanel
     * reads the payment intent's extras from it. An activity that next() did not build has no
     * entry.
     */
    private final Map<Activity, Intent> started = new HashMap<>();

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so each test gets its own backend.
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        // JUnit runs @After even when the test throws, so the backend is stopped after failing
        // tests as well.
        backend.stop();
    }

    @Test
    public void changeFlightToAnotherDateFromTheSideMenu() throws Exception {
        // QX7K2P is the paid booking. The test expects its outbound RX1979 twenty days from today
        // and its return RX1986.
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        LocalDate booked = LocalDate.now().plusDays(20);
        assertShows(trips, "RX1979", day(booked), "RX1986");

        // Ticking row 0 selects only the outbound flight for change.
        // changingBothFlightsSearchesTheSecondOnItsOwnDate ticks both rows instead.
        Activity change = runMenuItem(trips, R.id.menu_mytrips_detail_changereservation);
        checkFlight(change, 0);
        click(shown(change, R.id.fragment_flightlist_bottombutton_button));
        LocalDate later = booked.plusDays(3);
        // The date field shows the booked day in the pattern "dd MMM, EEE", for example "05 Jan,
        // Mon". SimpleDateFormat uses the default locale, so the text matches only while that
        // locale agrees with the app's. Tapping the exact text opens the calendar that pickDay
        // works in.
        clickText(change, new SimpleDateFormat("dd MMM, EEE").format(date(booked)));
        // The new date is three days after the booked one, so 20 days ahead becomes 23. The change
        // calendar's done button is calendar_button_continue.
        pickDay(later, R.id.calendar_button_continue);
        click(shown(change, R.id.change_flight_landing_button_search));
        // the second flight of the day, 150 EUR against the booked 180: the change fee of 2 x 50 is paid
        chooseFlight(change, 1);
        click(shown(change, R.id.fare_info_button_confirm));
        // The summary lists the new ticket RX1983 on the later day, then the original RX1979, and
        // a fee of 100 EUR, which matches the 2 x 50 described above.
        assertShows(change, "New ticket", "RX1983", day(later), "Original ticket", "RX1979", "100 EUR");
        // Confirm is tapped three times in all before next(change) takes the payment screen that
        // the change screen started.
        click(shown(change, R.id.fare_info_button_confirm));
        click(shown(change, R.id.fare_info_button_confirm));

        Activity payment = next(change);
        pay(payment);
        assertShows(payment, "Your flight is changed.", "Paid: 100 EUR", "(QX7K2P)");
        // Closes the payment and change screens in that order so that the detail screen reloads.
        // It then shows RX1983 in place of RX1979, with the return unchanged.
        showTrips(payment, change, trips);
        assertShows(trips, "RX1983", day(later), "RX1986");
        assertFalse(AppRun.screenText(trips).contains("RX1979"));
    }

    @Test
    public void changeOfAnUnpaidReservationKeepsItOnHold() throws Exception {
        // MR4W8D is the unpaid booking, with its flight fourteen days from today.
        Activity trips = findBooking("Demir", "MR4W8D");
        Activity change = runMenuItem(trips, R.id.menu_mytrips_detail_changereservation);
        LocalDate booked = LocalDate.now().plusDays(14);
        // changeUnpaid moves the flight to two days after the booked day and returns the payment
        // screen.
        Activity payment = changeUnpaid(change, booked);

        // held again instead of paid
        click(((ViewGroup) shown(payment, R.id.payment_layout_reservation)).getChildAt(0));
        // Accepting the reservation terms is needed before confirm, and differs from the
        // payment_checkbox_terms that fillCard ticks.
        click(shown(payment, R.id.cb_reservation_terms));
        click(shown(payment, R.id.fare_info_button_confirm));
        assertShows(payment, "Your flight is changed.", "Pay before the time limit to keep the reservation.", "Valid until");
        // No "Paid" text at all, so no amount was charged.
        assertFalse(AppRun.screenText(payment).contains("Paid"));
        showTrips(payment, change, trips);
        // The detail expects a time limit and the new flight day, which is the booked day plus two
        // (day 14 becomes day 16).
        assertShows(trips, "Valid until", day(booked.plusDays(2)), "Pay");
    }

    @Test
    public void changeOfAnUnpaidReservationPaidInInstallments() throws Exception {
        Activity trips = findBooking("Demir", "MR4W8D");
        Activity change = runMenuItem(trips, R.id.menu_mytrips_detail_changereservation);
        Activity payment = changeUnpaid(change, LocalDate.now().plusDays(14));
        fillCard(payment);
        // Opens the instalment chooser. Its OK button accepts whatever option the dialog shows
        // first.
        click(shown(payment, R.id.payment_installments));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bp_installment_button_ok));
        click(shown(payment, R.id.fare_info_button_confirm));
        // 165 EUR is the whole new fare shown in changeUnpaid, not a change fee, because the
        // reservation had not been paid.
        assertShows(payment, "Your flight is changed.", "Paid: 165 EUR");
    }

    @Test
    public void changingBothFlightsSearchesTheSecondOnItsOwnDate() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        Activity change = runMenuItem(trips, R.id.menu_mytrips_detail_changereservation);
        // Rows 0 and 1 tick both flights, and no date is picked afterwards.
        checkFlight(change, 0);
        checkFlight(change, 1);
        click(shown(change, R.id.fragment_flightlist_bottombutton_button));
        // Without a new date, each leg is searched on its own booked day: the outbound twenty days
        // ahead and the return twenty-seven days ahead.
        click(shown(change, R.id.change_flight_landing_button_search));
        LocalDate out = LocalDate.now().plusDays(20);
        LocalDate back = LocalDate.now().plusDays(27);
        assertShows(change, "Flights to London", day(out));
        // The outbound list is shown first and the return list after it, each with its own heading
        // and date. Row 2 is taken from the first list and row 0 from the second.
        chooseFlight(change, 2);
        assertShows(change, "Flights to Istanbul", day(back));
        chooseFlight(change, 0);
        // The expected result is RX1971 and RX1980 on the two original days, replacing RX1979 and
        // RX1986.
        assertShows(change, "New ticket", "RX1971", day(out), "RX1980", day(back), "Original ticket", "RX1979", "RX1986");
    }

    @Test
    public void menuOffersWhatTheBookingsActionsAllow() throws Exception {
        Activity paid = findBooking("Yilmaz", "QX7K2P");
        Menu menu = menu(paid).getMenu();
        for (int item : new int[]{R.id.menu_mytrips_detail_changereservation, R.id.menu_mytrips_detail_cancelreservation,
                R.id.menu_mytrips_detail_addflight, R.id.menu_mytrips_detail_addbaby, R.id.menu_mytrips_detail_editprimarycontact}) {
            // The item's title is the assertion message, so a failure names the disabled row.
            assertTrue(menu.findItem(item).getTitle().toString(), menu.findItem(item).isEnabled());
        }
        // For the paid booking the change row is titled with mytrips_detail_menu_changeflight. The
        // unpaid booking below shows "Change reservation" instead.
        assertEquals(paid.getString(R.string.mytrips_detail_menu_changeflight), menu.findItem(R.id.menu_mytrips_detail_changereservation).getTitle());

        // an unpaid reservation may be changed and cancelled, nothing else
        Activity unpaid = findBooking("Demir", "MR4W8D");
        menu = menu(unpaid).getMenu();
        assertTrue(menu.findItem(R.id.menu_mytrips_detail_changereservation).isEnabled());
        assertTrue(menu.findItem(R.id.menu_mytrips_detail_cancelreservation).isEnabled());
        // Adding a flight or an infant stays disabled while the booking is unpaid.
        assertFalse(menu.findItem(R.id.menu_mytrips_detail_addflight).isEnabled());
        assertFalse(menu.findItem(R.id.menu_mytrips_detail_addbaby).isEnabled());
        assertEquals("Change reservation", menu.findItem(R.id.menu_mytrips_detail_changereservation).getTitle());
        // the upgrade row is always there; the stand-in refuses it for this booking
        chooseMenuItem(menu(unpaid), R.id.menu_mytrips_business_upgrade);
        // The refusal comes back as an alert dialog rather than as a new screen.
        assertEquals("This booking can't be upgraded to business class.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // getNextStartedActivity returns null here, so the refused upgrade started no activity.
        assertEquals(null, shadowOf(unpaid).getNextStartedActivity());
    }

    @Test
    public void eticketNumberFindsTheBookingAndItsTicket() throws Exception {
        Activity home = AppRun.launch();
        // Goes to the search screen directly rather than through findBooking, because the
        // reference is typed twice.
        click(home.findViewById(R.id.slidingmenu_item_reservations));
        Activity trips = next(home);
        type(trips, R.id.rtv_last_name, "Yilmaz");
        // a reference is a 6-letter code or a 13-digit e-ticket number
        type(trips, R.id.rtv_reference_number, "2352112345");
        // A 10-digit reference is neither a 6-letter code nor a 13-digit number. The search screen
        // stays up and no booking code appears.
        click(trips.findViewById(R.id.btn_search));
        assertShows(trips, "Search");
        assertFalse(AppRun.screenText(trips).contains("QX7K2P"));
        // The full 13-digit e-ticket number finds the booking that holds this ticket.
        type(trips, R.id.rtv_reference_number, "2352112345679");
        click(trips.findViewById(R.id.btn_search));
        assertShows(trips, "Booking QX7K2P", "MEHMET YILMAZ");

        // Tapping the passenger's name opens that passenger's ticket, with its number, flights,
        // price and place of issue.
        clickText(trips, "MEHMET YILMAZ");
        assertShows(trips, "QX7K2P", "2352112345679", "RX1979", "RX1986", "340 EUR", "Istanbul");
        // the issue date, beside the place of issue
        String issued = ((TextView) trips.findViewById(R.id.tv_issue_date)).getText().toString();
        // The issue date must have the shape dd.dd.dddd, two digits, two digits and a four-digit
        // year; only the pattern is checked, not the value.
        assertTrue(issued, issued.matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
    }

    @Test
    public void unknownBookingShowsTheStandInsError() throws Exception {
        // The reservation code exists, but under another surname, so the search fails and its
        // screen stays.
        Activity trips = findBooking("Kaya", "QX7K2P");
        assertEquals("No booking was found for this surname and reservation code.", ShadowToast.getTextOfLatestToast());
        assertShows(trips, "Search");

        // A 13-digit number is treated as an e-ticket search, so its own error message differs
        // from the one for reservation codes.
        type(trips, R.id.rtv_reference_number, "2350000000000");
        type(trips, R.id.rtv_last_name, "Yilmaz");
        click(trips.findViewById(R.id.btn_search));
        // ShadowToast returns only the latest toast, so this checks the second message and not the
        // first.
        assertEquals("No ticket was found for this surname and e-ticket number.", ShadowToast.getTextOfLatestToast());
        assertShows(trips, "Search");
    }

    @Test
    public void addFlight() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        Activity add = runMenuItem(trips, R.id.menu_mytrips_detail_addflight);
        click(shown(add, R.id.rl_select_airport_departure));
        // Back closes the airport list
        click(add.getActionBar().getCustomView().findViewById(R.id.as_actionbar_back));
        // findViewById returns null only when the list is no longer in the view tree, so Back
        // removed it rather than hiding it.
        assertNull(add.findViewById(R.id.airport_list_view));
        click(shown(add, R.id.rl_select_airport_departure));
        // choosePort matches the airport code, not the shown name. Departure and arrival each open
        // their own list.
        choosePort(add, "IST");
        click(shown(add, R.id.rl_select_airport_arrival));
        choosePort(add, "AYT");
        click(shown(add, R.id.rl_select_date));
        LocalDate day = LocalDate.now().plusDays(40);
        // The add-flight calendar closes with ds_done_selection, which is why pickDay takes the
        // done button's id.
        pickDay(day, R.id.ds_done_selection);
        click(shown(add, R.id.frag_thy_booking_main_frame_layout_search));
        chooseFlight(add, 0);
        click(shown(add, R.id.fare_info_button_confirm));
        click(shown(add, R.id.fare_info_button_confirm));
        click(shown(add, R.id.fare_info_button_confirm));

        Activity payment = next(add);
        pay(payment);
        assertShows(payment, "The flight is added to your booking.", "Paid: 100 EUR");
        showTrips(payment, add, trips);
        // After the reload, the added flight RX2408 on day 40 appears beside the two original
        // flights.
        assertShows(trips, "RX1979", "RX1986", "RX2408", day(day));
    }

    @Test
    public void addInfant() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        Activity infant = runMenuItem(trips, R.id.menu_mytrips_detail_addbaby);
        // two adults may each hold an infant: + counts up to 2, - back to 1
        click(shown(infant, R.id.count_selector_button_add));
        // Starts at 1, so one tap on + shows 2. The loop below checks that both buttons have an
        // icon.
        assertEquals("2", ((TextView) shown(infant, R.id.count_selector_number)).getText().toString());
        for (int button : new int[]{R.id.count_selector_button_add, R.id.count_selector_button_remove}) {
            assertNotNull(((ImageView) shown(infant, button)).getDrawable());
        }
        click(shown(infant, R.id.count_selector_button_remove));
        assertEquals("1", ((TextView) shown(infant, R.id.count_selector_number)).getText().toString());
        // Continues with one infant, the count left after the - tap.
        click(shown(infant, R.id.add_infant_button_continue));
        // Continue on the empty form: the stand-in's message, and after OK the form is whole
        click(shown(infant, R.id.infant_details_button_continue));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No infant's details were given.", shadowOf(message).getMessage().toString());
        click(message.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int field : new int[]{R.id.infant_detail_selector_gender, R.id.infant_detail_input_birth, R.id.infant_detail_selector_citizenship}) {
            // A height above zero means each field is laid out again after the message closed. The
            // entry name of the field is the failure message.
            assertTrue(infant.getResources().getResourceEntryName(field), shown(infant, field).getHeight() > 0);
        }
        ((THYFloatingEditText) shown(infant, R.id.infant_detail_input_name)).getEditText().setText("DENIZ");
        ((THYFloatingEditText) shown(infant, R.id.infant_detail_input_surname)).getEditText().setText("YILMAZ");
        // type_selector_button_first in the gender selector, and type_selector_button_second in
        // the citizenship selector below.
        click(find(shown(infant, R.id.infant_detail_selector_gender), v -> v.getId() == R.id.type_selector_button_first));
        click(((THYFloatingEditText) shown(infant, R.id.infant_detail_input_birth)).getEditText());
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate born = LocalDate.now().minusMonths(6);
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, hence the -1. The
        // infant is born six months before today.
        birth.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        click(birth.getButton(DialogInterface.BUTTON_POSITIVE));
        click(find(shown(infant, R.id.infant_detail_selector_citizenship), v -> v.getId() == R.id.type_selector_button_second));
        click(shown(infant, R.id.infant_details_button_continue));
        // a tenth of the adult fare of both flights
        assertShows(infant, "AYSE YILMAZ, MEHMET YILMAZ, DENIZ YILMAZ", "34 EUR");
        click(shown(infant, R.id.fare_info_button_confirm));

        Activity payment = next(infant);
        pay(payment);
        assertShows(payment, "The infant is added to your booking.", "Paid: 34 EUR");
        showTrips(payment, infant, trips);
        assertShows(trips, "DENIZ YILMAZ");
    }

    @Test
    public void businessUpgrade() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        Activity upgrade = runMenuItem(trips, R.id.menu_mytrips_business_upgrade);
        // The rules dialog must close through its own button before the flight list can be used
        // again.
        click(shown(upgrade, R.id.fragment_flightlist_button_info_rules));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        click(about.findViewById(R.id.bup_button_close));
        click(shown(upgrade, R.id.fragment_flightlist_bottombutton_button));
        click(shown(upgrade, R.id.fare_info_button_confirm));

        Activity payment = next(upgrade);
        pay(payment);
        // (640 - 180) + (610 - 160) for each of the two passengers
        assertShows(payment, "Your flights are upgraded to business class.", "Paid: 1820 EUR");
        showTrips(payment, upgrade, trips);
        // No ECONOMY text is left anywhere on the detail, and the flights now show "BUSINESS, C".
        assertFalse(AppRun.screenText(trips).contains("ECONOMY"));
        assertShows(trips, "BUSINESS, C");
    }

    @Test
    public void cancelFlight() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        // Cancelling goes through a fee dialog first. Only after it is confirmed does the detail
        // screen start the cancel screen.
        chooseMenuItem(menu(trips), R.id.menu_mytrips_detail_cancelreservation);
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(fee).getMessage().toString().contains("cancellation fee of 50 EUR"));
        click(fee.getButton(DialogInterface.BUTTON_POSITIVE));

        Activity cancel = next(trips);
        // Only row 1, the return flight RX1986, is ticked for cancellation.
        checkFlight(cancel, 1);
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));
        // The summary expects 320 EUR and a -100 EUR line. The final refund of 220 EUR equals 320
        // less 100.
        assertShows(cancel, "320 EUR", "-100 EUR");
        // the first tap scrolls to the refund, the second goes on
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));

        Activity payment = next(cancel);
        // the refund goes back only to the card paid with: the screen says so, and refuses another card
        String review = "The refund goes back to the card you paid with, ending in 004. Enter that card.";
        AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(review, shadowOf(opened).getMessage().toString());
        click(opened.getButton(DialogInterface.BUTTON_POSITIVE));
        // pay() types CARD, which is not the paid card. assertNotSame proves that a second dialog
        // appeared rather than the first one lingering.
        pay(payment);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(opened, refused);
        assertEquals(review, shadowOf(refused).getMessage().toString());
        assertFalse(AppRun.screenText(payment).contains("Refunded"));
        click(refused.getButton(DialogInterface.BUTTON_POSITIVE));
        ((LabeledEditText) card(payment).findViewById(R.id.bp_card_number)).getEditText().setText(PAID_CARD);
        click(shown(payment, R.id.fare_info_button_confirm));
        assertShows(payment, "Your flights are cancelled.", "Refunded: 220 EUR");
        showTrips(payment, cancel, trips);
        assertShows(trips, "RX1979");
        // The outbound flight remains and the cancelled return is gone.
        assertFalse(AppRun.screenText(trips).contains("RX1986"));
    }

    @Test
    public void primaryContact() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        Activity contact = runMenuItem(trips, R.id.menu_mytrips_detail_editprimarycontact);
        // The form opens with the booking's saved e-mail and phone number.
        assertShows(contact, "ayse.yilmaz@example.com", "5321234567");
        // filled fields show in the normal colour, not as errors
        assertEquals(contact.getColor(R.color.c_0c456c), ((LabeledEditText) shown(contact, R.id.primary_contact_surname)).getEditText().getCurrentTextColor());
        type(contact, R.id.primary_contact_email, "ayse@example.org");
        click(shown(contact, R.id.primary_contact_phone_code));
        // the code list closes untouched, and opens again
        Dialog codes = ShadowDialog.getLatestDialog();
        click(codes.findViewById(R.id.iv_close));
        // Closing with iv_close dismisses the dialog without choosing a code.
        assertFalse(codes.isShowing());
        click(shown(contact, R.id.primary_contact_phone_code));
        // a frequent code, in the block above the other codes
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && "+49".equals(((TextView) v).getText().toString())));
        click(((LabeledEditText) shown(contact, R.id.primary_contact_phone)).getEditText());
        type(contact, R.id.primary_contact_phone, "5551112233");
        click(shown(contact, R.id.primary_contact_button_save));
        // Saving finishes the contact screen, which back() requires before it delivers the result
        // to the detail.
        assertTrue(contact.isFinishing());
        back(contact, trips);

        Activity again = runMenuItem(trips, R.id.menu_mytrips_detail_editprimarycontact);
        // Reopening shows the saved title, e-mail, code and number, so the save reached the
        // booking.
        assertShows(again, "Mrs", "ayse@example.org", "+49", "5551112233");
    }

    @Test
    public void payAndFlyFromTheHomePanel() throws Exception {
        Activity home = AppRun.launch();
        clickText(home, home.getString(R.string.home_pay_and_fly));
        ((LabeledEditText) home.findViewById(R.id.pf_let_surname)).getEditText().setText("Demir");
        ((TextView) home.findViewById(R.id.et_pnr_number)).setText("MR4W8D");
        // The home panel starts the detail screen directly, without the side menu.
        click(home.findViewById(R.id.btn_view_res));
        Activity trips = next(home);
        assertShows(trips, "Booking MR4W8D", "RX1823", "Total price", "165 EUR");
        // the price's breakdown
        click(shown(trips, R.id.fare_info_button_info));
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price.isShowing());
        // pi_total_price holds the bare number, without the currency.
        assertEquals("165", ((TextView) price.findViewById(R.id.pi_total_price)).getText().toString());
        click(price.findViewById(R.id.pi_close));

        click(shown(trips, R.id.fare_info_button_confirm));
        Activity payment = next(trips);
        Intent pay = started.get(payment);
        // The intent recorded by next() must target ActTHYPayAndFlyPayment and carry the price and
        // currency as string extras.
        assertEquals(ActTHYPayAndFlyPayment.class.getName(), pay.getComponent().getClassName());
        assertEquals("165", pay.getStringExtra("totalPrice"));
        assertEquals("EUR", pay.getStringExtra("currency"));

        // This payment screen uses the booking-payment form, whose ids differ from fillCard's,
        // hence payByCard.
        payByCard(payment);
        assertShows(payment, "Your booking is complete.", "MR4W8D", "165 EUR", "ELIF DEMIR", "RX1823");
        // the stand-in ticketed the booking: found again, it shows the e-ticket and no time limit
        Activity found = findBooking("Demir", "MR4W8D");
        String paid = AppRun.screenText(found);
        // (?s) lets . match newlines in the whole screen text. The pattern then needs a standalone
        // 13-digit number that begins with 235.
        assertTrue(paid, paid.matches("(?s).*\\b235\\d{10}\\b.*"));
        assertFalse(paid, paid.contains("Valid until"));

        // its flight cancelled, the refund goes back only to the card it was paid with
        chooseMenuItem(menu(found), R.id.menu_mytrips_detail_cancelreservation);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Activity cancel = next(found);
        // Row 0 is ticked. The three taps that follow move through the cancel screen up to the
        // payment screen.
        checkFlight(cancel, 0);
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));
        click(shown(cancel, R.id.fragment_flightlist_bottombutton_button));
        Activity refund = next(cancel);
        // Here the paid card was CARD, so the message ends in the last three digits of CARD.
        String review = "The refund goes back to the card you paid with, ending in 111. Enter that card.";
        assertEquals(review, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // fillCard fills the form first, and only the card number is then swapped for a card that
        // is not the paid one.
        fillCard(refund);
        ((LabeledEditText) card(refund).findViewById(R.id.bp_card_number)).getEditText().setText("5555 5555 5555 4444");
        click(shown(refund, R.id.fare_info_button_confirm));
        // The wrong card brings the same message back instead of a result.
        assertEquals(review, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ((LabeledEditText) card(refund).findViewById(R.id.bp_card_number)).getEditText().setText(CARD);
        click(shown(refund, R.id.fare_info_button_confirm));
        // 115 EUR is the 165 EUR paid less 50.
        assertShows(refund, "Refunded: 115 EUR");
    }

    // region steps

    /** Side menu, Reservations, surname and reference: the booking's detail screen. */
    private Activity findBooking(String lastName, String reference) throws Exception {
        // Every call launches the home screen anew. No result is checked here, so callers also use
        // it for searches that fail.
        Activity home = AppRun.launch();
        click(home.findViewById(R.id.slidingmenu_item_reservations));
        Activity trips = next(home);
        type(trips, R.id.rtv_last_name, lastName);
        type(trips, R.id.rtv_reference_number, reference);
        click(trips.findViewById(R.id.btn_search));
        return trips;
    }

    /** The detail screen's menu, opened from its action bar. */
    private static PopupMenu menu(Activity trips) throws Exception {
        click(trips.findViewById(R.id.actionbar_menu));
        // The detail's menu button shows a popup menu, and ShadowPopupMenu returns the most
        // recently shown one.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** Runs a row of the detail screen's menu: the activity it starts. */
    private Activity runMenuItem(Activity trips, int itemId) throws Exception {
        chooseMenuItem(menu(trips), itemId);
        return next(trips);
    }

    /** Taps the row of the open menu that shows this item. */
    private static void chooseMenuItem(PopupMenu menu, int itemId) throws Exception {
        // getMenuListView is looked up and called by reflection, which fails with an exception if
        // the platform class lacks that method.
        ListView rows = (ListView) PopupMenu.class.getMethod("getMenuListView").invoke(menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Child i of the list shows adapter position firstVisible + i, so only rows currently
            // laid out are compared with itemId.
            if (((MenuItem) rows.getItemAtPosition(rows.getFirstVisiblePosition() + i)).getItemId() == itemId) {
                click(rows.getChildAt(i));
                return;
            }
        }
        // The failure names the menu item when it is in the menu but has no row on screen, or null
        // when it is not in the menu at all.
        throw new AssertionError("no menu row " + menu.getMenu().findItem(itemId));
    }

    /** Changes the unpaid booking's first flight to two days after its date: the payment screen. */
    private Activity changeUnpaid(Activity change, LocalDate booked) throws Exception {
        // Only row 0 is ticked, the unpaid booking's single flight, then the new date is picked as
        // in the paid change.
        checkFlight(change, 0);
        click(shown(change, R.id.fragment_flightlist_bottombutton_button));
        clickText(change, new SimpleDateFormat("dd MMM, EEE").format(date(booked)));
        pickDay(booked.plusDays(2), R.id.calendar_button_continue);
        click(shown(change, R.id.change_flight_landing_button_search));
        chooseFlight(change, 0);
        // a reservation shows its whole new fare
        assertShows(change, "Total price", "165 EUR");
        click(shown(change, R.id.fare_info_button_confirm));
        // An unpaid booking is labelled reservation rather than ticket on the summary.
        assertShows(change, "New reservation", "Original reservation");
        click(shown(change, R.id.fare_info_button_confirm));
        // Two confirms bring the change screen to the payment screen, one fewer than for the paid
        // booking.
        return next(change);
    }

    /** Fills the card form of the payment screen and pays. */
    private static void pay(Activity payment) throws Exception {
        fillCard(payment);
        click(shown(payment, R.id.fare_info_button_confirm));
    }

    /** Fills the card form and the e-mail of the payment screen and accepts its terms. */
    private static void fillCard(Activity payment) throws Exception {
        // All card fields live in the current tab's fragment view, so they are looked up there
        // rather than in the activity.
        View card = card(payment);
        ((LabeledEditText) card.findViewById(R.id.bp_card_holder_name)).getEditText().setText("AYSE");
        ((LabeledEditText) card.findViewById(R.id.bp_card_holder_surname)).getEditText().setText("YILMAZ");
        ((LabeledEditText) card.findViewById(R.id.bp_card_number)).getEditText().setText(CARD);
        ((LabeledEditText) card.findViewById(R.id.bp_cvc2)).getEditText().setText("123");
        // The expiry field opens a dialog. The year wheel is set to index 2 instead of its initial
        // item before OK.
        click(card.findViewById(R.id.bp_expiry_date));
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((AbstractWheel) expiry.findViewById(R.id.bp_year_picker)).setCurrentItem(2);
        click(expiry.findViewById(R.id.bp_button_ok));
        type(payment, R.id.payment_input_email, "ayse.yilmaz@example.com");
        // Ticking the terms last leaves the form ready for the confirm tap that pay() makes.
        click(shown(payment, R.id.payment_checkbox_terms));
    }

    /** The card form of the payment screen's current tab. */
    private static View card(Activity payment) {
        // The pager shows one card tab at a time, and the adapter's getTab returns the fragment
        // for the current item.
        ViewPager pager = (ViewPager) shown(payment, R.id.payment_viewpager_card);
        return ((THYPaymentTabsPagerAdapter) pager.getAdapter()).getTab(pager.getCurrentItem()).getView();
    }

    /** Fills the card form of the booking payment screen and pays. */
    private static void payByCard(Activity payment) throws Exception {
        type(payment, R.id.bp_email_input, "elif.demir@example.com");
        // This screen keeps its form in the first fragment of the support fragment manager, so the
        // activity must be a FragmentActivity.
        View tab = ((FragmentActivity) payment).getSupportFragmentManager().getFragments().get(0).getView();
        ((LabeledEditText) tab.findViewById(R.id.bp_card_holder_name)).getEditText().setText("ELIF");
        ((LabeledEditText) tab.findViewById(R.id.bp_card_holder_surname)).getEditText().setText("DEMIR");
        ((LabeledEditText) tab.findViewById(R.id.bp_card_number)).getEditText().setText(CARD);
        ((LabeledEditText) tab.findViewById(R.id.bp_cvc2)).getEditText().setText("123");
        click(tab.findViewById(R.id.bp_expiry_date));
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((AbstractWheel) expiry.findViewById(R.id.bp_year_picker)).setCurrentItem(2);
        click(expiry.findViewById(R.id.bp_button_ok));
        // The instalment dialog must be answered before the terms and the book button.
        click(shown(payment, R.id.bp_installment_option_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bp_installment_button_ok));
        click(shown(payment, R.id.bp_cb_terms));
        click(shown(payment, R.id.bp_btn_book_flight));
        // the card holder is not a saved passenger: the app offers to save her
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dont_save_button));
    }

    /** The result page's "show my trips": the operation's screen closes and the detail reloads. */
    private void showTrips(Activity payment, Activity operation, Activity trips) throws Exception {
        // Order matters: the payment screen must be finishing before its result can reach the
        // operation screen, and the operation screen in turn must be finishing before the detail
        // reloads.
        click(shown(payment, R.id.result_layout_show_trips));
        back(payment, operation);
        back(operation, trips);
    }

    /** Ticks a flight of the booking's flight list on screen. */
    private static void checkFlight(Activity activity, int row) throws Exception {
        // The row is a child index of the recycler, so it must be laid out. find() returns the
        // first CheckBox in that row.
        click(find(((RecyclerView) shown(activity, R.id.fragment_flightlist_flight_recyclerview)).getChildAt(row), v -> v instanceof CheckBox));
    }

    /** Taps a row of the flight list on screen. */
    private static void chooseFlight(Activity activity, int row) throws Exception {
        ListView list = (ListView) shown(activity, R.id.frag_availability_list_listview);
        // The row is a child index, so it counts from the first visible row. Its flight_item view
        // is the part that takes the tap.
        click(list.getChildAt(row).findViewById(R.id.flight_item));
    }

    /** Picks the airport with this code in the airport list on screen. */
    private static void choosePort(Activity activity, String code) throws Exception {
        ListView list = (ListView) shown(activity, R.id.airport_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only rows whose view type is 1 are cast to THYPort. Rows of any other type are
            // skipped before the cast, which would fail on them.
            if (list.getAdapter().getItemViewType(i) == 1 && code.equals(((THYPort) list.getAdapter().getItem(i)).getCode())) {
                // The adapter position is turned into a child index. This works only when that row
                // is laid out on screen.
                AppRun.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
        throw new AssertionError("no airport " + code + " in\n" + AppRun.screenText(activity));
    }

    /** Taps the day in the calendar dialog on screen, then its done button. */
    private static void pickDay(LocalDate day, int doneId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The month heading is matched by the pattern "MMMM yyyy" in the default locale, for
        // example "January 2025".
        String monthTitle = new SimpleDateFormat("MMMM yyyy").format(date(day));
        // The calendar shows several months, so the right MonthView is the one containing a
        // TextView with exactly that title.
        View month = find(dialog.getWindow().getDecorView(), v -> v instanceof MonthView
                && find(v, t -> t instanceof TextView && monthTitle.equals(((TextView) t).getText().toString())) != null);
        assertNotNull(monthTitle, month);
        // isCurrentMonth skips days from the neighbouring months that show the same number, and
        // isSelectable skips disabled days. The day is compared as plain digits, so day 5 is "5".
        click(find(month, v -> v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth() && ((CalendarCellView) v).isSelectable()
                && String.valueOf(day.getDayOfMonth()).equals(((CalendarCellView) v).getDayOfMonthTextView().getText().toString())));
        click(dialog.findViewById(doneId));
    }

    // endregion

    // region screens

    /** Opens the activity that the given one started last. */
    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the starter's queue. Each started intent
        // can therefore be opened only once, and a second call fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // The activity class is loaded by the name in the intent's component. setup() takes it
        // through the lifecycle to resumed and visible, so its views can be found and are shown.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        // Recorded before settling so that back() can find this activity's starting intent later.
        started.put(activity, intent);
        AppRun.settle();
        return activity;
    }

    /** The finished activity's result reaches the one that started it. */
    private void back(Activity finished, Activity to) throws Exception {
        // A result exists only once the activity is finishing. Calling back() too early fails here
        // instead of delivering an empty result.
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        // The result is matched to the intent that started the finished activity. That intent
        // comes from started, so the finished activity must have been built by next().
        shadowOf(to).receiveResult(started.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.settle();
    }

    private static void click(View view) throws Exception {
        AppRun.tap(view);
    }

    private static void type(Activity activity, int id, String text) {
        ((LabeledEditText) shown(activity, id)).getEditText().setText(text);
    }

    /** Taps the shown text, or the row that holds it. */
    private static void clickText(Activity activity, String text) throws Exception {
        // Needs an exact match of the whole text, visible only, and takes the first one in tree
        // order.
        View view = find(activity.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no " + text + " in\n" + AppRun.screenText(activity), view);
        AppRun.tap(view);
    }

    /** The shown view with this id (fragments behind the shown one keep their views). */
    private static View shown(Activity activity, int id) {
        // Also requires isShown, so an id that exists in a hidden fragment is not returned in
        // place of the visible one.
        View view = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        // On failure the message names the id's resource entry and dumps the screen text, which
        // shows what was on screen instead.
        assertNotNull("no " + activity.getResources().getResourceEntryName(id) + " in\n" + AppRun.screenText(activity), view);
        return view;
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first and in order: the root is tested before its children, and the first match
        // wins.
        if (test.test(view)) {
            return view;
        }
        // Views that are not groups are only tested themselves; when nothing matches, null is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertShows(Activity activity, String... texts) {
        // The screen text is read once, and every expected text is checked against that same
        // snapshot.
        String screen = AppRun.screenText(activity);
        for (String text : texts) {
            assertTrue(text + " not in\n" + screen, screen.contains(text));
        }
    }

    private static Date date(LocalDate day) {
        // Start of the day in the system time zone, since SimpleDateFormat formats a Date rather
        // than a LocalDate.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** A day as the flight rows show it, e.g. "05 Jan". */
    private static String day(LocalDate day) {
        // Uses the same default locale and time zone as date(), so the text matches the flight
        // rows only while those agree with the app's.
        return new SimpleDateFormat("dd MMM").format(date(day));
    }

    // endregion

    @Test
    public void secondPassengersEticketOpensFromTheReservationDetail() throws Exception {
        Activity trips = findBooking("Yilmaz", "QX7K2P");
        // Taps the second passenger's name on the detail screen; the first shown TextView with
        // exactly that text is used.
        AppRun.tap(find(trips.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && "MEHMET YILMAZ".equals(((TextView) v).getText().toString())));
        // The ticket view lists the passenger's name and e-ticket number on lines of their own
        // under "Passengers", with the 340 EUR price.
        assertShows(trips, "Passengers\nMEHMET YILMAZ\n2352112345679\n", "340 EUR");
        // Only the tapped passenger's ticket is shown; the other passenger's name is gone from the
        // screen.
        assertFalse(AppRun.screenText(trips).contains("AYSE YILMAZ"));
    }
}
