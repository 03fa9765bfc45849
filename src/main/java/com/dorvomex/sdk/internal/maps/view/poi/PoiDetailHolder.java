/*
 * Fills the POI detail section with a themed description and a row of rounded tag chips. The chips
 * are built as spans in one SpannableStringBuilder. The theme comes from ThemeHolder events and
 * must be present before bind. bind also stores the tag colors that applySpan reads while building
 * the chips.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds detailed information about the POI if they exist
 */
public final class PoiDetailHolder extends PoiSectionView {

    /**
     * Tag colors are set in bind just before the chips are built, so every span in one bind shares
     * them.
     */
    int tagTextColor;
    int tagBackgroundColor;
    float textSize;
    Typeface typeface;
    private Theme theme;

    private final TextView description;
    private final TextView tags;

    PoiDetailHolder(View itemView) {
        super(itemView);
        // Registration is guarded because EventBus throws on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stayRegisteredWhileAttached(itemView);
        description = (TextView) findViewById(R.id.poiDescription);
        tags = (TextView) findViewById(R.id.poiTags);
    }

    /**
     * Expects a non-null POI and theme. The tag view is hidden when the display tag list is null
     * or empty.
     */
    @Override
    final void bind(Venue venue, POI POI) {
        description.setText(POI.getDescription());
        description.setTextColor(theme.getPropertyAsColor("view.poi.detail.description.color.text"));
        description.setBackgroundColor(theme.getPropertyAsColor("view.poi.detail.description.color.background"));
        description.setTextSize(theme.getPropertyAsFloat("view.poi.detail.description.font.size"));
        description.setTypeface(theme.getPropertyAsTypeface("view.poi.detail.description.font.name"));
        description.invalidate();
        tagTextColor = theme.getPropertyAsColor("view.poi.detail.tag.color.text");
        tagBackgroundColor = theme.getPropertyAsColor("view.poi.detail.tag.color.background");


        if (ViewUtils.emptyIfNull(POI.getDisplayTags()).isEmpty()) {
            tags.setVisibility(View.GONE);
        } else {
            tags.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the TextView route touches to clickable spans in its text.
            tags.setMovementMethod(LinkMovementMethod.getInstance());
            final SpannableStringBuilder textblock = new SpannableStringBuilder();
            for (String tag : ViewUtils.emptyIfNull(POI.getDisplayTags())) {
                appendTag(textblock, tag);
                // The text is reset after every tag, so the view holds the full block once the
                // last tag is appended.
                tags.setText(textblock, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Tags are space-separated: "food" then "coffee" gives "food coffee", with chips over [0,4)
     * and [5,11); the separator is appended before the new start is taken.
     */
    private void appendTag(SpannableStringBuilder textblock, String tag) {
        if (textblock.length() > 0) {
            textblock.append(" ");
        }
        appendTagSpan(textblock, tag, new TagClickSpan(this, tag));
    }

    private int appendTagSpan(SpannableStringBuilder textblock, String msg, Object what) {
        final int start = textblock.length();
        textblock.append(msg);
        applySpan(textblock, start, what);
        return start;
    }

    /**
     * Covers start up to the current end with a RoundedTagSpan using the colors stored by bind.
     * EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next separator, outside the chip.
     */
    private void applySpan(SpannableStringBuilder textblock, int start, Object what) {
        final int end = textblock.length();
        final Object span = new RoundedTagSpan(DorvoMex.shared.context, tagBackgroundColor, tagTextColor);
        textblock.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Only stores the theme; it takes effect at the next bind.
     */
    @Subscribe
    public final void onThemeChanged(ThemeHolder themeEvent) {
        theme = themeEvent.getTheme();
    }

}
