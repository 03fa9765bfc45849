/*
 * Part of the backend stand-in (see BackendStandIn): the data it answers from, read from
 * backend-data.json beside this class.
 */
package com.renribex.backend;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendData {

    public static class Country {
        public String code;
        public String name;
        public String phoneCode;
        public boolean frequent;
    }

    public static class Airport {
        public String airportCode;
        public String airportName;
        public String cityCode;
        public String cityName;
        public String countryCode;
        public String countryName;
        public String continent;
        public double latitude;
        public double longitude;
    }

    public static class Promotion {
        public String code;
        public String from;
        public String to;
        public int price;
        public String currency;
        public String cabin;
        public String flightDays;
        /** Days of notice before departure; the departure period runs travelDays from today. */
        public int advancedPurchase;
        public int travelDays;
        public int minimumStayDays;
        public int maximumStayDays;
    }

    public String latestVersion;
    public String minimumVersion;
    public String updateUrl;
    public List<String> cardPrefixes;
    public List<Country> countries;
    public List<Airport> airports;
    public Map<String, Double> ratesInTL;
    public List<Promotion> promotions;

    static BackendData load() {
        return read("backend-data.json", BackendData.class);
    }

    /** Reads a data file that lies beside this class. */
    public static <T> T read(String name, java.lang.reflect.Type type) {
        return BackendStandIn.GSON.fromJson(new InputStreamReader(
                BackendData.class.getResourceAsStream(name), StandardCharsets.UTF_8), type);
    }

    public Airport airport(String code) {
        for (Airport airport : airports) {
            if (airport.airportCode.equalsIgnoreCase(code)) {
                return airport;
            }
        }
        return null;
    }

    /** The promotions that depart from the country's airports. */
    public List<Promotion> promotionsFrom(String countryCode) {
        List<Promotion> found = new ArrayList<>();
        for (Promotion promotion : promotions) {
            if (airport(promotion.from).countryCode.equalsIgnoreCase(countryCode)) {
                found.add(promotion);
            }
        }
        return found;
    }

    /** The airport in the shape of the app's THYPort. */
    public Map<String, Object> port(Airport airport) {
        Map<String, Object> port = new HashMap<>();
        port.put("airportCode", airport.airportCode);
        port.put("airportName", airport.airportName);
        port.put("cityCode", airport.cityCode);
        port.put("cityName", airport.cityName);
        port.put("countryName", airport.countryName);
        for (String language : new String[]{"en", "tr"}) {
            port.put(language + "AirportName", airport.airportName);
            port.put(language + "CityName", airport.cityName);
            port.put(language + "CountryName", airport.countryName);
        }
        port.put("domestic", airport.countryCode.equals(airports.get(0).countryCode));
        Map<String, String> location = new HashMap<>();
        location.put("latitude", String.valueOf(airport.latitude));
        location.put("longitude", String.valueOf(airport.longitude));
        port.put("location", location);
        return port;
    }
}
