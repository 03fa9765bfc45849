/*
 * Shows a flight itinerary as a list with a sticky header: one row per leg, and one header that
 * sums up the whole trip. A Builder collects the context, legs, route endpoints, date and display
 * flags, and build hands it to the package-private constructor, which copies those values into
 * fields. getView fills a leg row with the cabin and fare text, dates reformatted from
 * string-resource patterns, the day difference, any layover after arrival and an optional transfer
 * panel that opens a dialog. getHeaderView shows origin and destination, the date, the total time
 * summed over every leg's flight and stop time, and the number of stops. It keeps its holder in a
 * field, which getTitleContainer reads afterwards.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.util.CabinType;
import com.renribex.mobile.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class THYFlightSummaryListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used for string resources, duration formatting and the transfer dialog, and also to build
     * the inflater.
     */
    Context context;
    private LayoutInflater inflater;
    private ArrayList<THYFlightDetails> flights;
    private String destination;
    private String origin;
    private Date date;
    private boolean hasStops = false;
    /**
     * Picks the promotion label or the flexible label in the row description.
     */
    private boolean promotion;
    private boolean showCabin;
    /**
     * Set by getHeaderView and read by getTitleContainer, so it refers to the header bound most
     * recently.
     */
    private THYFlightSummaryListAdapter.HeaderViewHolder headerHolder;

    /**
     * The builder must have a context, because the inflater is taken from it here, and a flight
     * list, because getCount and getView dereference it. The list and date are shared by
     * reference, not copied.
     */
    THYFlightSummaryListAdapter(final Builder builder) {
        this.context = builder.context;
        this.inflater = LayoutInflater.from(context);
        this.flights = builder.flights;
        this.destination = builder.destination;
        this.origin = builder.origin;
        this.date = builder.date;
        this.hasStops = builder.hasStops;
        this.promotion = builder.promotion;
        this.showCabin = builder.showCabin;
    }

    @Override
    public final int getCount() {
        return flights.size();
    }

    @Override
    public final Object getItem(final int position) {
        return flights.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        THYFlightSummaryListAdapter.ViewHolder holder;

        // A new row is inflated and its views are cached in a holder that is stored as the row's
        // tag. A recycled row takes its holder from that tag instead.
        if (convertView == null) {
            holder = new THYFlightSummaryListAdapter.ViewHolder();
            view = inflater.inflate(R.layout.layout_view_flight_info, parent, false);

            holder.airlineLogo = (NetworkImageView) view.findViewById(R.id.iv_flight_detail_airline_logo);
            holder.airlineName = (MTSTextView) view.findViewById(R.id.tv_flight_info_airline_name);
            holder.description = (MTSTextView) view.findViewById(R.id.tv_flight_info_desc);
            holder.departureCode = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_departure_airport_code);
            holder.departureAirportName = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_departure_airport_name);
            holder.arrivalAirport = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_arrival_airport);
            holder.arrivalCode = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_arrival_code);
            holder.departureTime = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_departure_time);
            holder.arrivalTime = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_arrival_time);
            holder.departureDate = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_departure_date);
            holder.arrivalDate = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_arrival_date);
            holder.stopover = (StopoverView) view.findViewById(R.id.fl_detail_stopover);
            holder.stopText = (MTSTextView) view.findViewById(R.id.stop_text);
            holder.stopDuration = (MTSTextView) view.findViewById(R.id.tv_stop_info_duration);
            holder.stopLocation = (MTSTextView) view.findViewById(R.id.tv_stop_info_location);
            holder.stopInfoContainer = (RelativeLayout) view.findViewById(R.id.stop_info_container);
            holder.transferLayout = (LinearLayout) view.findViewById(R.id.transfer_layout);
            holder.dayDifference = (MTSTextView) view.findViewById(R.id.tv_flight_info_detail_day_difference);

            view.setTag(holder);

        } else {
            holder = (THYFlightSummaryListAdapter.ViewHolder) convertView.getTag();
            view = convertView;
        }

        final THYFlightDetails flightDetails = flights.get(position);

        holder.airlineLogo.setImageUrl(flightDetails.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
        holder.airlineName.setText(flightDetails.getAirline().getAirlineName() + " " + flightDetails.getFlightNumber());

        // Lowercased only for the comparison with the business cabin value; the text shown keeps
        // the original case. getCabin must not return null.
        final String cabinType = flightDetails.getCabin().toLowerCase();
        // The promotion or flexible label appears only for non-business cabins when showCabin is
        // set. For example, an "Economy" cabin with promotion on gives "Economy, <promotion text>,
        // <fare code>", while any business cabin gives just "<cabin>, <fare code>".
        if (!cabinType.equals(CabinType.BUSINESS.getValue()) && showCabin) {
            holder.description.setText(flightDetails.getCabin() + ", "
                    + (promotion ? context.getString(R.string.promotion) : context.getString(R.string.flexible)) + ", "
                    + flightDetails.getFareCode());
        } else {
            holder.description.setText(flightDetails.getCabin() + ", " + flightDetails.getFareCode());
        }

        holder.departureCode.setText(flightDetails.getDepartureAirportCode());
        holder.departureAirportName.setText(flightDetails.getDepartureAirportName());
        holder.arrivalAirport.setText(flightDetails.getArrivalAirportName());
        holder.arrivalCode.setText(flightDetails.getArrivalAirportCode());
        holder.departureTime.setText(flightDetails.getDepartureTime());
        holder.arrivalTime.setText(flightDetails.getArrivalTime());
        // Both dates go through DateUtil.reformatDate with the summary pattern and then the
        // default pattern from string resources, in that argument order.
        holder.departureDate.setText(DateUtil.reformatDate(context.getResources().getString(R.string.thy_flight_summary_date_format),
                context.getResources().getString(R.string.thy_default_date_format), flightDetails.getDepartureDate()));
        holder.arrivalDate.setText(DateUtil.reformatDate(context.getResources().getString(R.string.thy_flight_summary_date_format),
                context.getResources().getString(R.string.thy_default_date_format), flightDetails.getArrivalDate()));
        // Shown only when the difference is positive; hidden otherwise so that a recycled row does
        // not keep a previous leg's label.
        if (flightDetails.getDayDifference() > 0) {
            // The integer difference is inserted into the day_difference format string.
            holder.dayDifference.setText(String.format(context.getString(R.string.day_difference), flightDetails.getDayDifference()));
            holder.dayDifference.setVisibility(View.VISIBLE);
        } else {
            holder.dayDifference.setVisibility(View.GONE);
        }

        // The leg duration must be an integer string, otherwise parseInt throws
        // NumberFormatException and the row fails to bind. The stopover view gets 0 and that
        // duration, and its own stop text is then hidden.
        holder.stopover.populateStopsAlternating(0, Integer.parseInt(flightDetails.getDuration()));
        holder.stopover.hideStopOverText();

        // This is the wait after this leg lands, parsed the same way and with the same
        // NumberFormatException on non-numeric text. Zero or less means no layover follows this
        // leg.
        final int remaining = Integer.parseInt(flightDetails.getStopTimeAfterArrival());

        if (remaining > 0) {
            // Stops are numbered by row position plus one, so the layover after the first leg
            // (position 0) is labelled stop 1.
            holder.stopText.setText(String.format(context.getString(R.string.stop_label), position + 1));
            holder.stopDuration.setText(DateUtil.formatDuration(context, remaining));
            holder.stopLocation.setText(String.format(context.getString(R.string.stop_location_city_country),
                    flightDetails.getArrivalCityName(), flightDetails.getArrivalCountryName()));

            // Like the day difference, this container is hidden again when no stop follows, so a
            // recycled row does not keep a previous leg's layover.
            holder.stopInfoContainer.setVisibility(View.VISIBLE);
        } else {
            holder.stopInfoContainer.setVisibility(View.GONE);
        }
        // The transfer panel is shown only for legs that carry airport info, and it is hidden
        // again otherwise so a recycled row does not keep another leg's panel.
        final THYAirportInfo airportInfo = flightDetails.getAirportInfo();
        if (airportInfo != null) {
            holder.transferLayout.setVisibility(View.VISIBLE);
            holder.transferLayout.setClickable(true);
            // A new listener is set on each bind and captures this leg's airportInfo, so a
            // recycled row opens the dialog for the leg it now shows.
            holder.transferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogTHYTransfer(context, airportInfo.getHeader(), airportInfo.getText()).show();
                }
            });

            // This view is looked up inside the transfer layout on every bind instead of being
            // cached in the holder.
            final MTSTextView tvInfoText = ButterKnife.findById(holder.transferLayout, R.id.tv_transfer_info);

            tvInfoText.setText(airportInfo.getInfoDesc());
        } else {
            holder.transferLayout.setVisibility(View.GONE);
        }


        return view;
    }


    // Single header showing the route, date, total duration and stop count.
    @Override
    public final View getHeaderView(int position, View convertView,
            ViewGroup parent) {
        // On first inflation the header's views are cached in headerHolder and stored as the tag;
        // a recycled header restores them from that tag.
        if (convertView == null) {
            headerHolder = new THYFlightSummaryListAdapter.HeaderViewHolder();
            convertView = inflater.inflate(R.layout.flight_summary_title, parent, false);

            headerHolder.flightCode = (MTSTextView) convertView.findViewById(R.id.tv_flight_info_code);
            headerHolder.outboundDate = (MTSTextView) convertView.findViewById(R.id.tv_flight_outbound_date);
            headerHolder.duration = (MTSTextView) convertView.findViewById(R.id.tv_flight_detail_duration);
            headerHolder.directFlight = (MTSTextView) convertView.findViewById(R.id.tv_flight_detail_direct_flight);
            headerHolder.indirectFlight = (MTSTextView) convertView.findViewById(R.id.tv_flight_detail_indirect_flight);
            headerHolder.stopContainer = (LinearLayout) convertView.findViewById(R.id.flight_title_stop_container);
            headerHolder.titleContainer = (RelativeLayout) convertView.findViewById(R.id.flights_title_container);
            headerHolder.planeIcon = (ImageView) convertView.findViewById(R.id.fl_plane);

            convertView.setTag(headerHolder);

        } else {
            headerHolder = (THYFlightSummaryListAdapter.HeaderViewHolder) convertView.getTag();
        }

        // The rotation is set on every bind, so the plane icon always ends up at 180 degrees
        // whatever state the recycled view was in.
        headerHolder.planeIcon.setRotation(180);

        headerHolder.flightCode.setText(origin + " - " + destination);

        // Uses the default locale and is created per call; with an English locale a date formats
        // like "05 Mar, Tue". The date must not be null, or format throws.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, EEE");

        headerHolder.outboundDate.setText(sdf.format(date));

        // Covers the whole trip, layovers included (see getTotalDuration).
        headerHolder.duration.setText(DateUtil.formatDuration(context, getTotalDuration()));

        // With hasStops set, one leg shows the direct label; otherwise the label counts legs minus
        // one, so three legs give "2" stops. Without hasStops the whole stop container is hidden.
        if (hasStops) {
            if (flights.size() == 1) {
                headerHolder.directFlight.setVisibility(View.VISIBLE);
                headerHolder.indirectFlight.setVisibility(View.GONE);
            } else {
                headerHolder.directFlight.setVisibility(View.GONE);
                final int nStops = flights.size() - 1;
                headerHolder.indirectFlight.setText(String.format(context.getString(R.string.n_stop), nStops));
                headerHolder.indirectFlight.setVisibility(View.VISIBLE);
            }
        } else {
            headerHolder.stopContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        return 0;
    }

    /**
     * Adds each leg's flight time and the stop time after it. For example, legs (120, 60) and (90,
     * 0) give 270. Non-numeric values throw NumberFormatException, as they do in getView.
     */
    private int getTotalDuration() {
        int total = 0;
        for (int i = 0; i < flights.size(); i++) {
            total += Integer.parseInt(flights.get(i).getDuration()) + Integer.parseInt(flights.get(i).getStopTimeAfterArrival());
        }
        return total;
    }

    /**
     * Returns null until getHeaderView has run at least once.
     */
    public final View getTitleContainer() {
        return headerHolder == null ? null : headerHolder.titleContainer;
    }

    /**
     * Setters only store values and return the builder for chaining; nothing is checked until the
     * adapter uses the values. Booleans left unset stay false.
     */
    public static final class Builder {
        Context context;
        ArrayList<THYFlightDetails> flights;
        String label;
        String destination;
        String origin;
        Date date;
        boolean hasStops;
        boolean promotion;
        boolean showCabin;

        public final THYFlightSummaryListAdapter.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setFlights(ArrayList<THYFlightDetails> flights) {
            this.flights = flights;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setDestination(String destination) {
            this.destination = destination;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setHasStops(boolean hasStops) {
            this.hasStops = hasStops;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setPromotion(boolean promotion) {
            this.promotion = promotion;
            return this;
        }

        public final THYFlightSummaryListAdapter.Builder setShowCabin(boolean showCabin) {
            this.showCabin = showCabin;
            return this;
        }

        /**
         * Each call makes a new adapter from the builder's current values, and later setter calls
         * do not affect adapters already built.
         */
        public final THYFlightSummaryListAdapter build() {
            return new THYFlightSummaryListAdapter(this);
        }
    }

    /**
     * Child views of one leg row, cached once per inflated row and stored in its tag.
     */
    class ViewHolder {
        NetworkImageView airlineLogo;
        MTSTextView airlineName;
        MTSTextView description;
        MTSTextView departureCode;
        MTSTextView departureAirportName;
        MTSTextView arrivalAirport;
        MTSTextView arrivalCode;
        MTSTextView departureTime;
        MTSTextView arrivalTime;
        MTSTextView departureDate;
        MTSTextView arrivalDate;
        StopoverView stopover;
        MTSTextView stopText;
        MTSTextView stopDuration;
        MTSTextView stopLocation;
        RelativeLayout stopInfoContainer;
        LinearLayout transferLayout;
        MTSTextView dayDifference;
    }

    /**
     * Child views of the single header, kept in the headerHolder field as well as in the header's
     * tag.
     */
    class HeaderViewHolder {

        MTSTextView flightCode;
        MTSTextView outboundDate;
        MTSTextView duration;
        MTSTextView indirectFlight;
        MTSTextView directFlight;
        LinearLayout stopContainer;
        RelativeLayout titleContainer;
        ImageView planeIcon;

    }
}
