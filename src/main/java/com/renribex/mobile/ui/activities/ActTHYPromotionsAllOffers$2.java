package com.renribex.mobile.ui.activities;

import android.widget.RadioGroup;

import com.renribex.mobile.R;

class ActTHYPromotionsAllOffers$2 implements RadioGroup.OnCheckedChangeListener {

    private ActTHYPromotionsAllOffers offers;

    ActTHYPromotionsAllOffers$2(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id keeps the previous comparator; the list is then refiltered and
        // resorted.
        if (checkedId == R.id.rb_az) {
            offers.sortComparator = new ActTHYPromotionsAllOffers$2$1(this);
        } else if (checkedId == R.id.rb_price) {
            offers.sortComparator = new ActTHYPromotionsAllOffers$2$2(this);
        }
        offers.filterPromotions();
    }

}
