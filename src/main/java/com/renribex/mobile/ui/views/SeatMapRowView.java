/*
 * Shows one row of a seat map as a horizontal run of SeatView slots. setSeatMap must be called
 * first: it creates width minus two slots. setSeatMapRow then assigns each seat to as many
 * consecutive slots as its size.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.network.response.seatmap.SeatMapRow;
import com.renribex.mobile.ui.adapters.SeatSelectionListener;
import com.renribex.mobile.ui.models.PassengerSeatWrapper;

import java.util.ArrayList;

public class SeatMapRowView extends LinearLayout {

    /**
     * Container from the inflated layout that holds the seat slots.
     */
    private LinearLayout mainLayout;
    /**
     * Slots in left-to-right order; indexes match the slot counter in setSeatMapRow.
     */
    private ArrayList<SeatView> seatViews = new ArrayList<>();
    private int seatCount;
    /**
     * Weight 1 shares the row width equally; this one params object is reused by every slot.
     */
    private LinearLayout.LayoutParams seatLayoutParams;

    public SeatMapRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_view_seat_row, this);
        mainLayout = (LinearLayout) findViewById(R.id.ll_seat_row_main);
        seatLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    public void setSeatMap(SeatMap seatMap, ArrayList<THYPassenger> passengers, ArrayList<THYPassengerFlightInfo> flightInfoList, SparseArray<PassengerSeatWrapper> wrappers, SeatSelectionListener seatSelectionListener) {
        // Two columns of the width get no slot; for example, a width of 9 gives 7 slots.
        this.seatCount = seatMap.getWidth() - 2;
        // Slots are appended, so calling setSeatMap twice adds a second set after the first.
        for (int i = 0; i < this.seatCount; i++) {
            SeatView seatView = new SeatView(this.getContext(), flightInfoList, passengers, wrappers, seatSelectionListener);
            mainLayout.addView(seatView);
            seatViews.add(seatView);
        }
    }

    public void setSeatMapRow(SeatMapRow seatMapRow) {
        // For example, seats of sizes 2 and 1 fill slots 0 and 1 with the first seat and slot 2
        // with the second.
        int slot = 0;
        for (int seatIndex = 0; seatIndex < seatMapRow.getSeats().size(); seatIndex++) {
            for (int index = 0; index < seatMapRow.getSeats().get(seatIndex).getSize(); index++) {
                // Each seat covers getSize() slots starting right after the slots of the seats
                // before it. The total must stay within
                // the width minus two, or the lookup goes out of range.
                this.seatViews.get(slot).setSeat(seatMapRow.getSeats().get(seatIndex));
                this.seatViews.get(slot).setLayoutParams(seatLayoutParams);
                slot++;
            }
        }
        // Requests a redraw once every slot has been assigned.
        this.invalidate();
    }
}
