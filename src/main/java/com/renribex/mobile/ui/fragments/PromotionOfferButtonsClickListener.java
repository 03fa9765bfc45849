/*
 * Handles both offer buttons of the promotion detail screen by view id. Other offers opens the
 * all-offers screen and closes the current activity, buy now hands over to startBooking, and any
 * other view is ignored.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.activities.ActTHYPromotionsAllOffers;

class PromotionOfferButtonsClickListener implements View.OnClickListener {

    private FragTHYPromotionDetail detail;

    PromotionOfferButtonsClickListener(FragTHYPromotionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.offer_button_other_offers:
                Intent intent = new Intent(detail.getActivity(), ActTHYPromotionsAllOffers.class);
                // An existing offers screen is brought back with the screens above it closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Marks the launch with a wizard flag set to true for the offers screen to read.
                intent.putExtra("wizard", true);
                detail.startActivity(intent);
                // Finishing the current activity removes the detail screen, so going back does not
                // return to it.
                detail.getActivity().finish();
                return;
            case R.id.offer_button_buy_now:
                detail.startBooking();
                return;
            default:
                return;
        }
    }
}
