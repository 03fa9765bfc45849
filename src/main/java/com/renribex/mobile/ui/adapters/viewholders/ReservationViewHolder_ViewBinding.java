/*
 * Connects a ReservationViewHolder to the views of its inflated layout. The constructor finds each
 * required view by id, casts it, and stores it in the matching holder field. It attaches listeners
 * that call the holder's onItemChecked, onInfoTransferClick and onInfoButtonClick. It keeps its
 * own references to the three views that carry listeners, so unbind can detach those listeners
 * after the holder fields are cleared. unbind can run once; a second call throws.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.StopTextView;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.ui.views.THYTextView;

public class ReservationViewHolder_ViewBinding<T extends ReservationViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private T target;

  private View checkBoxView;

  private View layoutTransferView;

  /**
   * The info button has a handler but no holder field, so this is the only reference to it.
   */
  private View infoButtonView;

  public ReservationViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method for that error message.
    View checkBoxItem = Utils.findRequiredView(source,R.id.item_reservation_header_check_checkbox,"field 'checkBox' and method 'onItemChecked'");
    target.checkBox = Utils.castView(checkBoxItem,R.id.item_reservation_header_check_checkbox,"field 'checkBox'",CheckBox.class);
    checkBoxView = checkBoxItem;
    ((CompoundButton)checkBoxItem).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onItemChecked();
      }
    });
    target.imageViewAirlineLogo = Utils.findRequiredViewAsType(source,R.id.item_reservation_header_logo_imageview,"field 'imageViewAirlineLogo'",ImageView.class);
    target.textViewAirlineName = Utils.findRequiredViewAsType(source,R.id.item_reservation_header_airlinename_textview,"field 'textViewAirlineName'",TextView.class);
    target.textViewLabelNew = Utils.findRequiredViewAsType(source,R.id.item_reservation_header_label_new,"field 'textViewLabelNew'",THYTextView.class);
    target.textViewHeaderFlightcode = Utils.findRequiredViewAsType(source,R.id.item_reservation_header_flightcode_textview,"field 'textViewHeaderFlightcode'",TextView.class);
    target.stopTextViewHeaderStopcount = Utils.findRequiredViewAsType(source,R.id.item_reservation_header_stopcount_stoptextview,"field 'stopTextViewHeaderStopcount'",StopTextView.class);
    target.textViewDepartureAirlinecode = Utils.findRequiredViewAsType(source,R.id.item_reservation_departure_airlinecode_textview,"field 'textViewDepartureAirlinecode'",TextView.class);
    target.textViewDepartureAirlinecity = Utils.findRequiredViewAsType(source,R.id.item_reservation_departure_airlinecity_textview,"field 'textViewDepartureAirlinecity'",TextView.class);
    target.textViewArrivalAirlinecode = Utils.findRequiredViewAsType(source,R.id.item_reservation_arrival_airlinecode_textview,"field 'textViewArrivalAirlinecode'",TextView.class);
    target.textViewArrivalAirlinecity = Utils.findRequiredViewAsType(source,R.id.item_reservation_arrival_airlinecity_textview,"field 'textViewArrivalAirlinecity'",TextView.class);
    target.textViewDepartureTime = Utils.findRequiredViewAsType(source,R.id.item_reservation_departuretime_textview,"field 'textViewDepartureTime'",TextView.class);
    target.textViewDepartureDate = Utils.findRequiredViewAsType(source,R.id.item_reservation_departuredate_textview,"field 'textViewDepartureDate'",TextView.class);
    target.textViewArrivalTime = Utils.findRequiredViewAsType(source,R.id.item_reservation_arrivaltime_textview,"field 'textViewArrivalTime'",TextView.class);
    target.textViewArrivalDate = Utils.findRequiredViewAsType(source,R.id.item_reservation_arrivaldate_textview,"field 'textViewArrivalDate'",TextView.class);
    target.stopoverView = Utils.findRequiredViewAsType(source,R.id.item_reservation_stops_stopoverview,"field 'stopoverView'",StopoverView.class);
    View transferLayoutItem = Utils.findRequiredView(source,R.id.item_reservation_layout_transfer,"field 'layoutTransfer' and method 'onInfoTransferClick'");
    target.layoutTransfer = transferLayoutItem;
    layoutTransferView = transferLayoutItem;
    // The debouncing listener calls doClick only for clicks it accepts, so a rapid double tap does
    // not run the handler twice.
    transferLayoutItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onInfoTransferClick();
      }
    });
    target.textViewTransferInfo = Utils.findRequiredViewAsType(source,R.id.item_reservation_transfer_info,"field 'textViewTransferInfo'",THYTextView.class);
    // Only a method is bound to this view, so no holder field is assigned.
    View infoButtonItem = Utils.findRequiredView(source,R.id.item_reservation_header_info_imageview,"method 'onInfoButtonClick'");
    infoButtonView = infoButtonItem;
    infoButtonItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onInfoButtonClick();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object is marked cleared even if a later step fails.
    this.target = null;

    target.checkBox = null;
    target.imageViewAirlineLogo = null;
    target.textViewAirlineName = null;
    target.textViewLabelNew = null;
    target.textViewHeaderFlightcode = null;
    target.stopTextViewHeaderStopcount = null;
    target.textViewDepartureAirlinecode = null;
    target.textViewDepartureAirlinecity = null;
    target.textViewArrivalAirlinecode = null;
    target.textViewArrivalAirlinecity = null;
    target.textViewDepartureTime = null;
    target.textViewDepartureDate = null;
    target.textViewArrivalTime = null;
    target.textViewArrivalDate = null;
    target.stopoverView = null;
    target.layoutTransfer = null;
    target.textViewTransferInfo = null;

    ((CompoundButton)checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    layoutTransferView.setOnClickListener(null);
    layoutTransferView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
  }
}
