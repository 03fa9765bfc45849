package com.dorvomex.sdk.maps.model;

/**
 * Results for various search operations.
 */
public class SearchResult {
    /**
     * Fields are filled only by deserialization.
     */
    private String poiId;
    private String name;
    private Position position;
    private String terminal;
    private String gate;

    /**
     * Gets the poiId for the search result.
     *
     * @return String poiId.
     */
    public String getPoiId() {
        return poiId;
    }

    /**
     * Gets the name for the search result.
     *
     * @return String name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the gate for the search result.
     *
     * @return String gate.
     */
    public String getGate() {
        return gate;
    }


    /**
     * Gets the terminal for the search result.
     *
     * @return String terminal.
     */
    public String getTerminal() {
        return terminal;
    }


    /**
     * Gets the position for the search result.
     *
     * @return Position position.
     */
    public Position getPosition() {
        return position;
    }

    /**
     * tostring method.
     * @return String value of SearchResult.
     */
    public String toString() {
        // The position part relies on Position.toString, which prints "null" when position is
        // missing.
        return String.format("SearchResult: [Name: %s PoiId: %s Terminal: %s Gate: %s %s]", name, poiId, terminal, gate, position);
    }
}
