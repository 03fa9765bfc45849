/*
 * Handles a tap on a row of the search list: it hides the keyboard, records the row in the
 * overlay's recent searches and posts an event that depends on the row's type. Named entries,
 * which are the popular terms and autocomplete suggestions, post a Normal mode change and a
 * StateHolder and copy their name into the search field. Any other row posts a ResultHolder, and
 * the overlay itself subscribes to that event and closes the list.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorvomex.sdk.internal.maps.adapter.SearchResultsAdapter;
import com.dorvomex.sdk.internal.maps.d.events.ResultHolder;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.StateHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.maps.model.SearchResult;

import org.greenrobot.eventbus.EventBus;

class ResultClickListener implements SearchResultsAdapter.OnItemClickListener {
    final SearchOverlay overlay;

    ResultClickListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onItemClick(int position) {
        // The clear button is used only to get a Context and a window token for hiding the
        // keyboard.
        InputMethodManager imm = (InputMethodManager) overlay.clearTextButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(overlay.clearTextButton.getWindowToken(), 0);
        if (overlay.searchResults.get(position) instanceof NamedSearchResult) {
            MapModeHolder holder = new MapModeHolder(MapModeHolder.Mode.Normal);
            SecondaryTargetHolder target = new SecondaryTargetHolder(holder);
            EventBus.getDefault().post(target);
            NamedSearchResult result = ((NamedSearchResult) (overlay.searchResults.get(position)));
            // contains uses the result's equals, so tapping the same entry again does not add a
            // second copy to the recent list.
            if (!overlay.recentSearches.contains(result)) {
                overlay.recentSearches.add(result);
                if (!overlay.hasRecentSearches) {
                    overlay.hasRecentSearches = true;
                }
            }
            StateHolder selectedEvent = new StateHolder(result);
            EventBus.getDefault().post(selectedEvent);
            // setSearchText detaches the text watcher while it sets the text, so copying the name
            // does not start a new search.
            overlay.setSearchText(result.getRawName());
        } else {
            if (!overlay.recentSearches.contains(overlay.searchResults.get(position))) {
                overlay.recentSearches.add(overlay.searchResults.get(position));
                if (!overlay.hasRecentSearches) {
                   overlay.hasRecentSearches = true;
                }
            }
            // The overlay receives this event too and calls hideSearchResults in response.
            ResultHolder resultEvent = new ResultHolder(overlay.searchResults.get(position));
            EventBus.getDefault().post(resultEvent);
        }
    }
}
