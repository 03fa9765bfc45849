/*
 * Describes the seat-assignment call. The caller's seat model goes into the inherited requestModel
 * field, and the reply is typed from the seat-map response package.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelAssignSeats;
import com.renribex.mobile.network.response.seatmap.THYResponseAssignSeats;

public class THYRequestAssignSeats extends THYBaseRequest<THYResponseAssignSeats> {

    public THYRequestAssignSeats(THYRequestModelAssignSeats requestModel) {
        // The model is stored without a null check.
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseAssignSeats> getResponseClass() {
        return THYResponseAssignSeats.class;
    }

    @Override
    protected final String getPath() {
        return "/checkin/assignSeat.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
