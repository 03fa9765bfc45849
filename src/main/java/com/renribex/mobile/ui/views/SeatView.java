/*
 * Draws one cell of a seat map and turns taps on it into seat choices for passengers. setSeat
 * binds a Seat, resets the cell, styles it by seat type and decides whether taps are accepted; it
 * must run before any click or setEnabled call, because those read the bound seat. A tap goes
 * through onClick, which either uses the only flight info or shows a popup of passengers.
 * handleSeatClick then applies the exit-seat and seat-change rules, sometimes after a confirm
 * dialog. Last, selectSeat checks the infant rule before passing passenger, seat and flight infos
 * to the SeatSelectionListener.
 */
package com.renribex.mobile.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.SeatPriceType;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.Seat;
import com.renribex.mobile.ui.activities.ActTHYSeatSelection;
import com.renribex.mobile.ui.adapters.SeatSelectionListener;
import com.renribex.mobile.ui.models.PassengerSeatWrapper;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.PassengerFlightInfoUtil;
import com.renribex.mobile.util.SeatUtil;

import java.util.ArrayList;

/**
 * [View] class for the view item of seat for the seat map view
 */
public class SeatView extends RelativeLayout implements View.OnClickListener {

    /**
     * Inner background whose selected state marks a seat held by a passenger; its enabled state is
     * set for exit seats and turned off while the passenger popup is open.
     */
    final RelativeLayout seatMain;
    private final MTSTextView seatNumberView;
    private MTSTextView labelView;
    private ImageView disabledIcon;
    private Seat seat;
    /**
     * Current seat choices keyed by passenger index; a null lookup is treated as the passenger
     * having no chosen seat.
     */
    private final SparseArray<PassengerSeatWrapper> seatWrappers;
    private final ArrayList<THYPassenger> passengers;
    private final ArrayList<THYPassengerFlightInfo> flightInfos;
    /**
     * Rebuilt on every tap that has more than one flight info to choose from.
     */
    private PopupMenu popupMenu;

    private SeatSelectionListener listener;

    /**
     * SeatView constructor.
     *
     * @param context    : context used for inflating the layout
     * @param flightInfo : {@link THYPassengerFlightInfo} flightInfo list
     * @param passengers : {@link THYPassenger} passenger list
     * @param seatWrappers   : {@link PassengerSeatWrapper} passengerSeat list
     * @param listener   : {@link SeatSelectionListener} listener for interaction with parent class
     */
    public SeatView(Context context, ArrayList<THYPassengerFlightInfo> flightInfo, ArrayList<THYPassenger> passengers, SparseArray<PassengerSeatWrapper> seatWrappers, SeatSelectionListener listener) {
        super(context);
        this.listener = listener;
        this.passengers = passengers;
        this.flightInfos = flightInfo;
        this.seatWrappers = seatWrappers;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_view_seat, this);
        seatMain = (RelativeLayout) findViewById(R.id.rl_seat_main);
        labelView = (MTSTextView) findViewById(R.id.tv_grid_item_label);
        seatNumberView = (MTSTextView) findViewById(R.id.tv_grid_item_seat_number);
        disabledIcon = (ImageView) findViewById(R.id.iv_disabled);

        // Starts clickable; setSeat clears this listener and re-adds it only for the seat types
        // and states it allows.
        setOnClickListener(this);
    }

    // Handles click on seat
    final void handleSeatClick(int passengerIndex) {

        // Check if it's an exit seat
        final PassengerSeatWrapper selected = seatWrappers.get(passengerIndex);
        // Three cases. An ordinary seat, for a passenger who already has an entry in seatWrappers,
        // asks for confirmation. An exit seat is refused unless it is that passenger's current
        // seat. Everything else falls to the chargeable check below. Example: a passenger with no
        // entry tapping a standard seat skips both branches.
        if (seat.getType() != Seat.Type.EXIT && selected != null) {
            showSeatChangeWarning(passengerIndex, R.string.ci_chargeable_seat_change_warning);
        } else if (seat.getType() == Seat.Type.EXIT && ((selected != null && !SeatUtil.isSameSeat(seat, selected.getSeat())) || selected == null)) {
            ErrorDialogUtil.showErrorDialogRes(getContext(), R.string.ci_exit_seat_change_error);
        } else {
            // Check if it's a chargeable seat
            final String oldSeatNumber = ((ActTHYSeatSelection) getContext()).getOriginalSeatNumber(passengerIndex);
            // The original seat number comes from the hosting activity, so this view must be
            // created with an ActTHYSeatSelection context, or the cast above fails.
            final THYPassengerFlightInfo passengerFlightInfo = PassengerFlightInfoUtil.findByPassengerIndex(flightInfos, passengerIndex);
            // Confirmation is needed only when the flight info's price type matches CHARGEABLE,
            // ignoring case, and the passenger had a different, non-empty original seat number. No
            // flight info, an empty original or tapping the original seat selects directly.
            if (passengerFlightInfo != null && passengerFlightInfo.getSeatPriceType() != null && passengerFlightInfo.getSeatPriceType().equalsIgnoreCase(SeatPriceType.CHARGEABLE.getValue()) &&
                    !TextUtils.isEmpty(oldSeatNumber) && !TextUtils.equals(oldSeatNumber, seat.getSeatNumber())) {
                showSeatChangeWarning(passengerIndex, R.string.ci_chargeable_seat_change_warning);
            } else {
                selectSeat(passengerIndex);
            }

        }
    }

    /**
     * Selection happens only on Accept; Cancel closes the dialog with no change. The text shown is
     * always the chargeable-seat warning resource.
     */
    private void showSeatChangeWarning(final int position, int infoMessage) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.ci_chargeable_seat_change_warning)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectSeat(position);
                    }
                })
                .setNegativeButton(R.string.cancel_action, null)
                .create()
                .show();
    }

    public final void selectSeat(int passenger) {
        // The passenger index must be valid in passengers. A passenger with an infant cannot take
        // a seat not flagged as available for infants: they get a short toast and the listener is
        // not called.
        if (passengers.get(passenger).isHasInfant() && !seat.isAvailableForInfant()) {
            Toast.makeText(getContext(), getContext().getString(R.string.seat_is_not_suitable_for_passenger_has_infant), Toast.LENGTH_SHORT).show();
        } else {
            listener.onSeatSelected(passenger, seat, flightInfos);
        }
    }

    /**
     * Binds the given seat to this view.
     *
     * @param seat : {@link Seat} seat item
     */
    public void setSeat(Seat seat) {
        // Resets visibility, background, label, icon, selection and the click listener first, so
        // an earlier binding leaves nothing behind.
        this.seat = seat;
        setVisibility(VISIBLE);
        seatMain.setBackgroundResource(R.drawable.selector_seat);
        labelView.setVisibility(View.VISIBLE);
        labelView.setText("");
        disabledIcon.setVisibility(GONE);
        setOnClickListener(null);
        seatMain.setSelected(false);

        // Shows the initials of the passenger in this seat and marks it selected, e.g. first name
        // starting with K and last name starting with T gives "K.T.". An index of -1, or one not
        // below the passenger count, skips this.
        if (seat.getPassengerIndex() != -1 && passengers.size() > seat.getPassengerIndex()) {
            labelView.setText(passengers.get(seat.getPassengerIndex()).getFirstName().charAt
                    (0) + "." + passengers.get(seat.getPassengerIndex()).getLastName().charAt(0) + ".");
            seatMain.setSelected(true);
        }
        // Type styling runs after the initials, so it may overwrite the label.
        switch (seat.getType()) {
            // COR cells show the row number in black on the disabled background and never get a
            // click listener.
            case COR:
                labelView.setText(seat.getRowNumber() + "");
                labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                seatMain.setBackgroundResource(R.drawable.bg_checkin_seat_disabled);
                break;
            // CABIN cells keep their space in the grid but are not drawn.
            case CABIN:
                setVisibility(INVISIBLE);
                break;
            // Occupied seats show no label and stay untappable.
            case OCCUPIED:
                seatMain.setBackgroundResource(R.drawable.bg_checkin_seat_occupied);
                labelView.setText("");
                break;
            // Exit seats are enabled only when seatWrappers already contains them, and get a tap
            // listener only if no passenger index is set. This setEnabled is the inner layout's,
            // not this view's override.
            case EXIT:
                seatMain.setBackgroundResource(R.drawable.selector_seat_exit);
                seatMain.setEnabled(SeatUtil.containsSeat(seatWrappers, seat));
                if (seat.getPassengerIndex() < 0) {
                    labelView.setText("");
                    if (SeatUtil.containsSeat(seatWrappers, seat)) {
                        setOnClickListener(this);
                    }
                }
                break;
            // Disabled seats show the icon instead of a label and take no taps.
            case DISABLED:
                disabledIcon.setVisibility(VISIBLE);
                labelView.setText("");
                break;
            // Any other type is tappable only while its passenger index is -1.
            default:
                if (seat.getPassengerIndex() == -1) {
                    setOnClickListener(this);
                }
                break;

        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled shows the bound seat's number; enabled hides it. onClick disables this view
        // while the popup is open, so the number shows during the choice.
        if (!enabled) {
            seatNumberView.setText(seat.getSeatNumber());
            seatNumberView.setVisibility(VISIBLE);
        } else {
            seatNumberView.setText("");
            seatNumberView.setVisibility(GONE);
        }
        super.setEnabled(enabled);
    }

    /**
     * Click listener for the seat viewItem. With a single passenger the seat is handled directly,
     * otherwise a popup lists the passengers to choose from.
     *
     * @param v : clicked view
     */
    @Override
    public void onClick(View v) {

        // With exactly one flight info there is nothing to choose, so its passenger index goes
        // straight to handleSeatClick.
        if (flightInfos.size() == 1) {
            handleSeatClick(flightInfos.get(0).getPassengerIndex());
        } else {
            final ArrayList<THYPassengerFlightInfo> unselectedPassengerFlightInfos = flightInfos;
            // The popup is anchored to this seat cell.
            popupMenu = new PopupMenu(getContext(), this);
            for (THYPassengerFlightInfo info : unselectedPassengerFlightInfos) {
                THYPassenger passenger = passengers.get(info.getPassengerIndex());
                String passengerName = passenger.getFirstName() + " " + passenger.getLastName() + " ";
                String seatNumberStr = info.getSeatNumber();
                if (seatNumberStr == null) {
                    seatNumberStr = "";
                }
                String name = passengerName + seatNumberStr;
                SpannableStringBuilder str = new SpannableStringBuilder(name);
                ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.c_00a8d6));
                StyleSpan styleBold = new StyleSpan((Typeface.BOLD));
                // Colors and bolds only the seat-number part. Example: the name part "Ann Lee " is
                // 8 characters and seat "12C" gives span 8 to 11. A null seat number becomes "",
                // which gives an empty span.
                str.setSpan(color, passengerName.length(), passengerName.length() + seatNumberStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                str.setSpan(styleBold, passengerName.length(), passengerName.length() + seatNumberStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The item id carries the passenger index, which the item click listener reads
                // back.
                popupMenu.getMenu().add(Menu.NONE, info.getPassengerIndex(), Menu.CATEGORY_SECONDARY, null).setTitle(str);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int passengerIndex = item.getItemId();
                    handleSeatClick(passengerIndex);
                    return true;
                }
            });

            // Restores both enabled states however the popup closes, including after an item is
            // picked.
            popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {
                    seatMain.setEnabled(true);
                    SeatView.this.setEnabled(true);
                }
            });

            seatMain.setEnabled(false);
            SeatView.this.setEnabled(false);
            popupMenu.show();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec as the height spec too, so the height is measured against the same
        // limit as the width, which keeps the cell square-sized.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
