/*
 * Part of the backend stand-in (see BackendStandIn): flight search and booking: airports and cities, availability, fares, and the payment chain (ticket options, fare notes, installments, fraud check, buy, reserve) for booking, award ticket and pay-and-fly.
 *
 * Availability is computed from the schedule in booking-data.json (direct flights and connections
 * through the hub), priced by cabin and passenger type. The session keeps the last lists a search
 * returned, so fare indexes pick from them, and each payment flow keeps its priced trip under
 * "<flow>.fare" (a Fare; the award-ticket routes put theirs there with keepFare; pay-and-fly sells a
 * booking of MyTripsRoutes, which answers its ticket options and buy with paymentOptions, beforeSale
 * and cardPaymentDetails), its passengers under "<flow>.passengers" and its checked payment under
 * "<flow>.payment". No real payment is made: a card is only checked (Luhn, expiry, the data's
 * blocked and declined numbers).
 */
package com.renribex.backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class BookingRoutes {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    /** Passenger types in the order the fare lists them. */
    static final List<String> TYPES = Arrays.asList("ADULT", "STUDENT", "SENIOR", "CHILD", "INFANT");

    /** The schedule and the prices, from booking-data.json. */
    static class Schedule {
        String airline;
        String hub;
        int minConnectionMinutes;
        int maxConnectionMinutes;
        int closesMinutesBeforeDeparture;
        int reservationMinimumDays;
        int reservationHoldHours;
        Map<String, Integer> utcOffsets;
        List<Flight> flights;
        Map<String, String> currencies;
        /** Domestic flights are priced in the domestic currency, the others in the international one. */
        double domesticPerInternational;
        transient List<String> domesticAirports = new ArrayList<>();
        Map<String, Double> passengerShares;
        Map<String, Integer> taxPerLeg;
        Map<String, Integer> yrTaxPerLeg;
        Map<String, Integer> serviceFee;
        List<String> mealChoices;
        String fareNotes;
        Map<String, Integer> changeFees;
        List<Policy> policies;
        List<Bank> banks;
        /** Cards the fraud check refuses. */
        List<String> blockedCards;
        /** Cards the bank declines when the ticket is bought. */
        List<String> declinedCards;
        Map<String, String> eftBank;
    }

    static class Flight {
        String number;
        String from;
        String to;
        String departs;
        int minutes;
        int economy;
        Integer promotion;
        int business;
        Map<String, Integer> seats;
    }

    static class Policy {
        String header;
        List<String> items;
    }

    static class Bank {
        String bankName;
        List<String> prefixes;
        List<String> installments;
    }

    /** One leg flown on a date, in the local times of its airports. */
    static class Leg {
        Flight flight;
        LocalDateTime departure;
        LocalDateTime arrival;
    }

    /** A way from one airport to another: one leg, or two through the hub. */
    static class Itinerary {
        List<Leg> legs = new ArrayList<>();
        boolean available;
        boolean late;

        LocalDateTime departure() {
            return legs.get(0).departure;
        }

        LocalDateTime arrival() {
            return legs.get(legs.size() - 1).arrival;
        }
    }

    /** What a search asked for and what it answered, kept so that fare indexes resolve. */
    static class Search {
        boolean domestic;
        String cabin;
        Map<String, Integer> passengers;
        List<Itinerary> itineraries;
    }

    /**
     * A priced trip: what the payment chain of a flow sells. Another flow builds one from
     * itineraries(SCHEDULE, ...), sets domestic, cabin, currency and the passenger counts (every
     * key of TYPES), prices it with price(SCHEDULE, fare) or fills perPassenger itself, and hands it
     * over with keepFare.
     */
    static class Fare {
        boolean domestic;
        boolean award;
        String cabin;
        String currency;
        Itinerary departure;
        Itinerary comeBack;
        boolean departurePromotion;
        boolean returnPromotion;
        /** Passenger type to count. */
        Map<String, Integer> passengers = new LinkedHashMap<>();
        /** Fare, tax, YR tax and service fee of one passenger of each type. */
        Map<String, int[]> perPassenger = new LinkedHashMap<>();

        int total() {
            int total = 0;
            for (Map.Entry<String, int[]> entry : perPassenger.entrySet()) {
                int[] price = entry.getValue();
                total += (price[0] + price[1] + price[2] + price[3]) * passengers.get(entry.getKey());
            }
            return total;
        }

        int sum(int part) {
            int sum = 0;
            for (Map.Entry<String, int[]> entry : perPassenger.entrySet()) {
                sum += entry.getValue()[part] * passengers.get(entry.getKey());
            }
            return sum;
        }
    }

    /** Puts a priced trip where the payment chain of the flow ("booking", "awardTicket") finds it. */
    static void keepFare(Map<String, Object> session, String flow, Fare fare) {
        session.put(flow + ".fare", fare);
        for (String kept : new String[]{".passengers", ".options", ".payment", ".ticket"}) {
            session.remove(flow + kept);
        }
    }

    /** The schedule the availability answers and the fares come from; Fare's itineraries are built from it (see itineraries). */
    static final Schedule SCHEDULE = BackendData.read("booking-data.json", Schedule.class);

    private static final Random random = new Random();

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;
        final Schedule schedule = SCHEDULE;
        schedule.domesticAirports = new ArrayList<>();
        for (BackendData.Airport airport : data.airports) {
            if (domestic(data, airport)) {
                schedule.domesticAirports.add(airport.airportCode);
            }
        }

        backend.register("/airports.json", call -> {
            // listType: ALL, ALL_WITH_GROUP, DOMESTIC or DOMESTIC_WITH_GROUP
            String listType = String.valueOf(call.param("listType"));
            List<Map<String, Object>> ports = new ArrayList<>();
            Map<String, List<BackendData.Airport>> cities = new LinkedHashMap<>();
            for (BackendData.Airport airport : data.airports) {
                if (!listType.startsWith("DOMESTIC") || domestic(data, airport)) {
                    ports.add(port(data, airport));
                    cities.computeIfAbsent(airport.cityCode, code -> new ArrayList<>()).add(airport);
                }
            }
            if (listType.endsWith("WITH_GROUP")) {
                // a city with more than one airport is also offered as one port for all of them
                for (List<BackendData.Airport> airports : cities.values()) {
                    if (airports.size() > 1) {
                        Map<String, Object> group = port(data, airports.get(0));
                        List<String> codes = new ArrayList<>();
                        for (BackendData.Airport airport : airports) {
                            codes.add(airport.airportCode);
                        }
                        group.put("airportCode", airports.get(0).cityCode);
                        group.put("group", true);
                        group.put("groupAirportCodes", codes);
                        ports.add(group);
                    }
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("departureAirports", ports);
            answer.put("arrivalAirports", ports);
            return answer;
        });

        backend.register("/airports/nearest.json", call -> {
            final double latitude = Double.parseDouble(call.param("latitude"));
            final double longitude = Double.parseDouble(call.param("longitude"));
            List<BackendData.Airport> airports = new ArrayList<>(data.airports);
            airports.sort(Comparator.comparingDouble(airport -> distanceKm(latitude, longitude, airport.latitude, airport.longitude)));
            List<Map<String, Object>> nearest = new ArrayList<>();
            for (BackendData.Airport airport : airports) {
                // the airports within 300 km, at most three
                if (nearest.size() < 3 && distanceKm(latitude, longitude, airport.latitude, airport.longitude) <= 300) {
                    nearest.add(port(data, airport));
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("nearestAirports", nearest);
            return answer;
        });

        backend.register("/cities.json", call -> {
            List<Map<String, String>> cities = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (BackendData.Airport airport : data.airports) {
                if (!seen.contains(airport.cityCode)) {
                    seen.add(airport.cityCode);
                    Map<String, String> city = new HashMap<>();
                    city.put("cityName", airport.cityName);
                    city.put("countryName", airport.countryName);
                    city.put("cityCode", airport.cityCode);
                    cities.add(city);
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("departureCities", cities);
            answer.put("arrivalCities", cities);
            return answer;
        });

        backend.register("/booking/domesticFlights.json", call -> availability(backend, schedule, call, true));
        backend.register("/booking/internationalFlights.json", call -> availability(backend, schedule, call, false));
        backend.register("/booking/domesticFare.json", call -> fare(backend, schedule, call, true));
        backend.register("/booking/internationalFare.json", call -> fare(backend, schedule, call, false));

        for (final String flow : new String[]{"booking", "awardTicket", "payAndFly"}) {
            backend.register("/" + flow + "/ticketOptions.json", call -> ticketOptions(backend, schedule, call, flow));
            backend.register("/" + flow + "/checkFraud.json", call -> checkFraud(schedule, call, flow));
            backend.register("/" + flow + "/buyTicket.json", call -> buyTicket(backend, schedule, call, flow));
            backend.register("/" + flow + "/reserveTicket.json", call -> reserveTicket(backend, schedule, call, flow));
        }

        backend.register("/booking/fareNotes.json", call -> {
            // completed=true: the notes of the ticket just bought or held; else of the fare being paid
            boolean completed = "true".equals(call.param("completed"));
            Fare fare = (Fare) call.session.get(completed ? "booking.sold" : "booking.fare");
            if (fare == null) {
                return BackendStandIn.event("noFare", completed ? "There is no completed booking." : "Please choose your flights again.");
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("fareNotes", fareNotes(schedule, fare));
            return answer;
        });

        backend.register("/payment/installments.json", call -> {
            String cardNo = call.body.getAsJsonObject().get("cardNo").getAsString();
            Map<String, Object> answer = new HashMap<>();
            answer.put("installmentOptions", installmentOptions(schedule, cardNo));
            return answer;
        });
    }

    /** The airport of the code, or the airports of the city when it is a group port's city code. */
    static List<BackendData.Airport> portAirports(BackendData data, String code) {
        List<BackendData.Airport> airports = new ArrayList<>();
        if (data.airport(code) != null) {
            airports.add(data.airport(code));
        } else {
            for (BackendData.Airport airport : data.airports) {
                if (airport.cityCode.equalsIgnoreCase(code)) {
                    airports.add(airport);
                }
            }
        }
        return airports;
    }

    static boolean domestic(BackendData data, BackendData.Airport airport) {
        return airport.countryCode.equals(data.airports.get(0).countryCode);
    }

    /** The airport as the app's THYPort, with the English and Turkish names it shows. */
    static Map<String, Object> port(BackendData data, BackendData.Airport airport) {
        return data.port(airport);
    }

    static double distanceKm(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- availability

    static Object availability(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, boolean domesticList) {
        BackendData data = backend.data;
        // a group port sends its city code, and stands for every airport of the city
        List<BackendData.Airport> fromAirports = portAirports(data, String.valueOf(call.param("departureAirportCode")));
        List<BackendData.Airport> toAirports = portAirports(data, String.valueOf(call.param("arrivalAirportCode")));
        BackendData.Airport from = fromAirports.isEmpty() ? null : fromAirports.get(0);
        BackendData.Airport to = toAirports.isEmpty() ? null : toAirports.get(0);
        if (from == null || to == null) {
            return BackendStandIn.event("unknownAirport", "Please choose the departure and arrival airports again.");
        }
        boolean domestic = domestic(data, from) && domestic(data, to);
        if (domesticList != domestic) {
            return BackendStandIn.event("wrongList", domesticList
                    ? "There are no domestic flights between " + from.cityName + " and " + to.cityName + "."
                    : "Flights between " + from.cityName + " and " + to.cityName + " are domestic flights.");
        }
        Map<String, Integer> passengers = new LinkedHashMap<>();
        for (String type : TYPES) {
            String count = call.param(type.toLowerCase() + "Count");
            passengers.put(type, count == null || count.isEmpty() ? 0 : Integer.parseInt(count));
        }
        String problem = checkPassengerCounts(passengers, domestic);
        if (problem != null) {
            return BackendStandIn.event("passengerCount", problem);
        }
        LocalDate date = LocalDate.parse(call.param("flightDate"), DATE);
        int seated = seated(passengers);

        List<Itinerary> itineraries = new ArrayList<>();
        for (BackendData.Airport departure : fromAirports) {
            for (BackendData.Airport arrival : toAirports) {
                itineraries.addAll(itineraries(schedule, departure.airportCode, arrival.airportCode, date));
            }
        }
        itineraries.sort(Comparator.comparing(Itinerary::departure));
        // a business search on a route without business seats is answered in economy
        String cabin = "business".equalsIgnoreCase(call.param("cabinType")) ? "business" : "economy";
        boolean businessToEconomy = false;
        if (cabin.equals("business")) {
            boolean anyBusiness = false;
            for (Itinerary itinerary : itineraries) {
                anyBusiness |= seatsLeft(itinerary, "business") > 0;
            }
            if (!anyBusiness) {
                cabin = "economy";
                businessToEconomy = true;
            }
        }
        List<Map<String, Object>> flights = new ArrayList<>();
        for (int i = 0; i < itineraries.size(); i++) {
            Itinerary itinerary = itineraries.get(i);
            itinerary.available = seatsLeft(itinerary, cabin) >= seated;
            itinerary.late = closed(schedule, itinerary);
            Map<String, Object> flight = new LinkedHashMap<>();
            flight.put("flightId", i);
            flight.put("segmentCount", itinerary.legs.size());
            flight.put("segments", segments(backend, schedule, itinerary, cabin, false));
            Integer promotion = promotionFare(itinerary, cabin);
            flight.put("fare", itinerary.available ? String.valueOf(adultFare(schedule, itinerary, cabin)) : "");
            flight.put("hasPromotion", itinerary.available && promotion != null);
            if (itinerary.available && promotion != null) {
                flight.put("promotionFare", String.valueOf(promotion));
                flight.put("promotionSegments", segments(backend, schedule, itinerary, cabin, true));
            }
            flight.put("currency", currency(schedule, domestic));
            flight.put("totalDuration", String.valueOf(minutes(schedule, itinerary.legs.get(0).flight.from, itinerary.departure(),
                    itinerary.legs.get(itinerary.legs.size() - 1).flight.to, itinerary.arrival())));
            flight.put("late", itinerary.late);
            flight.put("available", itinerary.available);
            flight.put("dayDifference", (int) ChronoUnit.DAYS.between(itinerary.departure().toLocalDate(), itinerary.arrival().toLocalDate()));
            flights.add(flight);
        }
        Search search = new Search();
        search.domestic = domestic;
        search.cabin = cabin;
        search.passengers = passengers;
        search.itineraries = itineraries;
        boolean isReturn = "true".equals(call.param("isReturn"));
        call.session.put(searchKey(domestic, isReturn), search);
        if (!isReturn) {
            // a new outbound search makes the old return list stale
            call.session.remove(searchKey(domestic, true));
        }

        Map<String, Object> answer = new HashMap<>();
        answer.put("flights", flights);
        answer.put("flightDate", date.format(DATE));
        answer.put("route", from.cityName + " - " + to.cityName);
        answer.put("cabinType", cabin);
        answer.put("businessToEconomy", businessToEconomy);
        return answer;
    }

    static String searchKey(boolean domestic, boolean isReturn) {
        return "booking.search." + (domestic ? "domestic" : "international") + (isReturn ? ".return" : ".outbound");
    }

    /**
     * The rules a passenger selection must keep: an adult (or, on domestic flights, a student) on
     * board, at most 9 seated passengers on domestic flights and 7 on international ones (15 and 9
     * with infants), and an adult (or domestic student) for each child group and each infant.
     */
    static String checkPassengerCounts(Map<String, Integer> passengers, boolean domestic) {
        int seated = seated(passengers);
        int grownUps = passengers.get("ADULT") + (domestic ? passengers.get("STUDENT") : 0);
        if (grownUps == 0) {
            return "At least one adult must fly on the booking.";
        }
        if (seated > (domestic ? 9 : 7) || seated + passengers.get("INFANT") > (domestic ? 15 : 9)) {
            return "Too many passengers for one " + (domestic ? "domestic" : "international") + " booking.";
        }
        if (passengers.get("INFANT") > grownUps) {
            return "Each infant must fly with an adult.";
        }
        return null;
    }

    static int seated(Map<String, Integer> passengers) {
        int seated = 0;
        for (Map.Entry<String, Integer> entry : passengers.entrySet()) {
            if (!entry.getKey().equals("INFANT")) {
                seated += entry.getValue();
            }
        }
        return seated;
    }

    /** Direct flights on the date, then connections through the hub, by departure time. */
    static List<Itinerary> itineraries(Schedule schedule, String from, String to, LocalDate date) {
        List<Itinerary> itineraries = new ArrayList<>();
        for (Flight flight : schedule.flights) {
            if (flight.from.equals(from) && flight.to.equals(to)) {
                Itinerary itinerary = new Itinerary();
                itinerary.legs.add(leg(schedule, flight, date));
                itineraries.add(itinerary);
            }
        }
        if (!from.equals(schedule.hub) && !to.equals(schedule.hub)) {
            for (Flight first : schedule.flights) {
                if (!first.from.equals(from) || !first.to.equals(schedule.hub)) {
                    continue;
                }
                Leg firstLeg = leg(schedule, first, date);
                for (Flight second : schedule.flights) {
                    if (!second.from.equals(schedule.hub) || !second.to.equals(to)) {
                        continue;
                    }
                    for (int day = 0; day <= 1; day++) {
                        Leg secondLeg = leg(schedule, second, firstLeg.arrival.toLocalDate().plusDays(day));
                        long wait = ChronoUnit.MINUTES.between(firstLeg.arrival, secondLeg.departure);
                        if (wait >= schedule.minConnectionMinutes && wait <= schedule.maxConnectionMinutes) {
                            Itinerary itinerary = new Itinerary();
                            itinerary.legs.add(firstLeg);
                            itinerary.legs.add(secondLeg);
                            itineraries.add(itinerary);
                        }
                    }
                }
            }
        }
        itineraries.sort(Comparator.comparing(Itinerary::departure));
        return itineraries;
    }

    static Leg leg(Schedule schedule, Flight flight, LocalDate date) {
        Leg leg = new Leg();
        leg.flight = flight;
        leg.departure = LocalDateTime.of(date, LocalTime.parse(flight.departs, TIME));
        int offsetHours = schedule.utcOffsets.get(flight.to) - schedule.utcOffsets.get(flight.from);
        leg.arrival = leg.departure.plusMinutes(flight.minutes).plusHours(offsetHours);
        return leg;
    }

    /** Minutes between a local time at one airport and a local time at another. */
    static long minutes(Schedule schedule, String from, LocalDateTime departure, String to, LocalDateTime arrival) {
        return Duration.between(departure.toInstant(ZoneOffset.ofHours(schedule.utcOffsets.get(from))),
                arrival.toInstant(ZoneOffset.ofHours(schedule.utcOffsets.get(to)))).toMinutes();
    }

    static int seatsLeft(Itinerary itinerary, String cabin) {
        int seats = Integer.MAX_VALUE;
        for (Leg leg : itinerary.legs) {
            Integer legSeats = leg.flight.seats.get(cabin);
            seats = Math.min(seats, legSeats == null ? 0 : legSeats);
        }
        return seats;
    }

    /** Booking closes shortly before departure, in the departure airport's time. */
    static boolean closed(Schedule schedule, Itinerary itinerary) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(schedule.utcOffsets.get(itinerary.legs.get(0).flight.from)));
        return !now.plusMinutes(schedule.closesMinutesBeforeDeparture).isBefore(itinerary.departure());
    }

    /** The fare of one adult, in the currency of the itinerary: a domestic leg of an international trip is converted. */
    static int adultFare(Schedule schedule, Itinerary itinerary, String cabin) {
        boolean domestic = true;
        for (Leg leg : itinerary.legs) {
            domestic &= domestic(schedule, leg.flight);
        }
        double fare = 0;
        for (Leg leg : itinerary.legs) {
            int legFare = cabin.equals("business") ? leg.flight.business : leg.flight.economy;
            fare += domestic || !domestic(schedule, leg.flight) ? legFare : legFare / schedule.domesticPerInternational;
        }
        return (int) Math.round(fare);
    }

    static boolean domestic(Schedule schedule, Flight flight) {
        return schedule.domesticAirports.contains(flight.from) && schedule.domesticAirports.contains(flight.to);
    }

    /** Only a direct economy flight with a promotion price has a promotion fare. */
    static Integer promotionFare(Itinerary itinerary, String cabin) {
        return itinerary.legs.size() == 1 && cabin.equals("economy") ? itinerary.legs.get(0).flight.promotion : null;
    }

    static String currency(Schedule schedule, boolean domestic) {
        return schedule.currencies.get(domestic ? "domestic" : "international");
    }

    static String fareCode(String cabin, boolean promotion) {
        return cabin.equals("business") ? "CF" : promotion ? "EP" : "EF";
    }

    /** The legs in the shape of the app's THYFlightDetails. */
    static List<Map<String, Object>> segments(BackendStandIn backend, Schedule schedule, Itinerary itinerary, String cabin, boolean promotion) {
        List<Map<String, Object>> segments = new ArrayList<>();
        for (int i = 0; i < itinerary.legs.size(); i++) {
            Leg leg = itinerary.legs.get(i);
            BackendData.Airport from = backend.data.airport(leg.flight.from);
            BackendData.Airport to = backend.data.airport(leg.flight.to);
            Map<String, Object> airline = new HashMap<>();
            airline.put("airlineName", schedule.airline);
            airline.put("logoUrl", backend.baseUrl + "/img/" + schedule.airline.toLowerCase() + "-logo.png");
            airline.put("hasLogo", true);
            Map<String, Object> segment = new LinkedHashMap<>();
            segment.put("flightNumber", leg.flight.number);
            segment.put("airline", airline);
            segment.put("departureAirportCode", from.airportCode);
            segment.put("departureAirportName", from.airportName);
            segment.put("departureCityName", from.cityName);
            segment.put("departureCountryName", from.countryName);
            segment.put("departureDate", leg.departure.format(DATE));
            segment.put("departureTime", leg.departure.format(TIME));
            segment.put("arrivalAirportCode", to.airportCode);
            segment.put("arrivalAirportName", to.airportName);
            segment.put("arrivalCityName", to.cityName);
            segment.put("arrivalCountryName", to.countryName);
            segment.put("arrivalDate", leg.arrival.format(DATE));
            segment.put("arrivalTime", leg.arrival.format(TIME));
            segment.put("cabin", cabin.substring(0, 1).toUpperCase() + cabin.substring(1));
            segment.put("fareCode", fareCode(cabin, promotion));
            segment.put("duration", String.valueOf(leg.flight.minutes));
            segment.put("dayDifference", (int) ChronoUnit.DAYS.between(leg.departure.toLocalDate(), leg.arrival.toLocalDate()));
            long stop = i + 1 < itinerary.legs.size() ? ChronoUnit.MINUTES.between(leg.arrival, itinerary.legs.get(i + 1).departure) : 0;
            segment.put("stopTimeAfterArrival", String.valueOf(stop));
            if (stop > 0) {
                // the connection at the hub, which the app shows as transfer information
                Leg next = itinerary.legs.get(i + 1);
                Map<String, Object> airportInfo = new HashMap<>();
                airportInfo.put("header", "Transfer at " + to.airportName);
                airportInfo.put("text", "Flight " + next.flight.number + " to " + backend.data.airport(next.flight.to).cityName
                        + " leaves " + to.airportName + " at " + next.departure.format(TIME) + " on " + next.departure.format(DATE)
                        + ". Your baggage is checked through to " + backend.data.airport(next.flight.to).cityName + ".");
                airportInfo.put("infoDesc", "Transfer time " + stop / 60 + "h " + stop % 60 + "m");
                airportInfo.put("autoPopup", false);
                segment.put("airportInfo", airportInfo);
            }
            segments.add(segment);
        }
        return segments;
    }

    // ---- fare

    static Object fare(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, boolean domestic) {
        Search outbound = (Search) call.session.get(searchKey(domestic, false));
        Search comeBack = (Search) call.session.get(searchKey(domestic, true));
        int departureIndex = Integer.parseInt(call.param("departureFlightIndex"));
        int returnIndex = Integer.parseInt(call.param("returnFlightIndex"));
        if (outbound == null || departureIndex < 0 || departureIndex >= outbound.itineraries.size()
                || returnIndex >= 0 && (comeBack == null || returnIndex >= comeBack.itineraries.size())) {
            return BackendStandIn.event("noFlight", "The chosen flight is no longer in the list. Please search again.");
        }
        Fare fare = new Fare();
        fare.domestic = domestic;
        fare.cabin = outbound.cabin;
        fare.currency = currency(schedule, domestic);
        fare.passengers.putAll(outbound.passengers);
        fare.departure = outbound.itineraries.get(departureIndex);
        fare.departurePromotion = "true".equals(call.param("isDeparturePromotion"));
        if (returnIndex >= 0) {
            fare.comeBack = comeBack.itineraries.get(returnIndex);
            fare.returnPromotion = "true".equals(call.param("isReturnPromotion"));
        }
        for (Itinerary itinerary : new Itinerary[]{fare.departure, fare.comeBack}) {
            if (itinerary != null && (!itinerary.available || itinerary.late)) {
                return BackendStandIn.event("notBookable", "Flight " + itinerary.legs.get(0).flight.number + " can no longer be booked.");
            }
        }
        if (fare.comeBack != null && minutes(schedule, fare.departure.legs.get(fare.departure.legs.size() - 1).flight.to, fare.departure.arrival(),
                fare.comeBack.legs.get(0).flight.from, fare.comeBack.departure()) < schedule.minConnectionMinutes) {
            return BackendStandIn.event("returnTooEarly", "The return flight leaves before the outbound flight arrives.");
        }
        if (fare.departurePromotion && promotionFare(fare.departure, fare.cabin) == null
                || fare.returnPromotion && promotionFare(fare.comeBack, fare.cabin) == null) {
            return BackendStandIn.event("noPromotion", "There is no promotion fare on the chosen flight.");
        }
        price(schedule, fare);
        keepFare(call.session, "booking", fare);

        Map<String, Object> answer = fareInfo(fare);
        answer.put("fareNote", fareNotes(schedule, fare));
        answer.put("mealChoices", domestic ? null : schedule.mealChoices);
        answer.put("frequentCardPrefixes", backend.data.cardPrefixes);
        answer.put("departureFlights", segments(backend, schedule, fare.departure, fare.cabin, fare.departurePromotion));
        if (fare.comeBack != null) {
            answer.put("returnFlights", segments(backend, schedule, fare.comeBack, fare.cabin, fare.returnPromotion));
        }
        return answer;
    }

    /** Prices one passenger of each type: the fare by the type's share, taxes a leg, a service fee; infants pay the fare only. */
    static void price(Schedule schedule, Fare fare) {
        String scope = fare.domestic ? "domestic" : "international";
        int adultFare = fare.departurePromotion ? promotionFare(fare.departure, fare.cabin) : adultFare(schedule, fare.departure, fare.cabin);
        int legs = fare.departure.legs.size();
        if (fare.comeBack != null) {
            adultFare += fare.returnPromotion ? promotionFare(fare.comeBack, fare.cabin) : adultFare(schedule, fare.comeBack, fare.cabin);
            legs += fare.comeBack.legs.size();
        }
        fare.perPassenger.clear();
        for (String type : TYPES) {
            if (fare.passengers.get(type) > 0) {
                boolean infant = type.equals("INFANT");
                fare.perPassenger.put(type, new int[]{
                        (int) Math.round(adultFare * schedule.passengerShares.get(type)),
                        infant ? 0 : schedule.taxPerLeg.get(scope) * legs,
                        infant ? 0 : schedule.yrTaxPerLeg.get(scope) * legs,
                        infant ? 0 : schedule.serviceFee.get(scope)});
            }
        }
    }

    /** The totals in the shape of the app's THYInternationalFareInfo (and of the fare answer). */
    static Map<String, Object> fareInfo(Fare fare) {
        List<Map<String, Object>> passengerFareInfos = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : fare.perPassenger.entrySet()) {
            int[] price = entry.getValue();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", entry.getKey());
            info.put("count", fare.passengers.get(entry.getKey()));
            info.put("totalPrice", String.valueOf((price[0] + price[1] + price[2] + price[3]) * fare.passengers.get(entry.getKey())));
            info.put("currency", fare.currency);
            passengerFareInfos.add(info);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("passengerFareInfos", passengerFareInfos);
        info.put("totalPrice", String.valueOf(fare.total()));
        info.put("currency", fare.currency);
        info.put("totalTax", String.valueOf(fare.sum(1)));
        info.put("yrTax", String.valueOf(fare.sum(2)));
        info.put("serviceFee", String.valueOf(fare.sum(3)));
        return info;
    }

    static String fareNotes(Schedule schedule, Fare fare) {
        return fill(schedule, fare, schedule.fareNotes);
    }

    static String fill(Schedule schedule, Fare fare, String text) {
        return text.replace("{fareCode}", fareCode(fare.cabin, fare.departurePromotion))
                .replace("{cabin}", fare.cabin)
                .replace("{changeFee}", String.valueOf(schedule.changeFees.get(fare.cabin)))
                .replace("{currency}", fare.currency);
    }

    // ---- payment

    /** The passengers of the flow, checked against the fare; the problem as an event, or null. */
    static Map<String, Object> checkPassengers(Fare fare, List<Map<String, Object>> passengers) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String type : TYPES) {
            counts.put(type, 0);
        }
        int contacts = 0;
        LocalDate lastDeparture = (fare.comeBack != null ? fare.comeBack : fare.departure).departure().toLocalDate();
        for (int i = 0; i < passengers.size(); i++) {
            Map<String, Object> passenger = passengers.get(i);
            String type = String.valueOf(passenger.get("passengerType"));
            if (!counts.containsKey(type)) {
                return BackendStandIn.event("passengerType", "Passenger " + (i + 1) + " has no passenger type.");
            }
            counts.put(type, counts.get(type) + 1);
            String name = text(passenger.get("firstName")) + " " + text(passenger.get("lastName"));
            if (text(passenger.get("firstName")).isEmpty() || text(passenger.get("lastName")).isEmpty()) {
                return BackendStandIn.event("passengerName", "Please enter the name and surname of passenger " + (i + 1) + ".");
            }
            LocalDate birth;
            try {
                birth = LocalDate.parse(text(passenger.get("birthDate")), DATE);
            } catch (Exception e) {
                return BackendStandIn.event("birthDate", "Please enter the birth date of " + name + ".");
            }
            long age = ChronoUnit.YEARS.between(birth, lastDeparture);
            boolean fits = type.equals("INFANT") ? age < 2 : type.equals("CHILD") ? age >= 2 && age < 12
                    : type.equals("SENIOR") ? age >= 65 : age >= 12;
            if (!fits) {
                return BackendStandIn.event("birthDate", "The birth date of " + name + " does not fit the passenger type " + type.toLowerCase() + ".");
            }
            if (Boolean.TRUE.equals(passenger.get("contactPerson"))) {
                contacts++;
                if (!text(passenger.get("email")).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return BackendStandIn.event("email", "Please enter a valid e-mail address for " + name + ".");
                }
            }
        }
        if (!counts.equals(fare.passengers)) {
            return BackendStandIn.event("passengerCount", "The passengers do not match the fare. Please search again.");
        }
        if (contacts != 1) {
            return BackendStandIn.event("contactPerson", "Please choose one contact person.");
        }
        return null;
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    /** A booking can be held unpaid, or paid by transfer, only when it departs some days from now. */
    static boolean canHold(Schedule schedule, Fare fare, String flow) {
        return flow.equals("booking") && !LocalDate.now().plusDays(schedule.reservationMinimumDays).isAfter(fare.departure.departure().toLocalDate());
    }

    @SuppressWarnings("unchecked")
    static Object ticketOptions(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, String flow) {
        Fare fare = (Fare) call.session.get(flow + ".fare");
        if (fare == null) {
            return BackendStandIn.event("noFare", "Please choose your flights again.");
        }
        List<Map<String, Object>> passengers = BackendStandIn.GSON.fromJson(call.body.getAsJsonObject().get("passengerDetails"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        if (passengers == null) {
            return BackendStandIn.event("noPassengers", "Please enter the passenger details.");
        }
        Map<String, Object> problem = checkPassengers(fare, passengers);
        if (problem != null) {
            return problem;
        }
        List<String> payments = new ArrayList<>(Collections.singletonList("creditCard"));
        if (canHold(schedule, fare, flow)) {
            payments.add("reservation");
            payments.add("eft");
        }
        Map<String, Object> answer = paymentOptions(schedule, call, flow, passengers, payments);
        answer.put("award", flow.equals("awardTicket"));
        answer.put("fareNotes", fareNotes(schedule, fare));
        answer.put("refundCancelPolicy", policy(schedule, fare));
        answer.put("fareInfo", fareInfo(fare));
        return answer;
    }

    /** Keeps the flow's passengers and the payment methods it offers (checkFraud picks from them); answers them with the banks' installments. */
    static Map<String, Object> paymentOptions(Schedule schedule, BackendStandIn.Call call, String flow, List<Map<String, Object>> passengers, List<String> payments) {
        call.session.put(flow + ".passengers", passengers);
        call.session.remove(flow + ".payment");
        call.session.put(flow + ".options", payments);
        List<Map<String, String>> ticketOptions = new ArrayList<>();
        for (String payment : payments) {
            Map<String, String> option = new HashMap<>();
            option.put("payment", payment);
            ticketOptions.add(option);
        }
        List<Map<String, Object>> installments = new ArrayList<>();
        for (Bank bank : schedule.banks) {
            installments.add(installmentOption(bank.bankName, bank.installments));
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("ticketOptions", ticketOptions);
        answer.put("installmentOptions", installments);
        answer.put("msInstallmentText", "Members pay in up to " + schedule.banks.get(0).installments.get(schedule.banks.get(0).installments.size() - 1)
                + " installments with " + schedule.banks.get(0).bankName + " cards.");
        return answer;
    }

    static Map<String, Object> installmentOption(String bankName, List<String> installments) {
        Map<String, Object> option = new HashMap<>();
        option.put("bankName", bankName);
        option.put("installments", installments);
        return option;
    }

    /** The banks whose cards start as this one does; a card of no partner bank is paid at once. */
    static List<Map<String, Object>> installmentOptions(Schedule schedule, String cardNo) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (Bank bank : schedule.banks) {
            for (String prefix : bank.prefixes) {
                if (cardNo.startsWith(prefix)) {
                    options.add(installmentOption(bank.bankName, bank.installments));
                    break;
                }
            }
        }
        if (options.isEmpty()) {
            options.add(installmentOption("Single payment", Collections.singletonList("1")));
        }
        return options;
    }

    static Map<String, Object> policy(Schedule schedule, Fare fare) {
        List<Map<String, Object>> policies = new ArrayList<>();
        for (Policy policy : schedule.policies) {
            List<String> items = new ArrayList<>();
            for (String item : policy.items) {
                items.add(fill(schedule, fare, item));
            }
            Map<String, Object> entry = new HashMap<>();
            entry.put("header", policy.header);
            entry.put("items", items);
            policies.add(entry);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("policies", policies);
        return answer;
    }

    @SuppressWarnings("unchecked")
    static Object checkFraud(Schedule schedule, BackendStandIn.Call call, String flow) {
        List<Map<String, Object>> passengers = (List<Map<String, Object>>) call.session.get(flow + ".passengers");
        List<String> options = (List<String>) call.session.get(flow + ".options");
        if (passengers == null || options == null) {
            return BackendStandIn.event("noPassengers", "Please enter the passenger details again.");
        }
        JsonObject body = call.body.getAsJsonObject();
        int optionIndex = body.get("ticketOptionIndex").getAsInt();
        if (optionIndex < 0 || optionIndex >= options.size()) {
            return BackendStandIn.event("paymentMethod", "Please choose a payment method.");
        }
        String email = body.has("email") ? body.get("email").getAsString() : "";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return BackendStandIn.event("email", "Please enter a valid e-mail address.");
        }
        Map<String, Object> payment = new HashMap<>();
        payment.put("option", options.get(optionIndex));
        payment.put("email", email);
        boolean allowed = true;
        boolean reviewNeeded = false;
        if (options.get(optionIndex).equals("creditCard")) {
            if (!body.has("card")) {
                return BackendStandIn.event("card", "Please enter the card details.");
            }
            JsonObject card = body.getAsJsonObject("card");
            String number = card.get("cardNumber").getAsString().replaceAll("\\D", "");
            if (!luhn(number)) {
                return BackendStandIn.event("cardNumber", "The card number is not valid.");
            }
            int month;
            int year;
            try {
                month = Integer.parseInt(card.get("expireDateMonth").getAsString());
                year = 2000 + Integer.parseInt(card.get("expireDateYear").getAsString()) % 100;
            } catch (Exception e) {
                return BackendStandIn.event("expiry", "Please enter the expiry date of the card.");
            }
            if (month < 1 || month > 12 || LocalDate.of(year, month, 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1))) {
                return BackendStandIn.event("cardExpired", "The card has expired.");
            }
            boolean amex = number.startsWith("34") || number.startsWith("37");
            if (card.get("cvc").getAsString().length() != (amex ? 4 : 3)) {
                return BackendStandIn.event("cvc", "The security code of the card is not valid.");
            }
            List<Map<String, Object>> installments = installmentOptions(schedule, number);
            int bankIndex = body.get("bankIndex").getAsInt();
            int installmentIndex = body.get("installmentIndex").getAsInt();
            if (bankIndex < 0 || bankIndex >= installments.size()
                    || installmentIndex < 0 || installmentIndex >= ((List<String>) installments.get(bankIndex).get("installments")).size()) {
                return BackendStandIn.event("installment", "Please choose the installments again.");
            }
            // a blocked card is refused; a card holder who flies on none of the names is reviewed
            allowed = !schedule.blockedCards.contains(number);
            reviewNeeded = true;
            String holder = text(card.get("surname").getAsString());
            for (Map<String, Object> passenger : passengers) {
                reviewNeeded &= !text(passenger.get("lastName")).equalsIgnoreCase(holder);
            }
            payment.put("cardNumber", number);
            payment.put("cardNo", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
            payment.put("bankName", installments.get(bankIndex).get("bankName"));
            payment.put("installments", ((List<String>) installments.get(bankIndex).get("installments")).get(installmentIndex));
        }
        payment.put("allowed", allowed);
        call.session.put(flow + ".payment", payment);
        Map<String, Object> answer = new HashMap<>();
        answer.put("allowed", allowed);
        answer.put("reviewNeeded", reviewNeeded);
        return answer;
    }

    static boolean luhn(String number) {
        if (number.length() < 12) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    @SuppressWarnings("unchecked")
    static Object buyTicket(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, String flow) {
        Fare fare = (Fare) call.session.get(flow + ".fare");
        Map<String, Object> payment = (Map<String, Object>) call.session.get(flow + ".payment");
        Object refused = beforeSale(schedule, call, flow, fare != null);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> answer = booked(backend, schedule, call, flow, fare);
        answer.put("fare", String.valueOf(fare.total()));
        answer.put("currency", fare.currency);
        if (payment.get("option").equals("creditCard")) {
            answer.put("cardPaymentDetails", cardPaymentDetails(payment));
        } else {
            LocalDateTime limit = timeLimit(schedule, fare);
            Map<String, Object> eft = new HashMap<>();
            eft.put("eftCode", answer.get("reservationCode") + String.format("%04d", random.nextInt(10000)));
            eft.put("recipientName", schedule.eftBank.get("recipientName"));
            eft.put("iban", schedule.eftBank.get("iban"));
            eft.put("timeLimitDay", limit.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + limit.format(DATE));
            eft.put("timeLimitHour", limit.format(TIME));
            eft.put("timeLimitCity", backend.data.airport(fare.departure.legs.get(0).flight.from).cityName);
            answer.put("eftDetails", eft);
        }
        call.session.put(flow + ".ticket", answer);
        return answer;
    }

    /**
     * What buyTicket answers before it sells: an event when the flow has nothing to sell, its payment
     * was not checked or the bank declines the card, or the ticket a repeated request already bought;
     * null when it sells.
     */
    @SuppressWarnings("unchecked")
    static Object beforeSale(Schedule schedule, BackendStandIn.Call call, String flow, boolean priced) {
        Map<String, Object> payment = (Map<String, Object>) call.session.get(flow + ".payment");
        if (!priced || payment == null || !Boolean.TRUE.equals(payment.get("allowed")) || payment.get("option").equals("reservation")) {
            return BackendStandIn.event("notPaid", "The payment has not been checked. Please try again.");
        }
        if (call.session.get(flow + ".ticket") != null) {
            // a request repeated after a timeout gets the ticket it already bought
            return call.session.get(flow + ".ticket");
        }
        if (schedule.declinedCards.contains(payment.get("cardNumber"))) {
            call.session.remove(flow + ".payment");
            return BackendStandIn.event("paymentDeclined", "Your bank declined the payment. Please pay with another card.");
        }
        return null;
    }

    /** A checked card payment in the shape of the app's THYCardPaymentDetails. */
    static Map<String, Object> cardPaymentDetails(Map<String, Object> payment) {
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", payment.get("cardNo"));
        card.put("authorizationCode", String.format("%06d", random.nextInt(1000000)));
        card.put("processTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
        return card;
    }

    static Object reserveTicket(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, String flow) {
        Fare fare = (Fare) call.session.get(flow + ".fare");
        if (fare == null || call.session.get(flow + ".passengers") == null) {
            return BackendStandIn.event("noPassengers", "Please enter the passenger details again.");
        }
        if (!canHold(schedule, fare, flow)) {
            return BackendStandIn.event("noReservation", "This booking cannot be held without payment. Please pay by card.");
        }
        if (call.session.get(flow + ".ticket") != null) {
            return call.session.get(flow + ".ticket");
        }
        Map<String, Object> answer = booked(backend, schedule, call, flow, fare);
        LocalDateTime limit = timeLimit(schedule, fare);
        answer.put("timeLimitDate", limit.format(DATE));
        answer.put("timeLimitHour", limit.format(TIME));
        answer.put("timeLimitDay", limit.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        answer.put("timeLimitCity", backend.data.airport(fare.departure.legs.get(0).flight.from).cityName);
        call.session.put(flow + ".ticket", answer);
        return answer;
    }

    /** An unpaid booking is held for some hours, but not past a day before departure (departure airport time). */
    static LocalDateTime timeLimit(Schedule schedule, Fare fare) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.ofHours(schedule.utcOffsets.get(fare.departure.legs.get(0).flight.from)));
        LocalDateTime limit = now.plusHours(schedule.reservationHoldHours);
        LocalDateTime latest = fare.departure.departure().minusDays(1);
        return (limit.isBefore(latest) ? limit : latest).truncatedTo(ChronoUnit.MINUTES);
    }

    /** What a bought or held booking answers: a new PNR for the session's passengers and flights. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> booked(BackendStandIn backend, Schedule schedule, BackendStandIn.Call call, String flow, Fare fare) {
        String letters = "ABCDEFGHJKLMNPRSTUVWXYZ23456789";
        StringBuilder pnr = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            pnr.append(letters.charAt(random.nextInt(letters.length())));
        }
        List<Map<String, Object>> passengers = new ArrayList<>();
        for (Map<String, Object> passenger : (List<Map<String, Object>>) call.session.get(flow + ".passengers")) {
            Map<String, Object> ticketed = new LinkedHashMap<>(passenger);
            ticketed.put("eTicketNumbers", Collections.singletonList("499" + String.format("%010d", (long) (random.nextDouble() * 1e10))));
            passengers.add(ticketed);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("reservationCode", pnr.toString());
        answer.put("departureFlight", bookingItem(backend, schedule, fare.departure, fare.cabin, fare.departurePromotion));
        if (fare.comeBack != null) {
            answer.put("returnFlight", bookingItem(backend, schedule, fare.comeBack, fare.cabin, fare.returnPromotion));
        }
        answer.put("passengers", passengers);
        answer.put("refundCancelPolicy", policy(schedule, fare));
        answer.put("fareNotes", fareNotes(schedule, fare));
        call.session.put("booking.sold", fare);
        return answer;
    }

    /** A leg of the trip in the shape of the app's THYFlightBookingItem. */
    static Map<String, Object> bookingItem(BackendStandIn backend, Schedule schedule, Itinerary itinerary, String cabin, boolean promotion) {
        Map<String, Object> item = new HashMap<>();
        item.put("segmentCount", itinerary.legs.size());
        item.put("segments", segments(backend, schedule, itinerary, cabin, promotion));
        item.put("totalDuration", String.valueOf(minutes(schedule, itinerary.legs.get(0).flight.from, itinerary.departure(),
                itinerary.legs.get(itinerary.legs.size() - 1).flight.to, itinerary.arrival())));
        item.put("dayDifference", (int) ChronoUnit.DAYS.between(itinerary.departure().toLocalDate(), itinerary.arrival().toLocalDate()));
        item.put("isPromotion", promotion);
        return item;
    }
}
