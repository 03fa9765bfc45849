/*
 * A horizontal wheel that highlights a block of two to four adjacent items around the centre and
 * reads that block as an hour range. The enabledItems mode controls three things together: the
 * gradient mask built in setSelectorPaintCoeff, the two divider positions in drawItems, and the
 * offsets used by getStartTime and getEndTime. Call setEnabledItems before the view draws or reads
 * times, because every switch here dereferences that field.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class MultipleViewWhellHorizontalView extends WheelHorizontalView {
    static public enum ENABLED { TWO, THREE_LEFT, THREE_RIGHT, FOUR }

    /**
     * Set only by setEnabledItems; there is no default value.
     */
    private ENABLED enabledItems;

    public MultipleViewWhellHorizontalView(Context context) {
        super(context);
    }

    public MultipleViewWhellHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.abstractWheelViewStyle);
    }

    public MultipleViewWhellHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelectorPaintCoeff(float coeff) {
        // Builds and installs a new mask only when the dimmed alpha is below 100.
        if (mItemsDimmedAlpha < 100) {
            int w = getMeasuredWidth();
            int itemWidth = getItemDimension();
            // These are the centre item's edges as fractions of the width. For example, w=500 and
            // itemWidth=100 give 0.4 and 0.6.
            float leftPointStart = (1 - (float) itemWidth / w) / 2;
            float rightPointStart = (1 + (float) itemWidth / w) / 2;
            // When coeff is 1 the side alpha is zero; when coeff is 0 it is the full dimmed alpha.
            float sideColor = (mItemsDimmedAlpha * (1 - coeff));
            LinearGradient shader;
            if (mVisibleItems == 2) {
                int color = Math.round(sideColor  + 255 * coeff);
                // Only the alpha byte is set, so the side colour is black with alpha
                // round(sideColor).
                color = Math.round(sideColor) << 24;
                shader = new LinearGradient(0, 0, w, 0, new int[] { color, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, color },
                        new float[] { 0, leftPointStart, leftPointStart, rightPointStart,
                                rightPointStart, 1}, Shader.TileMode.CLAMP);
            } else {
                // These are the edges of a band three items wide: 0.2 and 0.8 in the same example.
                float secondleftPointStart = (1 - (float) (itemWidth * 3) / w) / 2;
                float secondrightPointStart = (1 + (float) (itemWidth * 3) / w) / 2;
                // This is the ratio of the outer to the inner edge, scaled to 255. In the example
                // it is 255*0.2/0.4 = 127.5, which lifts the side alpha as coeff grows.
                float coeffPart = 255 * secondleftPointStart / leftPointStart;
                int color = Math.round(sideColor + 255 * coeff);
                color = Math.round(sideColor + coeffPart * coeff) << 24;
                int grayColor = Math.round(coeffPart * coeff);
                int[] colors = {color};
                // There are ten stops, and each inner position is repeated so the colour can jump
                // there. TWO is opaque from the centre's left edge to the outer right edge.
                // THREE_RIGHT is the same but fades toward the right end. THREE_LEFT is opaque
                // from the outer left edge to the centre's right edge. FOUR is opaque from the
                // outer left edge and fades toward the right end.
                switch (enabledItems) {
                    case TWO:
                        colors = new int[] {color, color, color, color, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, color, color};
                        break;
                    case THREE_RIGHT:
                        colors = new int[] {color, color, color, color, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, color};
                        break;
                    case THREE_LEFT:
                        colors = new int[] {color, color, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, color, color, color};
                        break;
                    case FOUR:
                        colors = new int[] {color, color, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, color};
                        break;
                }
                shader = new LinearGradient(0, 0, w, 0, colors,
                        new float[] { 0, secondleftPointStart, secondleftPointStart, leftPointStart,
                                leftPointStart, rightPointStart, rightPointStart, secondrightPointStart, secondrightPointStart,
                                1}, Shader.TileMode.CLAMP);
            }
            mSelectorWheelPaint.setShader(shader);
            invalidate();
        }
    }

    @Override
    final protected void drawItems(Canvas canvas) {
        // Items are drawn first and the mask second, so the mask rectangle covers what the layout
        // has already painted.
        canvas.save();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int itemWidth = getItemDimension();
        mSpinBitmap.eraseColor(Color.TRANSPARENT);
        Canvas itemsCanvas = new Canvas(mSpinBitmap);
        Canvas maskCanvas = new Canvas(mSpinBitmap);
        // Shifts the layout so the current item sits centred, then applies the scroll offset.
        itemsCanvas.translate(-((mCurrentItemIdx - mFirstItemIdx) * itemWidth
                + (itemWidth - getWidth()) / 2) + mScrollingOffset, mItemsPadding);
        mItemsLayout.draw(itemsCanvas);
        mSeparatorsBitmap.eraseColor(Color.TRANSPARENT);
        Canvas foregroundCanvas = new Canvas(mSeparatorsBitmap);
        if (mSelectionDivider != null) {
            // The first divider is centred on the centre item's left edge. With width 500, item
            // 100 and divider 2 it spans 199 to 201.
            int l_start = (getWidth() - itemWidth - mSelectionDividerWidth) / 2;
            int l_end = l_start + mSelectionDividerWidth;
            foregroundCanvas.save();
            switch (enabledItems) {
                case THREE_LEFT:
                case FOUR:
                    // These modes start one item further left; in the example the divider spans 99
                    // to 101.
                    l_start = (getWidth() - itemWidth * 3 - mSelectionDividerWidth) / 2;
                    l_end = l_start + mSelectionDividerWidth;
                    break;
            }
            foregroundCanvas.clipRect(l_start, 0, l_end, height);
            mSelectionDivider.setBounds(l_start, 0, l_end, height);
            mSelectionDivider.draw(foregroundCanvas);
            foregroundCanvas.restore();
            // Second line
            foregroundCanvas.save();
            int ll_start = 0;
            int ll_end = 0;
            // The second divider is placed by adding whole item widths to the first, matching the
            // width of the block. TWO gives 399 to 401, and FOUR gives 499 to 501.
            switch (enabledItems) {
                case TWO:
                    ll_start = l_start + itemWidth * 2;
                    ll_end = l_end + itemWidth * 2;
                    break;
                case THREE_LEFT:
                    ll_start = l_start + itemWidth * 3;
                    ll_end = l_end + itemWidth * 3;
                    break;
                case THREE_RIGHT:
                    ll_start = l_start + itemWidth * 3;
                    ll_end = l_end + itemWidth * 3;
                    break;
                case FOUR:
                    ll_start = l_start + itemWidth * 4;
                    ll_end = l_end + itemWidth * 4;
                    break;
            }
            foregroundCanvas.clipRect(ll_start, 0, ll_end, height);
            mSelectionDivider.setBounds(ll_start, 0, ll_end, height);
            mSelectionDivider.draw(foregroundCanvas);
            foregroundCanvas.restore();
        }
        maskCanvas.drawRect(0, 0, width, height, mSelectorWheelPaint);
        foregroundCanvas.drawRect(0, 0, width, height, mSeparatorsPaint);
        canvas.drawBitmap(mSpinBitmap, 0, 0, null);
        canvas.drawBitmap(mSeparatorsBitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * Rebuilds the mask at full coeff so the new mode shows at once.
     */
    public void setEnabledItems(ENABLED e) {
        enabledItems = e;
        setSelectorPaintCoeff(1);
    }

    public ENABLED getEnabledItems() {
        return enabledItems;
    }

    /**
     * The centre item is read as an hour. Modes whose block extends one item to the left start an
     * hour earlier, clamped at 0. For example, item 10 in FOUR gives "9:00".
     */
    public String getStartTime() {
        String time = "";
        switch (enabledItems) {
            case TWO:
            case THREE_RIGHT:
                time = String.valueOf(getCurrentItem()) + ":00";
                break;
            case THREE_LEFT:
            case FOUR:
                if (getCurrentItem() == 0)
                    time = String.valueOf(getCurrentItem()) + ":00";
                else
                    time = String.valueOf(getCurrentItem() - 1) + ":00";
                break;
            default:
                time = "00:00";
        }
        return time;
    }

    /**
     * The end hour is one past the centre for blocks ending at the centre's right neighbour, and
     * two past for the others. At item 24 it returns "24:00" instead.
     */
    public String getEndTime() {
        String time = "";
        switch (enabledItems) {
            case TWO:
            case THREE_LEFT:
                if (getCurrentItem() == 24)
                    time = String.valueOf(getCurrentItem()) + ":00";
                else
                    time = String.valueOf(getCurrentItem() + 1) + ":00";
                break;
            case THREE_RIGHT:
            case FOUR:
                if (getCurrentItem() == 24)
                    time = String.valueOf(getCurrentItem()) + ":00";
                else
                    time = String.valueOf(getCurrentItem() + 2) + ":00";
                break;
            default:
                time = "00:00";
        }
        return time;
    }
}
