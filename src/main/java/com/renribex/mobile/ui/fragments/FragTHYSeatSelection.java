/*
 * Shows one flight's seat map as a list of rows under a header of column names, and collects the
 * seat picked for each passenger. onCreate reads the seat map, passengers and flight infos from
 * the arguments and sets the screen orientation. onCreateView builds the header. onActivityCreated
 * creates the THYSeatAdapter with the seats the attached controller already holds for this flight.
 * The adapter reports picks to onSeatSelected, which updates the seat map and selectedSeats, and
 * getSelectedSeats turns those picks into request objects.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.request.model.checkin.PassengerAssignSeatInfo;
import com.renribex.mobile.network.response.seatmap.Seat;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.ui.adapters.SeatSelectionListener;
import com.renribex.mobile.ui.adapters.THYSeatAdapter;
import com.renribex.mobile.ui.interfaces.SeatMapController;
import com.renribex.mobile.ui.interfaces.SeatSelectionConfirmButtonListener;
import com.renribex.mobile.util.MeasurementUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FragTHYSeatSelection extends FragTHYBase implements SeatSelectionListener, SeatSelectionConfirmButtonListener {

    private SeatMap seatMap;
    private THYSeatAdapter adapter;
    private ListView seatMapList;
    private LinearLayout columnNamesLayout;
    /**
     * Seat picked for each adapter position, keyed by that position; each key holds one seat.
     */
    private HashMap<Integer, Seat> selectedSeats = new HashMap<>();
    private ArrayList<THYPassenger> passengers;
    private ArrayList<THYPassengerFlightInfo> flightInfos;
    private SeatMapController controller;

    public static FragTHYSeatSelection newInstance(SeatMap seatMap, ArrayList<THYPassenger> passengers, ArrayList<THYPassengerFlightInfo> flightInfos) {
        FragTHYSeatSelection fragmentTHYSeatSelection = new FragTHYSeatSelection();
        Bundle extras = new Bundle();
        extras.putParcelable("responseSeatMap", seatMap);
        extras.putParcelableArrayList("passengers", passengers);
        extras.putParcelableArrayList("passengerFlightInfos", flightInfos);
        fragmentTHYSeatSelection.setArguments(extras);
        return fragmentTHYSeatSelection;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // SeatMapController; onDetach clears the reference.
        controller = (SeatMapController) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seatMap = getArguments().getParcelable("responseSeatMap");
            passengers = getArguments().getParcelableArrayList("passengers");
            flightInfos = getArguments().getParcelableArrayList("passengerFlightInfos");
        }

        if (savedInstanceState != null) {
            // Restores the picks that onSaveInstanceState writes under this same key.
            selectedSeats = (HashMap<Integer, Seat>) savedInstanceState.getSerializable("passengerFlightInfos");
        }
        // The fragment instance is kept when the activity is recreated, which can happen once
        // rotation is allowed below.
        setRetainInstance(true);
        // A seat map width above 10 leaves rotation to the user and shows a toast; otherwise
        // portrait is forced. Example: width 10 stays portrait, width 11 allows rotation.
        if (seatMap.getWidth() > 10) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            Toast.makeText(getActivity(), getResources().getString(R.string.seat_selection_screen_orientation), Toast.LENGTH_SHORT).show();
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs seatMapList from onCreateView and controller from onAttach; the seats already
        // assigned come from the controller for the seat map's flight index.
        adapter = new THYSeatAdapter(getActivity(), this, seatMap, passengers, flightInfos, controller.getPassengerSeats(seatMap.getFlightIndex()));
        seatMapList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_thyseat_selection, container, false);
        columnNamesLayout = (LinearLayout) view.findViewById(R.id.ll_column_names);
        seatMapList = (ListView) view.findViewById(R.id.lv_seat_map);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // 30 dp converted to pixels and applied with COMPLEX_UNIT_PX, so the size is not scaled a
        // second time.
        float textSize = MeasurementUtil.convertDpToPixel(getActivity(), 30);
        int textColor = getResources().getColor(R.color.c_99222222);

        // Adds one header view per column name, each with weight 1, so the headers share the row
        // width evenly.
        for (int i = 0; i < seatMap.getColumnNames().size(); i++) {
            MTSTextView columnNameMTSTextView = new MTSTextView(getActivity());
            columnNameMTSTextView.setLayoutParams(textViewParams);
            columnNameMTSTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            columnNameMTSTextView.setTextColor(textColor);
            columnNameMTSTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // corridor columns get an empty header
            if (seatMap.getColumnNames().get(i).equals("COR"))
                columnNameMTSTextView.setText(" ");
            else
                columnNameMTSTextView.setText(seatMap.getColumnNames().get(i));
            columnNamesLayout.addView(columnNameMTSTextView);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("responseSeatMap", seatMap);
        outState.putSerializable("passengerFlightInfos", selectedSeats);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controller = null;
    }

    @Override
    public final void onSeatSelected(int adapterPosition, Seat selectedSeat, ArrayList<THYPassengerFlightInfo> follows) {
        // The seat map records the assignment first, and the adapter then gets the updated map.
        seatMap.assignSeatToPassenger(selectedSeat, adapterPosition, follows);
        adapter.setSeatMap(seatMap);

        // Replaces any earlier pick for this adapter position.
        selectedSeats.remove(adapterPosition);
        selectedSeats.put(adapterPosition, selectedSeat);
        // Refreshes only once the number of picked positions equals the size of follows. Example:
        // follows has 2 entries; the first pick gives size 1 and nothing happens, and a pick for a
        // second position gives 2 and calls refreshSeatMap.
        if(follows.size() == selectedSeats.size()) {
            controller.refreshSeatMap();
        }
    }

    @Override
    public final ArrayList<PassengerAssignSeatInfo> getSelectedSeats() {
        // One PassengerAssignSeatInfo per entry, holding the position, seat number and seat index;
        // HashMap iteration order is not defined, so the list need not follow position order.
        ArrayList<PassengerAssignSeatInfo> assignSeatInfos = new ArrayList<>();
        for (HashMap.Entry<Integer, Seat> entry : selectedSeats.entrySet()) {
            assignSeatInfos.add(new PassengerAssignSeatInfo(entry.getKey(),
                    entry.getValue().getSeatNumber(), entry.getValue().getSeatIndex()));
        }
        return assignSeatInfos;
    }
}
