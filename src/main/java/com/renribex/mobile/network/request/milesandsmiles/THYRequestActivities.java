/*
 * Requests one page of miles activities. The model's pageIndex and isFirstRequest values are
 * appended to the path, and the reply is parsed as THYResponseActivities.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelActivities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseActivities;

public class THYRequestActivities extends THYBaseRequest<THYResponseActivities> {
    private THYRequestModelActivities model;

    public THYRequestActivities(THYRequestModelActivities model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseActivities> getResponseClass() {
        return THYResponseActivities.class;
    }

    @Override
    protected final String getPath() {
        // If pageIndex is 2 and the flag is false, the query reads
        // pageIndex=2&isFirstRequest=false. A null model throws here rather than in the
        // constructor.
        return "/milesAndSmiles/activities.json?"
                +"pageIndex="+model.pageIndex
                +"&isFirstRequest="+model.isFirstRequest;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
