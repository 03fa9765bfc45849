/*
 * Sends a GET request for booking fare notes to /booking/fareNotes.json, with the completed flag
 * as its only query parameter.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelFareNotes;
import com.renribex.mobile.network.response.THYResponseFareNotes;

public class THYRequestBookingFareNotes extends THYBaseRequest<THYResponseFareNotes> {

    private THYRequestModelFareNotes fareNotesModel;

    /**
     * The flag is kept in a new THYRequestModelFareNotes and read back in getPath, so true yields
     * "/booking/fareNotes.json?completed=true".
     */
    public THYRequestBookingFareNotes(boolean completed) {
        fareNotesModel = new THYRequestModelFareNotes();
        fareNotesModel.completed = completed;
    }

    @Override
    public final Class<THYResponseFareNotes> getResponseClass() {
        return THYResponseFareNotes.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    public final String getPath() {
        return "/booking/fareNotes.json?completed=" + fareNotesModel.completed;
    }

}
