/*
 * Lets the user pick a departure and an arrival city, swap or clear them, and choose a day, then
 * requests flight status for that route. The city rows open a city selection fragment.
 * onCitySelected stores a chosen city, updates its label and enables search once both cities are
 * set; clearing either side disables search again. showLoadingDialog builds the request from both
 * cities and the selected day. handleResult opens a single returned flight directly or starts the
 * list activity with all of them.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByCity;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;
import com.renribex.mobile.ui.activities.ActTHYFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYFlightStatusList;
import com.renribex.mobile.ui.interfaces.CitySelectionListener;
import com.renribex.mobile.ui.views.CustomRadioGroup;
import com.renribex.mobile.util.FlightType;

import java.util.Calendar;

/**
 * Flight status search by departure and arrival city.
 */
public class FragTHYFlightStatusRoute extends FragTHYFlightStatus implements CitySelectionListener
{
    // region STATIC ACCESSORS

    public static FragTHYFlightStatusRoute newInstance()
    {
        // Starts with an empty arguments bundle so callers can add extras through getArguments()
        // without a null check.
        FragTHYFlightStatusRoute fragment = new FragTHYFlightStatusRoute();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // endregion
    // region VARIABLES

    private View rootView;
    private CustomRadioGroup dateSelector;
    private TextView flightDateText;
    /**
     * departureCity and arrivalCity stay null until chosen, and search is enabled only once both
     * are non-null.
     */
    private THYCity departureCity;
    private THYCity arrivalCity;
    private ImageView swapIcon;

    // endregion

    public FragTHYFlightStatusRoute()
    {
    }

    // region LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_frag_thy_flight_status_route, container, false);

        // date selection, starting with today
        dateSelector = (CustomRadioGroup) rootView.findViewById(R.id.crg_days);
        dateSelector.setSelectedDate(CustomRadioGroup.DAYS.TODAY);

        flightDateText = (TextView) rootView.findViewById(R.id.tv_flight_date);

        searchButton = (Button) rootView.findViewById(R.id.bp_btn_search);
        // Search stays disabled until onCitySelected has both cities.
        disableSearch();

        swapIcon = (ImageView) rootView.findViewById(R.id.icon_airport_swap);
        swapIcon.setOnClickListener(this);

        rootView.findViewById(R.id.rl_select_airport_departure).setOnClickListener(this);
        rootView.findViewById(R.id.rl_select_airport_arrival).setOnClickListener(this);


        setTextWithSmallSuffix(flightDateText, String.format(getString(R.string.fs_flight_date), getString(R.string.fl_departure_label), getString(R.string.fs_departure)));

        return rootView;
    }

    // endregion
    // region LISTENERS

    @Override
    public void onClick(View v)
    {
        // The base handler runs first for every click; the switch then reacts to this layout's
        // ids.
        super.onClick(v);

        FragTHYCitySelection fragTHYCitySelect;
        switch (v.getId())
        {
            case R.id.rl_select_airport_departure:
            case R.id.rl_select_airport_arrival:
                fragTHYCitySelect = FragTHYCitySelection.newInstance();
                // The arrival row requests ARRIVAL, and the only other id reaching here, the
                // departure row, gets DEPARTURE.
                int airportType = v.getId() == R.id.rl_select_airport_arrival ?
                                FlightType.ARRIVAL.getValue() : FlightType.DEPARTURE.getValue();
                fragTHYCitySelect.getArguments().putInt("flight_type", airportType);
                // Both current cities are passed along, and either may still be null.
                fragTHYCitySelect.getArguments().putParcelable("departureCity", this.departureCity);
                fragTHYCitySelect.getArguments().putParcelable("arrivalCity", this.arrivalCity);
                replaceWithFragment(fragTHYCitySelect, "FragTHYFlightStatusRoute");
                break;
            case R.id.icon_airport_swap:
                // Swap with both cities set: the old departure is held in a temporary and
                // departure takes the arrival city. Both then go through onCitySelected so the
                // labels update and search stays enabled. Example: departure A and arrival B
                // become departure B and arrival A.
                if (this.departureCity != null && this.arrivalCity != null)
                {
                    THYCity arrivalCityTemp = this.departureCity;
                    this.departureCity = this.arrivalCity;
                    onCitySelected(FlightType.DEPARTURE, this.departureCity);
                    onCitySelected(FlightType.ARRIVAL, arrivalCityTemp);
                }
                else if (this.departureCity == null ^ this.arrivalCity == null)
                {
                    // Exactly one city is set here. It moves to the other side and its old side is
                    // cleared, which also disables search. With neither city set, the swap does
                    // nothing.
                    if (!(this.departureCity == null))
                    {
                        onCitySelected(FlightType.ARRIVAL, this.departureCity);
                        clearCity(FlightType.DEPARTURE);
                    }
                    else
                    {
                        onCitySelected(FlightType.DEPARTURE, this.arrivalCity);
                        clearCity(FlightType.ARRIVAL);
                    }
                }
                break;


            // Clearing a side resets its label to the placeholder text and disables search.
            case R.id.icon_clear_departure:
                MTSTextView textView = (MTSTextView) rootView.findViewById(R.id.departure_port_name);
                textView.setText(getString(R.string.select_city));
                disableSearch();
                break;
            case R.id.icon_clear_arrival:
                textView = (MTSTextView) rootView.findViewById(R.id.arrival_port_name);
                textView.setText(getString(R.string.select_city));
                disableSearch();
                break;

        }
    }

    @Override
    public final void onCitySelected(FlightType flightType, THYCity city)
    {
        // Any flight type other than DEPARTURE is treated as arrival.
        if (flightType == FlightType.DEPARTURE)
        {
            MTSTextView textView = (MTSTextView) rootView.findViewById(R.id.departure_port_name);

            // city must be non-null. The label is the city name and the country name joined by a
            // comma with no space.
            textView.setText(city.getCityName() + "," + city.getCountryName());
            this.departureCity = city;
        }
        else
        {
            MTSTextView textView = (MTSTextView) rootView.findViewById(R.id.arrival_port_name);
            textView.setText(city.getCityName() + "," + city.getCountryName());
            this.arrivalCity = city;
        }

        // Search is only ever enabled here, and only once both sides are set; this method never
        // disables it. Afterwards the host activity, which must be an ActTHYFlightStatus, rebuilds
        // its action bar.
        if (this.departureCity != null && this.arrivalCity != null)
        {
            enableSearch();
        }

        ((ActTHYFlightStatus) getActivity()).setupActionBar();
    }

    /**
     * Cancelling only rebuilds the host's action bar; both cities and the search state stay as
     * they were.
     */
    @Override
    public final void onCitySelectionCancelled()
    {
        ((ActTHYFlightStatus) getActivity()).setupActionBar();
    }

    /**
     * Resets one side's label to the placeholder, forgets its city and disables search. The swap
     * uses it when only one city is set.
     */
    private void clearCity(FlightType flightType)
    {
        if (flightType == FlightType.DEPARTURE)
        {
            MTSTextView textView = (MTSTextView) rootView.findViewById(R.id.departure_port_name);
            textView.setText(R.string.select_city);
            this.departureCity = null;
        }
        else
        {
            MTSTextView textView = (MTSTextView) rootView.findViewById(R.id.arrival_port_name);
            textView.setText(R.string.select_city);
            this.arrivalCity = null;
        }
        disableSearch();
    }

    // endregion
    // region TRIGGER

    @Override
    public final void showLoadingDialog()
    {
        super.showLoadingDialog();
        //get the request model
        THYRequestModelFlightStatusByCity requestModelByCity = new THYRequestModelFlightStatusByCity();
        // Both cities are dereferenced here, so this relies on both having been chosen.
        requestModelByCity.departureCityCode = departureCity.getCityCode();
        requestModelByCity.arrivalCityCode = arrivalCity.getCityCode();

        //Set the date of flight
        Calendar calendar = dateSelector.getSelectedDate();
        // The date is sent as day.month.year using the configuration locale. %td and %tm zero-pad
        // to two digits, so day 5 of month 3 gives 05.03 followed by the year. The request then
        // goes out with a FlightStatusRouteResponseListener bound to this fragment.
        requestModelByCity.date = String.format(this.getResources().getConfiguration().locale, "%td", calendar) + "." +
                String.format(this.getResources().getConfiguration().locale, "%tm", calendar) + "." + calendar.get(Calendar.YEAR);

        //create request
        RequestManager.requestFlightStatusByCity(getActivity(), new FlightStatusRouteResponseListener(this), this, requestModelByCity, FragTHYBase.class);
    }

    @Override
    protected final <T> void handleResult(T response)
    {
        // Any other response type is ignored.
        if (response instanceof THYResponseFlightStatusFlights)
        {
            THYResponseFlightStatusFlights responseFlights = (THYResponseFlightStatusFlights) response;
            // Exactly one flight opens its status directly with the response date. Zero or several
            // flights both take the list path.
            if (responseFlights.flights.size() == 1)
            {
                // A single result is handled directly
                searchFlightStatus(getActivity(), responseFlights.flights.get(0), responseFlights.date);
            }
            else
            {
                // Pass the response to list screen
                Intent intent = new Intent(getActivity(), ActTHYFlightStatusList.class);
                // The list screen receives the flights, isRoute set to true, the response date and
                // the selector's pretty date.
                intent.putExtra("flights", responseFlights.flights);
                intent.putExtra("isRoute", true);
                intent.putExtra("date", responseFlights.date);
                intent.putExtra("prettyDate", dateSelector.getSelectedDatePretty());
                startActivity(intent);
            }
        }
    }

    // endregion
}
