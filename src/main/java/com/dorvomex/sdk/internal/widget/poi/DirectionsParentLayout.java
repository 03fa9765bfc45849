/*
 * Bottom-aligns every child after the first with the first child by rewriting their top margins
 * during measurement. FrameLayout then measures and places all children using those margins.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvomex.sdk.internal.ViewUtils;

final class DirectionsParentLayout extends FrameLayout {
    public DirectionsParentLayout(Context context) {
        super(context);
    }

    public DirectionsParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionsParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DirectionsParentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childrenHeight = 0;
        for(int i = 0; i < getChildCount(); ++i) {
            View currentChild = getChildAt(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)currentChild.getLayoutParams();
            if(i == 0) {
                // Forced to zero on every pass before the first child is measured. Only this child
                // adds to childrenHeight, so its outer height is the edge the others align to.
                layoutParams.bottomMargin = 0;
                measureChildWithMargins(currentChild, widthMeasureSpec, 0, heightMeasureSpec, 0);
                childrenHeight += ViewUtils.getOuterHeight(currentChild);
            } else {
                // Cleared before measuring because the top margin still holds the offset from the
                // previous pass, and measureChildWithMargins would subtract it from the available
                // height.
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                measureChildWithMargins(currentChild, widthMeasureSpec, 0, heightMeasureSpec, 0);
                // Example: first child outer height 200, this child 80, gives a top margin of 120,
                // so the two bottoms coincide.
                layoutParams.topMargin = childrenHeight - ViewUtils.getOuterHeight(currentChild);
            }
        }
        // Measures again with the rewritten margins so FrameLayout's size and layout use them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
