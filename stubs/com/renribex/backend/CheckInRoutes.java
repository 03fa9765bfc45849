/*
 * Part of the backend stand-in (see BackendStandIn): online check-in: group PNR check, reservation, APIS forms, seat map, seat assignment, check-in, boarding passes and sending them.
 * Bookings, flights, aircraft and the APIS form come from checkin-data.json. What travellers do to a
 * flight (seats taken, check-ins, APIS data, frequent flyer cards, passes printed) is kept for all
 * sessions alike, as the airline's system keeps it; what a session has opened (its booking and
 * passengers, the seat maps and passes it was last sent, what it sent) is kept in the session.
 */
package com.renribex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class CheckInRoutes {

    static class Data {
        String airlineName;
        int maxGroupPassengers;
        List<String> emailDomains;
        Map<String, Aircraft> aircraft;
        List<Flight> flights;
        List<Booking> bookings;
        Map<String, List<Map<String, String>>> apisLists;
        JsonArray apisPages;
    }

    static class Aircraft {
        List<String> columns;
        int rows;
        List<Integer> exitRows;
        List<Integer> wingRows;
    }

    static class Flight {
        String flightNumber, from, to, time, cabin, aircraft, gate, terminal;
        int daysFromNow;
        List<String> occupied;
    }

    static class Booking {
        String pnr;
        boolean group;
        List<String> departure;
        @SerializedName("return")
        List<String> returns;
        List<Traveller> passengers;
    }

    static class Traveller {
        String firstName, lastName, eTicketNumber, type;
    }

    private static final String NOT_FOUND = "checkinNotFound";

    private final BackendStandIn backend;
    private final Data data = BackendData.read("checkin-data.json", Data.class);
    /** By flight number: seat number to its holder, "PNR/passenger" or "" for another airline's guest. */
    private final Map<String, Map<String, String>> seats = new HashMap<>();
    /** "PNR/D/passenger" and "PNR/R/passenger" of those checked in. */
    private final Set<String> checkedIn = new HashSet<>();
    /** By "PNR/passenger": flight id to the APIS field values saved. */
    private final Map<String, Map<Integer, Map<String, String>>> apis = new HashMap<>();
    /** By "PNR/passenger": card prefix index and number. */
    private final Map<String, String[]> cards = new HashMap<>();
    /** "PNR/flight number/passenger" of the boarding passes printed. */
    private final Set<String> printed = new HashSet<>();

    private CheckInRoutes(BackendStandIn backend) {
        this.backend = backend;
        for (Flight flight : data.flights) {
            Map<String, String> taken = new HashMap<>();
            for (String seat : flight.occupied) {
                taken.put(seat, "");
            }
            seats.put(flight.flightNumber, taken);
        }
    }

    static void register(final BackendStandIn backend) {
        new CheckInRoutes(backend).routes();
    }

    private void routes() {
        backend.register("/checkin/groupPnrCheck.json", call -> {
            Booking booking = find(call.param("lastName"), call.param("pnr"), call.param("eTicketNumber"));
            if (booking == null) {
                return notFound();
            }
            call.session.put("checkin.pnr", booking.pnr);
            Map<String, Object> answer = new HashMap<>();
            answer.put("groupPnr", booking.group);
            answer.put("pnr", booking.pnr);
            if (booking.group) {
                // the passengers of a group booking are entered and validated one by one
                call.session.put("checkin.travellers", new ArrayList<Integer>());
                Traveller asked = booking.passengers.get(requestedPassenger(booking, call.param("lastName"), call.param("eTicketNumber")));
                Map<String, String> passenger = new HashMap<>();
                passenger.put("lastName", asked.lastName);
                passenger.put("eTicketNumber", asked.eTicketNumber);
                answer.put("requestPassenger", passenger);
                answer.put("totalPassengerCount", booking.passengers.size());
                answer.put("maxPassengerCount", data.maxGroupPassengers);
                answer.put("groupPnrInfoMessage", "This is a group booking of " + booking.passengers.size()
                        + " passengers. Enter the surname and ticket number of each passenger you check in, at most "
                        + data.maxGroupPassengers + " at a time.");
            } else {
                call.session.put("checkin.travellers", allPassengers(booking));
            }
            return answer;
        });

        backend.register("/checkin/validateGroupPnr.json", call -> {
            Booking booking = booking(call);
            if (booking == null || !booking.group) {
                return notFound();
            }
            List<Integer> travellers = new ArrayList<>();
            List<Map<String, Object>> results = new ArrayList<>();
            String error = null;
            JsonArray passengers = call.body.getAsJsonObject().getAsJsonArray("passengers");
            for (int i = 0; i < passengers.size(); i++) {
                JsonObject passenger = passengers.get(i).getAsJsonObject();
                int index = -1;
                for (int p = 0; p < booking.passengers.size(); p++) {
                    Traveller traveller = booking.passengers.get(p);
                    if (traveller.lastName.equalsIgnoreCase(text(passenger, "lastName")) && traveller.eTicketNumber.equals(text(passenger, "eTicketNumber"))) {
                        index = p;
                    }
                }
                Map<String, Object> result = new HashMap<>();
                result.put("validated", index >= 0 && !travellers.contains(index));
                results.add(result);
                if (index >= 0 && !travellers.contains(index)) {
                    travellers.add(index);
                } else if (error == null) {
                    error = "The surname and ticket number of passenger " + (i + 1) + " do not match this booking.";
                }
            }
            if (passengers.size() > data.maxGroupPassengers) {
                error = "At most " + data.maxGroupPassengers + " passengers can be checked in at a time.";
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("passengerResults", results);
            answer.put("allPassengersValidated", error == null);
            if (error == null) {
                call.session.put("checkin.travellers", travellers);
            } else {
                answer.put("errorMessage", error);
            }
            return answer;
        });

        backend.register("/checkin/reservation/all.json", call -> {
            Booking booking = booking(call);
            if (booking == null || travellers(call).isEmpty()) {
                return notFound();
            }
            return reservation(booking, travellers(call));
        });

        backend.register("/checkin/reservation.json", call -> {
            Booking booking = find(call.param("lastName"), call.param("pnr"), call.param("eTicketNumber"));
            if (booking == null) {
                return notFound();
            }
            if (!booking.group || !booking.pnr.equals(call.session.get("checkin.pnr"))) {
                call.session.put("checkin.travellers", booking.group
                        ? new ArrayList<>(Collections.singletonList(requestedPassenger(booking, call.param("lastName"), call.param("eTicketNumber"))))
                        : allPassengers(booking));
            }
            call.session.put("checkin.pnr", booking.pnr);
            return reservation(booking, travellers(call));
        });

        backend.register("/checkin/enterAPISInfo.json", call -> {
            Booking booking = booking(call);
            JsonObject request = call.body.getAsJsonObject();
            int index = request.get("passengerApisInfoIndex").getAsInt();
            if (booking == null || index < 0 || index >= travellers(call).size()) {
                return notFound();
            }
            int passenger = travellers(call).get(index);
            List<Flight> flights = flights(booking);
            Map<Integer, Map<String, String>> forms = new HashMap<>();
            String error = null;
            for (JsonElement element : request.getAsJsonArray("flightForms")) {
                JsonObject form = element.getAsJsonObject();
                int flightId = form.get("flightId").getAsInt();
                Map<String, String> values = new HashMap<>();
                for (JsonElement field : form.getAsJsonArray("fields")) {
                    values.put(text(field.getAsJsonObject(), "name"), text(field.getAsJsonObject(), "value"));
                }
                String formError = flightId < 0 || flightId >= flights.size() ? "Unknown flight." : apisError(values, flights.get(flightId));
                error = error == null ? formError : error;
                forms.put(flightId, values);
            }
            if (error == null) {
                apis.computeIfAbsent(booking.pnr + "/" + passenger, key -> new HashMap<>()).putAll(forms);
            }
            Map<String, Object> info = passengerApisInfo(booking, index, passenger);
            if (error != null) {
                info.put("notCompletedErrorMsg", error);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("passengerApisInfo", info);
            return answer;
        });

        backend.register("/checkin/enterFQTV.json", call -> {
            Booking booking = booking(call);
            if (booking == null) {
                return notFound();
            }
            List<Integer> accepted = new ArrayList<>();
            String error = null;
            for (JsonElement element : call.body.getAsJsonObject().getAsJsonArray("passengerFQTVInfos")) {
                JsonObject card = element.getAsJsonObject();
                int index = card.get("passengerIndex").getAsInt();
                int prefix = card.get("cardTypeIndex").getAsInt();
                String number = text(card, "fqtvNumber");
                if (index < 0 || index >= travellers(call).size() || prefix < 0 || prefix >= backend.data.cardPrefixes.size()
                        || !number.matches("[A-Za-z0-9]{5,16}")) {
                    error = "The frequent flyer card " + number + " is not valid.";
                } else {
                    cards.put(booking.pnr + "/" + travellers(call).get(index), new String[]{String.valueOf(prefix), number.toUpperCase()});
                    accepted.add(index);
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("success", error == null);
            answer.put("passengerIndexes", accepted);
            if (error != null) {
                answer.put("errorMessage", error);
            }
            return answer;
        });

        backend.register("/checkin/seatMap.json", call -> {
            Booking booking = booking(call);
            if (booking == null) {
                return notFound();
            }
            List<int[]> shown = new ArrayList<>();
            List<Map<String, Object>> seatMaps = new ArrayList<>();
            for (JsonElement element : call.body.getAsJsonObject().getAsJsonArray("flights")) {
                int flightIndex = element.getAsJsonObject().get("flightIndex").getAsInt();
                boolean departure = element.getAsJsonObject().get("isDeparture").getAsBoolean();
                List<String> numbers = departure ? booking.departure : booking.returns;
                if (flightIndex >= 0 && flightIndex < numbers.size()) {
                    shown.add(new int[]{flightIndex, departure ? 1 : 0});
                    seatMaps.add(seatMap(booking, travellers(call), flight(numbers.get(flightIndex)), flightIndex, departure));
                }
            }
            call.session.put("checkin.seatMaps", shown);
            Map<String, Object> answer = new HashMap<>();
            answer.put("seatMaps", seatMaps);
            return answer;
        });

        backend.register("/checkin/assignSeat.json", call -> {
            Booking booking = booking(call);
            JsonObject request = call.body.getAsJsonObject();
            List<int[]> shown = (List<int[]>) call.session.get("checkin.seatMaps");
            int seatMapIndex = request.get("seatMapIndex").getAsInt();
            if (booking == null || shown == null || seatMapIndex < 0 || seatMapIndex >= shown.size()) {
                return BackendStandIn.event("checkinSeatMap", "The seat map has expired. Please open it again.");
            }
            int[] map = shown.get(seatMapIndex);
            Flight flight = flight((map[1] == 1 ? booking.departure : booking.returns).get(map[0]));
            Aircraft aircraft = data.aircraft.get(flight.aircraft);
            if (request.has("surveyQuestionAnswers")) {
                call.session.put("checkin.survey", request.get("surveyQuestionAnswers").toString());
            }
            List<Map<String, Object>> results = new ArrayList<>();
            for (JsonElement element : request.getAsJsonArray("passengerAssignSeatInfos")) {
                int index = element.getAsJsonObject().get("passengerIndex").getAsInt();
                String seat = text(element.getAsJsonObject(), "seatNumber");
                String holder = index >= 0 && index < travellers(call).size() ? booking.pnr + "/" + travellers(call).get(index) : null;
                String taken = seats.get(flight.flightNumber).get(seat);
                Map<String, Object> result = new HashMap<>();
                result.put("passengerIndex", index);
                if (holder == null || !isSeat(aircraft, seat) || aircraft.exitRows.contains(row(seat))) {
                    result.put("errorMessage", "Seat " + seat + " cannot be chosen online.");
                } else if (taken != null && !taken.equals(holder)) {
                    result.put("errorMessage", "Seat " + seat + " has just been taken by another passenger. Please choose another seat.");
                } else {
                    seats.get(flight.flightNumber).values().remove(holder);
                    seats.get(flight.flightNumber).put(seat, holder);
                }
                result.put("success", !result.containsKey("errorMessage"));
                results.add(result);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("passengerAssignSeatResults", results);
            return answer;
        });

        backend.register("/checkin/doCheckIn.json", call -> {
            Booking booking = booking(call);
            if (booking == null) {
                return notFound();
            }
            JsonObject request = call.body.getAsJsonObject();
            Map<String, Object> answer = new HashMap<>();
            for (boolean departure : new boolean[]{true, false}) {
                List<Integer> succeeded = new ArrayList<>();
                List<Integer> failed = new ArrayList<>();
                JsonArray indexes = request.getAsJsonArray(departure ? "departurePassengerIndexes" : "returnPassengerIndexes");
                for (int i = 0; indexes != null && i < indexes.size(); i++) {
                    int index = indexes.get(i).getAsInt();
                    List<String> numbers = departure ? booking.departure : booking.returns;
                    if (index < 0 || index >= travellers(call).size() || numbers.isEmpty()) {
                        failed.add(index);
                        continue;
                    }
                    String holder = booking.pnr + "/" + travellers(call).get(index);
                    for (String number : numbers) {
                        if (!seats.get(number).containsValue(holder)) {
                            seats.get(number).put(freeSeat(flight(number)), holder);
                        }
                    }
                    checkedIn.add(booking.pnr + (departure ? "/D/" : "/R/") + travellers(call).get(index));
                    succeeded.add(index);
                }
                answer.put(departure ? "departureSuccessPassengers" : "returnSuccessPassengers", succeeded);
                answer.put(departure ? "departureFailedPassengers" : "returnFailedPassengers", failed);
            }
            answer.put("reservation", reservation(booking, travellers(call)));
            return answer;
        });

        backend.register("/checkin/boardingPasses.json", call -> {
            Booking booking = booking(call);
            if (booking == null) {
                return notFound();
            }
            JsonObject request = call.body.getAsJsonObject();
            boolean departure = request.get("isDeparture").getAsBoolean();
            List<Map<String, Object>> generated = new ArrayList<>();
            List<Map<String, Object>> passes = new ArrayList<>();
            for (JsonElement element : request.getAsJsonArray("boardingPassFlights")) {
                int flightIndex = element.getAsJsonObject().get("flightIndex").getAsInt();
                for (JsonElement passenger : element.getAsJsonObject().getAsJsonArray("passengerIndexes")) {
                    int index = passenger.getAsInt();
                    Map<String, Object> pass = boardingPass(booking, travellers(call), flightIndex, index, departure);
                    Map<String, Object> result = new HashMap<>();
                    result.put("flightIndex", flightIndex);
                    result.put("passengerIndex", index);
                    result.put("success", pass != null);
                    if (pass != null) {
                        result.put("flightNumber", pass.get("flightNumber"));
                        result.put("boardingPass", pass);
                        printed.add(booking.pnr + "/" + pass.get("flightNumber") + "/" + travellers(call).get(index));
                        passes.add(pass);
                    }
                    generated.add(result);
                }
            }
            call.session.put("checkin.passes", passes);
            Map<String, Object> answer = new HashMap<>();
            answer.put("passengerBoardingPasses", generated);
            return answer;
        });

        backend.register("/checkin/boardingPass.json", call -> {
            Booking booking = booking(call);
            Map<String, Object> pass = booking == null ? null : boardingPass(booking, travellers(call), Integer.parseInt(call.param("flightIndex")),
                    Integer.parseInt(call.param("passengerIndex")), Boolean.parseBoolean(call.param("isDeparture")));
            if (pass == null) {
                return BackendStandIn.event("checkinNoBoardingPass", "There is no boarding pass for this passenger and flight.");
            }
            call.session.put("checkin.viewedPasses", new ArrayList<>(Collections.singletonList(pass)));
            Map<String, Object> answer = new HashMap<>();
            answer.put("boardingPasses", Collections.singletonList(pass));
            return answer;
        });

        backend.register("/checkin/boardingPassSms.json", call -> {
            JsonObject request = call.body.getAsJsonObject();
            List<Map<String, Object>> passes = (List<Map<String, Object>>) call.session.get(
                    request.get("fromGenerate").getAsBoolean() ? "checkin.passes" : "checkin.viewedPasses");
            int index = request.get("boardingPassIndex").getAsInt();
            String gsm = text(request, "gsmNumber");
            if (passes == null || index < 0 || index >= passes.size()) {
                return BackendStandIn.event("checkinNoBoardingPass", "There is no boarding pass to send.");
            }
            if (!gsm.matches("\\d{10,15}")) {
                return BackendStandIn.event("checkinInvalidGsm", "Enter a mobile number with its country code.");
            }
            Map<String, Object> pass = passes.get(index);
            sent(call, "SMS +" + gsm + ": boarding pass " + pass.get("flightNumber") + " " + pass.get("lastName") + "/" + pass.get("firstName"));
            return new HashMap<String, Object>();
        });

        backend.register("/checkin/sendInfo.json", call -> {
            Booking booking = booking(call);
            JsonObject request = call.body.getAsJsonObject();
            String email = text(request, "email");
            String gsm = text(request, "gsmNumber").replace("+", "");
            if (booking == null) {
                return notFound();
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                return BackendStandIn.event("checkinInvalidEmail", "Enter a valid e-mail address.");
            }
            if (!gsm.isEmpty() && !gsm.matches("\\d{10,15}")) {
                return BackendStandIn.event("checkinInvalidGsm", "Enter a mobile number with its country code.");
            }
            if (!email.isEmpty()) {
                sent(call, "E-mail " + email + ": check-in information " + booking.pnr);
            }
            if (!gsm.isEmpty()) {
                sent(call, "SMS +" + gsm + ": check-in information " + booking.pnr);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("emailFailedPassengers", new ArrayList<Integer>());
            answer.put("smsFailedPassengers", new ArrayList<Integer>());
            return answer;
        });

        backend.register("/common/emailDomains.json", call -> {
            List<Map<String, String>> domains = new ArrayList<>();
            for (String domain : data.emailDomains) {
                Map<String, String> pair = new HashMap<>();
                pair.put("key", domain);
                pair.put("value", domain);
                domains.add(pair);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("emailDomains", domains);
            return answer;
        });
    }

    private static Map<String, Object> notFound() {
        return BackendStandIn.event(NOT_FOUND, "No booking was found with this surname and reservation or ticket number.");
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static void sent(BackendStandIn.Call call, String message) {
        List<String> sent = (List<String>) call.session.computeIfAbsent("checkin.sent", key -> new ArrayList<String>());
        sent.add(message);
    }

    /** The booking with this surname and either its reservation number or one of its ticket numbers. */
    private Booking find(String lastName, String pnr, String ticket) {
        for (Booking booking : data.bookings) {
            boolean byNumber = pnr != null && booking.pnr.equalsIgnoreCase(pnr);
            boolean bySurname = false;
            for (Traveller traveller : booking.passengers) {
                byNumber |= traveller.eTicketNumber.equals(ticket);
                bySurname |= traveller.lastName.equalsIgnoreCase(lastName);
            }
            if (byNumber && bySurname) {
                return booking;
            }
        }
        return null;
    }

    /** The passenger a group check-in starts with: the ticket's owner, else the first with the surname. */
    private static int requestedPassenger(Booking booking, String lastName, String ticket) {
        for (int p = 0; p < booking.passengers.size(); p++) {
            if (booking.passengers.get(p).eTicketNumber.equals(ticket)) {
                return p;
            }
        }
        for (int p = 0; p < booking.passengers.size(); p++) {
            if (booking.passengers.get(p).lastName.equalsIgnoreCase(lastName)) {
                return p;
            }
        }
        return 0;
    }

    private static List<Integer> allPassengers(Booking booking) {
        List<Integer> all = new ArrayList<>();
        for (int p = 0; p < booking.passengers.size(); p++) {
            all.add(p);
        }
        return all;
    }

    private Booking booking(BackendStandIn.Call call) {
        for (Booking booking : data.bookings) {
            if (booking.pnr.equals(call.session.get("checkin.pnr"))) {
                return booking;
            }
        }
        return null;
    }

    /** The booking's passengers this session checks in, by their place in the reservation it was sent. */
    private static List<Integer> travellers(BackendStandIn.Call call) {
        List<Integer> travellers = (List<Integer>) call.session.get("checkin.travellers");
        return travellers == null ? new ArrayList<Integer>() : travellers;
    }

    private Flight flight(String number) {
        for (Flight flight : data.flights) {
            if (flight.flightNumber.equals(number)) {
                return flight;
            }
        }
        return null;
    }

    /** Departure flights then return flights; a flight's place here is its APIS flight id. */
    private List<Flight> flights(Booking booking) {
        List<Flight> flights = new ArrayList<>();
        for (String number : booking.departure) {
            flights.add(flight(number));
        }
        for (String number : booking.returns) {
            flights.add(flight(number));
        }
        return flights;
    }

    private boolean international(Flight flight) {
        return !backend.data.airport(flight.from).countryCode.equals(backend.data.airport(flight.to).countryCode);
    }

    private static Date date(Flight flight) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, flight.daysFromNow);
        return day.getTime();
    }

    private static String dotDate(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }

    private Map<String, Object> reservation(Booking booking, List<Integer> travellers) {
        List<Map<String, Object>> passengers = new ArrayList<>();
        for (int p : travellers) {
            Traveller traveller = booking.passengers.get(p);
            String key = booking.pnr + "/" + p;
            Map<String, Object> passenger = new HashMap<>();
            passenger.put("firstName", traveller.firstName);
            passenger.put("lastName", traveller.lastName);
            passenger.put("checkedInForDeparture", checkedIn.contains(booking.pnr + "/D/" + p));
            passenger.put("checkedInOnlineForDeparture", checkedIn.contains(booking.pnr + "/D/" + p));
            passenger.put("checkedInForReturn", checkedIn.contains(booking.pnr + "/R/" + p));
            passenger.put("checkedInOnlineForReturn", checkedIn.contains(booking.pnr + "/R/" + p));
            passenger.put("preventDepartureCheckIn", false);
            passenger.put("preventReturnCheckIn", booking.returns.isEmpty());
            if (cards.containsKey(key)) {
                passenger.put("frequentCardPrefixIndex", Integer.parseInt(cards.get(key)[0]));
                passenger.put("checkInFQTVNo", cards.get(key)[1]);
            }
            passenger.put("child", "CHILD".equals(traveller.type));
            passenger.put("infant", "INFANT".equals(traveller.type));
            passengers.add(passenger);
        }
        List<Map<String, Object>> departureFlights = new ArrayList<>();
        for (String number : booking.departure) {
            departureFlights.add(flight(booking, travellers, flight(number), true));
        }
        List<Map<String, Object>> returnFlights = new ArrayList<>();
        for (String number : booking.returns) {
            returnFlights.add(flight(booking, travellers, flight(number), false));
        }
        List<Map<String, Object>> apisInfos = new ArrayList<>();
        for (int index = 0; index < travellers.size() && needsApis(booking); index++) {
            apisInfos.add(passengerApisInfo(booking, index, travellers.get(index)));
        }
        List<Map<String, Object>> lists = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> list : data.apisLists.entrySet()) {
            Map<String, Object> pair = new HashMap<>();
            pair.put("key", list.getKey());
            pair.put("value", list.getValue());
            lists.add(pair);
        }
        Map<String, Object> apisInfo = new HashMap<>();
        apisInfo.put("valuesRefLists", lists);
        apisInfo.put("passengerApisInfos", apisInfos);
        Map<String, Object> answer = new HashMap<>();
        answer.put("passengers", passengers);
        answer.put("departureFlights", departureFlights);
        answer.put("returnFlights", returnFlights);
        answer.put("apisInfo", apisInfo);
        answer.put("cardPrefixes", backend.data.cardPrefixes);
        return answer;
    }

    private Map<String, Object> airline() {
        Map<String, Object> airline = new HashMap<>();
        airline.put("airlineName", data.airlineName);
        airline.put("logoUrl", backend.baseUrl + "/img/airline-logo.png");
        airline.put("hasLogo", true);
        return airline;
    }

    private Map<String, Object> flight(Booking booking, List<Integer> travellers, Flight flight, boolean departure) {
        BackendData.Airport from = backend.data.airport(flight.from);
        BackendData.Airport to = backend.data.airport(flight.to);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (int index = 0; index < travellers.size(); index++) {
            String key = booking.pnr + "/" + travellers.get(index);
            boolean done = checkedIn.contains(booking.pnr + (departure ? "/D/" : "/R/") + travellers.get(index));
            Map<String, Object> info = new HashMap<>();
            info.put("passengerIndex", index);
            info.put("seatNumber", seatOf(flight, key));
            info.put("seatChangeBeforeCheckIn", !done);
            info.put("boardingPassPrintable", done && apisComplete(booking, travellers.get(index)));
            info.put("boardingPassPrinted", printed.contains(booking.pnr + "/" + flight.flightNumber + "/" + travellers.get(index)));
            info.put("chargeableSeatExist", false);
            info.put("seatPriceType", "FREE");
            infos.add(info);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("flightNumber", flight.flightNumber);
        answer.put("departureAirportCode", from.airportCode);
        answer.put("departureAirportName", from.airportName);
        answer.put("departureCityName", from.cityName);
        answer.put("departureCountry", from.countryName);
        answer.put("departureDate", dotDate(date(flight)));
        answer.put("arrivalAirportCode", to.airportCode);
        answer.put("arrivalAirportName", to.airportName);
        answer.put("arrivalCityName", to.cityName);
        answer.put("arrivalCountry", to.countryName);
        answer.put("flightDate", dotDate(date(flight)));
        answer.put("flightTime", flight.time);
        answer.put("cabin", flight.cabin);
        answer.put("airline", airline());
        answer.put("passengerFlightInfos", infos);
        return answer;
    }

    private String seatOf(Flight flight, String holder) {
        for (Map.Entry<String, String> seat : seats.get(flight.flightNumber).entrySet()) {
            if (seat.getValue().equals(holder)) {
                return seat.getKey();
            }
        }
        return null;
    }

    private static int row(String seat) {
        return Integer.parseInt(seat.substring(0, seat.length() - 1));
    }

    private static boolean isSeat(Aircraft aircraft, String seat) {
        if (!seat.matches("\\d+[A-Z]")) {
            return false;
        }
        String column = seat.substring(seat.length() - 1);
        return row(seat) >= 1 && row(seat) <= aircraft.rows && aircraft.columns.contains(column);
    }

    /** The first free seat from the front, leaving the exit rows to the airport staff. */
    private String freeSeat(Flight flight) {
        Aircraft aircraft = data.aircraft.get(flight.aircraft);
        for (int row = 1; row <= aircraft.rows; row++) {
            for (String column : aircraft.columns) {
                if (!column.equals("COR") && !aircraft.exitRows.contains(row) && !seats.get(flight.flightNumber).containsKey(row + column)) {
                    return row + column;
                }
            }
        }
        return null;
    }

    private Map<String, Object> seatMap(Booking booking, List<Integer> travellers, Flight flight, int flightIndex, boolean departure) {
        Aircraft aircraft = data.aircraft.get(flight.aircraft);
        List<Integer> rowNumbers = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int row = 1; row <= aircraft.rows; row++) {
            List<Map<String, Object>> rowSeats = new ArrayList<>();
            for (int column = 0; column < aircraft.columns.size(); column++) {
                String name = aircraft.columns.get(column);
                String number = name.equals("COR") ? "" : row + name;
                String holder = seats.get(flight.flightNumber).get(number);
                int passengerIndex = -1;
                for (int index = 0; index < travellers.size(); index++) {
                    if ((booking.pnr + "/" + travellers.get(index)).equals(holder)) {
                        passengerIndex = index;
                    }
                }
                Map<String, Integer> seatIndex = new HashMap<>();
                seatIndex.put("rowIndex", row - 1);
                seatIndex.put("columnIndex", column);
                Map<String, Object> seat = new HashMap<>();
                seat.put("type", name.equals("COR") ? "COR" : holder != null && passengerIndex < 0 ? "OCCUPIED"
                        : aircraft.exitRows.contains(row) ? "EXIT" : "UNOCCUPIED");
                seat.put("seatNumber", number);
                seat.put("size", 1);
                seat.put("rowNumber", row);
                seat.put("passengerIndex", passengerIndex);
                seat.put("availableForInfant", !aircraft.exitRows.contains(row));
                seat.put("availableForHandicap", !aircraft.exitRows.contains(row));
                seat.put("seatIndex", seatIndex);
                rowSeats.add(seat);
            }
            String side = aircraft.exitRows.contains(row) ? "EXIT" : aircraft.wingRows.contains(row) ? "WING" : "WINDOW";
            Map<String, Object> seatMapRow = new HashMap<>();
            seatMapRow.put("seats", rowSeats);
            seatMapRow.put("leftSide", side);
            seatMapRow.put("rightSide", side);
            seatMapRow.put("rowNumber", row);
            rows.add(seatMapRow);
            rowNumbers.add(row);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("seatMapRows", rows);
        answer.put("flightIndex", flightIndex);
        answer.put("departure", departure);
        // the two sides of the cabin take a column each besides the seats
        answer.put("width", aircraft.columns.size() + 2);
        answer.put("columnNames", aircraft.columns);
        answer.put("rowNumbers", rowNumbers);
        return answer;
    }

    private boolean needsApis(Booking booking) {
        for (Flight flight : flights(booking)) {
            if (international(flight)) {
                return true;
            }
        }
        return false;
    }

    private boolean apisComplete(Booking booking, int passenger) {
        Map<Integer, Map<String, String>> saved = apis.get(booking.pnr + "/" + passenger);
        List<Flight> flights = flights(booking);
        for (int flightId = 0; flightId < flights.size(); flightId++) {
            if (international(flights.get(flightId)) && (saved == null || !saved.containsKey(flightId))) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> passengerApisInfo(Booking booking, int index, int passenger) {
        Map<Integer, Map<String, String>> saved = apis.get(booking.pnr + "/" + passenger);
        List<Flight> flights = flights(booking);
        List<Map<String, Object>> forms = new ArrayList<>();
        for (int flightId = 0; flightId < flights.size(); flightId++) {
            if (!international(flights.get(flightId))) {
                continue;
            }
            // the form's fields hold what was saved, and a passport must be valid on the flight's day
            JsonArray pages = data.apisPages.deepCopy();
            for (JsonElement page : pages) {
                for (JsonElement element : page.getAsJsonObject().getAsJsonArray("fields")) {
                    JsonObject field = element.getAsJsonObject();
                    String value = saved == null || !saved.containsKey(flightId) ? null : saved.get(flightId).get(text(field, "name"));
                    if (value != null) {
                        field.getAsJsonObject("value").addProperty("content", value);
                    }
                    if (text(field, "name").equals("expiryDate")) {
                        field.addProperty("minDate", dotDate(date(flights.get(flightId))));
                    }
                }
            }
            Map<String, Object> form = new HashMap<>();
            form.put("passengerId", index);
            form.put("flightId", flightId);
            form.put("passengerType", booking.passengers.get(passenger).type);
            form.put("pages", pages);
            forms.add(form);
        }
        Map<String, Object> info = new HashMap<>();
        info.put("passengerIndex", index);
        info.put("requiredBeforeCheckIn", false);
        info.put("completed", apisComplete(booking, passenger));
        info.put("flightForms", forms);
        return info;
    }

    /** The first rule of the form the values break, or null: what a visible field asks for, and a passport valid on the flight's day. */
    private String apisError(Map<String, String> values, Flight flight) throws ParseException {
        for (JsonElement page : data.apisPages) {
            for (JsonElement element : page.getAsJsonObject().getAsJsonArray("fields")) {
                JsonObject field = element.getAsJsonObject();
                String value = values.containsKey(text(field, "name")) ? values.get(text(field, "name")) : "";
                if (text(field, "type").equals("DescriptionField") || !visible(field, values)) {
                    continue;
                }
                if (value.isEmpty()) {
                    return text(field, "emptyValidationMsg");
                }
                if (field.has("minCharacter") && value.length() < field.get("minCharacter").getAsInt()) {
                    return text(field, "minCharValidationMsg");
                }
                if (field.has("regex") && !value.matches(text(field, "regex"))) {
                    return text(field, "regexValidationMsg");
                }
                if (text(field, "name").equals("expiryDate")
                        && new SimpleDateFormat("dd.MM.yyyy").parse(value).before(new SimpleDateFormat("dd.MM.yyyy").parse(dotDate(date(flight))))) {
                    return "The passport must be valid on the day of the flight.";
                }
            }
        }
        return null;
    }

    /** Whether the field's visibility condition holds for the values given. */
    private static boolean visible(JsonObject field, Map<String, String> values) {
        if (!field.has("visible")) {
            return true;
        }
        JsonObject visible = field.getAsJsonObject("visible");
        if (!visible.has("condition")) {
            return visible.get("initial").getAsBoolean();
        }
        JsonObject condition = visible.getAsJsonObject("condition");
        boolean and = text(condition, "operator").equals("AND");
        boolean result = and;
        for (JsonElement element : condition.getAsJsonArray("expressions")) {
            JsonObject expression = element.getAsJsonObject();
            String value = values.containsKey(text(expression, "fieldName")) ? values.get(text(expression, "fieldName")) : "";
            boolean matches = value.equals(text(expression.getAsJsonObject("value"), "content")) == text(expression, "operator").equals("EQUALS");
            result = and ? result && matches : result || matches;
        }
        return result;
    }

    private Map<String, Object> boardingPass(Booking booking, List<Integer> travellers, int flightIndex, int index, boolean departure) throws Exception {
        List<String> numbers = departure ? booking.departure : booking.returns;
        if (index < 0 || index >= travellers.size() || flightIndex < 0 || flightIndex >= numbers.size()) {
            return null;
        }
        int passenger = travellers.get(index);
        Flight flight = flight(numbers.get(flightIndex));
        String holder = booking.pnr + "/" + passenger;
        if (!checkedIn.contains(booking.pnr + (departure ? "/D/" : "/R/") + passenger) || !apisComplete(booking, passenger)) {
            return null;
        }
        Traveller traveller = booking.passengers.get(passenger);
        BackendData.Airport from = backend.data.airport(flight.from);
        BackendData.Airport to = backend.data.airport(flight.to);
        Calendar boarding = Calendar.getInstance();
        boarding.setTime(new SimpleDateFormat("HH:mm").parse(flight.time));
        boarding.add(Calendar.MINUTE, -40);
        String seat = seatOf(flight, holder);
        Map<String, Object> pass = new HashMap<>();
        pass.put("flightNumber", flight.flightNumber);
        pass.put("firstName", traveller.firstName);
        pass.put("lastName", traveller.lastName);
        pass.put("cabin", flight.cabin);
        pass.put("departureAirportCode", from.airportCode);
        pass.put("departureAirportName", from.airportName);
        pass.put("departureCityName", from.cityName);
        pass.put("departureCountryName", from.countryName);
        pass.put("departureDate", dotDate(date(flight)));
        pass.put("departureTime", flight.time);
        pass.put("arrivalAirportCode", to.airportCode);
        pass.put("arrivalAirportName", to.airportName);
        pass.put("arrivalCityName", to.cityName);
        pass.put("arrivalCountryName", to.countryName);
        pass.put("seatNumber", seat);
        pass.put("boardingDate", dotDate(date(flight)));
        pass.put("boardingTime", new SimpleDateFormat("HH:mm").format(boarding.getTime()));
        pass.put("gate", flight.gate);
        pass.put("terminal", flight.terminal);
        pass.put("airline", airline());
        pass.put("boardingPassNote", "The gate closes 20 minutes before departure.");
        if (cards.containsKey(holder)) {
            pass.put("fqtvNumber", cards.get(holder)[1]);
            pass.put("fqtvTierInfo", backend.data.cardPrefixes.get(Integer.parseInt(cards.get(holder)[0])));
        }
        // the bar-coded boarding pass data: name, booking, route, flight, day of the year and seat
        Calendar day = Calendar.getInstance();
        day.setTime(date(flight));
        String barcode = String.format("M1%-20sE%-7s%s%s%-8s%03d%-4s", (traveller.lastName + "/" + traveller.firstName),
                booking.pnr, from.airportCode, to.airportCode, flight.flightNumber, day.get(Calendar.DAY_OF_YEAR), seat);
        pass.put("barcodeData", Base64.getEncoder().encodeToString(barcodeImage(barcode)));
        return pass;
    }

    /** A PNG bar code: each character's bits, from the highest, as 2-pixel black or white bars. */
    private static byte[] barcodeImage(String text) throws Exception {
        int quiet = 10;
        BufferedImage image = new BufferedImage(text.length() * 16 + 2 * quiet, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            int bar = (x - quiet) / 2;
            boolean black = x >= quiet && bar < text.length() * 8 && (text.charAt(bar / 8) >> (7 - bar % 8) & 1) == 1;
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, black ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
