/*
 * Reissue availability model with operation type CHANGE that can offer an optional earlier and
 * later date around the departure date. It overrides getDepartureDates to build that list of up to
 * three dates and to point the index at the departure date. Its two extra dates are parcelled
 * after every parent field, as epoch milliseconds with -1 for null.
 */
package com.renribex.mobile.ui.model.availability;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.ui.model.FlightDatesArray;
import com.renribex.mobile.ui.model.FlightDatesArrayIndexWrapper;

import java.util.Date;

public class ChangeFlightAvailabilityViewModel extends ReissueFlightAvailabilityViewModel {

    private final Date laterDate;
    private final Date earlierDate;

    /**
     * Package-private; instances come from Builder.build2 or from a Parcel.
     */
    ChangeFlightAvailabilityViewModel(Builder builder) {
        super(builder);
        this.laterDate = builder.laterDate;
        this.earlierDate = builder.earlierDate;
    }

    @Override
    public final FlightDatesArrayIndexWrapper getDepartureDates() {
        SparseArray<Date> dates = new SparseArray<>();
        // With both dates set, the entries are 0 earlier, 1 departure and 2 later, with index 1.
        // With no earlier date they are 0 departure and 1 later, with index 0. With neither, there
        // is one entry at index 0.
        int index = 0;
        if (earlierDate != null) {
            dates.put(index++, earlierDate);
        }
        // index is advanced only when an earlier date was stored, so here it is the departure
        // date's position.
        dates.put(index, getDepartureDate());
        if (laterDate != null) {
            dates.put(index + 1, laterDate);
        }
        // the departure date is the selected entry
        return new FlightDatesArrayIndexWrapper(new FlightDatesArray(dates), index);
    }

    @Override
    protected final ReissueOperationType getOperationType() {
        return ReissueOperationType.CHANGE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Earlier is written before later, and the Parcel constructor reads them in that same
        // order.
        dest.writeLong(this.earlierDate != null ? this.earlierDate.getTime() : -1);
        dest.writeLong(this.laterDate != null ? this.laterDate.getTime() : -1);
    }

    protected ChangeFlightAvailabilityViewModel(Parcel in) {
        super(in);
        long tmpEarlierDate = in.readLong();
        this.earlierDate = tmpEarlierDate == -1 ? null : new Date(tmpEarlierDate);
        long tmpLaterDate = in.readLong();
        this.laterDate = tmpLaterDate == -1 ? null : new Date(tmpLaterDate);
    }

    /**
     * These setters return this subclass Builder, so setEarlierDate and setLaterDate chain with
     * each other but must come before any base setter.
     */
    public static class Builder extends ReissueFlightAvailabilityViewModel.Builder {
        Date laterDate;
        Date earlierDate;

        public final Builder setLaterDate(Date laterDate) {
            this.laterDate = laterDate;
            return this;
        }

        public final Builder setEarlierDate(Date earlierDate) {
            this.earlierDate = earlierDate;
            return this;
        }

        @Override
        public final AvailabilityViewModel build2() {
            return new ChangeFlightAvailabilityViewModel(this);
        }
    }

    public static final Parcelable.Creator<ChangeFlightAvailabilityViewModel> CREATOR = new Parcelable.Creator<ChangeFlightAvailabilityViewModel>() {
        @Override
        public ChangeFlightAvailabilityViewModel createFromParcel(Parcel source) {
            return new ChangeFlightAvailabilityViewModel(source);
        }

        @Override
        public ChangeFlightAvailabilityViewModel[] newArray(int size) {
            return new ChangeFlightAvailabilityViewModel[size];
        }
    };
}
