/*
 * Lists country phone codes under sticky single-letter headers and supports fast-scroll section
 * indexing. Section starts and letters are computed once in the constructor from the first
 * character of each country name. The list must already be grouped by that character, because
 * every change of first letter opens a new section. The sticky header ids use the same first
 * character, so headers and sections agree.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCountryPhoneCode;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class THYCountryPhoneCodesAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private ArrayList<THYCountryPhoneCode> countries;
    private LayoutInflater inflater;

    /**
     * Ascending adapter positions where each section starts; the first entry is 0 whenever the
     * list is non-empty.
     */
    private int[] sectionPositions;
    private Character[] sectionLetters;

    public THYCountryPhoneCodesAdapter(Context context, ArrayList<THYCountryPhoneCode> countries) {
        inflater = LayoutInflater.from(context);
        this.countries = countries;
        sectionPositions = computeSectionPositions();
        sectionLetters = computeSectionLetters();
    }


    /**
     * Scans once and records the index wherever the first letter differs from the previous one.
     * Example: Albania, Algeria, Belgium, Chad, Chile gives [0, 2, 3]. An unsorted list such as
     * Chad, Belgium, Chile gives three sections, C, B and C. Country names must be non-empty,
     * since charAt(0) is read for every entry.
     */
    private int[] computeSectionPositions() {
        int sectionPositions[] = null;
        if (countries.size() > 0) {
            ArrayList<Integer> integerList = new ArrayList<Integer>();
            char currentLetter = countries.get(0).getCountryName().charAt(0);
            integerList.add(0);
            for (int i = 1; i < countries.size(); i++) {
                if (countries.get(i).getCountryName().charAt(0) != currentLetter) {
                    currentLetter = countries.get(i).getCountryName().charAt(0);
                    integerList.add(i);
                }
            }
            sectionPositions = new int[integerList.size()];
            for (int i = 0; i < integerList.size(); i++) {
                sectionPositions[i] = integerList.get(i);
            }
        }

        // An empty country list yields a zero-length array, so computeSectionLetters returns an
        // empty section list.
        if (sectionPositions == null) {
            sectionPositions = new int[0];
        }

        return sectionPositions;
    }

    private Character[] computeSectionLetters() {
        // One letter per section, read from the first country of that section, so it is
        // index-aligned with sectionPositions.
        Character[] letters = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            letters[i] = countries.get(sectionPositions[i]).getCountryName().charAt(0);
        }

        return letters;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.country_phone_code_item, parent, false);
            viewHolder.countryName = (MTSTextView) convertView.findViewById(R.id.country_name);
            viewHolder.phoneCode = (MTSTextView) convertView.findViewById(R.id.phone_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.countryName.setText(countries.get(position).getCountryName());
        viewHolder.phoneCode.setText(countries.get(position).getPhoneCode());

        return convertView;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.country_phone_code_letter_layout, parent, false);
            holder.letter = (MTSTextView) convertView.findViewById(R.id.country_code_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is the first character of the row's country, as the header id is.
        CharSequence letter = countries.get(position).getCountryName().subSequence(0, 1);
        holder.letter.setText(letter);

        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        // The header id is the character's numeric value, so adjacent rows with the same first
        // letter share one sticky header; the comparison is case-sensitive.
        return countries.get(position).getCountryName().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section is clamped to the first or last section instead of throwing for
        // indexes beyond the ends.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start that lies past the position. With starts [0,
        // 2, 3], position 1 gives 0, position 2 gives 1 and position 4 falls through to the last
        // section, 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }

        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    class ViewHolder {
        MTSTextView countryName;
        MTSTextView phoneCode;
    }

    class HeaderViewHolder {
        MTSTextView letter;
    }
}
