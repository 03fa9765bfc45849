package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.view.ViewGroup;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.renribex.mobile.ui.views.THYFloatingEditText;
import android.support.v4.view.ViewPager;

import antistatic.spinnerwheel.AbstractWheel;

import com.renribex.mobile.ui.adapters.THYPaymentTabsPagerAdapter;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthView;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyTripsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.startBackend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the activity that the given one started last. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        started.put(activity, intent);
        AppRun.settle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((LabeledEditText) activity.findViewById(id)).getEditText().setText(text);
    }

    /** Side menu, Reservations, surname and reference: the booking's detail screen. */
    private static Activity findBooking(String lastName, String reference) throws Exception {
        Activity home = AppRun.launch();
        home.findViewById(R.id.slidingmenu_item_reservations).performClick();
        AppRun.settle();
        Activity reservations = next(home);
        type(reservations, R.id.rtv_last_name, lastName);
        type(reservations, R.id.rtv_reference_number, reference);
        reservations.findViewById(R.id.btn_search).performClick();
        AppRun.settle();
        return reservations;
    }

    @Test
    public void changeFlight() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        bookedDate = LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        String screen = AppRun.screenText(reservations);
        System.out.println(screen);
        AppRun.screenshot(reservations, "mytrips-detail");
        assertTrue(screen, screen.contains("QX7K2P"));

        Activity change = runMenuItem(reservations, R.id.menu_mytrips_detail_changereservation);
        System.out.println("=== change\n" + AppRun.screenText(change));
        RecyclerView flights = (RecyclerView) change.findViewById(R.id.fragment_flightlist_flight_recyclerview);
        flights.getChildAt(0).findViewById(R.id.flight_ticket_checkbox).performClick();
        change.findViewById(R.id.fragment_flightlist_bottombutton_button).performClick();
        AppRun.settle();
        System.out.println("=== landing\n" + AppRun.screenText(change));

        // three days later than booked
        Date booked = new SimpleDateFormat("dd.MM.yyyy").parse(bookedDate);
        Date later = new Date(booked.getTime() + 3 * 24 * 3600 * 1000L);
        clickText(change, new SimpleDateFormat("dd MMM, EEE").format(booked));
        pickDay(later);
        System.out.println("=== landing with date\n" + AppRun.screenText(change));
        shown(change, R.id.change_flight_landing_button_search).performClick();
        AppRun.settle();
        System.out.println("=== availability\n" + AppRun.screenText(change));
        android.widget.ListView list = (android.widget.ListView) shown(change, R.id.frag_availability_list_listview);
        System.out.println("list " + list.getChildCount() + " " + list.getAdapter().getCount() + " h=" + list.getHeight());
        chooseFlight(change, 1);
        System.out.println("=== fare\n" + AppRun.screenText(change));
        shown(change, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        System.out.println("=== summary\n" + AppRun.screenText(change));
        shown(change, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        System.out.println("=== price info\n" + AppRun.screenText(change));
        shown(change, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        Activity payment = next(change);
        System.out.println("=== payment\n" + AppRun.screenText(payment));
        pay(payment, "4111 1111 1111 1111");
        System.out.println("=== result\n" + AppRun.screenText(payment));
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " " + (d != null && d.isShowing() ? AppRun.screenText(d.getOwnerActivity() == null ? payment : payment) : ""));
        if (d != null) { StringBuilder b = new StringBuilder(); System.out.println(find(d.getWindow().getDecorView(), v -> { if (v instanceof TextView) System.out.println("  d: " + ((TextView) v).getText()); return false; })); }
        shown(payment, R.id.result_layout_show_trips).performClick();
        back(payment, change);
        back(change, reservations);
        System.out.println("=== reloaded\n" + AppRun.screenText(reservations));
    }

    /** Fills the card form of the payment screen and pays. */
    private static void pay(Activity payment, String cardNumber) throws Exception {
        ViewPager pager = (ViewPager) shown(payment, R.id.payment_viewpager_card);
        View card = ((THYPaymentTabsPagerAdapter) pager.getAdapter()).getTab(pager.getCurrentItem()).getView();
        ((LabeledEditText) card.findViewById(R.id.bp_card_holder_name)).getEditText().setText("AYSE");
        ((LabeledEditText) card.findViewById(R.id.bp_card_holder_surname)).getEditText().setText("YILMAZ");
        ((LabeledEditText) card.findViewById(R.id.bp_card_number)).getEditText().setText(cardNumber);
        ((LabeledEditText) card.findViewById(R.id.bp_cvc2)).getEditText().setText("123");
        card.findViewById(R.id.bp_expiry_date).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((AbstractWheel) expiry.findViewById(R.id.bp_year_picker)).setCurrentItem(2);
        expiry.findViewById(R.id.bp_button_ok).performClick();
        ((LabeledEditText) shown(payment, R.id.payment_input_email)).getEditText().setText("ayse.yilmaz@example.com");
        shown(payment, R.id.payment_checkbox_terms).performClick();
        shown(payment, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
    }

    private static final java.util.Map<Activity, Intent> started = new java.util.HashMap<>();

    /** The finished activity's result reaches the one that started it. */
    private static void back(Activity finished, Activity to) throws Exception {
        assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
        shadowOf(to).receiveResult(started.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.settle();
    }

    private String bookedDate = "";

    /** The shown view with this id (fragments behind the shown one keep their views). */
    private static View shown(Activity activity, int id) {
        View found = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        assertTrue("no shown view " + activity.getResources().getResourceEntryName(id), found != null);
        return found;
    }

    private static void clickText(Activity activity, String text) throws Exception {
        View found = find(activity.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertTrue("no shown text " + text + " in\n" + AppRun.screenText(activity), found != null);
        found.performClick();
        AppRun.settle();
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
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

    /** Taps the day in the calendar dialog on screen, then its continue button. */
    private static void pickDay(Date day) throws Exception {
        pickDay(day, R.id.calendar_button_continue);
    }

    private static void pickDay(Date day, int doneId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String monthTitle = new SimpleDateFormat("MMMM yyyy").format(day);
        String dayOfMonth = new SimpleDateFormat("d").format(day);
        View month = find(dialog.getWindow().getDecorView(), v -> v instanceof MonthView
                && find(v, t -> t instanceof TextView && monthTitle.equals(((TextView) t).getText().toString())) != null);
        assertTrue("no month " + monthTitle, month != null);
        View cell = find(month, v -> v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()
                && ((CalendarCellView) v).isSelectable() && dayOfMonth.equals(((CalendarCellView) v).getDayOfMonthTextView().getText().toString()));
        assertTrue("no day " + day, cell != null);
        cell.performClick();
        dialog.findViewById(doneId).performClick();
        AppRun.settle();
    }

    @Test
    public void addFlight() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        Activity add = runMenuItem(reservations, R.id.menu_mytrips_detail_addflight);
        System.out.println("=== add\n" + AppRun.screenText(add));
        shown(add, R.id.rl_select_airport_departure).performClick();
        AppRun.settle();
        choosePort(add, "IST");
        shown(add, R.id.rl_select_airport_arrival).performClick();
        AppRun.settle();
        choosePort(add, "AYT");
        shown(add, R.id.rl_select_date).performClick();
        AppRun.settle();
        pickDay(new Date(System.currentTimeMillis() + 40 * 24 * 3600 * 1000L), R.id.ds_done_selection);
        System.out.println("=== add filled\n" + AppRun.screenText(add));
        shown(add, R.id.frag_thy_booking_main_frame_layout_search).performClick();
        AppRun.settle();
        System.out.println("=== add availability\n" + AppRun.screenText(add));
        chooseFlight(add, 0);
        shown(add, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        System.out.println("=== add summary\n" + AppRun.screenText(add));
        shown(add, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        System.out.println("=== add price\n" + AppRun.screenText(add));
        shown(add, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        Activity payment = next(add);
        pay(payment, "4111 1111 1111 1111");
        System.out.println("=== add result\n" + AppRun.screenText(payment));
        shown(payment, R.id.result_layout_show_trips).performClick();
        back(payment, add);
        back(add, reservations);
        System.out.println("=== add reloaded\n" + AppRun.screenText(reservations));
    }

    @Test
    public void addInfant() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        Activity infant = runMenuItem(reservations, R.id.menu_mytrips_detail_addbaby);
        System.out.println("=== infant\n" + AppRun.screenText(infant));
        shown(infant, R.id.add_infant_button_continue).performClick();
        AppRun.settle();
        ((THYFloatingEditText) shown(infant, R.id.infant_detail_input_name)).getEditText().setText("DENIZ");
        ((THYFloatingEditText) shown(infant, R.id.infant_detail_input_surname)).getEditText().setText("YILMAZ");
        shown(shown(infant, R.id.infant_detail_selector_gender), R.id.type_selector_button_first).performClick();
        ((THYFloatingEditText) shown(infant, R.id.infant_detail_input_birth)).getEditText().performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate born = LocalDate.now().minusMonths(6);
        birth.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        shown(shown(infant, R.id.infant_detail_selector_citizenship), R.id.type_selector_button_second).performClick();
        System.out.println("=== infant details\n" + AppRun.screenText(infant));
        shown(infant, R.id.infant_details_button_continue).performClick();
        AppRun.settle();
        System.out.println("=== infant summary\n" + AppRun.screenText(infant));
        shown(infant, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        Activity payment = next(infant);
        pay(payment, "4111 1111 1111 1111");
        System.out.println("=== infant result\n" + AppRun.screenText(payment));
        shown(payment, R.id.result_layout_show_trips).performClick();
        back(payment, infant);
        back(infant, reservations);
        System.out.println("=== infant reloaded\n" + AppRun.screenText(reservations));
    }

    @Test
    public void businessUpgrade() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        Activity bup = runMenuItem(reservations, R.id.menu_mytrips_business_upgrade);
        System.out.println("=== bup\n" + AppRun.screenText(bup));
        shown(bup, R.id.fragment_flightlist_button_info_rules).performClick();
        AppRun.settle();
        Dialog about = ShadowDialog.getLatestDialog();
        System.out.println("=== bup about " + about);
        about.findViewById(R.id.bup_button_close).performClick();
        AppRun.settle();
        shown(bup, R.id.fragment_flightlist_bottombutton_button).performClick();
        AppRun.settle();
        System.out.println("=== bup summary\n" + AppRun.screenText(bup));
        shown(bup, R.id.fare_info_button_confirm).performClick();
        AppRun.settle();
        Activity payment = next(bup);
        pay(payment, "4111 1111 1111 1111");
        System.out.println("=== bup result\n" + AppRun.screenText(payment));
        shown(payment, R.id.result_layout_show_trips).performClick();
        back(payment, bup);
        back(bup, reservations);
        System.out.println("=== bup reloaded\n" + AppRun.screenText(reservations));
    }

    @Test
    public void cancelFlight() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        reservations.findViewById(R.id.actionbar_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_mytrips_detail_cancelreservation));
        AppRun.settle();
        android.app.AlertDialog popup = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("=== cancel popup " + shadowOf(popup).getMessage());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Activity cancel = next(reservations);
        System.out.println("=== cancel\n" + AppRun.screenText(cancel));
        RecyclerView flights = (RecyclerView) shown(cancel, R.id.fragment_flightlist_flight_recyclerview);
        flights.getChildAt(1).findViewById(R.id.flight_ticket_checkbox).performClick();
        AppRun.settle();
        shown(cancel, R.id.fragment_flightlist_bottombutton_button).performClick();
        AppRun.settle();
        System.out.println("=== cancel refund\n" + AppRun.screenText(cancel));
        shown(cancel, R.id.fragment_flightlist_bottombutton_button).performClick();
        AppRun.settle();
        shown(cancel, R.id.fragment_flightlist_bottombutton_button).performClick();
        AppRun.settle();
        Activity payment = next(cancel);
        System.out.println("=== cancel payment\n" + AppRun.screenText(payment));
        pay(payment, "4111 1111 1111 1111");
        System.out.println("=== cancel result\n" + AppRun.screenText(payment));
        shown(payment, R.id.result_layout_show_trips).performClick();
        back(payment, cancel);
        back(cancel, reservations);
        System.out.println("=== cancel reloaded\n" + AppRun.screenText(reservations));
    }

    @Test
    public void primaryContact() throws Exception {
        Activity reservations = findBooking("Yilmaz", "QX7K2P");
        Activity contact = runMenuItem(reservations, R.id.menu_mytrips_detail_editprimarycontact);
        System.out.println("=== contact\n" + AppRun.screenText(contact));
        type(contact, R.id.primary_contact_email, "ayse@example.org");
        shown(contact, R.id.primary_contact_phone).findViewById(R.id.primary_contact_phone);
        ((LabeledEditText) shown(contact, R.id.primary_contact_phone)).getEditText().performClick();
        type(contact, R.id.primary_contact_phone, "5551112233");
        System.out.println("=== contact edited\n" + AppRun.screenText(contact));
        shown(contact, R.id.primary_contact_button_save).performClick();
        AppRun.settle();
        back(contact, reservations);
        Activity again = runMenuItem(reservations, R.id.menu_mytrips_detail_editprimarycontact);
        System.out.println("=== contact again\n" + AppRun.screenText(again));
    }

    /** The shown view with this id inside the given one. */
    private static View shown(View parent, int id) {
        View found = find(parent, v -> v.getId() == id && v.isShown());
        assertTrue("no shown view " + parent.getResources().getResourceEntryName(id), found != null);
        return found;
    }

    /** Taps a row of the flight list on screen. */
    private static void chooseFlight(Activity activity, int row) throws Exception {
        android.widget.ListView list = (android.widget.ListView) shown(activity, R.id.frag_availability_list_listview);
        list.getChildAt(row).findViewById(R.id.flight_item).performClick();
        AppRun.settle();
    }

    /** Picks the airport with this code in the airport list on screen. */
    private static void choosePort(Activity activity, String code) throws Exception {
        android.widget.ListView list = (android.widget.ListView) shown(activity, R.id.airport_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (list.getAdapter().getItemViewType(i) == 1 && code.equals(((com.renribex.mobile.models.THYPort) item).getCode())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no airport " + code + " in\n" + AppRun.screenText(activity));
    }

    /** Opens the detail screen's menu and runs one of its rows: the activity it starts. */
    private static Activity runMenuItem(Activity detail, int itemId) throws Exception {
        detail.findViewById(R.id.actionbar_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(itemId);
        assertTrue(item.getTitle().toString(), item.isEnabled());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        AppRun.settle();
        return next(detail);
    }
}
