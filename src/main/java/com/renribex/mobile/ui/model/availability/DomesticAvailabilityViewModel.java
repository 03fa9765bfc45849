/*
 * Availability model for domestic searches. Its search and fare requests come from
 * RequestManager's domestic builders. Outbound and return searches use the same builder with the
 * ports swapped, the matching date, and a final flag that is false for outbound and true for
 * return. The fare request takes both selected flight ids and whether each pick is a PROMOTION
 * fare. The model is never part of the reissue flow, and return is always reported as disabled
 * whatever the builder set.
 */
package com.renribex.mobile.ui.model.availability;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.model.THYFlightListItemModelWrapper;

public class DomesticAvailabilityViewModel extends AvailabilityViewModel {

    public DomesticAvailabilityViewModel(Builder builder) {
        super(builder);
    }

    @Override
    public final THYBaseRequest createSearchRequest() {
        // Both ports must be non-null, since getCode is called on each.
        return RequestManager.buildDomesticFlightsRequest(
                getDeparturePort().getCode(),
                getArrivalPort().getCode(),
                getPassengerSelection(),
                getDepartureDate(),
                getCabinType(),
                isOneWay(),
                false
        );
    }

    @Override
    public final THYBaseRequest createReturnSearchRequest() {
        // Arrival and departure are swapped and the return date is used. The trailing true marks
        // this as the return leg.
        return RequestManager.buildDomesticFlightsRequest(
                getArrivalPort().getCode(),
                getDeparturePort().getCode(),
                getPassengerSelection(),
                getReturnDate(),
                getCabinType(),
                isOneWay(),
                true
        );
    }

    @Override
    public final THYBaseRequest createSelectedFlightRequest() {
        THYFlightListItemModelWrapper selectedDeparture = getSelectedDeparture();
        THYFlightListItemModelWrapper selectedReturn = getSelectedReturn();
        // A missing selection sends -1 as its flight id and false as its promotion flag, because
        // equals(null) is false. For example, a PROMOTION departure with no return sends departure
        // id, -1, true, false.
        return RequestManager.buildDomesticFareRequest(
                selectedDeparture == null ? -1 : selectedDeparture.getItemModel().getFlightId(),
                selectedReturn != null ? selectedReturn.getItemModel().getFlightId() : -1,
                FlightSelectionListener.FareType.PROMOTION.equals(selectedDeparture == null ? null : selectedDeparture.getFareType()),
                FlightSelectionListener.FareType.PROMOTION.equals(selectedReturn != null ? selectedReturn.getFareType() : null)
        );
    }

    /**
     * Overrides the builder's returnEnabled value.
     */
    @Override
    public final boolean isReturnEnabled() {
        return false;
    }

    @Override
    public final boolean isReissueFlow() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Adds no fields, so it reads exactly what the parent wrote.
     */
    protected DomesticAvailabilityViewModel(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DomesticAvailabilityViewModel> CREATOR = new Parcelable.Creator<DomesticAvailabilityViewModel>() {
        @Override
        public DomesticAvailabilityViewModel createFromParcel(Parcel source) {
            return new DomesticAvailabilityViewModel(source);
        }

        @Override
        public DomesticAvailabilityViewModel[] newArray(int size) {
            return new DomesticAvailabilityViewModel[size];
        }
    };

    /**
     * Adds no setters; build2 hands the collected base fields to the public constructor.
     */
    public static class Builder extends AvailabilityViewModel.Builder {

        @Override
        public final AvailabilityViewModel build2() {
            return new DomesticAvailabilityViewModel(this);
        }
    }
}
