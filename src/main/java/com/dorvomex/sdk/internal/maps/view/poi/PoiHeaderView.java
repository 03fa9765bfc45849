/*
 * Fills the POI header with the name, a terminal/gate line, an inside-or-outside-security note, a
 * floor line and the icon. It restyles every part whenever a ThemeHolder event arrives. bind sets
 * only content and visibility; colors, sizes, fonts and icon tints come from applyTheme. A header
 * bound before any theme event therefore shows its layout defaults.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds details about POI's name and icon and where they are in relation to the security checkpoint and where they are on the terminal and what gate they are at if accessible
 */
public final class PoiHeaderView extends PoiSectionView {

    final View header;
    final ImageView arrowIcon;

    private final ImageView icon;
    private final TextView name;
    private final TextView location;
    private final TextView security;
    private final TextView level;

    private Theme theme;

    PoiHeaderView(View itemView) {
        super(itemView);
        // Guarded because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stayRegisteredWhileAttached(itemView);
        arrowIcon = (ImageView) findViewById(R.id.poi_header_arrow_icon);

        header = findViewById(R.id.poi_header);
        icon = (ImageView) findViewById(R.id.poiIcon);
        name = (TextView) findViewById(R.id.poiName);
        location = (TextView) findViewById(R.id.poiLocation);
        security = (TextView) findViewById(R.id.poiSecurity);
        level = (TextView) findViewById(R.id.poiLevel);
    }

    /**
     * Needs a non-null POI with a position, and a venue that holds the building and floor that
     * position names.
     */
    @Override
    final void bind(Venue venue, POI POI) {
        name.setText(POI.getName());

        final String locationText = buildLocationText(POI);
        // An empty result means no terminal or gate is known, so the line is hidden rather than
        // shown blank.
        if (!locationText.isEmpty()) {
            location.setVisibility(View.VISIBLE);
            location.setText(locationText);
        } else {
            location.setVisibility(View.GONE);
        }

        final Position position = POI.getPosition();
        final int securityText = position.isAfterSecurity() ? R.string.ll_poi_location_inside_security : R.string.ll_poi_location_outside_security;
        security.setText(securityText);

        final Floor floor = venue.getBuilding(position.getBuildingId())
                .getFloor(position.getFloorId());
        // Joins the floor name and details with a dash: name 2 and details Departures give "2 -
        // Departures".
        final String levelText = String.format(Locale.US, "%s - %s", floor.getName(), floor.getDetails());
        level.setText(levelText);

        final Bitmap bitmap = ViewUtils.loadAsset(getContext(), POI.getIconAssetFileName());

        // If the asset can't be loaded, the icon keeps whatever image it already showed.
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        }
    }

    /**
     * Four cases. Both terminal and gate fill the formatted resource string, for example with B
     * and 12. A terminal or a gate alone is returned as is. Null or empty values for both give "".
     */
    private String buildLocationText(POI POI) {
        final String terminal = POI.getTerminal();
        final String gate = POI.getGate();
        final boolean hasTerminal = terminal != null && !terminal.isEmpty();
        final boolean hasGate = gate != null && !gate.isEmpty();
        if (hasTerminal && hasGate) {
            return getContext().getString(R.string.ll_poi_terminal_s_gate_s, terminal, gate);
        } else if (hasTerminal) {
            return terminal;
        } else if (hasGate) {
            return gate;
        }
        return "";
    }

    /**
     * The theme is applied at once here, so a theme change restyles a header that is already
     * bound.
     */
    @Subscribe
    public final void onThemeChanged(ThemeHolder themeEvent) {
        theme = themeEvent.getTheme();
        applyTheme();
    }

    /**
     * Each view takes its color, background, size and typeface from its own theme keys;
     * setColorFilter on the two ImageViews tints their images.
     */
    private void applyTheme() {
        arrowIcon.setBackgroundColor(theme.getPropertyAsColor("view.poi.icon.color.background"));
        arrowIcon.setColorFilter(theme.getPropertyAsColor("view.poi.icon.color.tint"));
        arrowIcon.invalidate();

        header.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.color.background"));
        header.invalidate();

        icon.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.icon.color.background"));
        icon.setColorFilter(theme.getPropertyAsColor("view.poi.header.icon.color.tint"));
        icon.invalidate();
        name.setTextColor(theme.getPropertyAsColor("view.poi.header.title.color.text"));
        name.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.title.color.background"));
        name.setTextSize(theme.getPropertyAsFloat("view.poi.header.title.font.size"));
        name.setTypeface(theme.getPropertyAsTypeface("view.poi.header.title.font.name"));
        name.invalidate();

        location.setTextColor(theme.getPropertyAsColor("view.poi.header.location.color.text"));
        location.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.location.color.background"));
        location.setTextSize(theme.getPropertyAsFloat("view.poi.header.location.font.size"));
        location.setTypeface(theme.getPropertyAsTypeface("view.poi.header.location.font.name"));

        // tint the leading icon
        location.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.header.location.color.tint"), PorterDuff.Mode.SRC_ATOP));

        location.invalidate();

        security.setTextColor(theme.getPropertyAsColor("view.poi.header.security.color.text"));
        security.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.security.color.background"));

        security.setTextSize(theme.getPropertyAsFloat("view.poi.header.security.font.size"));
        security.setTypeface(theme.getPropertyAsTypeface("view.poi.header.security.font.name"));

        // tint the leading icon
        security.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.header.security.color.tint"), PorterDuff.Mode.SRC_ATOP));

        security.invalidate();

        level.setTextColor(theme.getPropertyAsColor("view.poi.header.level.color.text"));
        level.setBackgroundColor(theme.getPropertyAsColor("view.poi.header.level.color.background"));
        level.setTextSize(theme.getPropertyAsFloat("view.poi.header.level.font.size"));
        level.setTypeface(theme.getPropertyAsTypeface("view.poi.header.level.font.name"));

        // tint the leading icon
        final Drawable levelIcon = level.getCompoundDrawables()[0];
        // The level line's leading drawable may be absent, so its tint is skipped when index 0 is
        // null.
        if (levelIcon != null) {
            levelIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.header.level.color.tint"), PorterDuff.Mode.SRC_ATOP));
        }

        level.invalidate();
    }

}
