/*
 * A page transformer that shrinks, fades and pulls in pages away from the centre, producing a
 * card-deck effect.
 */
package com.renribex.mobile.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardsViewPagerTransformation implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View view, float position) {
        int scaleW = view.getWidth();
        int scaleH = view.getHeight();
        View viewGroup = (View) view.getParent();
        // The position is shifted by the pager's total horizontal padding as a fraction of its
        // width, minus 0.09. With no padding, position 0 becomes 0.09.
        float correctPosition = position - ((float) (viewGroup.getPaddingLeft() + viewGroup.getPaddingRight()) / viewGroup.getWidth() - 0.09f);
        // Pages more than 1.2 page widths away from the shifted centre, on either side, are made
        // fully transparent instead of being scaled.
        if (!(correctPosition < -1.2f) && correctPosition <= 1.2f) {
            float smallerScaleFactor = 0.8f;
            // Scale drops linearly with distance and bottoms out at 0.8. At |correctPosition| 0.1
            // the scale is 0.9, and from 0.2 onward it stays at 0.8.
            float scaleFactor = Math.max(smallerScaleFactor, 1.0f - Math.abs(correctPosition));
            // Half of the height and width lost by scaling. For a 1000 by 1600 view at scale 0.9,
            // horizontalMargin is 50 and topMargin is 80. A page on the left then shifts 50 - 40 =
            // 10 toward the centre.
            float topMargin = scaleH * (1 - scaleFactor) / 2;
            float horizontalMargin = scaleW * (1 - scaleFactor) / 2;
            if (correctPosition < 0) {
                view.setTranslationX(horizontalMargin - topMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + topMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Alpha maps the scale range 0.8 to 1.0 onto 0.5 to 1.0. Scale 0.9 gives (0.1 / 0.2) *
            // 0.5 + 0.5 = 0.75, and the minimum scale gives 0.5.
            view.setAlpha((scaleFactor - smallerScaleFactor) / (1 - smallerScaleFactor) * (1.0f - 0.5f) + 0.5f);

        } else {
            // Hidden pages keep their last scale and translation; only their opacity changes.
            view.setAlpha(0f);
        }
    }
}
