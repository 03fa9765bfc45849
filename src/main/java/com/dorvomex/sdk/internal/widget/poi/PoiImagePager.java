/*
 * Derives the pager's height from its measured width by a fixed ratio. It falls back to a
 * dimension resource when the width is zero or the ratio height is under half of that resource,
 * and remeasures only when the height changes.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.Logger;

final class PoiImagePager extends ViewPager {
    public PoiImagePager(Context context) {
        this(context, null);
    }

    public PoiImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.ll_poi_image_height);
    }

    private static final float aspectRatio = 0.56266665F;

    private final int imageHeight;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int newHeight = heightForWidth(width);
        if(height != newHeight) {
            Logger.debug(String.format("adjusting height for poi image pager(old: %d, new: %d)", height, newHeight));
            // Stores the new height in the layout params, which the parent reads when building
            // this view's height spec, then measures again.
            getLayoutParams().height = newHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    private int heightForWidth(int width) {
        int height;
        if(width == 0) {
            height = imageHeight;
        } else {
            // Example: width 1000 gives 562.67, rounded to 563. That value is kept unless it is
            // below imageHeight / 2.
            height = roundToInt(width * aspectRatio);
            if (height < imageHeight / 2) {
                height = imageHeight;
            }
        }
        return height;
    }

    private static int roundToInt(float n) {
        // Adds 0.5, then truncates, rounding half up for non-negative input.
        return (int)(n + 0.5f);
    }
}
