/*
 * Part of the backend stand-in (see BackendStandIn): promotions: all offers by country and city, and city promotions.
 */
package com.renribex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PromotionRoutes {

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;

        backend.register("/promotions/all.json", call -> {
            // every offer and every departure city; the asked city, else the asked country's
            // first city with offers, is the selected one
            List<String> cities = new ArrayList<>();
            List<Map<String, Object>> promotions = new ArrayList<>();
            String asked = null;
            for (BackendData.Promotion promotion : data.promotions) {
                BackendData.Airport from = data.airport(promotion.from);
                if (!cities.contains(from.cityName)) {
                    cities.add(from.cityName);
                }
                if (from.cityName.equalsIgnoreCase(call.param("cityName"))) {
                    asked = from.cityName;
                } else if (asked == null && (from.countryCode.equalsIgnoreCase(call.param("countryCode"))
                        || from.countryName.equalsIgnoreCase(call.param("countryName")))) {
                    asked = from.cityName;
                }
                promotions.add(StartUpRoutes.promotion(backend, promotion));
            }
            Collections.sort(cities);
            Map<String, Object> answer = new HashMap<>();
            answer.put("cities", cities);
            answer.put("promotions", promotions);
            answer.put("selectedCityIndex", cities.indexOf(asked));
            return answer;
        });

        backend.register("/promotions/city.json", call -> {
            // the offers from the asked city; none for a city without offers
            String cityName = call.param("cityName");
            List<Map<String, Object>> promotions = new ArrayList<>();
            for (BackendData.Promotion promotion : data.promotions) {
                if (data.airport(promotion.from).cityName.equalsIgnoreCase(cityName)) {
                    promotions.add(StartUpRoutes.promotion(backend, promotion));
                }
            }
            Map<String, Object> answer = new HashMap<>();
            for (BackendData.Airport airport : data.airports) {
                if (airport.cityName.equalsIgnoreCase(cityName)) {
                    answer.put("departureCountry", airport.countryName);
                }
            }
            answer.put("departureCity", cityName);
            answer.put("promotions", promotions);
            return answer;
        });
    }

    /**
     * The promotion's terms in the shape of the app's THYTravelTerms, counted in days from today:
     * departures from the notice day to the end of the travel days, returns within the stay, and
     * tickets sold until the last departure's notice day.
     */
    static Map<String, Object> travelTerms(BackendData.Promotion promotion) {
        Map<String, Object> terms = new HashMap<>();
        terms.put("beginningPeriods", period(promotion.advancedPurchase, promotion.travelDays));
        terms.put("returnPeriods", period(promotion.advancedPurchase + promotion.minimumStayDays,
                promotion.travelDays + promotion.maximumStayDays));
        terms.put("ticketingPeriods", period(0, promotion.travelDays - promotion.advancedPurchase));
        terms.put("advancedPurchase", promotion.advancedPurchase);
        if (promotion.advancedPurchase > 0) {
            terms.put("ticketingInfoMessage", "Tickets must be bought at least " + promotion.advancedPurchase + " days before departure.");
        }
        if (promotion.maximumStayDays > 0) {
            terms.put("minimumStay", promotion.minimumStayDays + " days");
            terms.put("maximumStay", promotion.maximumStayDays + " days");
        }
        return terms;
    }

    private static Map<String, String> period(int fromDays, int toDays) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, fromDays);
        Map<String, String> period = new HashMap<>();
        period.put("startDate", format.format(day.getTime()));
        day.add(Calendar.DAY_OF_YEAR, toDays - fromDays);
        period.put("endDate", format.format(day.getTime()));
        return period;
    }
}
