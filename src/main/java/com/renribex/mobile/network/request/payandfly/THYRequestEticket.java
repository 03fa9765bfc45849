/*
 * Retrieves an e-ticket by last name and ticket number. The query is concatenated into the path
 * from a kept model whose public fields can still change. The reply is parsed as
 * THYResponseEticket.
 */
package com.renribex.mobile.network.request.payandfly;

import android.net.Uri;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.payandfly.THYRequestModelEticket;
import com.renribex.mobile.network.response.payandfly.THYResponseEticket;

public class THYRequestEticket extends THYBaseRequest<THYResponseEticket> {

    /**
     * Held by reference and read each time getPath runs. Assigning to its public fields after
     * construction changes the URL that later calls produce.
     */
    private THYRequestModelEticket model;

    public THYRequestEticket(THYRequestModelEticket model) {
        this.model = model;
    }

    @Override
    public final Class<THYResponseEticket> getResponseClass() {
        return THYResponseEticket.class;
    }

    @Override
    public final String getPath() {
        // lastName is percent-encoded; eTicketNumber is inserted as-is. The empty-string defaults in the model give
        // "lastName=&eTicketNumber=".
        return "/reservation/eticket.json" + "?lastName=" + Uri.encode(model.lastName) + "&eTicketNumber=" + model.eTicketNumber;
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
