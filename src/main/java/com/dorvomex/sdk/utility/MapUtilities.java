package com.dorvomex.sdk.utility;

import java.util.List;
import java.util.Map;

public class MapUtilities {
    private static final String PROPERTY_ACCESSOR = ".";

    /**
     *
     * @param path List of strings representing the property. Each string is one level in the hierarchy.
     *             For example if the property is topLevel.secondLevel.thirdLevel the list should contain "topLevel", "secondLevel", "thirdLevel"
     * @param map Map where we're looking for the node defined by "path"
     * @return If map contains the property (ie map.get(path.get(0)) != null) then the result is always a map.
     * If map doesn't contain the property then it returns parent node of the non-existing property.
     * Let's assume you're looking for topLevel.secondLevel.thirdLevel and you have this map:
     * {
     *  secondLevel: {
     *    foo: "foo",
     *    bar: "bar"
     *  },
     *  foo: "foo",
     *  bar: "bar"
     * }
     * In this case "secondLevel" exists but "thirdLevel" doesn't so this method will return (there's pointer) map of 'secondLevel' node.
     */
    public static Map<String, Object> findNode(List<String> path, Map<String, Object> map) {
        // Path must be non-empty. Entries are removed as the walk descends, so the caller's list
        // is consumed.
        String property = path.get(0);
        if(map.containsKey(property) && path.size() > 1) {
            path.remove(0);
            // Each intermediate value must itself be a Map, or the cast throws.
            map = (Map<String, Object>) map.get(property);
            return findNode(path, map);
        }

        // If the final path element exists, the parent holding it is returned, not its value.
        return map;
    }
}
