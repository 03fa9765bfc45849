/*
 * Fills a list of available flights, one row per flight model, reusing row views through a
 * ViewHolder kept in each view's tag. getView binds times, airports, fare and promotion prices,
 * then disables rows in a fixed order: unavailable, departing before the cutoff, closed for
 * booking, or with an empty fare. Because later states override earlier ones, the order matters.
 * The flex area, the plain row, the promotion area and the info dialog's choice call selectFlight.
 * selectFlight reports the fare type and the row's on-screen position to the selection listener
 * and moves the selected highlight. setFlights must run before rows are drawn, since it builds the
 * list of cheapest positions that getView reads.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.dialogs.flight.DialogAvailabilityFlightInfo;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.interfaces.OnFlightDisableListener;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class THYAvailableFlightsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<THYFlightListItemModel> flights;

    private FlightSelectionListener selectionListener;

    /**
     * Holder last shown as selected; kept so selectFlight can clear its highlight when another row
     * is chosen.
     */
    private ViewHolder selectedHolder;

    private OnFlightDisableListener disableListener;

    /**
     * Position of the chosen row, or -1 when none; setFlights resets it and getView compares every
     * bound row against it.
     */
    private int selectedPosition = -1;

    /**
     * Positions whose fare or promotion fare equals the lowest price, built by setFlights; a
     * position appears twice when both of its prices match.
     */
    private List<Integer> cheapestIndices;

    private boolean showDepartureCode, showArrivalCode;

    /**
     * Screen offset subtracted from a row's y coordinate in selectFlight; setOffsetY accepts only
     * the first non-zero value and ignores later calls.
     */
    private int offsetY = 0;
    private boolean isTimeLimited = false;
    /**
     * Set by setCutoff to the given time plus one hour; when time limiting is on it must be
     * non-null before rows are drawn, since getView compares each departure against it.
     */
    private Date cutoffDate = null;
    /**
     * Departure of the row currently being bound, reparsed for each row only while time limiting
     * is on.
     */
    private Date departureDate = null;
    final Context context;

    public THYAvailableFlightsListAdapter(Context context, ArrayList<THYFlightListItemModel> flights,
                                          FlightSelectionListener selectionListener, OnFlightDisableListener disableListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.flights = flights;
        this.selectionListener = selectionListener;
        this.disableListener = disableListener;

    }

    public final void setOffsetY(int offset) {
        if (offsetY == 0) {
            offsetY = offset;
        }
    }

    @Override
    public int getCount() {
        return flights.size();
    }

    private THYFlightListItemModel getFlight(int position) {
        return flights.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFlight(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flight_list_items, parent, false);
            holder = new ViewHolder();

            holder.flightItem = (LinearLayout) convertView.findViewById(R.id.flight_item);

            holder.priceText = (MTSTextView) convertView.findViewById(R.id.fl_item_price);

            holder.flightInfoIcon = (ImageView) convertView.findViewById(R.id.iv_flight_info);

            holder.departureCodeText = (MTSTextView) convertView.findViewById(R.id.fl_item_departure_port_code);

            holder.departureTimeText = (MTSTextView) convertView.findViewById(R.id.fl_item_departure_time);

            holder.arrivalCodeText = (MTSTextView) convertView.findViewById(R.id.fl_item_arrival_port_code);

            holder.arrivalTimeText = (MTSTextView) convertView.findViewById(R.id.fl_item_arrival_time);

            holder.dayDifferenceText = (MTSTextView) convertView.findViewById(R.id.fl_item_arrival_day_difference);

            holder.promotionButton = (MTSTextView) convertView.findViewById(R.id.promotion_button);

            holder.cheapestIcon = (ImageView) convertView.findViewById(R.id.iv_cheapest_flight_icon);

            holder.airlineLogo = (NetworkImageView) convertView.findViewById(R.id.iv_airline_logo);

            holder.expandableLayout = (LinearLayout) convertView.findViewById(R.id.expandable);

            holder.flexLayout = (LinearLayout) convertView.findViewById(R.id.ll_flex);

            holder.flexPriceText = (MTSTextView) convertView.findViewById(R.id.tv_flex_price);

            convertView.findViewById(R.id.tv_flex_currency);

            holder.promotionLayout = (LinearLayout) convertView.findViewById(R.id.ll_promotion);

            holder.promotionPriceText = (MTSTextView) convertView.findViewById(R.id.tv_promotion_price);

            holder.promotionCurrencyText = (MTSTextView) convertView.findViewById(R.id.tv_promotion_currency);

            holder.bookedText = (MTSTextView) convertView.findViewById(R.id.tv_flight_booked);

            holder.operationFailureBg = (ImageView) convertView.findViewById(R.id.iv_operation_failure_bg);

            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_flight_item_container);

            holder.stopoverView = (StopoverView) convertView.findViewById(R.id.stopover_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final THYFlightListItemModel model = getFlight(position);

        if (isTimeLimited) {
            // The first segment's departure date and time are joined with a space and parsed, for
            // the cutoff check further down.
            departureDate = DateUtil.parseDateTime(model.getSegments().get(0).getDepartureDate() + " " +
                    model.getSegments().get(0).getDepartureTime());
        }

        // The regular fare fills both the headline price and the flex price; a promotion further
        // down replaces the headline with the promotion fare.
        holder.priceText.setText(model.getFare() + " " + model.getCurrency());
        holder.priceText.setVisibility(View.VISIBLE);

        holder.flexPriceText.setText(model.getFare() + " " + model.getCurrency());

        holder.flexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlight(holder, model, position, FlightSelectionListener.FareType.FLEX);
            }
        });

        // Departure data comes from the first segment and arrival data from the last, so a
        // multi-leg trip shows end-to-end airports and times.
        holder.departureCodeText.setText(model.getSegments().get(0).getDepartureAirportCode());
        // Hidden codes are INVISIBLE rather than GONE, so the row keeps its layout either way.
        holder.departureCodeText.setVisibility(showDepartureCode ? View.VISIBLE : View.INVISIBLE);

        holder.arrivalCodeText.setText(model.getSegments().get(model.getSegmentCount() - 1).getArrivalAirportCode());
        holder.arrivalCodeText.setVisibility(showArrivalCode ? View.VISIBLE : View.INVISIBLE);

        holder.departureTimeText.setText(model.getSegments().get(0).getDepartureTime());

        holder.arrivalTimeText.setText(model.getSegments().get(model.getSegmentCount() - 1).getArrivalTime());

        // A non-zero day difference fills the ci_day_difference format string, e.g. an arrival one
        // day later fills it with 1; zero hides the label.
        if (model.getDayDifference() == 0) {
            holder.dayDifferenceText.setVisibility(View.INVISIBLE);
        } else {
            holder.dayDifferenceText.setText(String.format(context.getString(R.string.ci_day_difference), model.getDayDifference()));
            holder.dayDifferenceText.setVisibility(View.VISIBLE);
        }

        holder.flightInfoIcon.setVisibility(View.VISIBLE);
        holder.flightInfoIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores taps while a dialog from this adapter is already open, so repeated taps
                // do not stack dialogs; the dialog returns the user's choice through infoListener.
                if (infoDialog != null && infoDialog.isShowing()) {
                    return;
                }

                if (!model.isClosedForBooking()) {
                    infoDialog = new DialogAvailabilityFlightInfo(context, holder, model, position, infoListener, lastQuery);
                    infoDialog.show();
                }
            }
        });

        // A plain row tap selects the flex fare; this listener is replaced in the promotion branch
        // and removed again for unavailable, time-limited, closed or booked rows.
        holder.flightItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectFlight(holder, model, position, FlightSelectionListener.FareType.FLEX);
            }
        });

        holder.itemContainer.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Toast.makeText(context, position + "", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        holder.expandableLayout.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

            }
        });

        // With a promotion, the promotion area selects the PROMOTION fare, a row tap is forwarded
        // as a click on the promotion button, and the headline price shows the promotion fare.
        if (model.isHasPromotion()) {
            holder.promotionLayout.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          selectFlight(holder, model, position, FlightSelectionListener.FareType.PROMOTION);
                      }
                  }
            );

            holder.promotionButton.setVisibility(View.VISIBLE);

            holder.flightItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.promotionButton.performClick();
                }
            });

            holder.promotionPriceText.setText(model.getPromotionFare());
            holder.promotionCurrencyText.setText(model.getCurrency());
            holder.priceText.setText(model.getPromotionFare() + " " + model.getCurrency());

        } else {
            // Without a promotion the area's listener is removed, because a recycled row could
            // still hold one bound for another flight.
            holder.promotionButton.setVisibility(View.INVISIBLE);
            holder.promotionLayout.setOnClickListener(null);
        }

        holder.airlineLogo.setImageUrl(model.getSegments().get(0).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
        // Resets availability first so the overlay and booked label left by a recycled row are
        // hidden for available flights; it must run after the click listeners above are bound,
        // since the unavailable case removes the row listener.
        holder.applyAvailability(model.isAvailable());
        // Flights departing before the cutoff are disabled, lose the info button and are reported
        // to disableListener; the report happens each time such a row is bound, so it can fire
        // repeatedly for the same flight.
        if (isTimeLimited && departureDate.before(cutoffDate)) {
            holder.applyAvailability(false);
            holder.flightInfoIcon.setVisibility(View.INVISIBLE);
            holder.flightInfoIcon.setOnClickListener(null);
            disableListener.onFlightDisabled();
        }
        // The duration string is parsed as an integer and passed with the segment count to draw
        // the stop markers; a non-numeric duration throws NumberFormatException.
        int duration = Integer.parseInt(model.getDuration());
        holder.stopoverView.populateStopsSpaced(model.getSegmentCount(), duration);

        // The cheapest icon shows only when the list has more than one flight, so a single result
        // is never marked cheapest.
        if (cheapestIndices.contains(position) && flights.size() > 1) {
            holder.cheapestIcon.setVisibility(View.VISIBLE);
        } else {
            holder.cheapestIcon.setVisibility(View.INVISIBLE);
        }

        // Show flight closed for booking
        if (model.isClosedForBooking()) {
            // Closed rows hide price, promotion, cheapest and info controls and show the closed
            // text, and a tap on the disabled overlay opens an error dialog instead of selecting.
            holder.applyAvailability(false);
            holder.priceText.setVisibility(View.GONE);
            holder.promotionButton.setVisibility(View.INVISIBLE);
            holder.cheapestIcon.setVisibility(View.INVISIBLE);
            holder.flightInfoIcon.setVisibility(View.INVISIBLE);
            holder.flightInfoIcon.setOnClickListener(null);
            holder.flightItem.setOnClickListener(null);
            holder.bookedText.setText(R.string.Closed_domestic);
            holder.bookedText.setVisibility(View.VISIBLE);
            holder.operationFailureBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorDialogUtil.showErrorDialog(context, context.getString(R.string.message_disabled_flight));

                }
            });

        } else {
            // Show booked flight message
            if (model.getFare().equals("")) {
                // An empty fare marks a booked flight, which gets the Booked text and loses its
                // row and info taps.
                holder.applyAvailability(false);
                holder.bookedText.setText(R.string.Booked);
                holder.bookedText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.GONE);
                holder.promotionButton.setVisibility(View.INVISIBLE);
                holder.cheapestIcon.setVisibility(View.INVISIBLE);
                holder.flightInfoIcon.setVisibility(View.INVISIBLE);
                holder.flightInfoIcon.setOnClickListener(null);
                holder.flightItem.setOnClickListener(null);
            }
        }

        // Selection is restored from selectedPosition because views are recycled; the holder now
        // showing that position becomes selectedHolder so a later selectFlight can clear it.
        holder.setSelectedState(selectedPosition == position);

        if (selectedPosition == position) {
            selectedHolder = holder;
        }
        return convertView;
    }

    DialogAvailabilityFlightInfo infoDialog;

    String lastQuery;
    /**
     * Routes the fare chosen in the info dialog through selectFlight, so dialog and row selections
     * update the same state.
     */
    DialogAvailabilityFlightInfo.DialogAvailabilityListener infoListener = new DialogAvailabilityFlightInfo.DialogAvailabilityListener() {

        @Override
        public final void onFlightSelected(ViewHolder holder, THYFlightListItemModel flight, int position,
                                           FlightSelectionListener.FareType fare) {
            selectFlight(holder, flight, position, fare);

        }
    };

    /**
     * Caches a row's child views; getView stores one in each newly inflated view's tag and reads
     * it back for recycled views.
     */
    public static class ViewHolder {

        LinearLayout flightItem;

        MTSTextView priceText;
        ImageView flightInfoIcon;
        MTSTextView departureCodeText;
        MTSTextView arrivalCodeText;
        MTSTextView departureTimeText;
        MTSTextView arrivalTimeText;
        MTSTextView dayDifferenceText;
        MTSTextView promotionButton;
        ImageView cheapestIcon;
        NetworkImageView airlineLogo;

        LinearLayout expandableLayout;
        LinearLayout flexLayout;
        MTSTextView flexPriceText;

        LinearLayout promotionLayout;
        MTSTextView promotionPriceText;
        MTSTextView promotionCurrencyText;
        ImageView operationFailureBg;
        MTSTextView bookedText;
        LinearLayout itemContainer;

        StopoverView stopoverView;

        public final void setSelectedState(boolean selected) {
            flightItem.setSelected(selected);
        }



        /**
         * Unavailable rows show the failure overlay and drop the row click listener; the available
         * branch does not restore that listener, so getView rebinds it on every pass.
         */
        public final void applyAvailability(boolean available) {
            if (available) {
                operationFailureBg.setVisibility(View.GONE);

                bookedText.setVisibility(View.GONE);
            } else {
                operationFailureBg.setVisibility(View.VISIBLE);
                flightItem.setOnClickListener(null);
            }
        }

    }

    /**
     * Reports the flight with its fare type and the row's screen y minus offsetY, e.g. a row at y
     * 600 with offsetY 150 reports 450, then moves the highlight from the previous holder to this
     * one.
     */
    public final void selectFlight(ViewHolder holder, THYFlightListItemModel flight, int position, FlightSelectionListener.FareType fare) {
        int[] location = new int[2];
        holder.flightItem.getLocationOnScreen(location);
        int y = location[1];
        y -= offsetY;
        selectionListener.onFlightSelected(flight, fare, y);
        selectedPosition = position;

        if (selectedHolder != null) {
            selectedHolder.setSelectedState(false);
        }

        holder.setSelectedState(true);

        selectedHolder = holder;
    }

    /**
     * Replaces the list, clears selection and finds the lowest price over all fares and promotion
     * fares, skipping empty fares and null or empty promotion fares. For example, fares 120 and 95
     * with promotion fare 90 on the first flight give 90 and index 0. Prices must parse as
     * integers, and an empty list leaves no cheapest positions.
     */
    public final void setFlights(ArrayList<THYFlightListItemModel> flights) {
        selectedPosition = -1;
        selectedHolder = null;
        this.flights = flights;
        cheapestIndices = new ArrayList<>();
        int cheapest = Integer.MAX_VALUE;
        for (int i = 0; i < flights.size(); i++) {
            if (!flights.get(i).getFare().equals("")) {
                if (Integer.parseInt(flights.get(i).getFare()) < cheapest)
                    cheapest = Integer.parseInt(flights.get(i).getFare());
            }

            if (flights.get(i).getPromotionFare() != null) {
                if (!flights.get(i).getPromotionFare().equals("")) {
                    if (Integer.parseInt(flights.get(i).getPromotionFare()) < cheapest)
                        cheapest = Integer.parseInt(flights.get(i).getPromotionFare());
                }
            }
        }

        for (int i = 0; i < flights.size(); i++) {
            if (!flights.get(i).getFare().equals("") && Integer.parseInt(flights.get(i).getFare()) == cheapest)
                cheapestIndices.add(i);
            if (flights.get(i).getPromotionFare() != null) {
                if (!flights.get(i).getPromotionFare().equals("") && Integer.parseInt(flights.get(i).getPromotionFare()) == cheapest)
                    cheapestIndices.add(i);
            }
        }
        this.notifyDataSetChanged();
    }

    public final ArrayList<THYFlightListItemModel> getFlights() {
        return flights;
    }

    public final void setTimeLimited(boolean isTimeLimited) {
        this.isTimeLimited = isTimeLimited;
    }

    // Flights departing before one hour after the given time are disabled
    public final void setCutoff(String hour, String date) {
        if (hour != null && date != null) {
            Calendar cal = Calendar.getInstance();
            // Date and hour are joined with a space before parsing; since the check in getView
            // uses a strict before, a flight departing exactly one hour after the given time stays
            // enabled, and null arguments clear the cutoff.
            cal.setTime(DateUtil.parseDateTime(date + " " + hour));
            cal.add(Calendar.HOUR_OF_DAY, 1);
            cutoffDate = cal.getTime();
        } else {
            cutoffDate = null;
        }
    }

    public final void setQuery(String query) {
        lastQuery = query;
    }

    /**
     * Returns true at the first flight that is available and not closed for booking; an empty list
     * gives false, and neither the time cutoff nor empty fares are considered.
     */
    public final boolean hasAvailableFlight() {
        boolean result = false;
        for (THYFlightListItemModel flight : flights) {
            if (flight.isAvailable() && !flight.isClosedForBooking()) {
                result = true;
                break;
            }
        }

        return result;
    }

    public final void resetSelection(int defaultIndex) {
        selectedPosition = 0;
    }

    public final void setShowDepartureCode(boolean show) {
        showDepartureCode = show;
    }

    public final void setShowArrivalCode(boolean show) {
        showArrivalCode = show;
    }

}
