/*
 * Part of the backend stand-in (see BackendStandIn): award tickets: validation, award flight search and award fares.
 *
 * A logged-in member (the session's "member", see MemberRoutes) redeems miles for flights of the
 * booking schedule (BookingRoutes). The miles come from the award chart in award-data.json: the
 * zone of the route (domestic, or by the distance between the cities), the cabin type and the
 * passengers; a limited ("non-guaranteed") award seat is given only while the cabin keeps some
 * seats for paying passengers. The fare puts the trip into the session for the payment chain of
 * the awardTicket flow; the passengers pay the airport taxes only. When the ticket is bought the
 * miles leave the member's account and the member has had an award ticket: a member's first award
 * ticket is for the member alone.
 */
package com.renribex.backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AwardTicketRoutes {

    /** The award chart and rules, as award-data.json holds them. */
    static class AwardData {
        List<Zone> zones;
        /** A child's share of an adult's miles. */
        double childShare;
        /** Seats of each cabin that limited award tickets leave to paying passengers. */
        Map<String, Integer> limitedSeatsKept;
        /** Award tickets members had before, by member number. */
        Map<String, Integer> issuedAwardTickets;
        String firstTicketInfo;
    }

    /** A zone of the chart: domestic routes, or routes up to maxKm between the cities. */
    static class Zone {
        String name;
        boolean domestic;
        int maxKm;
        /** One-way miles of an adult, by the cabin type the app sends. */
        Map<String, Integer> miles;
    }

    /** What the last award search asked for and found, so that the fare's indexes resolve. */
    static class Search {
        boolean domestic;
        String cabin;
        Map<String, Integer> passengers;
        List<BookingRoutes.Itinerary> departure;
        List<BookingRoutes.Itinerary> comeBack;
        int miles;
    }

    private static final String FLOW = "awardTicket";

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;
        final BookingRoutes.Schedule schedule = BookingRoutes.SCHEDULE;
        final MemberRoutes.Programme programme = BackendData.read("members.json", MemberRoutes.Programme.class);
        final AwardData award = BackendData.read("award-data.json", AwardData.class);

        backend.register("/awardTicket/validate.json", call -> {
            MemberRoutes.Member member = (MemberRoutes.Member) call.session.get("member");
            if (member == null) {
                return MemberRoutes.sessionExpired();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean first = awardTickets(call, award, member) == 0;
            answer.put("firstAwardTicket", first);
            if (first) {
                // the app fills the first passenger with these and locks the fields
                Map<String, Object> passenger = new LinkedHashMap<>();
                passenger.put("passengerType", "ADULT");
                passenger.put("male", "MR".equals(member.profile.get("title")));
                passenger.put("firstName", member.profile.get("firstName"));
                passenger.put("lastName", member.profile.get("lastName"));
                passenger.put("birthDate", String.valueOf(member.profile.get("birthDate")).replace('.', '/'));
                passenger.put("email", member.profile.get("email"));
                answer.put("infoMessage", award.firstTicketInfo);
                answer.put("passengerDetail", passenger);
            }
            return answer;
        });

        backend.register("/awardTicket/queryAwardTickets.json", call -> {
            MemberRoutes.Member member = (MemberRoutes.Member) call.session.get("member");
            if (member == null) {
                return MemberRoutes.sessionExpired();
            }
            List<BackendData.Airport> fromAirports = BookingRoutes.portAirports(data, String.valueOf(call.param("departureAirportCode")));
            List<BackendData.Airport> toAirports = BookingRoutes.portAirports(data, String.valueOf(call.param("arrivalAirportCode")));
            if (fromAirports.isEmpty() || toAirports.isEmpty()) {
                return BackendStandIn.event("unknownAirport", "Please choose the departure and arrival airports again.");
            }
            BackendData.Airport from = fromAirports.get(0);
            BackendData.Airport to = toAirports.get(0);
            boolean domestic = BookingRoutes.domestic(data, from) && BookingRoutes.domestic(data, to);
            String cabinType = String.valueOf(call.param("cabinType"));
            Zone zone = zone(award, domestic, BookingRoutes.distanceKm(from.latitude, from.longitude, to.latitude, to.longitude));
            if (!zone.miles.containsKey(cabinType)) {
                return BackendStandIn.event("cabinType", "Please choose a cabin.");
            }
            Map<String, Integer> passengers = new LinkedHashMap<>();
            for (String type : BookingRoutes.TYPES) {
                String count = type.equals("ADULT") || type.equals("CHILD") ? call.param(type.toLowerCase() + "Count") : null;
                passengers.put(type, count == null || count.isEmpty() ? 0 : Integer.parseInt(count));
            }
            String problem = BookingRoutes.checkPassengerCounts(passengers, domestic);
            if (problem != null) {
                return BackendStandIn.event("passengerCount", problem);
            }
            if (awardTickets(call, award, member) == 0 && BookingRoutes.seated(passengers) > 1) {
                return BackendStandIn.event("firstAwardTicket", award.firstTicketInfo);
            }
            LocalDate departureDate;
            LocalDate returnDate = null;
            try {
                departureDate = LocalDate.parse(call.param("departureDate"), BookingRoutes.DATE);
                if (call.param("returnDate") != null && !call.param("returnDate").isEmpty()) {
                    returnDate = LocalDate.parse(call.param("returnDate"), BookingRoutes.DATE);
                }
            } catch (DateTimeParseException e) {
                return BackendStandIn.event("date", "Please choose the dates again.");
            }
            if (returnDate != null && returnDate.isBefore(departureDate)) {
                return BackendStandIn.event("date", "The return date is before the departure date.");
            }

            Search search = new Search();
            search.domestic = domestic;
            search.cabin = cabinType.startsWith("business") ? "business" : "economy";
            search.passengers = passengers;
            int seatsKept = cabinType.endsWith("NonGuaranteed") ? award.limitedSeatsKept.get(search.cabin) : 0;
            search.departure = itineraries(schedule, fromAirports, toAirports, departureDate);
            double adults = passengers.get("ADULT") + award.childShare * passengers.get("CHILD");
            search.miles = (int) Math.round(zone.miles.get(cabinType) * adults) * (returnDate == null ? 1 : 2);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("cabinType", cabinType);
            answer.put("departureRoute", from.cityName + " - " + to.cityName);
            answer.put("departureDate", departureDate.format(BookingRoutes.DATE));
            answer.put("milesRequired", search.miles);
            answer.put("totalMiles", miles(data, programme, member));
            answer.put("departureFlights", flights(backend, schedule, search, search.departure, seatsKept));
            // a one-way trip has an empty return list: the app lists it all the same
            answer.put("returnFlights", new ArrayList<>());
            if (returnDate != null) {
                search.comeBack = itineraries(schedule, toAirports, fromAirports, returnDate);
                answer.put("returnRoute", to.cityName + " - " + from.cityName);
                answer.put("returnDate", returnDate.format(BookingRoutes.DATE));
                answer.put("returnFlights", flights(backend, schedule, search, search.comeBack, seatsKept));
            }
            call.session.put(FLOW + ".search", search);
            return answer;
        });

        backend.register("/awardTicket/awardTicketFare.json", call -> {
            MemberRoutes.Member member = (MemberRoutes.Member) call.session.get("member");
            if (member == null) {
                return MemberRoutes.sessionExpired();
            }
            Search search = (Search) call.session.get(FLOW + ".search");
            int departureIndex = Integer.parseInt(call.param("departureFlightIndex"));
            int returnIndex = Integer.parseInt(call.param("returnFlightIndex"));
            if (search == null || departureIndex < 0 || departureIndex >= search.departure.size()
                    || (search.comeBack == null) != (returnIndex < 0) || search.comeBack != null && returnIndex >= search.comeBack.size()) {
                return BackendStandIn.event("noFlight", "The chosen flight is no longer in the list. Please search again.");
            }
            BookingRoutes.Fare fare = new BookingRoutes.Fare();
            fare.award = true;
            fare.domestic = search.domestic;
            fare.cabin = search.cabin;
            fare.currency = BookingRoutes.currency(schedule, search.domestic);
            fare.passengers.putAll(search.passengers);
            fare.departure = search.departure.get(departureIndex);
            fare.comeBack = returnIndex < 0 ? null : search.comeBack.get(returnIndex);
            for (BookingRoutes.Itinerary itinerary : new BookingRoutes.Itinerary[]{fare.departure, fare.comeBack}) {
                if (itinerary != null && (!itinerary.available || itinerary.late)) {
                    return BackendStandIn.event("notBookable", "There is no award seat left on flight " + itinerary.legs.get(0).flight.number + ".");
                }
            }
            if (fare.comeBack != null && BookingRoutes.minutes(schedule, fare.departure.legs.get(fare.departure.legs.size() - 1).flight.to,
                    fare.departure.arrival(), fare.comeBack.legs.get(0).flight.from, fare.comeBack.departure()) < schedule.minConnectionMinutes) {
                return BackendStandIn.event("returnTooEarly", "The return flight leaves before the outbound flight arrives.");
            }
            if (miles(data, programme, member) < search.miles) {
                return BackendStandIn.event("notEnoughMiles", "You do not have enough miles for this award ticket.");
            }
            // the miles pay the fare: what is left to pay are the airport taxes of each leg
            int legs = fare.departure.legs.size() + (fare.comeBack == null ? 0 : fare.comeBack.legs.size());
            for (String type : BookingRoutes.TYPES) {
                if (fare.passengers.get(type) > 0) {
                    fare.perPassenger.put(type, new int[]{0, schedule.taxPerLeg.get(search.domestic ? "domestic" : "international") * legs, 0, 0});
                }
            }
            BookingRoutes.keepFare(call.session, FLOW, fare);
            call.session.put(FLOW + ".miles", search.miles);

            Map<String, Object> answer = BookingRoutes.fareInfo(fare);
            answer.put("milesToRedeem", String.valueOf(search.miles));
            answer.put("fareNote", BookingRoutes.fareNotes(schedule, fare));
            answer.put("mealChoices", search.domestic ? null : schedule.mealChoices);
            answer.put("frequentCardPrefixes", data.cardPrefixes);
            answer.put("departureFlights", BookingRoutes.segments(backend, schedule, fare.departure, fare.cabin, false));
            if (fare.comeBack != null) {
                answer.put("returnFlights", BookingRoutes.segments(backend, schedule, fare.comeBack, fare.cabin, false));
            }
            return answer;
        });

        // registered after BookingRoutes' own: buying the ticket also redeems the miles
        backend.register("/awardTicket/buyTicket.json", call -> {
            MemberRoutes.Member member = (MemberRoutes.Member) call.session.get("member");
            if (member == null) {
                return MemberRoutes.sessionExpired();
            }
            boolean bought = call.session.get(FLOW + ".ticket") != null;
            if (!bought && call.session.get(FLOW + ".fare") != null && miles(data, programme, member) < (Integer) call.session.get(FLOW + ".miles")) {
                return BackendStandIn.event("notEnoughMiles", "You do not have enough miles for this award ticket.");
            }
            Object answer = BookingRoutes.buyTicket(backend, schedule, call, FLOW);
            @SuppressWarnings("unchecked")
            Map<String, Object> ticket = (Map<String, Object>) call.session.get(FLOW + ".ticket");
            if (!bought && ticket != null) {
                member.spentMiles += (Integer) call.session.get(FLOW + ".miles");
                issued(call).computeIfAbsent(member.memberId, id -> new ArrayList<>()).add((String) ticket.get("reservationCode"));
            }
            return answer;
        });
    }

    /** The award tickets the member had before and has bought in this session. */
    private static int awardTickets(BackendStandIn.Call call, AwardData award, MemberRoutes.Member member) {
        List<String> bought = issued(call).get(member.memberId);
        return award.issuedAwardTickets.getOrDefault(member.memberId, 0) + (bought == null ? 0 : bought.size());
    }

    /** The reservation codes of the award tickets bought in this session, by member number. */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> issued(BackendStandIn.Call call) {
        return (Map<String, List<String>>) call.session.computeIfAbsent(FLOW + ".issued", key -> new LinkedHashMap<String, List<String>>());
    }

    /** The miles the member can redeem: all earned, less those spent. */
    static int miles(BackendData data, MemberRoutes.Programme programme, MemberRoutes.Member member) {
        int earned = 0;
        for (MemberRoutes.Activity activity : member.activities) {
            earned += MemberRoutes.statusMiles(data, programme, activity) + activity.bonusMiles;
        }
        return earned - member.spentMiles;
    }

    private static Zone zone(AwardData award, boolean domestic, double km) {
        for (Zone zone : award.zones) {
            if (zone.domestic == domestic && (domestic || km <= zone.maxKm)) {
                return zone;
            }
        }
        return award.zones.get(award.zones.size() - 1);
    }

    private static List<BookingRoutes.Itinerary> itineraries(BookingRoutes.Schedule schedule, List<BackendData.Airport> fromAirports,
                                                             List<BackendData.Airport> toAirports, LocalDate date) {
        List<BookingRoutes.Itinerary> itineraries = new ArrayList<>();
        for (BackendData.Airport departure : fromAirports) {
            for (BackendData.Airport arrival : toAirports) {
                itineraries.addAll(BookingRoutes.itineraries(schedule, departure.airportCode, arrival.airportCode, date));
            }
        }
        itineraries.sort(Comparator.comparing(BookingRoutes.Itinerary::departure));
        return itineraries;
    }

    /** The itineraries as the app's THYFlightListItemModel; an award seat is left when the cabin keeps its seats after the party. */
    private static List<Map<String, Object>> flights(BackendStandIn backend, BookingRoutes.Schedule schedule, Search search,
                                                     List<BookingRoutes.Itinerary> itineraries, int seatsKept) {
        List<Map<String, Object>> flights = new ArrayList<>();
        for (int i = 0; i < itineraries.size(); i++) {
            BookingRoutes.Itinerary itinerary = itineraries.get(i);
            itinerary.available = BookingRoutes.seatsLeft(itinerary, search.cabin) - BookingRoutes.seated(search.passengers) >= seatsKept;
            itinerary.late = BookingRoutes.closed(schedule, itinerary);
            Map<String, Object> flight = new LinkedHashMap<>();
            flight.put("flightId", i);
            flight.put("segmentCount", itinerary.legs.size());
            flight.put("segments", BookingRoutes.segments(backend, schedule, itinerary, search.cabin, false));
            flight.put("totalDuration", String.valueOf(BookingRoutes.minutes(schedule, itinerary.legs.get(0).flight.from, itinerary.departure(),
                    itinerary.legs.get(itinerary.legs.size() - 1).flight.to, itinerary.arrival())));
            flight.put("late", itinerary.late);
            flight.put("available", itinerary.available);
            flight.put("dayDifference", (int) ChronoUnit.DAYS.between(itinerary.departure().toLocalDate(), itinerary.arrival().toLocalDate()));
            flights.add(flight);
        }
        return flights;
    }
}
