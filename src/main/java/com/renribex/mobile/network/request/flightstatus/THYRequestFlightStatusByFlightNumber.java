/*
 * Wraps a single-flight status query in which the stored model's flight number and date become the
 * query string. Unlike the airport and city lookups, the reply is parsed as
 * THYResponseFlightStatus.
 */
package com.renribex.mobile.network.request.flightstatus;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByFlightNumber;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatus;

public class THYRequestFlightStatusByFlightNumber extends THYBaseRequest<THYResponseFlightStatus> {
    private THYRequestModelFlightStatusByFlightNumber model;

    public THYRequestFlightStatusByFlightNumber(THYRequestModelFlightStatusByFlightNumber model) {
        this.model = model;
    }

    @Override
    public final Class<THYResponseFlightStatus> getResponseClass() {
        return THYResponseFlightStatus.class;
    }

    @Override
    public final String getPath() {
        // With flightNo 123 the path begins byFlightNumber.json?flightNo=123&date=. The model is
        // read when getPath runs, not when the request is built.
        return "/flightStatus/byFlightNumber.json?"
                + "flightNo=" + model.flightNo
                + "&date=" + model.date;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
