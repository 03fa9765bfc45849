/*
 * Shows a finished flight reservation from arguments that newInstance packs from a Builder and
 * onCreate unpacks into fields, most of them inherited from FragTHYPaymentResult. When the
 * reservation is eligible for pay-and-fly, onActivityCreated hides the price values and the next
 * button and calls RequestManager.getFlightFare. A successful response stores the fare totals and
 * calls setupPassengers, which shows the price, wires the price info dialog and enables the next
 * button that opens ActTHYPayAndFlyPayment. Otherwise the whole price area is hidden. The
 * overridden hooks supply the layout, flight views, share text, first segment and a screen bitmap,
 * and stopping the fragment finishes its activity.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCardPaymentDetails;
import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseFlightFare;
import com.renribex.mobile.ui.activities.ActTHYPayAndFlyPayment;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.views.THYFlightInfoCascadedView;

import java.util.ArrayList;

public class FragTHYReservationDetail extends FragTHYPaymentResult {

    /**
     * Fare totals kept as display strings and set only from a successful fare response; currency
     * is first read from the arguments and then replaced by the response's value.
     */
    String totalPrice, totalTax, yrTax, serviceFee, currency;

    /**
     * Per-passenger fare breakdown from the fare response, handed to both the price info dialog
     * and the payment activity.
     */
    ArrayList<THYFlightFarePassengerInfo> passengerInfos;

    protected ImageView priceProgress;

    protected MTSTextView priceProgressText;

    /**
     * Booking items from the "flights" argument; getFirstSegment and getShareText check it for
     * null or empty, but setupFlightViews iterates it directly.
     */
    private ArrayList<THYFlightBookingItem> flightBookingItems;

    /**
     * Every Builder field is copied under a key that onCreate reads back, so a key renamed on one
     * side only would silently yield null or false. The Builder's fields are package-private with
     * no setters, so callers assign them before this call.
     */
    public static FragTHYReservationDetail newInstance(Builder builder) {
        FragTHYReservationDetail frag = new FragTHYReservationDetail();

        Bundle args = new Bundle();
        args.putString("reservationCode", builder.reservationCode);
        args.putParcelableArrayList("flights", builder.flights);
        args.putParcelable("cardPaymentDetails", builder.cardPaymentDetails);
        args.putParcelable("eftDetails", builder.eftDetails);
        args.putString("fare", builder.fare);
        args.putString("timeLimitDay", builder.timeLimitDay);
        args.putString("timeLimitCity", builder.timeLimitCity);
        args.putString("timeLimitHour", builder.timeLimitHour);
        args.putString("currency", builder.currency);
        args.putParcelableArrayList("passengers", builder.passengers);
        args.putBoolean("isOnlineBanking", builder.isOnlineBanking);
        args.putBoolean("isDomestic", builder.isDomestic);
        args.putParcelable("refundCancelPolicy", builder.refundCancelPolicy);
        // The key is stored but holds null, and onCreate here never reads it.
        args.putSerializable("paymentServiceType", null);
        args.putBoolean("isEligibleToPayAndFly", builder.isEligibleToPayAndFly);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Read from the arguments; onActivityCreated uses it to choose between fetching the fare and
     * hiding the price area.
     */
    private boolean isEligibleToPayAndFly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read because it depends only on the host activity's action
        // bar.
        setupActionBar();
        if (getArguments() != null) {
            Bundle b = getArguments();

            reservationCode = b.getString("reservationCode");
            flightBookingItems = b.getParcelableArrayList("flights");
            passengers = b.getParcelableArrayList("passengers");
            cardPaymentDetails = b.getParcelable("cardPaymentDetails");
            eftDetails = b.getParcelable("eftDetails");
            fare = b.getString("fare");
            // This value lasts only until a fare response overwrites it.
            currency = b.getString("currency");
            timeLimitDay = b.getString("timeLimitDay");
            timeLimitCity = b.getString("timeLimitCity");
            timeLimitHour = b.getString("timeLimitHour");
            refundCancelPolicy = b.getParcelable("refundCancelPolicy");
            onlineBanking = b.getBoolean("isOnlineBanking");
            isEligibleToPayAndFly = b.getBoolean("isEligibleToPayAndFly");
            domestic = b.getBoolean("isDomestic");
        }
    }

    @Override
    protected final void setupActionBar() {
        // Replaces the action bar with a transparent custom view; its share icon sends clicks to
        // this fragment's own onClick, and its main icon acts as back.
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setCustomView(R.layout.layout_actionbar_transparent_share);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        LinearLayout iconContainer = (LinearLayout) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon);
        actionBar.getCustomView().findViewById(R.id.actionbar_share).setOnClickListener(this);
        iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private LinearLayout priceInfoLayout;

    private MTSTextView totalPriceLabelText;

    private MTSTextView totalPriceText;

    private MTSTextView totalPriceCurrencyText;

    private RelativeLayout priceLayout;

    private ImageView priceInfoButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isEligibleToPayAndFly) {
            priceInfoLayout = (LinearLayout) getView().findViewById(R.id.pd_price_info_layout);
            priceInfoLayout.setVisibility(View.INVISIBLE);
            totalPriceLabelText = (MTSTextView) getView().findViewById(R.id.pi_total_price_label);
            totalPriceText = (MTSTextView) getView().findViewById(R.id.pd_total_price);
            totalPriceCurrencyText = (MTSTextView) getView().findViewById(R.id.pd_total_price_currency);
            priceLayout = (RelativeLayout) getView().findViewById(R.id.rd_price_layout);
            priceProgress = (ImageView) getView().findViewById(R.id.price_progress);
            priceProgressText = (MTSTextView) getView().findViewById(R.id.price_progress_text);
            priceInfoButton = (ImageView) getView().findViewById(R.id.pd_price_info_btn);
            priceLayout.setVisibility(View.VISIBLE);
            priceProgress.setVisibility(View.GONE);
            priceProgress.setVisibility(View.VISIBLE);
            priceProgressText.setVisibility(View.VISIBLE);
            // The next button starts disabled, hidden and without a listener, so the payment
            // screen cannot open before the fare fields are filled; setupPassengers reverses all
            // three.
            nextButton = (LinearLayout) getView().findViewById(R.id.pd_fl_next_button);
            nextButton.setEnabled(false);
            nextButton.setVisibility(View.INVISIBLE);
            nextButton.setOnClickListener(null);
            RequestManager.getFlightFare(getActivity(), new MTSBaseRequest.MTSResponseListener() {

                @Override
                public void onResponse(Object response) {
                    THYResponseFlightFare faresResponse = (THYResponseFlightFare) response;
                    // The progress views are hidden on every response, whether or not it reports
                    // an event.
                    priceProgress.setVisibility(View.GONE);
                    priceProgressText.setVisibility(View.GONE);
                    // A non-null event means the fare was not returned: its message is toasted,
                    // and the price values and next button stay hidden.
                    if (faresResponse.event != null) {
                        Toast.makeText(getActivity(), faresResponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        totalPrice = faresResponse.totalPrice;
                        currency = faresResponse.currency;
                        totalTax = faresResponse.totalTax;
                        passengerInfos = faresResponse.passengerInfos;
                        yrTax = faresResponse.yrTax;
                        serviceFee = faresResponse.serviceFee;
                        setupPassengers();
                    }
                }
            }, new MTSBaseRequest.MTSErrorListener() {
                @Override
                public void onError(MTSError error) {
                    // Only a non-null message is toasted; either way the next button stays
                    // disabled.
                    if (error.message != null) {
                        Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }, FragTHYReservationDetail.this);
            ((MTSTextView) getView().findViewById(R.id.payment_not_eligible_text)).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) getView().findViewById(R.id.rd_price_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the fetched fare to the payment screen and is attached only by setupPassengers.
     * Because Intent has no ArrayList overload for putExtra, passengerInfos goes in as a
     * Serializable extra and must be read back that way.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ActTHYPayAndFlyPayment.class);
            intent.putExtra("totalPrice", totalPrice);
            intent.putExtra("currency", currency);
            intent.putExtra("totalTax", totalTax);
            intent.putExtra("yrTax", yrTax);
            intent.putExtra("serviceFee", serviceFee);
            intent.putExtra("passengerInfos", passengerInfos);
            startActivity(intent);
        }
    };

    private LinearLayout nextButton;

    /**
     * Plain value holder for newInstance: each field maps one to one to an argument key.
     */
    public static final class Builder {

        String reservationCode;

        ArrayList<THYFlightBookingItem> flights;

        THYCardPaymentDetails cardPaymentDetails;

        THYEftDetails eftDetails;

        String fare;

        String currency;

        ArrayList<THYPaymentPassengerDetail> passengers;

        boolean isDomestic;

        THYRefundCancelPolicy refundCancelPolicy;

        String timeLimitDay;

        String timeLimitCity;

        String timeLimitHour;

        boolean isOnlineBanking;

        boolean isEligibleToPayAndFly;

    }

    @Override
    protected final int getLayoutId() {
        // The base class inflates this layout, and the lookups here expect its view ids.
        return R.layout.layout_frag_reservation_detail;
    }

    @Override
    protected final void setupFlightViews() {
        LinearLayout ll;
        THYFlightInfoCascadedView mView;
        // Adds one cascaded flight view per booking item in list order, drawn with the domestic
        // flag from the arguments, then shows the container.
        ll = (LinearLayout) getView().findViewById(R.id.flight_info_container);
        for (THYFlightBookingItem item : flightBookingItems) {
            mView = new THYFlightInfoCascadedView(getActivity(), false);
            mView.setFlightInfo(item, true, domestic);
            ll.addView(mView);
        }
        ll.setVisibility(View.VISIBLE);
    }

    // Shows the fetched fare and enables the price info and pay-and-fly buttons.
    protected final void setupPassengers() {
        // Uses the views found in the eligible branch of onActivityCreated and runs only after a
        // successful fare response.
        priceInfoLayout.setVisibility(View.VISIBLE);
        totalPriceLabelText.setText(getString(R.string.total_price));
        totalPriceText.setText(totalPrice);
        totalPriceCurrencyText.setText(currency);

        priceInfoButton.setClickable(true);
        priceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap from the current field values; the trip type
                // is passed as null.
                PriceInfoDialogFragment priceInfoDialogFragment = new PriceInfoDialogFragment.Builder()
                        .setContext(getActivity())
                        .setTotalPrice(totalPrice)
                        .setTaxFee(totalTax).setTaxCurrency(currency)
                        .setPassengers(passengerInfos)
                        .setYrFee(yrTax).setServiceFee(serviceFee)
                        .setTripType(null)
                        .build();
                priceInfoDialogFragment.show();
            }
        });

        nextButton.setEnabled(true);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    protected final Bitmap captureBitmap() {
        // Draws the layout into an ARGB_8888 bitmap at its measured size. The view must already be
        // measured, because Bitmap.createBitmap rejects a width or height of zero. The layout call
        // places it at the origin, so it draws from the bitmap's top-left corner.
        RelativeLayout view = (RelativeLayout) getView().findViewById(R.id.relativelayout);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected final THYFlightDetails getFirstSegment() {
        // Yields the first segment of the first booking. For example, with two bookings whose
        // first holds three segments, it returns that booking's segment 0; with no bookings, or a
        // first booking with no segments, it returns null.
        if (flightBookingItems != null && flightBookingItems.size() > 0) {
            if (flightBookingItems.get(0).segments.size() > 0) {
                return flightBookingItems.get(0).segments.get(0);
            }
        }
        return null;
    }

    @Override
    protected final String getShareText() {
        // Falls back to the app name and, when a first segment exists, formats the route string
        // with that segment's departure and arrival city names.
        String shareText = getString(R.string.app_name);
        if (flightBookingItems != null && flightBookingItems.size() > 0) {
            if (flightBookingItems.get(0).segments.size() > 0) {
                shareText = String.format(getString(R.string.bp_route_of_flight),
                        flightBookingItems.get(0).segments.get(0).getDepartureCityName(), flightBookingItems.get(0).segments.get(0).getArrivalCityName());
            }
        }
        return shareText;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing the host on stop means that leaving this screen, including opening the payment
        // activity, also closes it, so backing out of payment does not return here.
        getActivity().finish();
    }
}
