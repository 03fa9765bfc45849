/*
 * Lays out a city picker as one flat list with an optional Recent Cities header, the recent
 * cities, an All Cities header and then all cities. The Recent Cities header appears only when the
 * recent list is non-empty. Every position method derives its offset from getSectionSize and the
 * recent list size. Turning off the recent view moves the recent list into a stash and shows an
 * empty recent section. New recent cities then go to the stash, capped at three and saved under
 * the same key.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.util.SavedCities;

import java.util.ArrayList;

/**
 * This class converts <code>ArrayList</code> of {@link com.renribex.mobile.models.THYCity} to view
 */
public class THYCitiesAdapter extends BaseAdapter {

    private ArrayList<THYCity> cities;
    /**
     * Starts as the saved searched_cities list and becomes an empty list while the recent section
     * is hidden.
     */
    private ArrayList<THYCity> recentCities;
    /**
     * Only set when the recent section is hidden, and then only if it was showing before;
     * addRecentCity uses it in place of recentCities in that mode.
     */
    private ArrayList<THYCity> stashedCities;
    private LayoutInflater inflater;
    /**
     * A scratch reference reassigned on every getView call; it holds no per-row state between
     * calls.
     */
    private ViewHolder viewHolder;
    private boolean showRecent = true;

    public THYCitiesAdapter(Context context, ArrayList<THYCity> arrayList) {
        super();
        cities = arrayList;
        inflater = LayoutInflater.from(context);
        recentCities = SavedCities.getInstance().getCities("searched_cities");
    }

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The recent header position is always 0. With no recent cities, the All Cities header is
        // also at 0, so position 0 is a header either way.
        if (position == getSectionPosition("Recent Cities") || position == getSectionPosition("All Cities")) {
            return 0;//section headers are 0
        } else {
            return 1;//city-names are 1
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (cities != null && recentCities != null) {
            // Example with 2 recent and 5 cities: 2 + 1 + 5 + 1 = 9 rows, with headers at 0 and 3.
            return recentCities.size() + getSectionSize("Recent Cities") + cities.size() + getSectionSize("All Cities");
        }
        return 0;
    }

    private THYCity getCityAt(int position) {
        boolean isRecent;

        // Continuing the example, positions 1 and 2 map to recentCities 0 and 1. Position 4 is not
        // recent and maps to cities.get(4 - (2 + 1 + 1)) = cities 0.
        isRecent = (position < recentCities.size() + getSectionSize("Recent Cities"));

        return isRecent ? recentCities.get(position - getSectionSize("Recent Cities")) : cities.get(position - (recentCities.size() + getSectionSize("Recent Cities") + getSectionSize("All Cities")));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.city_item_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.label = (MTSTextView) convertView.findViewById(R.id.cityName);

                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            THYCity cityAt = getCityAt(position);

            viewHolder.label.setText(cityAt.getCityName() + " - " + cityAt.getCountryName());

        } else {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.port_header_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.label = (MTSTextView) convertView.findViewById(R.id.port_header_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // When the recent section is hidden, every header row shows City Search Results. When
            // it is shown, position 0 is Recent Cities only if recent cities exist, and any other
            // header is All Cities.
            if (showRecent) {
                if (recentCities.size() > 0 && position == 0) {
                    viewHolder.label.setText("Recent Cities");
                } else {
                    viewHolder.label.setText("All Cities");
                }
            } else {
                viewHolder.label.setText("City Search Results");
            }
        }

        return convertView;
    }

    public final boolean isAllCitiesHeaderPosition(int position) {
        // Uses the same offset as getSectionPosition for All Cities: the recent count plus one if
        // a recent header exists.
        return position == recentCities.size() + getSectionSize("Recent Cities");
    }

    public final void addRecentCity(THYCity city) {
        // Duplicates are detected with contains, which relies on THYCity equality, and are ignored
        // without moving the city to the end.
        if (showRecent && recentCities.contains(city) || !showRecent && stashedCities.contains(city)) {
            return;
        }
        // The list holds at most three cities; the oldest at index 0 is dropped to make room, so
        // the list stays in oldest-to-newest order.
        if (showRecent && recentCities.size() == 3 || !showRecent && stashedCities.size() == 3) {
            if (showRecent) {
                recentCities.remove(0);
            } else {
                stashedCities.remove(0);
            }
        }

        if (showRecent) {
            recentCities.add(city);
        } else {
            stashedCities.add(city);
        }

        notifyDataSetChanged();

        if (showRecent) {
            // Both modes save to the same searched_cities key, so a city added while recent is
            // hidden still ends up in the saved recent list.
            SavedCities.getInstance().saveCities(recentCities, "searched_cities");
        } else {
            SavedCities.getInstance().saveCities(stashedCities, "searched_cities");
        }
    }

    /**
     * setCities method replaces the city list of the adapter
     * @param list of {@link com.renribex.mobile.models.THYCity}
     */
    public final void setCities(ArrayList<THYCity> list) {
        // Only replaces the reference; the caller must notify the adapter for the list to redraw.
        cities = list;
    }

    public final void setShowRecent(boolean showRecentFlag) {
        if (showRecentFlag) {

            // Showing recent reloads from storage rather than restoring the stash, which picks up
            // anything saved while hidden.
            recentCities = SavedCities.getInstance().getCities("searched_cities");

        } else {

            // The stash is taken only on a real shown-to-hidden switch; calling this twice with
            // false would otherwise stash the empty list.
            if (showRecent) {
                stashedCities = recentCities;
            }
            recentCities = new ArrayList<>();
        }

        showRecent = showRecentFlag;
        notifyDataSetChanged();
    }

    private int getSectionPosition(String sectionName) {
        if (sectionName.equals("Recent Cities")) {

            return 0;
        }

        return getSectionSize("Recent Cities") + recentCities.size();
    }

    private int getSectionSize(String sectionName) {
        // The All Cities header always counts as one row; only the recent header can shrink to
        // zero.
        if (sectionName.equals("Recent Cities") && recentCities.size() <= 0) {
            return 0;
        }

        return 1;
    }

    private static class ViewHolder {
        MTSTextView label;
    }
}
