/*
 * Lists a POI's operating hours in a table with two entries per row, or shows a label saying the
 * hours are unknown when there are none. Rows are rebuilt from scratch on each bind. Each column
 * is styled from the theme most recently received from the default EventBus, so a theme event must
 * arrive before any bind that has hours. A later theme change does not restyle existing rows until
 * the next bind.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.OperatingHours;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PoiHoursHolder extends PoiSectionView {

    private Theme theme;
    private final TableLayout hoursTable;
    private final TextView unknownLabel;
    private final LayoutInflater inflater;

    PoiHoursHolder(final View view) {
        super(view);

        // Guarded so that an instance already registered is not registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        stayRegisteredWhileAttached(view);
        inflater = LayoutInflater.from(getContext());
        hoursTable = (TableLayout) findViewById(R.id.poiHours);
        unknownLabel = (TextView) findViewById(R.id.poiHoursUnknown);
    }

    @Override
    final void bind(Venue venue, POI poi) {
        // Clearing first means rows from a previously bound POI never remain.
        hoursTable.removeAllViews();
        // A null list is treated like an empty one and takes the unknown-hours branch.
        final List<OperatingHours> hours = ViewUtils.emptyIfNull(poi.getOperatingHours());
        if (hours.isEmpty()) {
            hoursTable.setVisibility(View.GONE);
            unknownLabel.setVisibility(View.VISIBLE);
        } else {
            hoursTable.setVisibility(View.VISIBLE);
            unknownLabel.setVisibility(View.GONE);
            // each row contains at least one time
            final int length = hours.size();
            // The index advances twice per pass, once in the body and once in the loop header, so
            // 5 entries make rows (0,1), (2,3) and (4).
            for (int i = 0; i < length; i++) {
                final View row = inflater.inflate(R.layout.ll_poi_view_hours_row, hoursTable, false);
                // bind the first column
                final OperatingHours first = hours.get(i);
                bindHoursColumn(ViewUtils.findView(row, R.id.columnOne), first);
                // bind the second column (if any)
                if (++i < length) {
                    final OperatingHours second = hours.get(i);
                    bindHoursColumn(ViewUtils.findView(row, R.id.columnTwo), second);
                }
                hoursTable.addView(row);
            }
        }
    }

    /**
     * Needs theme to be non-null, and theme is set only by onThemeChanged.
     */
    private void bindHoursColumn(final View column, final OperatingHours hours) {
        final TextView days = (TextView) column.findViewById(R.id.days);
        final TextView time = (TextView) column.findViewById(R.id.hours);
        days.setText(hours.getDays());
        time.setText(hours.getHours());
        days.setTextColor(theme.getPropertyAsColor("view.poi.time.day.color.text"));
        days.setBackgroundColor(theme.getPropertyAsColor("view.poi.time.day.color.background"));
        days.setTextSize(theme.getPropertyAsFloat("view.poi.time.day.font.size"));
        days.setTypeface(theme.getPropertyAsTypeface("view.poi.time.day.font.name"));
        days.invalidate();
        time.setTextColor(theme.getPropertyAsColor("view.poi.time.hour.color.text"));
        time.setBackgroundColor(theme.getPropertyAsColor("view.poi.time.hour.color.background"));
        time.setTextSize(theme.getPropertyAsFloat("view.poi.time.hour.font.size"));
        time.setTypeface(theme.getPropertyAsTypeface("view.poi.time.hour.font.name"));
        time.invalidate();
    }

    /**
     * Update to the {@link #theme}.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public final void onThemeChanged(ThemeHolder event) {
        // Only stores the theme for the next bind. Rows already in the table keep their old
        // styling.
        this.theme = event.getTheme();
    }
}
