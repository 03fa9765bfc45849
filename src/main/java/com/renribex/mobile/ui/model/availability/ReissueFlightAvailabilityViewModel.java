/*
 * Base for reissue availability models. It builds one search request from a reissue availability
 * model carrying the cabin, ports, dot-formatted departure date, flight identifiers and the
 * singleFlight and secondFlight flags. It builds a fare request from the selected departure. Both
 * are sent with the operation type each subclass supplies. Only one outbound leg is handled: the
 * return search and round-trip dates throw IllegalStateException. Selection events carry this
 * model. Five fields are parcelled after the parent's, ahead of any subclass fields.
 */
package com.renribex.mobile.ui.model.availability;

import android.os.Parcel;

import com.renribex.mobile.events.FlightSelectedEvent;
import com.renribex.mobile.events.ReissueFlightSelectedEvent;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.models.THYSelectedFlight;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelReissueAvailability;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFlightFare;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.model.FlightDatesArrayIndexWrapper;
import com.renribex.mobile.util.DateUtil;

import java.util.Collections;

public abstract class ReissueFlightAvailabilityViewModel extends AvailabilityViewModel {
    private final boolean singleFlight;
    private final boolean secondFlight;
    private final String flightToChange;
    private final String firstFlightId;
    private final int passengerCount;

    protected ReissueFlightAvailabilityViewModel(Builder builder) {
        super(builder);
        this.singleFlight = builder.singleFlight;
        this.secondFlight = builder.secondFlight;
        this.firstFlightId = builder.firstFlightId;
        this.flightToChange = builder.flightToChange;
        this.passengerCount = builder.passengerCount;
    }

    /**
     * Both ports must be non-null because getCode is called on them. firstFlightId and
     * flightToChange are passed through even when null.
     */
    @Override
    public final THYBaseRequest createSearchRequest() {
        THYRequestModelReissueAvailability build = new THYRequestModelReissueAvailability.Builder()
                .cabinType(getCabinType())
                .departureAirportCode(getDeparturePort().getCode())
                .arrivalAirportCode(getArrivalPort().getCode())
                .flightDate(DateUtil.formatDotDate(getDepartureDate()))
                .firstFlightId(firstFlightId)
                .flightToChange(flightToChange)
                .singleFlight(singleFlight)
                .secondFlight(secondFlight)
                .build();
        return RequestManager.buildReissueAvailabilityRequest(build, getOperationType());
    }

    /**
     * Callers must not ask a reissue model for a return search; this always throws.
     */
    @Override
    public final THYBaseRequest createReturnSearchRequest() {
        throw new IllegalStateException("Reissue flow does not cover return flights they should be treated as separate flights");
    }

    /**
     * A departure must already have been selected: getSelectedDeparture() is dereferenced, so
     * calling this first throws NullPointerException. A null flightToChange gives a null list
     * rather than an empty one. The flight id is sent as a String, and the promotion flag is true
     * only for the PROMOTION fare type.
     */
    @Override
    public final THYBaseRequest createSelectedFlightRequest() {
        THYRequestModelReissueFlightFare build = new THYRequestModelReissueFlightFare(
                flightToChange == null ? null : Collections.singletonList(flightToChange),
                Collections.singletonList(new THYSelectedFlight(
                        String.valueOf(getSelectedDeparture().getItemModel().getFlightId()),
                        FlightSelectionListener.FareType.PROMOTION == getSelectedDeparture().getFareType()
                )));
        return RequestManager.buildReissueFlightFareRequest(build, getOperationType());
    }

    /**
     * The add model returns ADD and the change model returns CHANGE. The value goes into both the
     * search and fare requests.
     */
    protected abstract ReissueOperationType getOperationType();

    /**
     * Selectability follows the builder's singleFlight flag instead of the base's constant true.
     */
    @Override
    public final boolean isSelectable() {
        return singleFlight;
    }

    @Override
    public final boolean isReissueFlow() {
        return true;
    }

    /**
     * Passing this model lets whoever handles the event see the reissue context.
     */
    @Override
    public final FlightSelectedEvent createSelectedEvent(THYFlightListItemModel itemModel, FlightSelectionListener.FareType fareType) {
        return new ReissueFlightSelectedEvent(itemModel, fareType, this);
    }

    /**
     * Like createReturnSearchRequest, this always throws, so only getDepartureDates is usable for
     * reissue models.
     */
    @Override
    public final FlightDatesArrayIndexWrapper getRoundTripDates() {
        throw new IllegalStateException("Reissue flow does not cover return flights they should be treated as separate flights");
    }

    public final int getPassengerCount() {
        return passengerCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order after the parent is singleFlight, secondFlight, flightToChange, firstFlightId,
        // passengerCount. The Parcel constructor must read that same order, and subclasses write
        // after it.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.singleFlight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secondFlight ? (byte) 1 : (byte) 0);
        dest.writeString(this.flightToChange);
        dest.writeString(this.firstFlightId);
        dest.writeInt(this.passengerCount);
    }

    protected ReissueFlightAvailabilityViewModel(Parcel in) {
        super(in);
        this.singleFlight = in.readByte() != 0;
        this.secondFlight = in.readByte() != 0;
        this.flightToChange = in.readString();
        this.firstFlightId = in.readString();
        this.passengerCount = in.readInt();
    }

    /**
     * Unset values default to false, null and 0. These setters return this Builder, so they must
     * precede any base setter in a chain.
     */
    public static abstract class Builder extends AvailabilityViewModel.Builder {
        boolean singleFlight;
        boolean secondFlight;
        String firstFlightId;
        String flightToChange;
        int passengerCount;

        public final Builder setFirstFlightId(String firstFlightId) {
            this.firstFlightId = firstFlightId;
            return this;
        }

        public final Builder setFlightToChange(String flightToChange) {
            this.flightToChange = flightToChange;
            return this;
        }

        public final Builder setSecondFlight(boolean secondFlight) {
            this.secondFlight = secondFlight;
            return this;
        }

        public final Builder setSingleFlight(boolean singleFlight) {
            this.singleFlight = singleFlight;
            return this;
        }

        public final Builder setPassengerCount(int passengerCount) {
            this.passengerCount = passengerCount;
            return this;
        }

    }
}
