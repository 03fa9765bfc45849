/*
 * Sizes each cell from the largest visible child plus the largest margin on each side. onMeasure
 * measures the children twice, works out how many columns fit the width and how many rows that
 * needs, and stores the results in fields. onLayout reads those fields, so it relies on a
 * preceding measure pass. Children must carry ExtraLayoutParams, which the layout-params overrides
 * enforce.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.sdk.internal.ViewUtils;

/**
 * A layout that arranges its children in a grid. Every cell is as big as the
 * largest child plus the largest margins. The number of rows and columns is
 * determined at runtime.
 */
final class ExtraButtonLayout extends ViewGroup {

    /**
     * Written by onMeasure and read by onLayout. After measuring, maxChildWidth and maxChildHeight
     * hold the full cell size with margins, not the child's size.
     */
    private int rows, columns, maxChildWidth, maxChildHeight;
    private int maxLeftMargin, maxTopMargin, maxRightMargin, maxBottomMargin;

    public ExtraButtonLayout(Context context) {
        super(context);
    }

    public ExtraButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtraButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false tells the framework this container does not scroll, so children show their
     * pressed state at once rather than after a tap delay.
     */
    @Override
    public final boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();

        final int leftPadding = getPaddingLeft();
        final int topPadding = getPaddingTop();
        final int rightPadding = getPaddingRight();
        final int bottomPadding = getPaddingBottom();

        maxChildWidth = 0;
        maxChildHeight = 0;
        columns = 0;
        rows = 0;
        maxLeftMargin = 0;
        maxTopMargin = 0;
        maxRightMargin = 0;
        maxBottomMargin = 0;

        // Find the maximum width and height of the children
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // First pass: measured against this layout's own specs only to learn each child's
                // natural size and margins.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

                final ExtraLayoutParams childLayoutParams = (ExtraLayoutParams)child.getLayoutParams();
                maxLeftMargin = Math.max(maxLeftMargin, childLayoutParams.leftMargin);
                maxTopMargin = Math.max(maxTopMargin, childLayoutParams.topMargin);
                maxRightMargin = Math.max(maxRightMargin, childLayoutParams.rightMargin);
                maxBottomMargin = Math.max(maxBottomMargin, childLayoutParams.bottomMargin);
                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }
        }

        // Children should all be as big as the largest child
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        final int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

        // Measure all children
        int childState = 0;
        int numChildren = 0; // excluding GONE children (i.e. number of children that are INVISIBLE or VISIBLE)
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                numChildren++;
                // Second pass forces each VISIBLE or INVISIBLE child to exactly the largest size,
                // so INVISIBLE children still take a cell.
                child.measure(childWidthMeasureSpec, childheightMeasureSpec);
                childState = combineMeasuredStates(childState, child.getMeasuredState());
            }
        }

        /* Use the measured child height to determine the rows and columns
         * that can fit on the screen. */

        // Add margins to child width and height
        maxChildWidth += maxLeftMargin + maxRightMargin;
        maxChildHeight += maxTopMargin + maxBottomMargin;

        int targetWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int targetHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Guards the division. With no visible children or zero-width cells, columns and rows stay
        // 0 and the sizes from getDefaultSize go on unchanged.
        if (numChildren > 0 && maxChildWidth > 0) {
            // Example: 300 px inner width, 90 px cells and 5 children give min(3, 5) = 3 columns,
            // then rows = 5 / 3 = 1, plus 1 for the remainder = 2.
            columns = Math.min((targetWidth - leftPadding - rightPadding)
                    / maxChildWidth, numChildren);
            // Not even one cell fits in the available width
            if (columns > 0) {
                rows = numChildren / columns;
                if (numChildren % columns != 0) {
                    rows++;
                }
                targetHeight = rows * maxChildHeight + topPadding + bottomPadding;
                if (targetHeight < getSuggestedMinimumHeight()) {
                    targetHeight = getSuggestedMinimumHeight();
                }
            }
        }

        // resolveSizeAndState clamps each size to its spec and carries any too-small flag from the
        // children, with the height flags shifted into the height-state bits.
        targetWidth = resolveSizeAndState(targetWidth, widthMeasureSpec, childState);
        targetHeight = resolveSizeAndState(targetHeight, heightMeasureSpec,
                childState << MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(targetWidth, targetHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rows == 0 || columns == 0) {
            return;
        }

        int left = getPaddingLeft();
        int width = r - l - getPaddingRight();
        int top = getPaddingTop();
        int height = b - t - getPaddingBottom();

        // Leftover space is split into columns + 1 equal gaps: before, between and after cells.
        // E.g. inner width 310 with 3 columns of 90 leaves 40, giving gaps of 10.
        int horizontalGap = ViewUtils.round((width - left - (float) columns * maxChildWidth) / (columns + 1));
        int verticalGap = ViewUtils.round((height - top - (float) rows * maxChildHeight) / (rows + 1));

        int childCount = getChildCount();

        int gone = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                gone++;
                continue;
            }
            // Index among non-GONE children only, so a GONE child leaves no empty cell.
            int position = i - gone;
            int col = position % columns;
            // A new row starts: move down by one gap and return to the first column after its
            // leading gap.
            if (col == 0) {
                top += verticalGap;
                left = getPaddingLeft() + horizontalGap;
            }

            // The child fills its cell inset by the largest margins. The right and bottom
            // expressions reduce to left + maxChildWidth - maxRightMargin and top + maxChildHeight
            // - maxBottomMargin.
            child.layout(left + maxLeftMargin, top + maxTopMargin,
                    left + maxChildWidth - maxLeftMargin - maxRightMargin + maxLeftMargin,
                    top + maxChildHeight - maxTopMargin - maxBottomMargin + maxTopMargin);
            left += maxChildWidth + horizontalGap;

            if (col == columns - 1) {
                top += maxChildHeight;
            }
        }
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure casts every child's params to ExtraLayoutParams, so any other type is rejected
        // here and converted through generateLayoutParams.
        return (p instanceof ExtraLayoutParams);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // p's static type selects the plain LayoutParams constructor, so only width and height
        // carry over and margins start at zero.
        return new ExtraLayoutParams(p);
    }

    public final ExtraLayoutParams createLayoutParams(AttributeSet attrs) {
        return new ExtraLayoutParams(getContext(), attrs);
    }

    public static class ExtraLayoutParams extends ViewGroup.MarginLayoutParams {
        public ExtraLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ExtraLayoutParams(int width, int height) {
            super(width, height);
        }

        public ExtraLayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public ExtraLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public ExtraLayoutParams(ExtraLayoutParams source) {
            super(source);
        }
    }
}
