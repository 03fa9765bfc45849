/*
 * Fullscreen dialog listing the travel terms of an offer: departure and ticketing periods as
 * "start - end", an optional reservation message, and an optional minimum/maximum stay row. Every
 * value is read once from the THYTravelTerms passed to the constructor, and the close image
 * dismisses the dialog.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYTravelTerms;

public class DialogOfferMoreInfo extends DialogTHYFullscreenAnimated {

    private ImageView closeButton;
    private MTSTextView ticketDateView;
    private MTSTextView departurePeriodView;
    private MTSTextView minMaxStayView;
    private MTSTextView reservationInfoView;
    private MTSTextView minMaxStayTitleView;

    private THYTravelTerms terms;

    public DialogOfferMoreInfo(Context context, THYTravelTerms terms) {
        super(context);

        setContentView(R.layout.layout_dialog_offer_more_info);
        this.terms = terms;
        closeButton = (ImageView) findViewById(R.id.pi_close);
        closeButton.setOnClickListener(new OfferMoreInfoCloseClickListener(this));

        departurePeriodView = (MTSTextView) findViewById(R.id.offer_departure_period);
        // Both period objects must be non-null, because a missing one throws here when its dates
        // are read.
        departurePeriodView.setText(this.terms.getBeginningPeriods().getStartDate() + " - " + this.terms.getBeginningPeriods().getEndDate());

        reservationInfoView = (MTSTextView) findViewById(R.id.offer_reservation_info_message);
        if (this.terms.getReservationInfoMessage() != null) {
            reservationInfoView.setText(this.terms.getReservationInfoMessage());
        } else {
            // A null message hides the view, while an empty string still shows it blank.
            reservationInfoView.setVisibility(View.GONE);
        }

        ticketDateView = (MTSTextView) findViewById(R.id.offer_ticket_date_interval);
        ticketDateView.setText(this.terms.getTicketingPeriods().getStartDate() + " - " + this.terms.getTicketingPeriods().getEndDate());

        minMaxStayTitleView = (MTSTextView) findViewById(R.id.offer_min_max_stay_title);
        minMaxStayView = (MTSTextView) findViewById(R.id.offer_min_max_stay);
        // The row and its title are hidden only when both values are empty; if just one is empty,
        // e.g. "" and "30", the text shows " / 30".
        if (TextUtils.isEmpty(this.terms.getMinimumStay()) && TextUtils.isEmpty(this.terms.getMaximumStay())) {
            minMaxStayTitleView.setVisibility(View.GONE);
            minMaxStayView.setVisibility(View.GONE);
        } else {
            minMaxStayView.setText(this.terms.getMinimumStay() + " / " + this.terms.getMaximumStay());
        }

    }

}
