package com.dorvomex.sdk.maps.model;

/**
 * POIDatabase.
 */
public interface POIDatabase {
    /**
     * Interface for onLoadPOI.
     */
    public static interface OnLoadPoiListener {
        /**
         * Callback for loadPOI that receives the loaded POI.
         */
        void onLoadPoi(POI POI);
    }

    /**
     * Loads the POI with the supplied id and passes it to the listener.
     * @param poiId The POI id.
     * @param listener OnLoadPoiListener
     */
    void loadPOI(String poiId, OnLoadPoiListener listener);
}
