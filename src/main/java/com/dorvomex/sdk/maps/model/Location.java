package com.dorvomex.sdk.maps.model;

/**
 * Read-only view of a place's descriptive data; every value is returned as text except attributes.
 */
public interface Location {
    /**
     * Gets the ID for the location.
     *
     * @return String ID.
     */
    String getId();

    /**
     * Gets the name for the location.
     *
     * @return String name.
     */
    String getName();

    /**
     * Gets the category for the location.
     *
     * @return String category.
     */
    String getCategory();

    /**
     * Gets the address for the location.
     *
     * @return String address.
     */
    String getAddress();

    /**
     * Gets the phone for the location.
     *
     * @return String phone.
     */
    String getPhone();

    /**
     * Gets the details for the location.
     *
     * @return String details.
     */
    String getDetails();

    /**
     * [Deprecated] Get the hours for the location.
     *
     * @return String hours.
     */
    @Deprecated
    String getHours();

    /**
     * Get the website for the location.
     *
     * @return String website.
     */
    String getWebsite();

    /**
     * Get the access information for the location.
     *
     * @return String access information.
     */
    String getAccess();

    /**
     *  Get the keywords for the location.
     *
     * @return  String keywords.
     */
    String getKeywords();

    /**
     *  Get the attributes for the location.
     *
     * @return java.util.Map of attributes.
     */
    java.util.Map<String, String> getAttributes();
}
