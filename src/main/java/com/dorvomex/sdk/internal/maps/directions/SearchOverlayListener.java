package com.dorvomex.sdk.internal.maps.directions;

/**
 * Told by the search overlay when its search is cleared.
 */
public interface SearchOverlayListener {
    /**
     * Called each time the overlay's search is cleared.
     */
    void onSearchCleared();
}
