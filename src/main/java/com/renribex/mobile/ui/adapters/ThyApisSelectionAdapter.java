/*
 * Shows KeyValuePair values in a sticky-header list whose headers are the first character of each
 * value. Sections are runs of consecutive items that share a first character. sectionPositions
 * holds each run's start index and sectionLabels holds its character, and the SectionIndexer
 * methods map between the two for fast scrolling. Filtering never changes sourceItems: the filter
 * builds a new prefix-matched list on a background thread, and publishResults swaps it in as
 * displayItems. If values are not grouped by first character, the same character forms several
 * sections.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;

import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.THYTextView;

import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ThyApisSelectionAdapter extends BaseAdapter implements Filterable, SectionIndexer, StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private SelectionFilter filter;
    /**
     * Unfiltered list that every filter pass searches; it is assigned only in the constructor.
     */
    ArrayList<KeyValuePair> sourceItems;
    /**
     * Currently shown list; it is the same object as sourceItems until a filter result is first
     * published.
     */
    ArrayList<KeyValuePair> displayItems;
    /**
     * Ascending start index in displayItems of each section; it begins with 0 when displayItems is
     * non-empty and is empty otherwise.
     */
    private int[] sectionPositions;
    /**
     * Parallel to sectionPositions: entry i is the first character of the item at
     * sectionPositions[i].
     */
    private Character[] sectionLabels;

    /**
     * The list is shared, not copied, and sections are computed here from the unfiltered list
     * and again whenever a filter result is published. Every value must be non-empty, since charAt(0)
     * is read for each one.
     */
    public ThyApisSelectionAdapter(Context context, ArrayList<KeyValuePair> list) {
        sourceItems = list;
        displayItems = list;
        inflater = LayoutInflater.from(context);
        // Positions must be built first, because computeSectionLabels sizes and indexes its array
        // from sectionPositions.
        sectionPositions = computeSectionPositions();
        sectionLabels = computeSectionLabels();
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.layout_apis_selection_header, parent, false);
            holder.textView = (THYTextView) convertView.findViewById(R.id.layout_apis_selection_header_textview_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String subString = displayItems.get(position).getValue().subSequence(0, 1).toString();
        holder.textView.setText(subString);
        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        // The id is the code of the first character, so adjacent items starting with the same
        // letter share one header; "Ankara" and "Antalya" both give 65.
        return (long) displayItems.get(position).getValue().subSequence(0,1).charAt(0);
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.layout_apis_selection_item, parent, false);
            holder.textView = (THYTextView) convertView.findViewById(R.id.layout_apis_selection_item_textview_value);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.textView.setText(displayItems.get(position).getValue());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped, so an index past the end maps to the last section and
        // a negative one to the first.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before position. With sectionPositions {0,
        // 3, 7}, position 5 first passes the test at i = 2 and yields 1, while position 8 never
        // passes and falls through to 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new SelectionFilter();
        return filter;
    }

    private int[] computeSectionPositions() {
        // Example: values "Adana", "Ankara", "Bursa" give positions {0, 2} and labels {'A', 'B'};
        // an empty list gives empty arrays.
        if (displayItems.size() > 0) {
            ArrayList<Integer> sectionCounts = new ArrayList<>();
            char prevChar = displayItems.get(0).getValue().charAt(0);
            sectionCounts.add(0);
            for (int i = 1; i < displayItems.size(); i++) {
                // The comparison is case-sensitive, so values starting with "a" and with "A" open
                // separate sections.
                if (displayItems.get(i).getValue().charAt(0) != prevChar) {
                    prevChar = displayItems.get(i).getValue().charAt(0);
                    sectionCounts.add(i);
                }
            }
            int[] positions = new int[sectionCounts.size()];
            for (int i = 0; i < sectionCounts.size(); i++) {
                positions[i] = sectionCounts.get(i);
            }
            return positions;
        } else {
            return new int[0];
        }
    }

    private Character[] computeSectionLabels() {
        Character[] labels = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            labels[i] = displayItems.get(sectionPositions[i]).getValue().charAt(0);
        }
        return labels;
    }

    private static class ItemViewHolder {
        THYTextView textView;
    }

    private static class HeaderViewHolder {
        THYTextView textView;
    }

    private class SelectionFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<KeyValuePair> tempItems = new ArrayList<>();
            // A null or empty constraint copies every source item into a new list rather than
            // reusing sourceItems.
            if (!TextUtils.isEmpty(constraint)) {
                for (KeyValuePair item : sourceItems) {
                    // Case-insensitive prefix match, lower-casing both sides with English rules;
                    // "an" matches "Ankara" but not "Milan".
                    if (item.getValue().toLowerCase(Locale.ENGLISH).startsWith(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                        tempItems.add(item);
                    }
                }
            } else {
                tempItems.addAll(sourceItems);
            }
            results.count = tempItems.size();
            results.values = tempItems;
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // The displayed list is replaced and sectionPositions and sectionLabels are rebuilt
            // to describe it.
            displayItems = (ArrayList<KeyValuePair>) results.values;
            sectionPositions = computeSectionPositions();
            sectionLabels = computeSectionLabels();
            notifyDataSetChanged();
        }
    }

}
