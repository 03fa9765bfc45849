/*
 * Carries a list of SeatMap objects, each with its own flight index.
 */
package com.renribex.mobile.network.response.seatmap;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseSeatMap extends THYBaseResponseModel {
    public THYResponseSeatMap() {
    }

    public ArrayList<SeatMap> seatMaps;
}
