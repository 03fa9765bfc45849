/*
 * Sends the reissue-finalization model to an endpoint chosen by the operation type. The reply is
 * parsed as the shared my-trips result. The fare and ticketOptions requests build their paths the
 * same way.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFinalization;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;

public class THYRequestReissueFinalization extends THYBaseRequest<THYResponseMyTripsResult> {

    private final ReissueOperationType operationType;

    public THYRequestReissueFinalization(THYRequestModelReissueFinalization requestModel, ReissueOperationType operationType) {
        this.requestModel = requestModel;
        this.operationType = operationType;
    }

    @Override
    protected final Class<THYResponseMyTripsResult> getResponseClass() {
        return THYResponseMyTripsResult.class;
    }

    @Override
    public final String getPath() {
        // The type is placed unencoded as a path segment. For example, a type of "x" gives
        // "/flight/x/execute.json", so a null operationType fails here rather than in the
        // constructor.
        return "/flight/" + operationType.getType() + "/execute.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }

}
