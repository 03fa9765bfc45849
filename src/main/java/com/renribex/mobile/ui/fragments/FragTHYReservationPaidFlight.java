/*
 * Shows a paid reservation: its code and one card per flight segment, with the passenger rows
 * placed only on the last segment of each flight. The flights, passengers and code come from the
 * bundle built by newInstance and are read in onActivityCreated before populateTickets draws the
 * cards. Tapping a passenger row requests that passenger's e-ticket and, on success, swaps in an
 * e-ticket fragment; the shared loadingDialog spans that request. The action bar icon goes back,
 * the calendar button inserts an event for the first segment, and the share button passes through
 * LetAspect's permission check before the screen is rendered to an image and offered to mail and
 * messaging apps. onPause cancels requests sent with TAG and closes the dialog.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.canelmas.let.AskPermission;
import com.canelmas.let.LetAspect;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.payandfly.THYResponseEticket;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.views.THYReservationEticketPassengerRow;
import com.renribex.mobile.ui.views.THYReservationEticketView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.joda.time.LocalDateTime;

public class FragTHYReservationPaidFlight extends FragTHYBase implements View.OnClickListener {
    /**
     * Built once by initStaticParts; onShareButtonClick pairs it with the current instance to make
     * a fresh join point on every call.
     */
    private static JoinPoint.StaticPart shareClickStaticPart;
    /**
     * Also used as the network request tag and the back stack name, so onPause can cancel every
     * e-ticket request this screen started.
     */
    static final String TAG = FragTHYReservationPaidFlight.class.getSimpleName();
    private ArrayList<THYFlightBookingItem> flights;
    /**
     * Shared by the row click listener and both e-ticket listeners: it is created on a tap and
     * dismissed on response, on error or in onPause.
     */
    DialogLoading loadingDialog;
    private ArrayList<THYPaymentPassengerDetail> passengers;
    /**
     * One instance, made in the constructor, serves every passenger row; each row tells itself
     * apart only by its tag.
     */
    private View.OnClickListener passengerRowClickListener;
    private String reservationCode;

    class PassengerRowClickListener implements View.OnClickListener {
        PassengerRowClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A new dialog is made only when none is showing, so a second tap during a request
            // keeps one dialog, though the request is still sent again.
            if (FragTHYReservationPaidFlight.this.loadingDialog == null || !FragTHYReservationPaidFlight.this.loadingDialog.isShowing()) {
                FragTHYReservationPaidFlight.this.loadingDialog = new DialogLoading(FragTHYReservationPaidFlight.this.getActivity());
                FragTHYReservationPaidFlight.this.loadingDialog.show();
            }
            // Row tag is "<lastName>_<eTicketNumber>"
            String[] tagParts = v.getTag().toString().split("_");
            // A tag of "Smith_1234" splits into ["Smith", "1234"], so the ticket number goes in
            // first and the last name second; the TAG lets onPause cancel this request.
            RequestManager.requestEticket(tagParts[1], tagParts[0], FragTHYReservationPaidFlight.this.getActivity(), new EticketResponseListener(), new EticketErrorListener(), FragTHYReservationPaidFlight.TAG);
        }
    }

    class EticketResponseListener implements MTSBaseRequest.MTSResponseListener {
        EticketResponseListener() {
        }

        @Override
        public final void onResponse(Object result) {
            THYResponseEticket response = (THYResponseEticket) result;
            // Dismissed before the branch so the dialog closes on both the message path and the
            // navigation path.
            FragTHYReservationPaidFlight.this.loadingDialog.dismiss();
            // When the response carries an event, only its message is toasted and no e-ticket
            // screen opens.
            if (response.event != null) {
                Toast.makeText(FragTHYReservationPaidFlight.this.getActivity(), response.message, Toast.LENGTH_SHORT).show();
                return;
            }
            FragTHYReservationEticket eticketFragment = FragTHYReservationEticket.newInstance(response.issueDate, response.issuance, response.serialNo, response.passengerInfo, response.fareInfo, response.tickets, response.pnrCode);
            FragmentTransaction beginTransaction = FragTHYReservationPaidFlight.this.getFragmentManager().beginTransaction();
            // Replacing the shared container and adding to the back stack under TAG lets Back
            // return to this reservation screen.
            beginTransaction.replace(R.id.container, eticketFragment).addToBackStack(FragTHYReservationPaidFlight.TAG);
            beginTransaction.commit();
        }
    }

    class EticketErrorListener implements MTSBaseRequest.MTSErrorListener {
        EticketErrorListener() {
        }

        @Override
        public final void onError(MTSError error) {
            // Errors only close the dialog and toast the message; the row can be tapped again to
            // retry.
            FragTHYReservationPaidFlight.this.loadingDialog.dismiss();
            Toast.makeText(FragTHYReservationPaidFlight.this.getActivity(), error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Describes the execution of the no-argument void onShareButtonClick so the AspectJ runtime
     * can build join points for it.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("FragTHYReservationPaidFlight.java", FragTHYReservationPaidFlight.class);
        shareClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onShareButtonClick", "com.renribex.mobile.ui.fragments.FragTHYReservationPaidFlight", "", "", "", "void"), 244);
    }

    public FragTHYReservationPaidFlight() {
        // Created here rather than per row so all rows built by populateTickets share one
        // listener.
        this.passengerRowClickListener = new PassengerRowClickListener();
    }

    static {
        // Runs at class load, so shareClickStaticPart is set before any instance can reach
        // onShareButtonClick.
        initStaticParts();
    }

    /**
     * The keys written here must match those read back in onActivityCreated; the lists go in as
     * parcelables so they survive recreation.
     */
    public static FragTHYReservationPaidFlight newInstance(ArrayList<THYFlightBookingItem> flights, ArrayList<THYPaymentPassengerDetail> passengers, String reservationCode) {
        FragTHYReservationPaidFlight frag = new FragTHYReservationPaidFlight();
        Bundle bundle = new Bundle();
        bundle.putString("reservationCode", reservationCode);
        bundle.putParcelableArrayList("flights", flights);
        bundle.putParcelableArrayList("passengers", passengers);
        frag.setArguments(bundle);
        return frag;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_reservation_paid_flight, container, false);
    }

    /**
     * Fields are filled only when arguments exist; the view lookups below need onCreateView to
     * have inflated the layout first.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.reservationCode = bundle.getString("reservationCode");
            this.flights = bundle.getParcelableArrayList("flights");
            this.passengers = bundle.getParcelableArrayList("passengers");
        }
        // The transparent custom view holds both the icon and the share button, and both route to
        // this fragment's onClick.
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setNavigationMode(0);
        actionBar.setCustomView(R.layout.layout_actionbar_transparent_share);
        actionBar.setDisplayOptions(16);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        View titleView = (LinearLayout) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon);
        actionBar.getCustomView().findViewById(R.id.actionbar_share).setOnClickListener(this);
        titleView.setOnClickListener(this);
        getView().findViewById(R.id.ib_add_to_calendar).setOnClickListener(this);
        ((MTSTextView) getView().findViewById(R.id.rtv_reservation_code)).setText(this.reservationCode);
        // Runs last because it needs the view and the flights and passengers read above.
        populateTickets();
    }

    /**
     * Only delegates to the superclass; no state is taken from the activity here.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * For each flight, every segment gets a card, but only the card of the final segment (index
     * segmentCount - 1) lists passengers. Example: a flight with 2 segments and 3 passengers gives
     * one bare card and one card with 3 rows, the third without a divider. Loops run on
     * segmentCount rather than segments.size(), so segmentCount must not exceed the list's size.
     */
    private void populateTickets() {
        LinearLayout departureContainer = (LinearLayout) getView().findViewById(R.id.ll_departure_tickets);
        // Cleared first so a repeated call rebuilds the cards instead of adding duplicates.
        departureContainer.removeAllViews();
        int i = 0;
        while (i < this.flights.size()) {
            THYFlightBookingItem flight = this.flights.get(i);
            int j = 0;
            while (j < flight.segmentCount) {
                if (j == flight.segmentCount - 1) {
                    THYFlightDetails flightDetails = flight.segments.get(j);
                    // The same passenger list is attached to each flight's last segment, so two
                    // flights show every passenger twice.
                    ArrayList<THYPaymentPassengerDetail> passengers = this.passengers;
                    THYReservationEticketView eticketView = new THYReservationEticketView(getActivity());
                    eticketView.setFlightInfoView(flightDetails);
                    int k = 0;
                    while (k < passengers.size()) {
                        THYReservationEticketPassengerRow passengerView = new THYReservationEticketPassengerRow(getActivity());
                        // Only the first e-ticket number of each passenger is shown and placed in
                        // the tag.
                        passengerView.setPassengerData(passengers.get(k).getFirstName() + " " + passengers.get(k).getLastName(), passengers.get(k).geteTicketNumbers().get(0));
                        passengerView.setTag(passengers.get(k).getLastName() + "_" + passengers.get(k).geteTicketNumbers().get(0));
                        passengerView.setOnClickListener(this.passengerRowClickListener);
                        eticketView.addPassengerRow(passengerView);
                        // Hides the divider on the final row only.
                        if (k == passengers.size() - 1) {
                            passengerView.hideDivider();
                        }
                        k++;
                    }
                    departureContainer.addView(eticketView);
                } else {
                    THYFlightDetails segment = flight.segments.get(j);
                    THYReservationEticketView eticketView2 = new THYReservationEticketView(getActivity());
                    eticketView2.setFlightInfoView(segment);
                    // Segments before the last show flight details with the passenger area hidden.
                    eticketView2.hidePassengers();
                    departureContainer.addView(eticketView2);
                }
                j++;
            }
            i++;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_main_icon:
                getActivity().onBackPressed();
                return;
            case R.id.ib_add_to_calendar:
                // Without flight data the button does nothing.
                if (this.flights == null) {
                    return;
                }
                try {
                    // Only the first segment of the first flight becomes the event, so later legs
                    // are not added.
                    THYFlightDetails flight = this.flights.get(0).segments.get(0);
                    LocalDateTime departureDate = DateUtil.parseLocalDateTime(flight.getDepartureDate(), flight.getDepartureTime());
                    LocalDateTime arrivalDate = DateUtil.parseLocalDateTime(flight.getArrivalDate(), flight.getArrivalTime());
                    // Joda's toDateTime() reads the local date-times in the device's default zone
                    // to get epoch millis; the title and description fill format strings with city
                    // names.
                    startActivity(new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI).putExtra("beginTime", departureDate.toDateTime().getMillis()).putExtra("endTime", arrivalDate.toDateTime().getMillis()).putExtra("title", String.format(getString(R.string.bp_flight_to), new Object[]{flight.getArrivalCityName()})).putExtra("description", String.format(getString(R.string.bp_route_of_flight), new Object[]{flight.getDepartureCityName(), flight.getArrivalCityName()})).putExtra("eventLocation", flight.getDepartureAirportName() + "," + flight.getDepartureCityName() + "," + flight.getDepartureCountryName()));
                    return;
                } catch (ActivityNotFoundException e) {
                    ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.fsd_no_calendar_app_installed));
                    return;
                }
            case R.id.actionbar_share:
                // The share path first goes through the permission check on onShareButtonClick.
                onShareButtonClick();
            default:
        }
    }

    /**
     * Reached only through PaidFlightCaptureLayoutClosure, hence static with the fragment passed
     * in. It draws the relative layout into an ARGB bitmap of its measured size, saves it as
     * "paid_flight_desc" and shares the file.
     */
    static final void captureLayout(FragTHYReservationPaidFlight fragment) {
        FragmentActivity activity = fragment.getActivity();
        RelativeLayout capturedLayout = (RelativeLayout) fragment.getView().findViewById(R.id.relativelayout);
        Bitmap b = Bitmap.createBitmap(capturedLayout.getMeasuredWidth(), capturedLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Laying the view out at the origin makes draw place its content at the bitmap's top-left
        // corner.
        capturedLayout.layout(0, 0, capturedLayout.getMeasuredWidth(), capturedLayout.getMeasuredHeight());
        capturedLayout.draw(c);
        File file = FileUtil.saveBitmapToStorage(activity, b, "paid_flight_desc");
        // When saving fails, nothing is shared and no message is shown.
        if (file != null) {
            fragment.shareFile(file);
        }
    }

    /**
     * The body runs through LetAspect for the annotated storage permission; the actual work is
     * captureLayout, reached via PaidFlightCaptureLayoutClosure.
     */
    @AskPermission({"android.permission.WRITE_EXTERNAL_STORAGE"})
    private void onShareButtonClick() {
        try {
            // The closure's state keeps this fragment at index 0, which run() casts back to call
            // captureLayout.
            JoinPoint joinPoint = Factory.makeJP(shareClickStaticPart, (Object) this, (Object) this);
            LetAspect.aspectOf().annotatedMethods(new PaidFlightCaptureLayoutClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69904), this);
        } catch (Throwable thrown) {
            // Any throwable from the aspect, checked or not, leaves this method unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a chooser around an email intent. Apps that take image/png SEND are checked by
     * package name: one containing "android.email" pins the base intent and gets the file, while
     * "mms" and "android.gm" matches get their own labeled intents. Other packages are only
     * reachable through the chooser's base intent.
     */
    private void shareFile(File file) {
        String shareBody = getString(R.string.app_name);
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
        sendIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        sendIntent.setType("message/rfc822");
        PackageManager pm = getActivity().getPackageManager();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/png");
        Intent openInChooser = Intent.createChooser(sendIntent, getString(R.string.bp_share_flight_detail_title));
        // Flags 0 applies no extra filtering when matching image/png SEND handlers.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // The base intent is pinned to the email package and given the file as its stream.
            if (packageName.contains("android.email")) {
                sendIntent.setPackage(packageName);
                sendIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            } else if (packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/png");
                // The "mms" match gets only text; the "android.gm" match also gets a subject and
                // the rfc822 type.
                if (packageName.contains("mms")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("android.gm")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                    intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    intent.setType("message/rfc822");
                }
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // These labeled intents appear in the chooser ahead of the targets resolved for the base
        // intent.
        openInChooser.putExtra("android.intent.extra.INITIAL_INTENTS", intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);
    }

    public void onPause() {
        super.onPause();
        // Cancels pending requests sent with TAG; the dialog is closed so it does not outlive the
        // paused screen.
        MTSNetworkStack.getInstance().cancelAll(TAG);
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original throwable is thrown as is; the
        // return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
