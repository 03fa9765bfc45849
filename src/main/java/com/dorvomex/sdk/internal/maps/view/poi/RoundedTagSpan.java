/*
 * Draws a run of text as a tag on a filled rounded rectangle, with horizontal and vertical padding
 * inside it and a margin on each side. getSize reserves the text width plus padding and margins.
 * draw paints the rectangle and then the text within that reserved space. Both methods use the
 * same rounded text width, so the drawn tag matches the space reserved for it.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ReplacementSpan;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;

/**
 * A rounded rectangle {@link ReplacementSpan} for POI tags.
 */
final class RoundedTagSpan extends ReplacementSpan {

    private int textColor;
    private final Drawable background;
    private final int paddingHorizontal;
    private final int paddingVertical;
    private final int marginTag;
    private final int totalExtraWidth;
    private final int doublePaddingHorizontal;

    RoundedTagSpan(final Context context, final int backgroundColour, final int textColour) {
        final Resources res = context.getResources();

        final GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(backgroundColour);
        // The radius is a fixed pixel value, not a dimension resource, so it does not scale with
        // screen density.
        background.setCornerRadius(3);

        this.textColor = textColour;

        this.background = background;
        this.paddingVertical = res.getDimensionPixelSize(R.dimen.ll_text_padding_vertical);
        this.paddingHorizontal = res.getDimensionPixelSize(R.dimen.ll_text_padding_horizontal);
        this.marginTag = res.getDimensionPixelSize(R.dimen.ll_text_margin_poi_tag);

        this.doublePaddingHorizontal = paddingHorizontal << 1;
        // Shift binds more loosely than addition, so this is (padding + margin) * 2. With padding
        // 8 and margin 4 it is 24, covering padding and margin on both sides.
        this.totalExtraWidth = paddingHorizontal + marginTag << 1;
    }

    @Override
    public final int getSize(final Paint paint,
                             final CharSequence text,
                             final int start,
                             final int end,
                             final Paint.FontMetricsInt fm) {
        // fm is left untouched, so the tag does not change the line's height, and the vertical
        // padding is drawn without extra space reserved for it.
        return ViewUtils.round(paint.measureText(text, start, end)) + totalExtraWidth;
    }

    @Override
    public final void draw(final Canvas canvas,
                           final CharSequence text,
                           final int start,
                           final int end,
                           final float x,
                           final int top,
                           final int y,
                           final int bottom,
                           final Paint paint) {
        // The paint's colour is set here for the text. The background uses the colour of its own
        // drawable.
        paint.setColor(textColor);
        final int width = ViewUtils.round(paint.measureText(text, start, end));
        final float left = x + marginTag;
        // With x 0, margin 4, padding 8 and width 50, the rectangle spans 4 to 70, and the right
        // margin up to 78 matches getSize.
        final float right = left + width + doublePaddingHorizontal;
        // ascent is negative, so this point lies above the baseline y by the ascent plus the
        // vertical padding.
        final float top2 = y + (paint.ascent() - paddingVertical);
        final float bottom2 = y + (paint.descent() + paddingVertical);
        final float textLeft = left + paddingHorizontal;
        // The bounds go through the same rounding as the measured width before being set.
        background.setBounds(ViewUtils.round(left), ViewUtils.round(top2), ViewUtils.round(right), ViewUtils.round(bottom2));
        background.draw(canvas);
        canvas.drawText(text, start, end, textLeft, y, paint);
    }
}
