/*
 * Looks up a member's security question by appending memberId as the only query parameter. The
 * reply is parsed as THYResponseInfo, which both PIN requests also use.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelSecurityQuestion;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;

public class THYRequestSecurityQuestion extends THYBaseRequest<THYResponseInfo> {
    private THYRequestModelSecurityQuestion model;

    public THYRequestSecurityQuestion(THYRequestModelSecurityQuestion model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseInfo> getResponseClass() {
        return THYResponseInfo.class;
    }

    @Override
    protected final String getPath() {
        // A memberId of 42 gives securityQuestion.json?memberId=42. A null model fails here, not
        // in the constructor.
        return "/milesAndSmiles/securityQuestion.json?memberId=" + model.memberId;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
