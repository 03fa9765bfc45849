package com.dorvomex.sdk.maps.model;

import java.util.List;

/**
 * Representation of a POI.
 */
public interface POI extends Location {
    /**
     * Gets the position for the POI.
     *
     * @return Position.
     */
    Position getPosition( );

    /**
     * Get the airport for the POI.
     *
     * @return String airport.
     */
    String getAirport();

    /**
     * Get the airport code for the POI.
     *
     * @return String airport code.
     */
    String getAirportCode();

    /**
     * Get the terminal for the POI.
     *
     * @return String terminal.
     */
    String getTerminal();

    /**
     * Get the gate for the POI.
     *
     * @return String gate.
     */
    String getGate();

    /**
     * Get the image for the POI.
     *
     * @return String image.
     */
    String getImage();

    /**
     * Get the image URL for the POI.
     *
     * @return String imageUrl.
     */
    String getImageUrl();

    /**
     * Get the additional image assets for the POI.
     *
     * @return List of additional image assets.
     */
    List<String> getAdditionalImages();

    /**
     * Get the additional images for the POI.
     *
     * @return List of additional images.
     */
    List<String> getAdditionalImageUrls();

    /**
     * Get the description for the POI.
     *
     * @return String description.
     */
    String getDescription();

    /**
     * Get the URL for the POI.
     *
     * @return String URL.
     */
    String getUrl();

    /**
     * Get the icon for the POI.
     *
     * @return String icon.
     */
    String getIcon();

    /**
     * Get the radius for the POI.
     *
     * @return double radius.
     */
    double getRadius();

    /**
     * Get the tags for the POI.
     *
     * @return List of tags.
     */
    List<String> getTags();

    /**
     * Get the displayTags for the POI.
     *
     * @return List of tags.
     */
    List<String> getDisplayTags();

    /**
     * Get the icon asset file name for the POI.
     *
     * @return String icon asset file name.
     */
    String getIconAssetFileName();

    /**
     * Get the operating hours for the POI.
     *
     * @return List of OperatingHours.
     */
    List<OperatingHours> getOperatingHours();

    /**
     * Get the additional attributes for the location.
     *
     * @return java.util.Map of additional attributes.
     */
    java.util.Map<String, String> getAdditionalAttributes();
}
