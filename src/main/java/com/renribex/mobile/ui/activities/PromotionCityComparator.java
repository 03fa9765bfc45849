/*
 * Orders promotions alphabetically by arrival city, ignoring case, so "berlin" sorts before
 * "Paris". The constructor argument is not stored.
 */
package com.renribex.mobile.ui.activities;

import com.renribex.mobile.models.THYPromotion;

import java.util.Comparator;

class PromotionCityComparator implements Comparator {

    PromotionCityComparator(
        PromotionsSortChangeListener sortChangeListener) { }

    @Override
    public int compare(
        Object o1,
        Object o2) {
        THYPromotion promotion = (THYPromotion) o1;
        THYPromotion promotion1 = (THYPromotion) o2;

        return promotion.getArrival().getCity().compareToIgnoreCase(promotion1.getArrival().getCity());
    }
}
