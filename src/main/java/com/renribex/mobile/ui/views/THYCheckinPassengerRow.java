package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.models.apis.PassengerApisInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One passenger on the check-in screens: a selection checkbox, the name, the seat line and an
 * APIS button when the passenger has an APIS record. Only taps on the checkbox reach the
 * checkbox listener; selectCheckBox and deselectCheckBox change the state silently. A tap on the
 * seat line asks for seat selection.
 */
public class THYCheckinPassengerRow extends LinearLayout {

    /** The seat line's tap, with the row's leg: true for the departure flight. */
    public interface ISeatSelectionClickedListener {
        void onSeatSelectionClicked(boolean departure, int passengerIndex);
    }

    public interface ApisButtonListener {
        void onApisButtonClicked(PassengerApisInfo passengerApisInfo);
    }

    public interface ICheckBoxSelectedChangedListener {
        void onCheckBoxSelectedChanged(CompoundButton buttonView, THYCheckinPassengerRow row, boolean isChecked);
    }

    private final CheckBox checkBox;
    private final TextView nameView;
    private final TextView seatView;
    private final TextView apisButton;

    private int passengerIndex;
    /**
     * Each row keeps its own list. setFlightIndex copies its argument, but getFlightIndexes hands
     * out this live list.
     */
    private ArrayList<Integer> flightIndexes = new ArrayList<>();
    // 0 for a departure row, 1 for a return row, -1 when the row is not tied to one direction
    private int flightType = -1;
    private THYPassengerFlightInfo flightInfo;
    private PassengerApisInfo apisInfo;

    private ISeatSelectionClickedListener seatSelectionListener;
    private ICheckBoxSelectedChangedListener checkBoxListener;
    private ApisButtonListener apisButtonListener;

    public THYCheckinPassengerRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        checkBox = new CheckBox(context);
        addView(checkBox);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        nameView = new TextView(context);
        seatView = new TextView(context);
        textLayout.addView(nameView);
        textLayout.addView(seatView);
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        apisButton = new TextView(context);
        apisButton.setText(R.string.checkin_apis_button);
        apisButton.setVisibility(GONE);
        addView(apisButton);

        // A click listener rather than a checked-change listener, so setChecked in selectCheckBox
        // and deselectCheckBox stays silent.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxListener != null) {
                    // By now the click has toggled the box, so isChecked is the new state.
                    checkBoxListener.onCheckBoxSelectedChanged(checkBox, THYCheckinPassengerRow.this, checkBox.isChecked());
                }
            }
        });
        seatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seatSelectionListener != null) {
                    // Only flightType 0 reports a departure. A return row (1) and a row with no
                    // direction (-1) both report false.
                    seatSelectionListener.onSeatSelectionClicked(flightType == 0, passengerIndex);
                }
            }
        });
        apisButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apisButtonListener != null) {
                    // The button is shown only when apisInfo is not null.
                    apisButtonListener.onApisButtonClicked(apisInfo);
                }
            }
        });
    }

    /**
     * Row of a passenger not yet checked in; each seat entry is "cabin!seat".
     */
    public void setRowData(THYPassenger passenger, List<String> seatInfoList, PassengerApisInfo passengerApisInfo) {
        setPassenger(passenger, passengerApisInfo);
        ArrayList<String> seats = new ArrayList<>();
        for (String seatInfo : seatInfoList) {
            // "C!3A" becomes "C 3A", and entries are joined as "C 3A, C 4B". An empty list leaves
            // the seat line blank.
            seats.add(seatInfo.replace("!", " ").trim());
        }
        seatView.setText(TextUtils.join(", ", seats));
    }

    /**
     * Row of a passenger on one flight; flightType is 0 for departure and 1 for return.
     */
    public void setRowData(THYPassenger passenger, int flightType, THYPassengerFlightInfo info, String cabin, PassengerApisInfo passengerApisInfo) {
        setPassenger(passenger, passengerApisInfo);
        this.flightType = flightType;
        this.flightInfo = info;
        // A null or empty seat number shows the cabin alone, as in "C" instead of "C 3A".
        seatView.setText(TextUtils.isEmpty(info.getSeatNumber()) ? cabin : cabin + " " + info.getSeatNumber());
    }

    private void setPassenger(THYPassenger passenger, PassengerApisInfo passengerApisInfo) {
        nameView.setText(passenger.getFirstName() + " " + passenger.getLastName());
        // Infants travel on a lap and get no seat.
        seatView.setVisibility(passenger.isInfant() ? GONE : VISIBLE);
        this.apisInfo = passengerApisInfo;
        if (passengerApisInfo != null) {
            apisButton.setVisibility(VISIBLE);
            // An incomplete APIS record uses the same colour as LabeledEditText.setErrorUI.
            apisButton.setTextColor(ContextCompat.getColor(getContext(), passengerApisInfo.isCompleted() ? R.color.c_0f456c : R.color.c_ff4d4d));
        } else {
            apisButton.setVisibility(GONE);
        }
    }

    /**
     * A checked-in passenger's boarding pass for this row's direction was generated.
     */
    public void setBoardPassUpdated(int flightType) {
        // Applies only when the given direction matches this row's. Rows with no flight info
        // ignore it.
        if (flightInfo != null && this.flightType == flightType) {
            flightInfo.setBoardingPassPrinted(true);
        }
    }

    public boolean canPrintBoardingPass() {
        // False for rows built without flight info, which the seat-list overload never sets.
        return flightInfo != null && flightInfo.isBoardingPassPrintable();
    }

    public boolean isSeatLayoutVisible() {
        return seatView.getVisibility() == VISIBLE;
    }

    public void setPassengerIndex(int passengerIndex) {
        this.passengerIndex = passengerIndex;
    }

    public int getPassengerIndex() {
        return passengerIndex;
    }

    public void setFlightIndex(ArrayList<Integer> flightIndexes) {
        this.flightIndexes = new ArrayList<>(flightIndexes);
    }

    public void addFlightIndex(int flightIndex) {
        flightIndexes.add(flightIndex);
    }

    public ArrayList<Integer> getFlightIndexes() {
        return flightIndexes;
    }

    public void setEventListener(ISeatSelectionClickedListener listener) {
        this.seatSelectionListener = listener;
    }

    public void setEventListener(ICheckBoxSelectedChangedListener listener) {
        this.checkBoxListener = listener;
    }

    public void setApisButtonListener(ApisButtonListener listener) {
        this.apisButtonListener = listener;
    }

    public void showCheckBox() {
        checkBox.setVisibility(VISIBLE);
    }

    public void hideCheckBox() {
        checkBox.setVisibility(GONE);
    }

    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public boolean isCheckBoxVisible() {
        return checkBox.getVisibility() == VISIBLE;
    }

    public void selectCheckBox() {
        checkBox.setChecked(true);
    }

    public void deselectCheckBox() {
        checkBox.setChecked(false);
    }

    /**
     * Whether the passenger is ticked, whether or not the checkbox is shown.
     */
    @Override
    public boolean isSelected() {
        // This returns the checkbox state, so calling setSelected on the row does not change what
        // this returns.
        return checkBox.isChecked();
    }
}
