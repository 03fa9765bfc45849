/*
 * Lists flight statuses for an airport board, one row per status. A row shows the airline logo,
 * flight code, scheduled times and the city and code on one side of the trip. The constructor flag
 * chooses that side: departure city and code when set, arrival otherwise. The hidden side is made
 * INVISIBLE rather than GONE, so it keeps its space. Rows are recycled through a holder cached in
 * each view's tag.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;

import java.util.ArrayList;

/**
 * This class converts <code>Arraylist</code> of {@link com.renribex.mobile.models.THYFlightStatus} to view
 */
public class THYFlightStatusListAdapterAirport extends BaseAdapter {

    /**
     * Read directly on every count and row lookup, so it must be non-null; changes show up only
     * after the adapter is notified.
     */
    private ArrayList<THYFlightStatus> statuses;
    private final LayoutInflater inflater;
    /**
     * Reassigned on every getView call and used only within that call.
     */
    private AirportViewHolder viewHolder;
    /**
     * Fixed at construction, so every row shows the same side.
     */
    private final boolean isDeparture;

    public THYFlightStatusListAdapterAirport(Context context, ArrayList<THYFlightStatus> arrayList, boolean isDeparture) {
        super();
        inflater = LayoutInflater.from(context);
        statuses = arrayList;
        this.isDeparture = isDeparture;
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    private THYFlightStatus getStatus(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row resolves all eight child views once and caches them in the tag; a recycled
        // row reuses them.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.flight_status_list_items_airport, parent, false);
            viewHolder = new AirportViewHolder();

            viewHolder.logo = (NetworkImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.flightNo = (MTSTextView) convertView.findViewById(R.id.fs_item_flight_no);
            viewHolder.arrivalCity = (MTSTextView) convertView.findViewById(R.id.fs_item_arrival_city);
            viewHolder.arrivalCode = (MTSTextView) convertView.findViewById(R.id.fs_item_arrival_code);
            viewHolder.departureCity = (MTSTextView) convertView.findViewById(R.id.fs_item_departure_city);
            viewHolder.departureCode = (MTSTextView) convertView.findViewById(R.id.fs_item_departure_code);
            viewHolder.departureTime = (MTSTextView) convertView.findViewById(R.id.fs_item_departure_time);
            viewHolder.arrivalTime = (MTSTextView) convertView.findViewById(R.id.fs_item_arrival_time);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (AirportViewHolder) convertView.getTag();
        }

        THYFlightStatus status = getStatus(position);

        // The logo loads through the shared network stack's image loader; each status needs a
        // non-null airline.
        viewHolder.logo.setImageUrl(status.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
        viewHolder.flightNo.setText(status.getFlightCode());
        viewHolder.departureTime.setText(status.getScheduledDepartureTime());
        viewHolder.arrivalCity.setText(status.getArrivalCityName());
        viewHolder.arrivalCode.setText(status.getArrivalAirportCode());
        viewHolder.departureCity.setText(status.getDepartureCityName());
        viewHolder.departureCode.setText(status.getDepartureAirportCode());
        viewHolder.arrivalTime.setText(status.getScheduledArrivalTime());

        // Visibility is set on every bind, so a recycled row never depends on the layout's default
        // visibility.
        if (isDeparture) {
            viewHolder.departureCity.setVisibility(View.VISIBLE);
            viewHolder.departureCode.setVisibility(View.VISIBLE);
            viewHolder.arrivalCity.setVisibility(View.INVISIBLE);
            viewHolder.arrivalCode.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.departureCity.setVisibility(View.INVISIBLE);
            viewHolder.departureCode.setVisibility(View.INVISIBLE);
            viewHolder.arrivalCity.setVisibility(View.VISIBLE);
            viewHolder.arrivalCode.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the resolved child views of one row so a recycled row skips findViewById.
     */
    private class AirportViewHolder {
        NetworkImageView logo;
        MTSTextView flightNo;
        MTSTextView departureTime;
        MTSTextView arrivalTime;
        MTSTextView departureCode;
        MTSTextView departureCity;
        MTSTextView arrivalCode;
        MTSTextView arrivalCity;
    }
}
