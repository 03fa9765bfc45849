/*
 * Orders promotions by getPriceInTL, cheapest first, by subtracting the prices and casting the
 * difference to int. For example, 150 against 100 gives 50, so the 150 offer sorts after.
 */
package com.renribex.mobile.ui.activities;

import com.renribex.mobile.models.THYPromotion;

import java.util.Comparator;

class PromotionPriceComparator implements Comparator {

    PromotionPriceComparator(
        PromotionsSortChangeListener sortChangeListener) { }

    @Override
    public int compare(
        Object o1,
        Object o2) {
        THYPromotion promotion = (THYPromotion) o1;
        THYPromotion promotion1 = (THYPromotion) o2;

        return (int) (promotion.getPriceInTL() - promotion1.getPriceInTL());
    }
}
