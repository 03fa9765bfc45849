/*
 * Shows the segments of one flight list item, with a select button that is always visible. A click
 * dismisses the dialog and then passes the stored position and useFlexFare flag to the
 * OnFlightSelectListener. The constructor builds the segment rows with fare labels disabled.
 * setupViews then fills the header with the route codes, the first departure date and the total
 * duration.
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
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.ui.interfaces.OnFlightSelectListener;
import com.renribex.mobile.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DialogInternationalFlightInfo extends DialogTHYFullscreenAnimated {

    private final THYFlightListItemModel flightItem;
    int position;
    /**
     * Never changed in this class. It is handed to the listener exactly as the constructor
     * received it.
     */
    boolean useFlexFare;
    private MTSTextView selectButton;
    final OnFlightSelectListener listener;

    public DialogInternationalFlightInfo(final Context context, final THYFlightListItemModel flightItem, OnFlightSelectListener listener, int position, boolean useFlexFare) {
        super(context);
        this.setContentView(R.layout.layout_dialog_flight_info);
        this.listener = listener;
        this.flightItem = flightItem;
        this.useFlexFare = useFlexFare;
        this.position = position;

        ImageView cancel = (ImageView) this.findViewById(R.id.iv_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectButton = (MTSTextView) this.findViewById(R.id.tv_flight_info_select_flight_button);
        selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Reads the fields rather than the constructor parameters. This works because both
                // fields are set before any click can happen.
                DialogInternationalFlightInfo.this.listener.onFlightSelected(DialogInternationalFlightInfo.this.position,
                        DialogInternationalFlightInfo.this.useFlexFare);
            }
        });

        LinearLayout outboundFlightContainer = (LinearLayout) this.findViewById(R.id.fs_outbound_flights_container);
        outboundFlightContainer.removeAllViews();

        for (int i = 0; i < this.flightItem.getSegments().size(); i++) {
            THYFlightDetails segment = this.flightItem.getSegments().get(i);
            // Fare labels are disabled, so each row shows only the cabin and any non-empty fare
            // code.
            outboundFlightContainer.addView(DialogFlightInfo.createSegmentView(getContext(), segment, i, this.flightItem.isHasPromotion(), false, MTSNetworkStack.getInstance().getImageLoader()));
        }

        setupViews();
    }

    private void setupViews() {
        ((MTSTextView) this.findViewById(R.id.tv_flight_info_code)).setText(this.flightItem.getSegments().get(0).getDepartureAirportCode() + " - "
                + this.flightItem.getSegments().get(this.flightItem.getSegments().size() - 1).getArrivalAirportCode());

        MTSTextView tv_flight_outbound_date = ((MTSTextView)this.findViewById(R.id.tv_flight_outbound_date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, EEE");

        // The segment list must be non-empty. If parsing fails, the raw departure date string
        // stays in the header.
        String outboundDate = flightItem.getSegments().get(0).getDepartureDate();

        try {
            outboundDate = sdf2.format(sdf.parse(outboundDate));
        } catch (ParseException e) {
            DialogInternationalFlightInfo.this.getClass().getSimpleName();
        }
        tv_flight_outbound_date.setText(outboundDate);

        ((MTSTextView)this.findViewById(R.id.tv_flight_detail_duration)).setText(DateUtil.formatDuration(getContext(), Integer.parseInt(flightItem.getDuration())));
    }

}
