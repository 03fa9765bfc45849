/*
 * Shows one promotion's details, route map and action buttons, taking the promotion from its
 * arguments. createContentView inflates the layout once and reuses it on later calls. It fills in
 * the image, cities, airports, price and description, and shows or hides the travel term rows
 * depending on what the promotion carries. It also builds a date dialog whose show and dismiss
 * listeners swap footer and footerMore, and it finds the child map fragment. onViewCreated then
 * asks that map for a route view, whose callback calls showRoute to add the moving plane. The
 * buttons lead to the other offers or to startBooking.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.ui.activities.ActTHYBooking;
import com.renribex.mobile.ui.dialogs.date.DateSelectionListener;
import com.renribex.mobile.ui.dialogs.date.DialogTHYDateSelection;
import com.renribex.mobile.util.DateType;
import com.renribex.mobile.util.TripType;

import java.util.Date;

public class FragTHYPromotionDetail extends FragTHYBase implements DateSelectionListener {
    private View rootView;

    private THYPromotion promotion;

    public static FragTHYPromotionDetail newInstance(THYPromotion promotion) {
        FragTHYPromotionDetail fragment = new FragTHYPromotionDetail();
        Bundle args = new Bundle();
        args.putParcelable("promotion", promotion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs a promotion argument, because createContentView and onViewCreated
        // read promotion without a null check.
        if (getArguments() != null) {
            promotion = getArguments().getParcelable("promotion");
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The inflated view is kept in rootView across view recreations. A reused view that still
        // has a parent is detached first, since an Android view can belong to only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_frag_promotion_detail, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        ((NetworkImageView) rootView.findViewById(R.id.promotion_detail_image))
                .setImageUrl(promotion.getImages().getMediumImage(),
                        MTSNetworkStack.getInstance().getImageLoader());

        ((MTSTextView) rootView.findViewById(R.id.offer_departure_city)).setText(promotion.getDeparture().getCity());
        ((MTSTextView) rootView.findViewById(R.id.offer_departure_airport)).setText(promotion.getDeparture().getName());
        ((MTSTextView) rootView.findViewById(R.id.offer_arrival_city)).setText(promotion.getArrival().getCity());
        ((MTSTextView) rootView.findViewById(R.id.offer_arrival_airport)).setText(promotion.getArrival().getName());

        ((MTSTextView) rootView.findViewById(R.id.promotion_detail_price_text_view)).setText(getActivity().getString(R.string.from,
                promotion.getPrice() + " " + promotion.getCurrency()));

        ((MTSTextView) rootView.findViewById(R.id.offer_explanation)).setText(promotion.getDescription());

        ((MTSTextView) rootView.findViewById(R.id.tv_promotion_desc)).setText(
                promotion.getDescription());

        // All four term fields come from getTravelTerms, so they are filled only when it is
        // present; otherwise the layout's own texts remain.
        if (promotion.getTravelTerms() != null) {
            ((MTSTextView) rootView.findViewById(R.id.offer_trip_date_interval))
                    .setText(promotion.getTravelTerms().getBeginningPeriods().getStartDate() + " - " +
                            promotion.getTravelTerms().getBeginningPeriods().getEndDate());

            ((MTSTextView) rootView.findViewById(R.id.offer_ticket_date_interval))
                    .setText(promotion.getTravelTerms().getTicketingPeriods().getStartDate() + " - " +
                            promotion.getTravelTerms().getTicketingPeriods().getEndDate());

            ((MTSTextView) rootView.findViewById(R.id.offer_max_duration))
                    .setText(promotion.getTravelTerms().getMaximumStay());

            ((MTSTextView) rootView.findViewById(R.id.offer_min_duration))
                    .setText(promotion.getTravelTerms().getMinimumStay());
        }

        // The min/max row and its divider are hidden when there are no travel terms or both stay
        // values are empty.
        if (promotion.getTravelTerms() == null
                || (TextUtils.isEmpty(promotion.getTravelTerms().getMinimumStay())
                && TextUtils.isEmpty(promotion.getTravelTerms().getMaximumStay()))) {
            rootView.findViewById(R.id.offer_min_max_row).setVisibility(View.GONE);
            rootView.findViewById(R.id.offer_min_max_divider).setVisibility(View.GONE);
        }

        // The early ticketing row is shown only when a ticketing info message exists. Without one,
        // both that row and the min/max divider are hidden, so the divider can disappear even when
        // stay values exist.
        if (promotion.getTravelTerms() != null
                && promotion.getTravelTerms().getTicketingInfoMessage() != null) {
            ((MTSTextView) rootView.findViewById(R.id.offer_early_ticket_explanation))
                    .setText(promotion.getTravelTerms().getTicketingInfoMessage());
        } else {
            rootView.findViewById(R.id.offer_min_max_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.row_early_ticketing).setVisibility(View.GONE);
        }

        // One shared listener serves both buttons and tells them apart by view id.
        rootView.findViewById(R.id.offer_button_other_offers).setOnClickListener(clickListener);
        rootView.findViewById(R.id.offer_button_buy_now).setOnClickListener(clickListener);

        // footer and footerMore are package-visible so the dialog's show and dismiss listeners can
        // toggle them, and they must be assigned here before the dialog appears.
        footer = (LinearLayout) rootView.findViewById(R.id.offer_footer);
        footerMore = (LinearLayout) rootView.findViewById(R.id.offer_footer_more);
        // The dialog is set up for round trips with this fragment as its date listener, and it
        // receives the travel terms, which may be null.
        DialogTHYDateSelection dialogDateSelection = new DialogTHYDateSelectionForPromotion(getActivity(), this, TripType.ROUNDTRIP);
        dialogDateSelection.showTravelTerms(promotion.getTravelTerms());
        dialogDateSelection.setOnShowListener(new PromotionDateDialogShowListener(this));
        dialogDateSelection.setOnDismissListener(new PromotionDateDialogDismissListener(this));
        // The map is looked up among the child fragments. It is null when the layout holds no
        // fragment with that id, and all map work is then skipped.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.offer_map);

        return rootView;
    }

    @Override
    public final void onDateSelected(DateType type, Date date) {
        // Do nothing
    }

    LinearLayout footer;
    LinearLayout footerMore;

    /**
     * Created when the fragment is constructed, so it already exists when createContentView
     * attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new PromotionOfferButtonsClickListener(this);
    private SupportMapFragment mapFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both coordinates are read before the map null check, so departure and arrival must be
        // present even when no map is shown.
        final LatLng fromCoordinates = promotion.getDeparture().getLatLng();
        final LatLng toCoordinate = promotion.getArrival().getLatLng();

        if (mapFragment != null) {
            // The route callback draws the two endpoints and then calls showRoute, which starts
            // the plane animation.
            mapFragment.getMapAsync(new PromotionRouteMapReadyCallback(this, fromCoordinates, toCoordinate));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Called from the route callback. It requests the map a second time for a callback that adds
     * the plane marker and its animation, and does nothing without a map fragment.
     */
    final void showRoute(final LatLng fromCoordinates, final LatLng toCoordinates) {
        if (mapFragment != null)
            mapFragment.getMapAsync(new PromotionPlaneMapReadyCallback(this, fromCoordinates, toCoordinates));
    }

    final void startBooking() {
        // The booking screen receives the whole promotion as the "promotion" extra.
        Intent intent = new Intent(getActivity(), ActTHYBooking.class);
        intent.putExtra("promotion", promotion);
        getActivity().startActivity(intent);
    }

    /**
     * Only passes its constructor arguments on to DialogTHYDateSelection.
     */
    private class DialogTHYDateSelectionForPromotion extends DialogTHYDateSelection {

        public DialogTHYDateSelectionForPromotion(Context context, DateSelectionListener listener, TripType tripType) {
            super(context, listener, tripType);
        }
    }
}
