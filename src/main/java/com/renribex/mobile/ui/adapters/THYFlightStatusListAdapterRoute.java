/*
 * Fills one list row per flight status, showing the airline logo, flight code, scheduled departure
 * and arrival times and the two airport codes. getView reuses a recycled row when the list
 * supplies one, reading its cached view references from the row's tag, and otherwise inflates a
 * new row and caches them. The constructor keeps a reference to the caller's list rather than a
 * copy, so later changes to that list show up after the adapter is notified.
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

public class THYFlightStatusListAdapterRoute extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<THYFlightStatus> statuses;
    /**
     * Overwritten on every getView call, so it only describes the row being bound during that
     * call.
     */
    private RouteViewHolder viewHolder;

    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class RouteViewHolder {
        NetworkImageView logo;
        MTSTextView departureCode, departureTime, flightNo, arrivalCode, arrivalTime;
    }

    public THYFlightStatusListAdapterRoute(Context context, ArrayList<THYFlightStatus> list) {
        inflater = LayoutInflater.from(context);
        statuses = list;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    /**
     * Indexes straight into the list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private THYFlightStatus getStatus(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flight_status_list_items_route, parent, false);
            viewHolder = new RouteViewHolder();

            viewHolder.logo = (NetworkImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.flightNo = (MTSTextView) convertView.findViewById(R.id.fs_item_flight_no);
            viewHolder.departureCode = (MTSTextView) convertView.findViewById(R.id.fs_item_departure_code);
            viewHolder.arrivalCode = (MTSTextView) convertView.findViewById(R.id.fs_item_arrival_code);
            viewHolder.departureTime = (MTSTextView) convertView.findViewById(R.id.fs_item_departure_time);
            viewHolder.arrivalTime = (MTSTextView) convertView.findViewById(R.id.fs_item_arrival_time);
            // Storing the holder in the tag is what lets the recycled branch below skip the
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RouteViewHolder) convertView.getTag();
        }
        RouteViewHolder holder = viewHolder;
        THYFlightStatus model = getStatus(position);

        // The URL is set again on every bind, so a recycled row loads this item's logo through the
        // shared image loader.
        holder.logo.setImageUrl(model.getAirline().getLogoUrl(),
                MTSNetworkStack.getInstance().getImageLoader());
        holder.flightNo.setText(model.getFlightCode());

        holder.departureTime.setText(model.getScheduledDepartureTime());
        holder.departureCode.setText(model.getDepartureAirportCode());

        holder.arrivalCode.setText(model.getArrivalAirportCode());
        holder.arrivalTime.setText(model.getScheduledArrivalTime());

        return convertView;
    }
}
