/*
 * Reissue availability model that reports ADD as its operation type, which the parent passes to
 * both reissue request builders, and answers true to isAddOperation. It adds no fields, so its
 * parcel layout is exactly the parent's. Instances come from the nested Builder's build2 or from a
 * Parcel.
 */
package com.renribex.mobile.ui.model.availability;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.ReissueOperationType;

public class AddFlightAvailabilityViewModel extends ReissueFlightAvailabilityViewModel {

    /**
     * Package-private, so outside code reaches it only through Builder.build2.
     */
    AddFlightAvailabilityViewModel(Builder builder) {
        super(builder);
    }

    @Override
    protected final ReissueOperationType getOperationType() {
        return ReissueOperationType.ADD;
    }

    @Override
    public final boolean isAddOperation() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is appended, and the Parcel constructor reads nothing extra, so the two stay in
        // step.
        super.writeToParcel(dest, flags);
    }

    public static class Builder extends ReissueFlightAvailabilityViewModel.Builder {
        @Override
        public final AvailabilityViewModel build2() {
            return new AddFlightAvailabilityViewModel(this);
        }
    }

    protected AddFlightAvailabilityViewModel(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AddFlightAvailabilityViewModel> CREATOR = new Parcelable.Creator<AddFlightAvailabilityViewModel>() {
        @Override
        public AddFlightAvailabilityViewModel createFromParcel(Parcel source) {
            return new AddFlightAvailabilityViewModel(source);
        }

        @Override
        public AddFlightAvailabilityViewModel[] newArray(int size) {
            return new AddFlightAvailabilityViewModel[size];
        }
    };
}
