/*
 * Shows a POI's phone number and website as two text rows, styled by a Theme that arrives over the
 * default EventBus. The holder registers at once and stays registered only while its view is
 * attached. Each ThemeHolder event stores the theme and restyles both rows with default colors.
 * bind styles each row by its value: hidden when the value is empty and hideEmpty is set,
 * placeholder text with default colors when it is empty otherwise, or the value itself with active
 * colors.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PoiContactHolder extends PoiSectionView
{
    private final TextView phoneView;
    private final TextView websiteView;
    /**
     * Starts true, so empty rows are hidden until disableHideEmpty is called, and the flag takes
     * effect only at the next bind.
     */
    private boolean hideEmpty = true;

    /**
     * Null until the first ThemeHolder event. bind reads it for every row it does not hide, so a
     * theme must have arrived before such a bind.
     */
    private Theme theme;

    PoiContactHolder(View view)
    {
        super(view);

        // The default EventBus throws when the same subscriber registers twice, hence the check;
        // the attach listener makes the same check.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stayRegisteredWhileAttached(view);

        phoneView = findViewById(R.id.poiPhone);
        websiteView = findViewById(R.id.poiWebSite);
    }

    @Override
    final void bind(Venue venue, POI poi)
    {
        {
            String phone = ViewUtils.trimToEmpty(poi.getPhone());
            if(phone.isEmpty() && hideEmpty)
            {
                phoneView.setVisibility(View.GONE);
            }
            else if(phone.isEmpty())
            {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setTextColor(theme.getPropertyAsColor("view.poi.contact.phone.default.color.text"));
                phoneView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.phone.default.color.background"));
                // Index 0 of getCompoundDrawables is the left drawable, so the row must have one
                // for this call to work. Its tint follows the text color.
                phoneView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.phone.default.color.text"), PorterDuff.Mode.SRC_ATOP));

                // The placeholder string replaces the empty value, styled with the same default
                // colors that applyTheme sets.
                phoneView.setText(R.string.ll_poi_unknown_phone_number);
                phoneView.invalidate();
            }
            else
            {
                // Rows with a value are set VISIBLE again, as an earlier empty bind may have
                // hidden them.
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setTextColor(theme.getPropertyAsColor("view.poi.contact.website.active.color.text"));
                phoneView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.website.active.color.background"));
                phoneView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.phone.active.color.text"), PorterDuff.Mode.SRC_ATOP));

                phoneView.setText(phone);
                phoneView.invalidate();
            }
        }

        {
            String url = ViewUtils.trimToEmpty(poi.getUrl());
            // Same three-way choice as the phone row, using the url and the website theme keys.
            if(url.isEmpty() && hideEmpty)
            {
                websiteView.setVisibility(View.GONE);
            }
            else if(url.isEmpty())
            {
                websiteView.setVisibility(View.VISIBLE);
                websiteView.setTextColor(theme.getPropertyAsColor("view.poi.contact.website.default.color.text"));
                websiteView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.website.default.color.background"));
                websiteView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.website.default.color.text"), PorterDuff.Mode.SRC_ATOP));

                websiteView.setText(R.string.ll_poi_unknown_website);
                websiteView.invalidate();
            }
            else
            {
                websiteView.setVisibility(View.VISIBLE);
                websiteView.setTextColor(theme.getPropertyAsColor("view.poi.contact.website.active.color.text"));
                websiteView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.website.active.color.background"));
                websiteView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.website.active.color.text"), PorterDuff.Mode.SRC_ATOP));

                websiteView.setText(url);
                websiteView.invalidate();
            }
        }
    }

    final void setOnPhoneClickListener(View.OnClickListener clickListener)
    {
        phoneView.setOnClickListener(clickListener);
    }

    final void setOnWebsiteClickListener(View.OnClickListener clickListener)
    {
        websiteView.setOnClickListener(clickListener);
    }

    final void enableHideEmpty()
    {
        hideEmpty = true;
    }

    final void disableHideEmpty()
    {
        hideEmpty = false;
    }

    /**
     * Called by EventBus for each ThemeHolder posted while the holder is registered. It resets
     * both rows to default colors, so rows showing a value keep those colors until the next bind.
     */
    @Subscribe
    public final void onThemeChanged(ThemeHolder event) {
        theme = event.getTheme();
        applyTheme();
    }

    private void applyTheme() {
        // setTextSize with a bare float reads the theme value in scaled pixels.
        phoneView.setTextSize(theme.getPropertyAsFloat("view.poi.contact.phone.font.size"));
        phoneView.setTypeface(theme.getPropertyAsTypeface("view.poi.contact.phone.font.name"));
        phoneView.setTextColor(theme.getPropertyAsColor("view.poi.contact.phone.default.color.text"));
        phoneView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.phone.default.color.background"));
        phoneView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.phone.default.color.text"), PorterDuff.Mode.SRC_ATOP));

        websiteView.setTextSize(theme.getPropertyAsFloat("view.poi.contact.website.font.size"));
        websiteView.setTypeface(theme.getPropertyAsTypeface("view.poi.contact.website.font.name"));
        websiteView.setTextColor(theme.getPropertyAsColor("view.poi.contact.website.default.color.text"));
        websiteView.setBackgroundColor(theme.getPropertyAsColor("view.poi.contact.website.default.color.background"));
        websiteView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.contact.website.default.color.text"), PorterDuff.Mode.SRC_ATOP));

        phoneView.invalidate();
        websiteView.invalidate();
    }
}
