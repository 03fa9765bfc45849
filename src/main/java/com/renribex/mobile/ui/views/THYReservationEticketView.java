/*
 * Shows one flight of an e-ticket: airline logo or name, cabin and fare code, flight number,
 * departure date and time, both airports, an optional transfer notice and a container of passenger
 * rows. The constructor inflates the layout, caches the child views and wires the info icon, which
 * switches between plain airport names and a detailed airport-plus-city view. setFlightInfoView
 * copies one THYFlightDetails into those views and can be called again to refill them. Passenger
 * rows are added separately through addPassengerRow.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class THYReservationEticketView extends LinearLayout {
    private NetworkImageView airlineLogoView;
    private MTSTextView airlineNameView;
    private MTSTextView cabinView;
    private MTSTextView fareCodeView;
    private TextView flightNumberView;
    private TextView airportFromView;
    TextView detailAirportFromView;
    private TextView departureTimeView;
    private TextView departureDateView;
    TextView airportNameFromView;
    TextView detailCityFromView;

    TextView detailAirportToView;
    private TextView airportToView;
    TextView airportNameToView;
    TextView detailCityToView;

    ImageView infoIconView;
    private LinearLayout passengersFlightInfoLayout;

    public THYReservationEticketView(Context context) {
        this(context, null);
    }

    public THYReservationEticketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THYReservationEticketView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The system inflater attaches layout_ticket_info directly under this LinearLayout, so
        // every findViewById call below searches that inflated tree.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_ticket_info, this);

        airlineLogoView = (NetworkImageView) findViewById(R.id.iv_airline_logo);
        airlineNameView = (MTSTextView) findViewById(R.id.tv_airline_name);
        cabinView = (MTSTextView) findViewById(R.id.tv_cabin);
        fareCodeView = (MTSTextView) findViewById(R.id.tv_fare_code);
        flightNumberView = (TextView) findViewById(R.id.tv_flight_number);
        airportFromView = (TextView) findViewById(R.id.tv_airport_from);
        detailAirportFromView = (TextView) findViewById(R.id.tv_detail_airport_from);
        departureTimeView = (TextView) findViewById(R.id.tv_departure_time);
        departureDateView = (TextView) findViewById(R.id.tv_departure_date);
        airportNameFromView = (TextView) findViewById(R.id.tv_airport_name_from);
        detailCityFromView = (TextView) findViewById(R.id.tv_detail_city_from);
        detailAirportToView = (TextView) findViewById(R.id.tv_detail_airport_to);
        airportToView = (TextView) findViewById(R.id.tv_airport_to);
        airportNameToView = (TextView) findViewById(R.id.tv_airport_name_to);
        detailCityToView = (TextView) findViewById(R.id.tv_detail_city_to);
        infoIconView = (ImageView) findViewById(R.id.iv_info);
        // Once the passengers container is found, its label child gets the e-ticket passengers
        // string; rows added later land in this same container.
        passengersFlightInfoLayout = (LinearLayout) findViewById(R.id.ll_passengers_flight_info);
        ((TextView) passengersFlightInfoLayout.findViewById(R.id.passengers_label)).setText(getResources().getString(R.string.pf_passengers_eticket));

        infoIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The departure detail field stands for the current mode: when it is visible, all
                // four detail fields are hidden and the plain names shown with the blue icon,
                // otherwise the reverse happens with the grey icon.
                if (detailAirportFromView.getVisibility() == VISIBLE) {
                    detailAirportFromView.setVisibility(GONE);
                    detailCityFromView.setVisibility(GONE);
                    detailAirportToView.setVisibility(GONE);
                    detailCityToView.setVisibility(GONE);
                    airportNameFromView.setVisibility(VISIBLE);
                    airportNameToView.setVisibility(VISIBLE);
                    infoIconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_info_blue));
                } else {
                    detailAirportFromView.setVisibility(VISIBLE);
                    detailCityFromView.setVisibility(VISIBLE);
                    detailAirportToView.setVisibility(VISIBLE);
                    detailCityToView.setVisibility(VISIBLE);
                    airportNameFromView.setVisibility(GONE);
                    airportNameToView.setVisibility(GONE);
                    infoIconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_info_grey));
                }
            }
        });
    }

    /**
     * flightDetails and its airline are dereferenced without checks, so both must be non-null;
     * only getAirportInfo may be null, which hides the transfer block.
     */
    public void setFlightInfoView(THYFlightDetails flightDetails) {
        // The logo URL always goes to the shared image loader; when the airline has no logo, the
        // placeholder drawable is set afterwards and the airline name is written out, while with a
        // logo the name text is cleared.
        airlineLogoView.setImageUrl(flightDetails.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());

        if (flightDetails.getAirline().isHasLogo()) {
            airlineNameView.setText("");
        } else {
            airlineLogoView.setImageDrawable(getResources().getDrawable(R.drawable.other_logo));
            airlineNameView.setText(flightDetails.getAirline().getAirlineName());
        }

        cabinView.setText(flightDetails.getCabin());
        // A null or empty fare code becomes an empty string, and a comma separator is put in front
        // when the cabin text is non-empty, so cabin "Economy" with fare code "Y" shows "Economy"
        // next to ", Y".
        String fareCode = TextUtils.isEmpty(flightDetails.getFareCode()) ? "" : flightDetails.getFareCode();
        if (!cabinView.getText().toString().isEmpty()) {
            fareCode = ", " + fareCode;
        }
        fareCodeView.setText(fareCode);

        flightNumberView.setText(flightDetails.getFlightNumber());

        // The departure date arrives as text in the dd.MM.yyyy pattern and is reformatted to day,
        // short month name and short weekday in the device's default locale.
        Date flightDate = DateUtil.parseDate(flightDetails.getDepartureDate(), "dd.MM.yyyy");
        departureDateView.setText(new SimpleDateFormat("dd MMM, EEE").format(flightDate));
        departureTimeView.setText(flightDetails.getDepartureTime());
        airportNameFromView.setText(flightDetails.getDepartureAirportName());

        detailCityFromView.setText(flightDetails.getDepartureCityName() + ", " + flightDetails.getDepartureCountryName());
        airportFromView.setText(flightDetails.getDepartureAirportCode());
        detailAirportFromView.setText(flightDetails.getDepartureAirportName());

        airportNameToView.setText(flightDetails.getArrivalAirportName());
        detailCityToView.setText(flightDetails.getArrivalCityName() + ", " + flightDetails.getArrivalCountryName());
        airportToView.setText(flightDetails.getArrivalAirportCode());
        detailAirportToView.setText(flightDetails.getArrivalAirportName());

        // The transfer block is looked up on every call, and its visibility and click listener are
        // set again each time, so refilling the view with another flight shows or hides it to
        // match.
        View transferLayout = ButterKnife.findById(this, R.id.transfer_layout);

        final THYAirportInfo transferInfo = flightDetails.getAirportInfo();

        if (transferInfo != null) {
            transferLayout.setVisibility(View.VISIBLE);
            transferLayout.setClickable(true);
            transferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogTHYTransfer(getContext(), transferInfo.getHeader(), transferInfo.getText()).show();
                }
            });
            MTSTextView transferInfoView = ButterKnife.findById(transferLayout, R.id.tv_transfer_info);
            transferInfoView.setText(transferInfo.getInfoDesc());
        } else {
            transferLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are appended after the container's existing children in call order, so callers add them
     * in the order the passengers should appear.
     */
    public final void addPassengerRow(THYReservationEticketPassengerRow row) {
        passengersFlightInfoLayout.addView(row);
    }

    /**
     * GONE hides the whole container, label included, and frees its space in the layout.
     */
    public final void hidePassengers() {
        passengersFlightInfoLayout.setVisibility(GONE);
    }
}
