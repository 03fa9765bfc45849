/*
 * Shows one reservation e-ticket screen and lets the user share a snapshot of it. The screen holds
 * the header codes, the fare and passenger details, one flight card per ticket and one detail row
 * per ticket. newInstance packs all inputs into the argument bundle. onActivityCreated unpacks
 * them into fields, sets up a transparent action bar whose home and share views report to onClick,
 * fills the text views and calls populateTicketViews. A share click goes through
 * onShareButtonClick, which hands an EticketCaptureAndShareClosure to LetAspect; running that
 * closure calls captureAndShare, which draws the layout into a bitmap, saves it with FileUtil and
 * passes the file to shareFile to open a chooser.
 */
package com.renribex.mobile.ui.fragments;

import android.Manifest;
import android.app.ActionBar;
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
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.canelmas.let.AskPermission;
import com.canelmas.let.LetAspect;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYEticketFareInfo;
import com.renribex.mobile.models.THYEticketPassengerInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYTicket;
import com.renribex.mobile.ui.views.THYReservationEticketPassengerRow;
import com.renribex.mobile.ui.views.THYReservationEticketView;
import com.renribex.mobile.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FragTHYReservationEticket extends FragTHYBase implements View.OnClickListener {
    /**
     * Static join-point description for onShareButtonClick, built once in the static block and
     * reused by every share click to make a fresh JoinPoint.
     */
    private static final JoinPoint.StaticPart SHARE_JOIN_POINT;
    /**
     * Header, fare and passenger data are copied out of the argument bundle in onActivityCreated;
     * they all stay null when the fragment has no arguments.
     */
    private String issueDate;
    private String issuance;
    private String serialNo;
    private String pnrCode;
    private THYEticketPassengerInfo passengerInfo;
    private THYEticketFareInfo fareInfo;
    /**
     * One entry per flight card and detail row; the last ticket's card is the only one that shows
     * the passenger.
     */
    private List<THYTicket> tickets;

    static {
        // Describes onShareButtonClick as a method-execution join point; the resulting static part
        // is what onShareButtonClick wraps into each JoinPoint it hands to the aspect.
        Factory factory = new Factory("FragTHYReservationEticket.java", FragTHYReservationEticket.class);
        SHARE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onShareButtonClick", "com.renribex.mobile.ui.fragments.FragTHYReservationEticket", "", "",
                "", "void"), 253);
    }

    /**
     * Keys written here must match the ones read in onActivityCreated. tickets is cast to
     * ArrayList, so a caller passing another List type gets a ClassCastException. Keeping the
     * models in the arguments rather than only in fields keeps them available when the fragment is
     * recreated.
     */
    public static FragTHYReservationEticket newInstance(String issueDate, String issuance, String serialNo,
                                                        THYEticketPassengerInfo passengerInfo, THYEticketFareInfo fareInfo, List<THYTicket> tickets, String pnrCode) {
        FragTHYReservationEticket fragment = new FragTHYReservationEticket();
        Bundle args = new Bundle();
        args.putString("issueDate", issueDate);
        args.putString("issuance", issuance);
        args.putString("serialNo", serialNo);
        args.putString("pnrCode", pnrCode);
        args.putParcelable("passengerInfo", passengerInfo);
        args.putParcelable("fareInfo", fareInfo);
        args.putParcelableArrayList("tickets", (ArrayList<? extends Parcelable>) tickets);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_reservation_eticket, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are needed in practice: the fareInfo, passengerInfo and tickets reads further
        // down dereference these fields without null checks.
        if (getArguments() != null) {
            Bundle args = getArguments();

            issueDate = args.getString("issueDate");
            issuance = args.getString("issuance");
            serialNo = args.getString("serialNo");
            pnrCode = args.getString("pnrCode");
            passengerInfo = args.getParcelable("passengerInfo");
            fareInfo = args.getParcelable("fareInfo");
            tickets = args.getParcelableArrayList("tickets");
        }

        // Replaces the host's action bar with a transparent custom view; its home icon and share
        // view both route clicks to onClick, so their ids must match the cases there.
        ActionBar ab = getActivity().getActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setCustomView(R.layout.layout_actionbar_transparent_share);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        ab.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        final LinearLayout actionbarHomeLinearLayout = (LinearLayout) ab.getCustomView().findViewById(R.id.actionbar_main_icon);
        actionbarHomeLinearLayout.setOnClickListener(this);
        final View actionbarShare = ab.getCustomView().findViewById(R.id.actionbar_share);
        actionbarShare.setOnClickListener(this);

        ((MTSTextView) getView().findViewById(R.id.rtv_reservation_code)).setText(pnrCode);
        ((MTSTextView) getView().findViewById(R.id.tv_issue_date)).setText(issueDate);

        ((MTSTextView) getView().findViewById(R.id.tv_issuance)).setText(issuance);
        ((MTSTextView) getView().findViewById(R.id.tv_serial_no)).setText(serialNo);

        ((MTSTextView) getView().findViewById(R.id.tv_endorsment)).setText(joinLines(fareInfo.getEndorsment()));
        ((MTSTextView) getView().findViewById(R.id.tv_payment)).setText(joinLines(fareInfo.getPayment()));
        ((MTSTextView) getView().findViewById(R.id.tv_base_fare)).setText(fareInfo.getBaseFare().getFare() + " " + fareInfo.getBaseFare().getCurrency());
        ((MTSTextView) getView().findViewById(R.id.tv_tax)).setText(joinLines(fareInfo.getTax()));
        ((MTSTextView) getView().findViewById(R.id.tv_total)).setText(fareInfo.getTotal().getFare() + " " + fareInfo.getTotal().getCurrency());

        ((MTSTextView) getView().findViewById(R.id.tv_address)).setText(passengerInfo.getAddress() == null ? "-" : passengerInfo.getAddress());
        ((MTSTextView) getView().findViewById(R.id.tv_citizenship_no)).setText(passengerInfo.getTrCitizenshipNo() == null ? "-" : passengerInfo.getTrCitizenshipNo());
        ((MTSTextView) getView().findViewById(R.id.tv_company_name)).setText(passengerInfo.getCompanyName() == null ? "-" : passengerInfo.getCompanyName());
        ((MTSTextView) getView().findViewById(R.id.tv_account_no)).setText(passengerInfo.getTaxOffice() == null ? "-" : passengerInfo.getTaxOffice());

        // Runs after the text views are filled and relies on tickets and passengerInfo having been
        // set from the arguments.
        populateTicketViews();
    }

    /**
     * Joins lines with newline separators and no leading or trailing newline, e.g. the list A, B
     * gives A, a newline, then B. An empty list, or one whose entries are all empty, gives a dash
     * followed by a space, unlike the plain dash used for null fields; a null list throws.
     */
    private static String joinLines(List<String> lines) {
        String s = "";
        for (String line : lines) {
            // The separator goes in only once s is non-empty, so an empty first entry adds no
            // newline.
            if (s.length() > 0) s += "\n";
            s += line;
        }

        return s.isEmpty() ? "- " : s;
    }

    /**
     * Clears both containers first so calling this again rebuilds the cards and rows rather than
     * appending to them.
     */
    private void populateTicketViews() {
        LinearLayout llDepartureFlights = ((LinearLayout) getView().findViewById(R.id.ll_departure_tickets));
        llDepartureFlights.removeAllViews();

        LinearLayout llTicketDetails = ((LinearLayout) getView().findViewById(R.id.ticket_detail_container));
        llTicketDetails.removeAllViews();

        // Each ticket adds one flight card and one detail row in list order. With three tickets,
        // cards 0 and 1 hide their passenger section and card 2 carries the single passenger row;
        // an empty list leaves both containers empty.
        for (int i = 0; i < tickets.size(); i++) {
            if (i == tickets.size() - 1) {
                THYFlightDetails flightInfo = tickets.get(i).getReservedFlight();
                THYEticketPassengerInfo pInfo = passengerInfo;

                THYReservationEticketView flightDesc = new THYReservationEticketView(getActivity());
                flightDesc.setFlightInfoView(flightInfo);

                THYReservationEticketPassengerRow row = new THYReservationEticketPassengerRow(getActivity());
                // Uses only the first e-ticket number, so getEticketNo() must be non-empty; the
                // row tag combines the last name with that same number.
                row.setPassengerData(pInfo.getFirstName() + " " + pInfo.getLastName(), pInfo.getEticketNo().get(0));
                row.setTag(pInfo.getLastName() + "_" + pInfo.getEticketNo().get(0));
                flightDesc.addPassengerRow(row);

                row.clearDrawables();
                row.hideDivider();

                llDepartureFlights.addView(flightDesc);
            } else {
                THYFlightDetails flightInfo = tickets.get(i).getReservedFlight();

                THYReservationEticketView flightDesc = new THYReservationEticketView(getActivity());
                flightDesc.setFlightInfoView(flightInfo);
                flightDesc.hidePassengers();
                llDepartureFlights.addView(flightDesc);
            }

            THYTicket ticket = tickets.get(i);

            // Inflated with a null parent, so the root's XML layout params are not applied before
            // addView.
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_ticket_detail, null);
            ((MTSTextView) view.findViewById(R.id.tv_baggage)).setText(ticket.getBaggage());
            ((MTSTextView) view.findViewById(R.id.tv_ticket_status)).setText(ticket.getTicketStatus());
            ((MTSTextView) view.findViewById(R.id.tv_coupon_status)).setText(ticket.getCouponStatus());
            ((MTSTextView) view.findViewById(R.id.tv_fare_basis)).setText(ticket.getFareBasis().equals("") ? "-" : ticket.getFareBasis());
            ((MTSTextView) view.findViewById(R.id.tv_not_valid_before_after)).setText(ticket.getNotValidBeforeAfter() == null ? "-" : ticket.getNotValidBeforeAfter());
            ((MTSTextView) view.findViewById(R.id.departure_airport_code)).setText(ticket.getReservedFlight().getDepartureAirportCode());
            ((MTSTextView) view.findViewById(R.id.arrival_airport_code)).setText(ticket.getReservedFlight().getArrivalAirportCode());

            llTicketDetails.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share view and the home icon are handled, and other ids are ignored; the home
        // icon behaves like the system back button.
        switch (v.getId()) {
            case R.id.actionbar_share:
                onShareButtonClick();
                break;
            case R.id.actionbar_main_icon:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Static so the closure can call it with the fragment taken from its state array. The layout
     * must already be measured, since a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    static final void captureAndShare(FragTHYReservationEticket theObject) {
        FragmentActivity activity = theObject.getActivity();

        RelativeLayout relativeLayout = (RelativeLayout) theObject.getView().findViewById(R.id.relativelayout);
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at the origin with its measured size, so draw paints it into the
        // bitmap's top-left corner and fills its exact dimensions.
        relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
        relativeLayout.draw(canvas);
        // A null result means saving failed; in that case nothing is shared and no message is
        // shown.
        File shareBitmap = FileUtil.saveBitmapToStorage(activity, bitmap, "eticket_flight_desc");
        if (shareBitmap != null) {
            theObject.shareFile(shareBitmap);
        }
    }

    @AskPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void onShareButtonClick() {
        // The capture runs through the permission aspect, which asks for storage access first
        try {
            // A fresh JoinPoint is made per click, with this as both the executing object and the
            // target.
            JoinPoint joinPoint = Factory.makeJP(SHARE_JOIN_POINT, this, this);
            LetAspect aspect = LetAspect.aspectOf();
            // Order matters: EticketCaptureAndShareClosure.run reads the fragment from state[0],
            // and the join point sits in slot 1.
            Object[] state = {this, joinPoint};
            // The aspect decides whether and when the closure runs; captureAndShare is reached
            // only through the closure's run and is never called directly here.
            aspect.annotatedMethods(new EticketCaptureAndShareClosure(state).linkClosureAndJoinPoint(69904), this);
        } catch (Throwable throwable) {
            // rethrow$ throws the original throwable itself, checked or not, so this throw never
            // completes and only satisfies the compiler's flow analysis.
            throw rethrow$(throwable);
        }
    }

    /**
     * sharingIntent is the email-style intent wrapped by the chooser. shareIntent is used only to
     * query which activities accept image/png and is never started.
     */
    private void shareFile(File shareBitmap) {
        final String shareMessage = getString(R.string.app_name);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.setType("message/rfc822");
        PackageManager pm = getActivity().getPackageManager();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        Intent openInChooser = Intent.createChooser(sharingIntent, getString(R.string.bp_share_flight_detail_title));

        // Only apps whose package names pass the checks below are added to the chooser's extra
        // list; other image handlers are skipped.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Wrap matching mail and messaging apps in LabeledIntents for the chooser
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // For a package containing android.email, the base sharingIntent itself gets that
            // package and the file stream, and no LabeledIntent is added; if several packages
            // match, the last one wins.
            if (packageName.contains("android.email")) {
                sharingIntent.setPackage(packageName);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareBitmap));
            } else if (packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/png");

                // Both branches set the share text; the android.gm branch also adds a subject and
                // switches the type to message/rfc822.
                if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                } else if (packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    intent.setType("message/rfc822");
                }
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareBitmap));
                // Label and icon come from the resolved activity, so the chooser entry shows that
                // app's own name and icon.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // An empty list still yields a valid zero-length array for EXTRA_INITIAL_INTENTS.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);
    }

    /**
     * Casting to the unchecked type parameter T lets any Throwable, including checked exceptions,
     * propagate without being wrapped or declared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
