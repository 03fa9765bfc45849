/*
 * Response carrying only the fare notes text on top of the base event and message.
 */
package com.renribex.mobile.network.response;

public class THYResponseFareNotes extends THYBaseResponseModel {

    public String fareNotes;
}
