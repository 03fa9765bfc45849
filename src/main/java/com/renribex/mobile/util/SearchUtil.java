package com.renribex.mobile.util;

import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.models.THYPromotion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class SearchUtil {

    /**
     * Result order is the ranking: city prefix, Turkish-letter variants, city substring, name,
     * code, then country matches. An empty keyword returns an empty list; a null keyword, port
     * list or port field throws.
     */
    public static ArrayList<THYPort> searchPorts(String keyword, ArrayList<THYPort> ports) {

        // LinkedHashSet keeps insertion order and drops duplicates, so a port matching several
        // criteria appears once, at its highest-ranked position.
        LinkedHashSet<THYPort> combine = new LinkedHashSet<>();
        LinkedHashSet<THYPort> cityExactMatch = new LinkedHashSet<>();

        LinkedHashSet<THYPort> citySmallerMatch = new LinkedHashSet<>();

        LinkedHashSet<THYPort> nameSmallerMatch = new LinkedHashSet<>();
        LinkedHashSet<THYPort> nameBiggerMatch = new LinkedHashSet<>();
        LinkedHashSet<THYPort> codeSmallerMatch = new LinkedHashSet<>();
        LinkedHashSet<THYPort> codeBiggerMatch = new LinkedHashSet<>();
        LinkedHashSet<THYPort> countrySmallerMatch = new LinkedHashSet<>();
        LinkedHashSet<THYPort> countryBiggerMatch = new LinkedHashSet<>();

        if (!keyword.isEmpty()) {

            // Each field is also tested after stripping characters outside ASCII letters, digits,
            // whitespace and the listed Turkish letters.
            for (THYPort port : ports) {

                // Searching for city first in order to display the results first for city name
                if (startsWithIgnoreCase(port.getCity(), keyword) || startsWithIgnoreCase(port.getCity().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    cityExactMatch.add(port);
                } else if (containsIgnoreCase(port.getCity(), keyword) || containsIgnoreCase(port.getCity().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    citySmallerMatch.add(port);
                }

                if (startsWithIgnoreCase(port.getName(), keyword) || startsWithIgnoreCase(port.getName().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    nameSmallerMatch.add(port);
                } else if (containsIgnoreCase(port.getName(), keyword) || containsIgnoreCase(port.getName().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    nameBiggerMatch.add(port);
                }

                if (startsWithIgnoreCase(port.getCode(), keyword) || startsWithIgnoreCase(port.getCode().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    codeSmallerMatch.add(port);
                } else if (containsIgnoreCase(port.getCode(), keyword) || containsIgnoreCase(port.getCode().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    codeBiggerMatch.add(port);
                }

                if (startsWithIgnoreCase(port.getCountry(), keyword) || startsWithIgnoreCase(port.getCountry().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    countrySmallerMatch.add(port);
                } else if (containsIgnoreCase(port.getCountry(), keyword) || containsIgnoreCase(port.getCountry().replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), keyword)) {
                    countryBiggerMatch.add(port);
                }

                String city = port.getCity();

                boolean hasCharMatch = keyword.startsWith("i") && (startsWithIgnoreCase(city, "\u0131" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "\u0131" + keyword.substring(1)))
                        || keyword.startsWith("\u00e7") && (startsWithIgnoreCase(city, "c" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "c" + keyword.substring(1)))
                        || keyword.startsWith("\u00f6") && (startsWithIgnoreCase(city, "o" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "o" + keyword.substring(1)))
                        || keyword.startsWith("\u015f") && (startsWithIgnoreCase(city, "s" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "s" + keyword.substring(1)))
                        || keyword.startsWith("\u00fc") && (startsWithIgnoreCase(city, "u" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "u" + keyword.substring(1)))
                        || keyword.startsWith("\u0131") && (startsWithIgnoreCase(city, "i" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "i" + keyword.substring(1)))
                        || keyword.startsWith("c") && (startsWithIgnoreCase(city, "\u00e7" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "\u00e7" + keyword.substring(1)))
                        || keyword.startsWith("o") && (startsWithIgnoreCase(city, "\u00f6" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "\u00f6" + keyword.substring(1)))
                        || keyword.startsWith("s") && (startsWithIgnoreCase(city, "\u015f" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "\u015f" + keyword.substring(1)))
                        || keyword.startsWith("u") && (startsWithIgnoreCase(city, "\u00fc" + keyword.substring(1)) || startsWithIgnoreCase(city.replaceAll("[^a-zA-Z\u011e\u00dc\u015e\u0130\u00d6\u00c7\u00e7\u00f6\u0131\u015f\u00fc\u011f0-9\\s]", ""), "\u00fc" + keyword.substring(1)));

                // in order to display search results for manually written turkish chars input
                if (hasCharMatch) {
                    combine.add(port);
                }
            }

            // Adding into cityExactMatch keeps city-prefix hits at the front; later sets only
            // append ports not already present.
            cityExactMatch.addAll(combine);
            cityExactMatch.addAll(citySmallerMatch);

            cityExactMatch.addAll(nameSmallerMatch);
            cityExactMatch.addAll(nameBiggerMatch);
            cityExactMatch.addAll(codeSmallerMatch);
            cityExactMatch.addAll(codeBiggerMatch);
            cityExactMatch.addAll(countrySmallerMatch);
            cityExactMatch.addAll(countryBiggerMatch);
        }

        return new ArrayList<>(cityExactMatch);
    }

    /**
     * Ignore case and check if text begins with matching text
     *
     * @param text      text to be searched in
     * @param textMatch text to be searched for
     * @return true if text begins with textMatch, false otherwise
     */
    private static boolean startsWithIgnoreCase(String text, String textMatch) {
        return text.toLowerCase().startsWith(textMatch.toLowerCase());
    }

    /**
     * Ignore case and check if text contains matching text
     *
     * @param text      text to be searched in
     * @param textMatch text to be searched for
     * @return true if text contains textMatch, false otherwise
     */
    private static boolean containsIgnoreCase(String text, String textMatch) {
        return text.toLowerCase().contains(textMatch.toLowerCase());
    }

    /**
     * Returns all promotions matching the given search text. If the search text is empty or there are no promotions, returns an empty list
     *
     * @param matchCharacter text to be searched for
     * @param promotions     promotions to be searched in
     * @return matching promotions
     */
    public static ArrayList<THYPromotion> searchPromotions(String matchCharacter, ArrayList<THYPromotion> promotions) {
        // Null or empty promotions, or a query empty after Turkish-character replacement, return
        // an empty list.
        ArrayList<THYPromotion> filteredPromotions = new ArrayList<>();
        String cleanChar = StringUtil.replaceTurkishChars(matchCharacter);
        if (!cleanChar.isEmpty() && promotions != null && promotions.size() > 0) {

            for (THYPromotion promotion : promotions) {

                // In order to compare names with ignoring turkish characters
                if (StringUtil.replaceTurkishChars(promotion.getCode().toLowerCase()).contains(cleanChar.toLowerCase()) ||
                        StringUtil.replaceTurkishChars(promotion.getArrival().getCity().toLowerCase()).contains(cleanChar.toLowerCase()) ||
                        StringUtil.replaceTurkishChars(promotion.getArrival().getName().toLowerCase()).contains(cleanChar.toLowerCase()) ||
                        StringUtil.replaceTurkishChars(promotion.getArrival().getCountry()).toLowerCase().contains(cleanChar.toLowerCase())) {
                    filteredPromotions.add(promotion);
                }
            }
        }

        return filteredPromotions;
    }

    /**
     * Return all promotions in the given continent
     *
     * @param filterContinent continent to filter by
     * @param promotions      promotions to be filtered
     * @return promotions in the given continent
     */
    public static ArrayList<THYPromotion> filterByContinent(String filterContinent, ArrayList<THYPromotion> promotions) {
        ArrayList<THYPromotion> filteredPromotions = new ArrayList<>();
        // An empty continent returns an empty list, not all promotions; the comparison is case
        // sensitive.
        if (!filterContinent.isEmpty()) {

            for (THYPromotion promotion : promotions) {
                if (promotion.getContinent() != null && promotion.getContinent().equals(filterContinent)) {
                    filteredPromotions.add(promotion);
                }
            }
        }

        return filteredPromotions;
    }

    /**
     * Searches a list of THYCity objects against a given "query" modeled after {@link #searchPorts(String, ArrayList)} but uses a simpler "contains" instead of
     * different matches.
     * Returns ArrayList of matches.
     *
     * @param query  Query for search, e.g. matches to be found
     * @param cities List of cities to be checked
     * @return Cities containing the query
     */
    public static ArrayList<THYCity> searchCities(String query, ArrayList<THYCity> cities) {
        ArrayList<THYCity> retList = new ArrayList<>();
        String cleanedQuery = StringUtil.replaceTurkishChars(query);

        if (!cleanedQuery.isEmpty()) {
            for (THYCity city : cities) {
                // Locale.ENGLISH keeps "I" lowercasing to "i" regardless of device locale, unlike
                // searchPorts.
                if (StringUtil.replaceTurkishChars(city.getCityName()).toLowerCase(Locale.ENGLISH).contains(StringUtil.replaceTurkishChars(cleanedQuery).toLowerCase(Locale.ENGLISH))
                        || StringUtil.replaceTurkishChars(city.getCountryName()).toLowerCase(Locale.ENGLISH).contains(StringUtil.replaceTurkishChars(cleanedQuery).toLowerCase(Locale.ENGLISH))) {
                    retList.add(city);
                }
            }
        }

        return retList;
    }
}
