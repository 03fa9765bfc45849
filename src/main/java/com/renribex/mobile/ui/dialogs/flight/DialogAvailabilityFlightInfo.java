/*
 * Shows the segments of one flight from the availability list and lets the user select it at the
 * flex fare. The constructor sets the layout and stores the holder, item, position, listener and
 * promotion flag, then setupViews wires the cancel and select buttons, the segment rows and the
 * header. For promotion flights the select button is hidden. Otherwise a click dismisses the
 * dialog and then reports FareType.FLEX to the listener. Segment rows always use showFareLabel
 * true.
 */
package com.renribex.mobile.ui.dialogs.flight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.adapters.THYAvailableFlightsListAdapter;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DialogAvailabilityFlightInfo extends DialogTHYFullscreenAnimated {

    final THYAvailableFlightsListAdapter.ViewHolder holder;
    final THYFlightListItemModel flightItem;
    int position;
    private MTSTextView selectButton;
    DialogAvailabilityListener listener;

    public DialogAvailabilityFlightInfo(Context context, THYAvailableFlightsListAdapter.ViewHolder holder,
            THYFlightListItemModel flightItem, int position, DialogAvailabilityListener listener, String mealType) {
        super(context);
        this.setContentView(R.layout.layout_dialog_flight_info);
        this.listener = listener;
        this.flightItem = flightItem;
        // Must be set before setupViews, which reads it to decide whether the select button shows
        // and which fare label the rows get.
        this.hasPromotion = flightItem.isHasPromotion();
        // Capitalised only when mealType is non-empty. The result is only stored in the parameter
        // and is never used afterwards.
        if (mealType != null && !mealType.isEmpty()) {
            mealType = mealType.substring(0, 1).toUpperCase() + mealType.substring(1);
        }
        this.holder = holder;
        this.position = position;
        // Runs last, because it reads every field assigned above.
        setupViews();
    }

    /**
     * The field initializer runs before the constructor body, so this false does not overwrite the
     * value the constructor assigns.
     */
    private boolean hasPromotion = false;

    private void setupViews() {

        ImageView cancel = (ImageView) this.findViewById(R.id.iv_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectButton = (MTSTextView) this.findViewById(R.id.tv_flight_info_select_flight_button);
        if (hasPromotion) {
            selectButton.setVisibility(View.GONE);
        } else {

            selectButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    // Passes back the same holder, item and position given to the constructor,
                    // always with the FLEX fare type.
                    listener.onFlightSelected(holder, flightItem, position, FlightSelectionListener.FareType.FLEX);
                }
            });
        }

        LinearLayout outboundFlightContainer = (LinearLayout) this.findViewById(R.id.fs_outbound_flights_container);
        outboundFlightContainer.removeAllViews();

        for (int i = 0; i < flightItem.getSegments().size(); i++) {
            THYFlightDetails segment = flightItem.getSegments().get(i);
            // Called through DialogFlightInfo, but this is the static method of
            // BaseDialogFlightInfo. Fare labels are always enabled here.
            outboundFlightContainer.addView(DialogFlightInfo.createSegmentView(getContext(), segment, i, hasPromotion, true, MTSNetworkStack.getInstance().getImageLoader()));
        }

        ((MTSTextView) this.findViewById(R.id.tv_flight_info_code)).setText(flightItem.getSegments().get(0).getDepartureAirportCode() + " - "
                + flightItem.getSegments().get(flightItem.getSegments().size() - 1).getArrivalAirportCode());

        MTSTextView tv_flight_outbound_date = ((MTSTextView)this.findViewById(R.id.tv_flight_outbound_date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, EEE");

        // The segment list must be non-empty. If the date is not in dd.MM.yyyy form, the raw
        // string is shown unchanged.
        String outboundDate = flightItem.getSegments().get(0).getDepartureDate();

        try {
            outboundDate = sdf2.format(sdf.parse(outboundDate));
        } catch (ParseException e) {
            DialogAvailabilityFlightInfo.this.getClass().getSimpleName();
        }
        tv_flight_outbound_date.setText(outboundDate);

        ((MTSTextView)this.findViewById(R.id.tv_flight_detail_duration)).setText(DateUtil.formatDuration(getContext(), Integer.parseInt(flightItem.getDuration())));
    }



    /**
     * Callback raised from the select button, carrying the adapter ViewHolder, the flight item,
     * its list position and the fare type.
     */
    public interface DialogAvailabilityListener {
        void onFlightSelected(THYAvailableFlightsListAdapter.ViewHolder holder, THYFlightListItemModel flightItem, int position, FlightSelectionListener.FareType fareType);
    }

}
