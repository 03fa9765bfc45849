/*
 * Picks the comparator for the checked radio button: arrival city for rb_az and price for
 * rb_price. It then refilters, so showPromotions sorts with that comparator. Any other id keeps
 * the previous comparator but still refilters.
 */
package com.renribex.mobile.ui.activities;

import android.widget.RadioGroup;

import com.renribex.mobile.R;

class PromotionsSortChangeListener implements RadioGroup.OnCheckedChangeListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsSortChangeListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_az) {
            offers.sortComparator = new PromotionCityComparator(this);
        } else if (checkedId == R.id.rb_price) {
            offers.sortComparator = new PromotionPriceComparator(this);
        }
        offers.filterPromotions();
    }

}
