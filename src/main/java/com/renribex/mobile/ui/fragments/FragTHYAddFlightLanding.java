package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renribex.mobile.events.AddFlightSearchFlightClickEvent;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.response.addflight.THYResponseAddFlightValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.util.FlightType;
import com.renribex.mobile.util.THYPassengerUtil;
import com.renribex.mobile.util.TripType;

import org.greenrobot.eventbus.EventBus;

/**
 * Add flight landing page: the booking form for a one-way search from the airports the validation
 * allows, for the passengers already on the reservation. The search goes to the host activity as
 * an AddFlightSearchFlightClickEvent.
 */
public class FragTHYAddFlightLanding extends FragTHYBookingMain {

    /**
     * Kept from onCreate on for the departure port list and the info messages of both airport
     * pickers.
     */
    private THYResponseAddFlightValidate validateResponse;

    /**
     * Both responses travel as Parcelable arguments, so they survive the fragment being recreated
     * by the system.
     */
    public static FragTHYAddFlightLanding newInstance(THYResponseAddFlightValidate validateResponse, THYResponseReservationDetail reservationDetail) {
        FragTHYAddFlightLanding fragment = new FragTHYAddFlightLanding();
        Bundle args = new Bundle();
        args.putParcelable("validateResponse", validateResponse);
        args.putParcelable("reservationDetail", reservationDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read here, so the fragment must be created through newInstance; a null
        // bundle throws.
        validateResponse = getArguments().getParcelable("validateResponse");
        THYResponseReservationDetail reservationDetail = getArguments().getParcelable("reservationDetail");
        // The passengers are those of the reservation and cannot be changed here.
        passengerSelection = THYPassengerUtil.countPassengers(reservationDetail.getPassengers());
        // passengerSelection is already set when super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        // Pushes the fixed passenger count into the form after super has built its views.
        onPassengerSelected(passengerSelection);
        return view;
    }

    /**
     * Whether the user has started filling in the search, so that leaving the page would lose it.
     */
    public final boolean startWizard() {
        return departurePort != null || arrivalPort != null || departureDate != null;
    }

    @Override
    protected final void setPassengersEnabled(boolean passengersEnabled) {
        // The argument is ignored; the passenger controls stay disabled whatever the base class
        // asks for.
        super.setPassengersEnabled(false);
    }

    /**
     * The passengers stay those of the reservation when the route changes between domestic and
     * international.
     */
    @Override
    protected final boolean differsFromDomestic(boolean formerDomestic) {
        return false;
    }

    @Override
    protected final void showDateDialog(TripType tripType) {
        // The date dialog always opens for one-way travel, whatever trip type was asked for.
        super.showDateDialog(TripType.ONEWAY);
    }

    @Override
    protected final Fragment departureAirportFragment(THYPort arrivalPort) {
        // Departures are limited to the validation response's airport list, while the arrival
        // builder below gets no port list.
        return new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.DEPARTURE)
                .setArrivalPort(arrivalPort)
                .setPortList(validateResponse.getAirports())
                .setInfoMessage(validateResponse.getDepartureInfoMessage())
                .setBlueTheme(true)
                .setAirportSelectionFlow(getAirportSelectionFlow())
                .build();
    }

    @Override
    protected final Fragment arrivalAirportFragment(THYPort departurePort) {
        return new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.ARRIVAL)
                .setDeparturePort(departurePort)
                .setInfoMessage(validateResponse.getArrivalInfoMessage())
                .setBlueTheme(true)
                .setAirportSelectionFlow(getAirportSelectionFlow())
                .build();
    }

    @Override
    protected final AirportSelectionFlow getAirportSelectionFlow() {
        // Both airport pickers pass this flow through their builder calls above.
        return AirportSelectionFlow.FLIGHT_REISSUE;
    }

    @Override
    protected final void openFlightList() {
        // ActTHYAddFlight reads the two ports of the event the other way round, so the arrival
        // goes first.
        EventBus.getDefault().post(new AddFlightSearchFlightClickEvent(arrivalPort, departurePort, departureDate,
                passengerSelection, cabinType));
    }
}
