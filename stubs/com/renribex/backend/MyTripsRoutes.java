/*
 * Part of the backend stand-in (see BackendStandIn): my trips: reservation details, e-ticket, fare, and the operations on a booking (change or add a flight, add an infant, business upgrade, cancel, primary contact) with their payment.
 *
 * The bookings come from mytrips-data.json (flight days counted from the day a session first asks);
 * each session keeps its own copy, which the operations change. An operation is priced first (its
 * validate or fare call) and kept as pending; its execute call makes it the session's booking.
 */
package com.renribex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MyTripsRoutes {

    static class Data {
        List<Scheduled> schedule;
        int changeFee;
        int infantShare;
        List<Booking> bookings;
    }

    /** A flight that flies every day. */
    static class Scheduled {
        String flightNumber;
        String from;
        String to;
        String departureTime;
        String arrivalTime;
        int minutes;
        int economy;
        int business;

        int fare(String cabin) {
            return "BUSINESS".equalsIgnoreCase(cabin) ? business : economy;
        }
    }

    static class Passenger {
        String firstName;
        String lastName;
        int genderCode;
        String passengerType;
        List<String> eTicketNumbers = new ArrayList<>();
        boolean contactPerson;
        String birthDate;
    }

    static class Flight {
        String flightNumber;
        /** Days after the session's first call, in the data file; the date, in the session. */
        int day;
        String date;
        String cabin;
        String fareCode;

        String id() {
            return flightNumber + "-" + date;
        }
    }

    static class Booking {
        String pnr;
        String lastName;
        boolean ticketed;
        String currency;
        Integer limitDays;
        String dateLimit;
        String timeLimit;
        List<Passenger> passengers;
        Map<String, Object> primaryContact;
        List<Flight> flights;
        Map<String, Boolean> actions;
        /** The card the booking was paid with, masked. */
        String paidCard;
    }

    /** A priced operation waiting for its execute call: the booking it leaves, and its price. */
    static class Pending {
        String operation;
        Booking after;
        int amount;
        String header;
        /** The card number that the fraud check passed. */
        String card;
    }

    static final Data DATA = BackendData.read("mytrips-data.json", Data.class);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String BOOKINGS = "mytrips.bookings";
    private static final String CURRENT = "mytrips.pnr";
    private static final String OFFERED = "mytrips.offered";
    private static final String PENDING = "mytrips.pending";
    private static final String FRAUD_CHECKED = "mytrips.fraudChecked";

    @SuppressWarnings("unchecked")
    static void register(final BackendStandIn backend) {
        backend.register("/reservation/details.json", call -> {
            Booking booking = find(call, call.param("pnrCode"), call.param("lastName"));
            if (booking == null) {
                return notFound();
            }
            call.session.put(CURRENT, booking.pnr);
            return detail(backend, booking);
        });

        backend.register("/reservation/eticket_to_pnr.json", call -> {
            for (Booking booking : bookings(call).values()) {
                for (Passenger passenger : booking.passengers) {
                    if (passenger.eTicketNumbers.contains(call.param("eTicketNumber"))
                            && passenger.lastName.equalsIgnoreCase(call.param("lastName"))) {
                        return answer("pnrCode", booking.pnr);
                    }
                }
            }
            return BackendStandIn.event("eticketNotFound", "No ticket was found for this surname and e-ticket number.");
        });

        backend.register("/reservation/eticket.json", call -> {
            for (Booking booking : bookings(call).values()) {
                for (Passenger passenger : booking.passengers) {
                    if (passenger.eTicketNumbers.contains(call.param("eTicketNumber"))
                            && passenger.lastName.equalsIgnoreCase(call.param("lastName"))) {
                        return eticket(backend, booking, passenger, call.param("eTicketNumber"));
                    }
                }
            }
            return BackendStandIn.event("eticketNotFound", "No ticket was found for this surname and e-ticket number.");
        });

        backend.register("/reservation/fare.json", call -> {
            Booking booking = find(call, call.param("pnrCode"), call.param("lastName"));
            if (booking == null) {
                return notFound();
            }
            Map<String, Object> fare = fare(backend, booking);
            fare.put("availableFareCodes", fareCodes(booking));
            keepForPayAndFly(call, booking, fare);
            return fare;
        });

        backend.register("/booking/payAndFlyFare.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            Map<String, Object> fare = fare(backend, booking);
            keepForPayAndFly(call, booking, fare);
            return fare;
        });

        // the payment chain of BookingRoutes (its checkFraud serves as is) sells the booking kept by keepForPayAndFly
        backend.register("/payAndFly/ticketOptions.json", call -> {
            Map<String, Object> payAndFly = (Map<String, Object>) call.session.get("payAndFly");
            Booking booking = payAndFly == null ? null : bookings(call).get(payAndFly.get("reservationCode"));
            if (booking == null || booking.ticketed) {
                return BackendStandIn.event("noPayAndFly", "There is no unpaid reservation to pay for.");
            }
            call.session.remove("payAndFly.ticket");
            Map<String, Object> answer = BookingRoutes.paymentOptions(BookingRoutes.SCHEDULE, call, "payAndFly",
                    (List<Map<String, Object>>) payAndFly.get("passengers"), Collections.singletonList("creditCard"));
            Map<String, Object> fareInfo = new HashMap<>();
            for (String key : new String[]{"totalPrice", "currency", "totalTax", "yrTax", "serviceFee", "passengerFareInfos"}) {
                fareInfo.put(key, payAndFly.get(key));
            }
            answer.put("fareInfo", fareInfo);
            answer.put("refundCancelPolicy", rules(booking));
            return answer;
        });

        backend.register("/payAndFly/buyTicket.json", call -> {
            Map<String, Object> payAndFly = (Map<String, Object>) call.session.get("payAndFly");
            Object refused = BookingRoutes.beforeSale(BookingRoutes.SCHEDULE, call, "payAndFly", payAndFly != null);
            if (refused != null) {
                return refused;
            }
            ((Runnable) payAndFly.get("paid")).run();
            Booking booking = bookings(call).get(payAndFly.get("reservationCode"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("reservationCode", booking.pnr);
            answer.put("departureFlight", myTripsFlight(backend, booking.flights.get(0)));
            if (booking.flights.size() > 1) {
                answer.put("returnFlight", myTripsFlight(backend, booking.flights.get(booking.flights.size() - 1)));
            }
            answer.put("passengers", payAndFly.get("passengers"));
            answer.put("fare", payAndFly.get("totalPrice"));
            answer.put("currency", payAndFly.get("currency"));
            answer.put("cardPaymentDetails", BookingRoutes.cardPaymentDetails((Map<String, Object>) call.session.get("payAndFly.payment")));
            answer.put("refundCancelPolicy", rules(booking));
            call.session.put("payAndFly.ticket", answer);
            return answer;
        });

        backend.register("/cancel/pnrCheck.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            Map<String, Object> answer = new HashMap<>();
            if (booking.ticketed) {
                Map<String, Object> popup = new HashMap<>();
                popup.put("title", "Cancel");
                popup.put("message", "A cancellation fee of " + DATA.changeFee + " " + booking.currency
                        + " a passenger is kept from the refund of each cancelled flight.");
                popup.put("doneButtonTitle", "Continue");
                popup.put("cancelButtonTitle", "Give up");
                answer.put("checkPopupMessage", popup);
            }
            return answer;
        });

        backend.register("/cancel/validate.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            List<String> selected = strings(call.body.getAsJsonObject().get("selectedFlights"));
            Booking after = copy(booking);
            List<Flight> cancelled = new ArrayList<>();
            for (Flight flight : booking.flights) {
                if (selected.contains(flight.id())) {
                    cancelled.add(flight);
                    after.flights.removeIf(kept -> kept.id().equals(flight.id()));
                }
            }
            if (cancelled.isEmpty() || (cancelled.size() < booking.flights.size() && !booking.actions.get("partialCancelFlight"))
                    || !(booking.actions.get("fullCancelFlight") || booking.actions.get("partialCancelFlight"))) {
                return BackendStandIn.event("cancelNotAllowed", "These flights can't be cancelled.");
            }
            int paid = booking.ticketed ? price(booking, cancelled) : 0;
            int fee = booking.ticketed ? DATA.changeFee * seats(booking) * cancelled.size() : 0;
            int refund = Math.max(0, paid - fee);
            Pending pending = pending(call, "cancel", after, -refund,
                    after.flights.isEmpty() ? "Your reservation " + booking.pnr + " is cancelled." : "Your flights are cancelled.");
            if (after.flights.isEmpty()) {
                pending.after = null;
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("flightsToCancel", flights(backend, booking, cancelled));
            answer.put("passengers", booking.passengers);
            answer.put("refundInfo", priceInfo(booking, Arrays.asList(
                    row("Paid for the cancelled flights", paid, booking), row("Cancellation fee", -fee, booking)),
                    "Refund", -refund, booking.ticketed ? "The refund goes back to the card you paid with." : "Nothing was paid for this reservation."));
            answer.put("fareRules", rules(booking));
            if (refund > 0 && booking.paidCard != null) {
                // in the shape of the app's THYPreviousPayment: the refund goes only to the card paid with
                String lastThree = booking.paidCard.substring(booking.paidCard.length() - 3);
                Map<String, Object> previousPayment = new HashMap<>();
                previousPayment.put("reviewNeeded", true);
                previousPayment.put("cardLastThreeNumber", lastThree);
                previousPayment.put("reviewMessage", "The refund goes back to the card you paid with, ending in " + lastThree + ". Enter that card.");
                answer.put("previousPayment", previousPayment);
            }
            return answer;
        });

        backend.register("/cancel.json", call -> execute(backend, call, "cancel"));

        backend.register("/bup/validate.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            if (!booking.ticketed || !booking.actions.get("businessUpgrade")) {
                return BackendStandIn.event("bupNotAllowed", "This booking can't be upgraded to business class.");
            }
            Booking after = copy(booking);
            List<Map<String, Object>> segments = new ArrayList<>();
            int amount = 0;
            for (Flight flight : after.flights) {
                boolean eligible = "ECONOMY".equalsIgnoreCase(flight.cabin) && !departed(flight);
                Map<String, Object> ticket = new HashMap<>();
                ticket.put("eligible", eligible);
                ticket.put("segment", segment(backend, flight));
                segments.add(ticket);
                if (eligible) {
                    Scheduled scheduled = scheduled(flight.flightNumber);
                    amount += (scheduled.business - scheduled.economy) * seats(booking);
                    flight.cabin = "BUSINESS";
                    flight.fareCode = "C";
                }
            }
            if (amount == 0) {
                return BackendStandIn.event("bupNotAllowed", "No flight of this booking can be upgraded.");
            }
            pending(call, "bup", after, amount, "Your flights are upgraded to business class.");
            Map<String, Object> answer = new HashMap<>();
            answer.put("segments", segments);
            answer.put("passengers", booking.passengers);
            answer.put("priceInfo", priceInfo(booking, Collections.singletonList(row("Business class upgrade", amount, booking)),
                    "Total", amount, "The upgrade is paid by card."));
            answer.put("msInstallmentText", "Pay in installments with Miles&Smiles cards.");
            answer.put("fareRules", rules(booking));
            return answer;
        });

        backend.register("/bup.json", call -> execute(backend, call, "bup"));

        backend.register("/infant/validate.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            int max = count(booking, "ADULT") - count(booking, "INFANT");
            if (!booking.actions.get("addBaby") || max <= 0) {
                return BackendStandIn.event("infantNotAllowed", "No infant can be added to this booking.");
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("maxInfantNumber", max);
            answer.put("messages", Collections.singletonList("An infant is younger than 2 years on every flight date and travels on an adult's lap."));
            return answer;
        });

        backend.register("/infant/fare.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            Booking after = copy(booking);
            List<Passenger> infants = new ArrayList<>();
            for (JsonElement detail : call.body.getAsJsonObject().getAsJsonArray("passengerDetails")) {
                Passenger infant = BackendStandIn.GSON.fromJson(detail, Passenger.class);
                infant.passengerType = "INFANT";
                infant.genderCode = detail.getAsJsonObject().has("male") && detail.getAsJsonObject().get("male").getAsBoolean() ? 2 : 1;
                infant.eTicketNumbers = new ArrayList<>();
                infants.add(infant);
            }
            if (infants.isEmpty()) {
                return BackendStandIn.event("infantMissing", "No infant's details were given.");
            }
            if (infants.size() > count(booking, "ADULT") - count(booking, "INFANT")) {
                return BackendStandIn.event("infantNotAllowed", "Each infant travels with an adult of the booking.");
            }
            after.passengers.addAll(infants);
            int amount = price(booking, booking.flights) / seats(booking) * DATA.infantShare / 100 * infants.size();
            pending(call, "addInfant", after, amount, "The infant is added to your booking.");
            Map<String, Object> fareInfo = new HashMap<>();
            fareInfo.put("totalPrice", String.valueOf(amount));
            fareInfo.put("currency", booking.currency);
            fareInfo.put("totalTax", "0");
            fareInfo.put("yrTax", "0");
            fareInfo.put("serviceFee", "0");
            fareInfo.put("passengerFareInfos", Collections.singletonList(passengerFare("INFANT", infants.size(), amount, booking)));
            Map<String, Object> answer = new HashMap<>();
            answer.put("flights", flights(backend, booking, booking.flights));
            answer.put("passengers", booking.passengers);
            answer.put("priceInfo", priceInfo(booking, Collections.singletonList(row("Infant fare", amount, booking)),
                    "Total", amount, "The infant fare is paid by card."));
            answer.put("fareInfo", fareInfo);
            answer.put("fareRules", rules(booking));
            return answer;
        });

        backend.register("/infant/add.json", call -> execute(backend, call, "addInfant"));

        backend.register("/flight/change/validate.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            List<Flight> changeable = new ArrayList<>();
            for (Flight flight : booking.flights) {
                if (!departed(flight)) {
                    changeable.add(flight);
                }
            }
            if (!booking.actions.get("changeFlight") || changeable.isEmpty()) {
                return BackendStandIn.event("changeNotAllowed", "The flights of this booking can't be changed.");
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("flights", flights(backend, booking, changeable));
            answer.put("passengers", booking.passengers);
            return answer;
        });

        backend.register("/flight/add/validate.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            if (!booking.actions.get("addFlight")) {
                return BackendStandIn.event("addNotAllowed", "No flight can be added to this booking.");
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("departureAirports", ports(backend, true));
            answer.put("departureInfoMessage", "Flights are added for every passenger of the booking.");
            answer.put("arrivalInfoMessage", "Only the destinations we fly to from there are listed.");
            return answer;
        });

        backend.register("/flight/change/airports.json", call -> {
            Booking booking = current(call);
            String selected = call.body.getAsJsonObject().get("selectedFlight").getAsString();
            if (booking == null || flight(booking, selected) == null) {
                return notFound();
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("departureAirports", ports(backend, true));
            answer.put("arrivalAirports", ports(backend, false));
            answer.put("departureInfoMessage", "The new flight may leave from another airport.");
            answer.put("arrivalInfoMessage", "The new flight may land at another airport.");
            return answer;
        });

        for (final String operation : new String[]{"change", "add"}) {
            backend.register("/flight/" + operation + "/availability.json", call -> availability(backend, call, operation));
            backend.register("/flight/" + operation + "/fare.json", call -> reissueFare(backend, call, operation));
            backend.register("/flight/" + operation + "/ticketOptions.json", call -> {
                Booking booking = current(call);
                if (booking == null) {
                    return notFound();
                }
                List<Map<String, String>> options = new ArrayList<>();
                options.add(ticketOption("eticket", "creditCard"));
                if (!booking.ticketed) {
                    options.add(ticketOption("none", "reservation"));
                }
                return answer("ticketOptions", options);
            });
            backend.register("/flight/" + operation + "/execute.json", call -> execute(backend, call, operation));
        }

        backend.register("/payment/fraudcheck.json", call -> {
            Pending pending = (Pending) call.session.get(PENDING);
            if (pending == null || !pending.operation.equals(call.param("operationType"))) {
                return BackendStandIn.event("noOperation", "There is no operation to pay for.");
            }
            JsonObject card = call.body.getAsJsonObject().getAsJsonObject("card");
            boolean allowed = card != null && cardValid(card);
            if (allowed) {
                pending.card = card.get("cardNumber").getAsString();
                call.session.put(FRAUD_CHECKED, pending);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("allowed", allowed);
            answer.put("reviewNeeded", false);
            return answer;
        });

        backend.register("/reservation/primary_contact.json", call -> {
            Booking booking = current(call);
            if (booking == null) {
                return notFound();
            }
            JsonObject contact = call.body.getAsJsonObject();
            if (!contact.has("name") || !contact.has("surname") || !contact.has("email") || !contact.getAsJsonPrimitive("email").getAsString().contains("@")) {
                return BackendStandIn.event("contactInvalid", "Enter the contact's name, surname and e-mail address.");
            }
            Map<String, Object> primary = new HashMap<>();
            primary.put("name", contact.get("name").getAsString());
            primary.put("surname", contact.get("surname").getAsString());
            primary.put("email", contact.get("email").getAsString());
            if (contact.has("phone")) {
                primary.put("phone", BackendStandIn.GSON.fromJson(contact.get("phone"), Map.class));
            }
            // the request carries no title: the contact keeps the one of the passenger or contact of that name
            if (primary.get("name").equals(booking.primaryContact.get("name")) && primary.get("surname").equals(booking.primaryContact.get("surname"))) {
                primary.put("genderCode", booking.primaryContact.get("genderCode"));
            }
            for (Passenger passenger : booking.passengers) {
                if (passenger.firstName.equalsIgnoreCase((String) primary.get("name")) && passenger.lastName.equalsIgnoreCase((String) primary.get("surname"))) {
                    primary.put("genderCode", passenger.genderCode);
                }
            }
            booking.primaryContact = primary;
            return detail(backend, booking);
        });
    }

    // region bookings

    /** The session's bookings, copied from the data file on its first call. */
    @SuppressWarnings("unchecked")
    static Map<String, Booking> bookings(BackendStandIn.Call call) {
        Map<String, Booking> bookings = (Map<String, Booking>) call.session.get(BOOKINGS);
        if (bookings == null) {
            bookings = new LinkedHashMap<>();
            LocalDate today = LocalDate.now();
            for (Booking booking : DATA.bookings) {
                Booking copy = copy(booking);
                for (Flight flight : copy.flights) {
                    flight.date = today.plusDays(flight.day).format(DATE);
                }
                if (copy.limitDays != null) {
                    copy.dateLimit = today.plusDays(copy.limitDays).format(DATE);
                }
                bookings.put(copy.pnr, copy);
            }
            call.session.put(BOOKINGS, bookings);
        }
        return bookings;
    }

    static Booking find(BackendStandIn.Call call, String pnr, String lastName) {
        Booking booking = pnr == null ? null : bookings(call).get(pnr.trim().toUpperCase(Locale.US));
        return booking != null && booking.lastName.equalsIgnoreCase(String.valueOf(lastName).trim()) ? booking : null;
    }

    /** The booking the session last looked up. */
    static Booking current(BackendStandIn.Call call) {
        return bookings(call).get(String.valueOf(call.session.get(CURRENT)));
    }

    static Booking copy(Booking booking) {
        return BackendStandIn.GSON.fromJson(BackendStandIn.GSON.toJson(booking), Booking.class);
    }

    static Map<String, Object> notFound() {
        return BackendStandIn.event("pnrNotFound", "No booking was found for this surname and reservation code.");
    }

    static Scheduled scheduled(String flightNumber) {
        for (Scheduled scheduled : DATA.schedule) {
            if (scheduled.flightNumber.equals(flightNumber)) {
                return scheduled;
            }
        }
        throw new IllegalArgumentException(flightNumber);
    }

    static Flight flight(Booking booking, String id) {
        for (Flight flight : booking.flights) {
            if (flight.id().equals(id)) {
                return flight;
            }
        }
        return null;
    }

    static boolean departed(Flight flight) {
        return !LocalDate.parse(flight.date, DATE).isAfter(LocalDate.now());
    }

    static LocalDateTime departure(Flight flight) {
        return LocalDate.parse(flight.date, DATE).atTime(LocalTime.parse(scheduled(flight.flightNumber).departureTime));
    }

    static LocalDateTime arrival(Flight flight) {
        Scheduled scheduled = scheduled(flight.flightNumber);
        LocalDateTime arrival = LocalDate.parse(flight.date, DATE).atTime(LocalTime.parse(scheduled.arrivalTime));
        return arrival.isBefore(departure(flight)) ? arrival.plusDays(1) : arrival;
    }

    static int count(Booking booking, String type) {
        int count = 0;
        for (Passenger passenger : booking.passengers) {
            count += passenger.passengerType.equalsIgnoreCase(type) ? 1 : 0;
        }
        return count;
    }

    /** Passengers who hold a seat: every one but infants. */
    static int seats(Booking booking) {
        return booking.passengers.size() - count(booking, "INFANT");
    }

    /** What the flights cost for the booking's passengers, infants at their share. */
    static int price(Booking booking, List<Flight> flights) {
        int price = 0;
        for (Flight flight : flights) {
            int fare = scheduled(flight.flightNumber).fare(flight.cabin);
            price += fare * seats(booking) + fare * DATA.infantShare / 100 * count(booking, "INFANT");
        }
        return price;
    }

    // endregion

    // region answers

    static Map<String, Object> answer(String key, Object value) {
        Map<String, Object> answer = new HashMap<>();
        answer.put(key, value);
        return answer;
    }

    static Map<String, Object> detail(BackendStandIn backend, Booking booking) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("pnrInfo", pnrInfo(backend, booking));
        answer.put("ticketed", booking.ticketed);
        answer.put("award", false);
        boolean departed = true;
        boolean international = false;
        for (Flight flight : booking.flights) {
            departed &= departed(flight);
            Scheduled scheduled = scheduled(flight.flightNumber);
            international |= !backend.data.airport(scheduled.from).countryCode.equals(backend.data.airport(scheduled.to).countryCode);
        }
        answer.put("departed", departed);
        answer.put("international", international);
        answer.put("flights", flights(backend, booking, booking.flights));
        answer.put("passengers", booking.passengers);
        answer.put("primaryContact", booking.primaryContact);
        answer.put("refundCancelPolicy", rules(booking));
        Map<String, Object> actions = new HashMap<>(booking.actions);
        actions.put("payAndFly", booking.actions.get("payAndFly") && !booking.ticketed);
        actions.put("loginStatus", "NONE");
        answer.put("pnrActions", actions);
        answer.put("ticketAmount", String.valueOf(price(booking, booking.flights)));
        answer.put("currency", booking.currency);
        answer.put("fareNote", "Fares include all taxes and fees.");
        return answer;
    }

    static Map<String, Object> pnrInfo(BackendStandIn backend, Booking booking) {
        Map<String, Object> pnrInfo = new HashMap<>();
        pnrInfo.put("reservationNumber", booking.pnr);
        if (!booking.flights.isEmpty()) {
            pnrInfo.put("departureCity", backend.data.airport(scheduled(booking.flights.get(0).flightNumber).from).cityName);
        }
        pnrInfo.put("dateLimit", booking.dateLimit);
        pnrInfo.put("timeLimit", booking.timeLimit);
        pnrInfo.put("payAndFly", booking.actions.get("payAndFly") && !booking.ticketed);
        return pnrInfo;
    }

    static List<Map<String, Object>> flights(BackendStandIn backend, Booking booking, List<Flight> flights) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Flight flight : flights) {
            answer.add(myTripsFlight(backend, flight));
        }
        return answer;
    }

    /** A flight in the shape of the app's THYMyTripsFlight. */
    static Map<String, Object> myTripsFlight(BackendStandIn backend, Flight flight) {
        Scheduled scheduled = scheduled(flight.flightNumber);
        Map<String, Object> segment = segment(backend, flight);
        LocalDate date = LocalDate.parse(flight.date, DATE);
        Map<String, Object> answer = new HashMap<>();
        answer.put("flightId", flight.id());
        answer.put("segments", Collections.singletonList(segment));
        answer.put("totalDuration", String.valueOf(scheduled.minutes));
        answer.put("dayDifference", String.valueOf(segment.get("dayDifference")));
        answer.put("promotion", false);
        // check-in opens a day before the flight
        answer.put("checkinAvailable", !date.isAfter(LocalDate.now().plusDays(1)) && !departed(flight));
        answer.put("checkinStartDate", date.minusDays(1).format(DATE));
        answer.put("checkinStartTime", scheduled.departureTime);
        answer.put("departed", departed(flight));
        answer.put("segmentCount", 1);
        answer.put("originAirport", port(backend, scheduled.from));
        answer.put("targetAirport", port(backend, scheduled.to));
        return answer;
    }

    /** One flown flight in the shape of the app's THYFlightDetails. */
    static Map<String, Object> segment(BackendStandIn backend, Flight flight) {
        return segment(backend, scheduled(flight.flightNumber), LocalDate.parse(flight.date, DATE), flight.cabin, flight.fareCode);
    }

    static Map<String, Object> segment(BackendStandIn backend, Scheduled scheduled, LocalDate date, String cabin, String fareCode) {
        BackendData.Airport from = backend.data.airport(scheduled.from);
        BackendData.Airport to = backend.data.airport(scheduled.to);
        int dayDifference = LocalTime.parse(scheduled.arrivalTime).isBefore(LocalTime.parse(scheduled.departureTime)) ? 1 : 0;
        Map<String, Object> airline = new HashMap<>();
        airline.put("airlineName", "Renribex");
        airline.put("logoUrl", backend.baseUrl + "/img/airline-rx.png");
        airline.put("hasLogo", true);
        Map<String, Object> segment = new HashMap<>();
        segment.put("flightNumber", scheduled.flightNumber);
        segment.put("airline", airline);
        segment.put("departureAirportCode", from.airportCode);
        segment.put("departureAirportName", from.airportName);
        segment.put("departureCityName", from.cityName);
        segment.put("departureCountryName", from.countryName);
        segment.put("departureDate", date.format(DATE));
        segment.put("departureTime", scheduled.departureTime);
        segment.put("arrivalAirportCode", to.airportCode);
        segment.put("arrivalAirportName", to.airportName);
        segment.put("arrivalCityName", to.cityName);
        segment.put("arrivalCountryName", to.countryName);
        segment.put("arrivalDate", date.plusDays(dayDifference).format(DATE));
        segment.put("arrivalTime", scheduled.arrivalTime);
        segment.put("cabin", cabin);
        segment.put("fareCode", fareCode);
        segment.put("duration", String.valueOf(scheduled.minutes));
        segment.put("dayDifference", dayDifference);
        segment.put("stopTimeAfterArrival", "0");
        return segment;
    }

    static List<Map<String, Object>> ports(BackendStandIn backend, boolean departures) {
        List<Map<String, Object>> ports = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Scheduled scheduled : DATA.schedule) {
            String code = departures ? scheduled.from : scheduled.to;
            if (!codes.contains(code)) {
                codes.add(code);
                ports.add(port(backend, code));
            }
        }
        return ports;
    }

    /** The airport in the shape of THYPort, with the names the lists show in either language. */
    static Map<String, Object> port(BackendStandIn backend, String code) {
        BackendData.Airport airport = backend.data.airport(code);
        Map<String, Object> port = backend.data.port(airport);
        for (String language : new String[]{"en", "tr"}) {
            port.put(language + "AirportName", airport.airportName);
            port.put(language + "CityName", airport.cityName);
            port.put(language + "CountryName", airport.countryName);
        }
        return port;
    }

    static Map<String, Object> rules(Booking booking) {
        Map<String, Object> change = new HashMap<>();
        change.put("header", "Changes");
        change.put("items", Arrays.asList("Flights can be changed until the day before departure.",
                "A fee of " + DATA.changeFee + " " + booking.currency + " a passenger is charged for each changed flight, plus the fare difference."));
        Map<String, Object> cancel = new HashMap<>();
        cancel.put("header", "Cancellation");
        cancel.put("items", Collections.singletonList("The fare less a fee of " + DATA.changeFee + " " + booking.currency + " a passenger is refunded."));
        Map<String, Object> rules = new HashMap<>();
        rules.put("policies", Arrays.asList(change, cancel));
        rules.put("fareUrl", "http://127.0.0.1:8091/pages/fare-rules.html");
        return rules;
    }

    static List<String> fareCodes(Booking booking) {
        List<String> codes = new ArrayList<>();
        for (Flight flight : booking.flights) {
            codes.add(flight.fareCode);
        }
        return codes;
    }

    static Map<String, Object> passengerFare(String type, int count, int total, Booking booking) {
        Map<String, Object> info = new HashMap<>();
        info.put("type", type);
        info.put("count", count);
        info.put("totalPrice", String.valueOf(total));
        info.put("currency", booking.currency);
        return info;
    }

    /** The price of the booking's flights, in the shape of THYResponseFlightFare and THYResponseReservationFare. */
    static Map<String, Object> fare(BackendStandIn backend, Booking booking) {
        int total = price(booking, booking.flights);
        int tax = total / 10;
        List<Map<String, Object>> passengerFares = new ArrayList<>();
        for (String type : new String[]{"ADULT", "CHILD", "INFANT"}) {
            int count = count(booking, type);
            if (count > 0) {
                int each = 0;
                for (Flight flight : booking.flights) {
                    int fare = scheduled(flight.flightNumber).fare(flight.cabin);
                    each += type.equals("INFANT") ? fare * DATA.infantShare / 100 : fare;
                }
                passengerFares.add(passengerFare(type, count, each * count, booking));
            }
        }
        List<Map<String, Object>> departure = new ArrayList<>();
        for (Flight flight : booking.flights) {
            departure.add(segment(backend, flight));
        }
        Map<String, Object> fare = new HashMap<>();
        fare.put("departureFlights", departure);
        fare.put("returnFlights", new ArrayList<>());
        fare.put("fareNote", "Fares include all taxes and fees.");
        fare.put("totalPrice", String.valueOf(total));
        fare.put("currency", booking.currency);
        fare.put("totalTax", String.valueOf(tax));
        fare.put("yrTax", "0");
        fare.put("serviceFee", "0");
        fare.put("passengerFareInfos", passengerFares);
        fare.put("mealChoices", Arrays.asList("Standard", "Vegetarian", "Child meal"));
        fare.put("frequentCardPrefixes", backend.data.cardPrefixes);
        return fare;
    }

    /**
     * What the booking chain (/payAndFly/ticketOptions.json, checkFraud, buyTicket) reads to sell
     * the pay-and-fly booking, under "payAndFly": the fare's fields (totalPrice, currency, totalTax,
     * yrTax, serviceFee, passengerFareInfos, departureFlights), reservationCode, lastName,
     * passengers (as the app's THYPaymentPassengerDetail) and "paid", a Runnable that a successful
     * buyTicket runs to ticket the booking.
     */
    static void keepForPayAndFly(BackendStandIn.Call call, final Booking booking, Map<String, Object> fare) {
        Map<String, Object> payAndFly = new HashMap<>(fare);
        payAndFly.put("reservationCode", booking.pnr);
        payAndFly.put("lastName", booking.lastName);
        List<Map<String, Object>> passengers = new ArrayList<>();
        for (Passenger passenger : booking.passengers) {
            // in the shape of the app's THYPaymentPassengerDetail, as the booking's passengers are sent
            Map<String, Object> detail = new HashMap<>();
            detail.put("passengerType", passenger.passengerType);
            detail.put("male", passenger.genderCode == 2);
            detail.put("firstName", passenger.firstName);
            detail.put("lastName", passenger.lastName);
            detail.put("birthDate", passenger.birthDate);
            detail.put("contactPerson", passenger.contactPerson);
            if (passenger.contactPerson) {
                detail.put("email", booking.primaryContact.get("email"));
            }
            passengers.add(detail);
        }
        payAndFly.put("passengers", passengers);
        final Map<String, Booking> bookings = bookings(call);
        payAndFly.put("paid", (Runnable) () -> {
            Booking paid = bookings.get(booking.pnr);
            paid.paidCard = masked((String) ((Map<String, Object>) call.session.get("payAndFly.payment")).get("cardNumber"));
            paid.ticketed = true;
            paid.dateLimit = null;
            paid.timeLimit = null;
            for (Passenger passenger : paid.passengers) {
                if (passenger.eTicketNumbers.isEmpty()) {
                    passenger.eTicketNumbers.add(eticketNumber(paid, passenger));
                }
            }
        });
        call.session.put("payAndFly", payAndFly);
    }

    /** The card number in the form of the data's paidCard, e.g. "4543 60** **** 0004". */
    static String masked(String number) {
        String digits = number.replaceAll("\\D", "");
        return digits.substring(0, 4) + " " + digits.substring(4, 6) + "** **** " + digits.substring(digits.length() - 4);
    }

    static String eticketNumber(Booking booking, Passenger passenger) {
        return "235" + String.format(Locale.US, "%010d", Math.abs((booking.pnr + passenger.firstName + passenger.lastName).hashCode()) % 10000000000L);
    }

    static Map<String, Object> eticket(BackendStandIn backend, Booking booking, Passenger passenger, String number) {
        int total = 0;
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (Flight flight : booking.flights) {
            int fare = scheduled(flight.flightNumber).fare(flight.cabin);
            total += "INFANT".equalsIgnoreCase(passenger.passengerType) ? fare * DATA.infantShare / 100 : fare;
            Map<String, Object> ticket = new HashMap<>();
            ticket.put("baggage", "BUSINESS".equalsIgnoreCase(flight.cabin) ? "2PC" : "1PC");
            ticket.put("ticketStatus", departed(flight) ? "FLOWN" : "OPEN");
            ticket.put("couponStatus", departed(flight) ? "USED" : "OPEN FOR USE");
            ticket.put("fareBasis", flight.fareCode + "LOWTR");
            ticket.put("notValidBeforeAfter", flight.date);
            ticket.put("reservedFlight", segment(backend, flight));
            tickets.add(ticket);
        }
        int tax = total / 10;
        Map<String, Object> fareInfo = new HashMap<>();
        fareInfo.put("endorsment", Collections.singletonList("NON REF AFTER DEP"));
        fareInfo.put("payment", Collections.singletonList("CC"));
        fareInfo.put("tax", Collections.singletonList(tax + " " + booking.currency));
        fareInfo.put("baseFare", currencyPair(total - tax, booking));
        fareInfo.put("total", currencyPair(total, booking));
        Map<String, Object> passengerInfo = new HashMap<>();
        passengerInfo.put("firstName", passenger.firstName);
        passengerInfo.put("lastName", passenger.lastName);
        passengerInfo.put("eticketNo", Collections.singletonList(number));
        Map<String, Object> answer = new HashMap<>();
        answer.put("serialNo", number.substring(3));
        answer.put("pnrCode", booking.pnr);
        answer.put("fareInfo", fareInfo);
        answer.put("issuance", "Istanbul");
        answer.put("issueDate", LocalDate.parse(booking.flights.get(0).date, DATE).minusDays(30).format(DATE));
        answer.put("passengerInfo", passengerInfo);
        answer.put("tickets", tickets);
        return answer;
    }

    static Map<String, Object> currencyPair(int fare, Booking booking) {
        Map<String, Object> pair = new HashMap<>();
        pair.put("fare", String.valueOf(fare));
        pair.put("currency", booking.currency);
        return pair;
    }

    static Map<String, Object> row(String description, int amount, Booking booking) {
        Map<String, Object> row = new HashMap<>();
        row.put("transaction", false);
        row.put("description", description);
        row.put("amount", amount + " " + booking.currency);
        row.put("hasLine", false);
        return row;
    }

    /** A price breakdown in the shape of the app's RefundInfo; a negative total is paid back. */
    static Map<String, Object> priceInfo(Booking booking, List<Map<String, Object>> rows, String title, int total, String description) {
        Map<String, Object> net = row(title, Math.abs(total), booking);
        net.put("transaction", true);
        net.put("hasLine", true);
        net.put("status", total < 0 ? "REFUND" : "PAYMENT");
        Map<String, Object> message = new HashMap<>();
        message.put("message", description);
        message.put("logoType", total < 0 ? "REFUND" : "PAYMENT");
        Map<String, Object> payment = new HashMap<>();
        payment.put("paymentType", "CREDIT_CARD");
        payment.put("description", total < 0 ? "Refunded to the card paid with" : "Paid by credit card");
        payment.put("number", total < 0 && booking.paidCard != null ? booking.paidCard : "");
        Map<String, Object> info = new HashMap<>();
        info.put("messages", Collections.singletonList(message));
        info.put("refundPayment", payment);
        info.put("description", description);
        info.put("priceItemLists", Collections.singletonList(rows));
        info.put("netAmount", net);
        info.put("paymentRequired", total > 0);
        return info;
    }

    static Map<String, String> ticketOption(String delivery, String payment) {
        Map<String, String> option = new HashMap<>();
        option.put("delivery", delivery);
        option.put("payment", payment);
        return option;
    }

    static List<String> strings(JsonElement array) {
        List<String> strings = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    // endregion

    // region operations

    static Pending pending(BackendStandIn.Call call, String operation, Booking after, int amount, String header) {
        Pending pending = new Pending();
        pending.operation = operation;
        pending.after = after;
        pending.amount = amount;
        pending.header = header;
        call.session.put(PENDING, pending);
        call.session.remove(FRAUD_CHECKED);
        return pending;
    }

    /** The flights that fly the asked route, each at its fare for the cabin on the asked date. */
    @SuppressWarnings("unchecked")
    static Object availability(BackendStandIn backend, BackendStandIn.Call call, String operation) {
        Booking booking = current(call);
        if (booking == null) {
            return notFound();
        }
        LocalDate date = LocalDate.parse(call.param("flightDate"), DATE);
        if (date.isBefore(LocalDate.now())) {
            return BackendStandIn.event("dateInPast", "Choose a date from today on.");
        }
        String cabin = call.param("cabinType");
        Map<Integer, Flight> offered = (Map<Integer, Flight>) call.session.get(OFFERED);
        if (offered == null) {
            offered = new HashMap<>();
            call.session.put(OFFERED, offered);
        }
        // the second of two changed flights leaves after the first chosen one lands
        Flight first = "true".equals(call.param("isSecondFlight")) ? offered.get(Integer.valueOf(call.param("firstFlightId"))) : null;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Scheduled scheduled : DATA.schedule) {
            if (scheduled.from.equalsIgnoreCase(call.param("departureAirportCode")) && scheduled.to.equalsIgnoreCase(call.param("arrivalAirportCode"))) {
                Flight flight = new Flight();
                flight.flightNumber = scheduled.flightNumber;
                flight.date = date.format(DATE);
                flight.cabin = "BUSINESS".equalsIgnoreCase(cabin) ? "BUSINESS" : "ECONOMY";
                flight.fareCode = "BUSINESS".equals(flight.cabin) ? "C" : "Y";
                int id = offered.size() + 1;
                offered.put(id, flight);
                boolean available = !departed(flight) && flight(booking, flight.id()) == null
                        && (first == null || departure(flight).isAfter(arrival(first)));
                Map<String, Object> segment = segment(backend, flight);
                Map<String, Object> item = new HashMap<>();
                item.put("flightId", id);
                item.put("segmentCount", 1);
                item.put("segments", Collections.singletonList(segment));
                item.put("promotionSegments", new ArrayList<>());
                item.put("fare", String.valueOf(scheduled.fare(flight.cabin)));
                item.put("promotionFare", "0");
                item.put("hasPromotion", false);
                item.put("currency", booking.currency);
                item.put("totalDuration", String.valueOf(scheduled.minutes));
                item.put("late", false);
                item.put("available", available);
                item.put("dayDifference", segment.get("dayDifference"));
                item.put("isDisabled", !available);
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return BackendStandIn.event("noFlights", "There are no flights on this route.");
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("flights", items);
        answer.put("flightDate", date.format(DATE));
        answer.put("route", call.param("departureAirportCode") + "-" + call.param("arrivalAirportCode"));
        answer.put("cabinType", cabin);
        answer.put("businessToEconomy", false);
        return answer;
    }

    /** Prices the booking with the original flights replaced by (or added to by) the chosen ones. */
    @SuppressWarnings("unchecked")
    static Object reissueFare(BackendStandIn backend, BackendStandIn.Call call, String operation) {
        Booking booking = current(call);
        Map<Integer, Flight> offered = (Map<Integer, Flight>) call.session.get(OFFERED);
        if (booking == null || offered == null) {
            return notFound();
        }
        JsonObject request = call.body.getAsJsonObject();
        List<String> originals = "change".equals(operation) ? strings(request.get("originalFlights")) : new ArrayList<String>();
        List<Flight> chosen = new ArrayList<>();
        for (JsonElement selected : request.getAsJsonArray("selectedFlights")) {
            Flight flight = offered.get(Integer.parseInt(selected.getAsJsonObject().get("flightId").getAsString()));
            if (flight == null) {
                return BackendStandIn.event("flightNotFound", "The chosen flight is no longer offered. Search again.");
            }
            chosen.add(flight);
        }
        Booking after = copy(booking);
        List<Flight> replaced = new ArrayList<>();
        int at = after.flights.size();
        for (String original : originals) {
            Flight flight = flight(after, original);
            if (flight == null) {
                return notFound();
            }
            at = Math.min(at, after.flights.indexOf(flight));
            replaced.add(flight);
            after.flights.remove(flight);
        }
        List<Flight> added = new ArrayList<>();
        for (Flight flight : chosen) {
            Flight copy = BackendStandIn.GSON.fromJson(BackendStandIn.GSON.toJson(flight), Flight.class);
            added.add(copy);
        }
        after.flights.addAll(Math.min(at, after.flights.size()), added);
        after.flights.sort((a, b) -> LocalDate.parse(a.date, DATE).compareTo(LocalDate.parse(b.date, DATE)));
        int difference = price(booking, added) - price(booking, replaced);
        int fee = "change".equals(operation) && booking.ticketed ? DATA.changeFee * seats(booking) * replaced.size() : 0;
        // a ticket pays the difference and the fee; a reservation still unpaid pays its whole new fare
        int amount = booking.ticketed ? Math.max(0, difference) + fee : price(after, after.flights);
        pending(call, operation, after, amount, "change".equals(operation) ? "Your flight is changed." : "The flight is added to your booking.");

        Map<String, Object> fareInfo = new HashMap<>();
        fareInfo.put("totalPrice", String.valueOf(price(after, after.flights)));
        fareInfo.put("currency", booking.currency);
        fareInfo.put("totalTax", String.valueOf(price(after, after.flights) / 10));
        fareInfo.put("yrTax", "0");
        fareInfo.put("serviceFee", String.valueOf(fee));
        fareInfo.put("passengerFareInfos", fare(backend, after).get("passengerFareInfos"));
        Map<String, Object> answer = new HashMap<>();
        answer.put("newFlights", flights(backend, after, added));
        answer.put("refundInfo", priceInfo(booking, Arrays.asList(row("Fare difference", difference, booking), row("Change fee", fee, booking)),
                "Total", amount, difference < 0 ? "The lower fare is not refunded." : "The total is paid by card."));
        answer.put("fareRules", rules(booking));
        answer.put("fareInfo", fareInfo);
        answer.put("msInstallmentText", "Pay in installments with Miles&Smiles cards.");
        answer.put("addedFlightId", added.get(0).id());
        answer.put("fareNotes", "Fares include all taxes and fees.");
        return answer;
    }

    /** Makes the pending operation the session's booking, once it is paid for. */
    static Object execute(BackendStandIn backend, BackendStandIn.Call call, String operation) {
        Pending pending = (Pending) call.session.get(PENDING);
        Booking booking = current(call);
        if (booking == null || pending == null || !pending.operation.equals(operation)) {
            return BackendStandIn.event("noOperation", "There is no " + operation + " operation to complete.");
        }
        JsonObject request = call.body.isJsonObject() ? call.body.getAsJsonObject() : new JsonObject();
        boolean byCard = request.has("card") && request.get("card").isJsonObject() && cardValid(request.getAsJsonObject("card"));
        boolean reservation = request.has("ticketOptionIndex") && request.get("ticketOptionIndex").getAsInt() == 1 && !booking.ticketed;
        if (pending.amount > 0 && call.session.get(FRAUD_CHECKED) != pending && !byCard && !reservation) {
            return BackendStandIn.event("notPaid", "The payment was not authorised.");
        }
        call.session.remove(PENDING);
        call.session.remove(FRAUD_CHECKED);
        Map<String, Booking> bookings = bookings(call);
        Map<String, Object> answer = new HashMap<>();
        answer.put("header", pending.header);
        answer.put("lastName", booking.lastName);
        List<Map<String, Object>> messages = new ArrayList<>();
        if (pending.after == null) {
            bookings.remove(booking.pnr);
            call.session.remove(CURRENT);
            answer.put("footer", "You can book a new trip at any time.");
        } else {
            Booking after = pending.after;
            if (!after.ticketed && !reservation && pending.amount > 0) {
                after.paidCard = masked(byCard ? request.getAsJsonObject("card").get("cardNumber").getAsString() : pending.card);
                after.ticketed = true;
                after.dateLimit = null;
                after.timeLimit = null;
            }
            if (after.ticketed) {
                for (Passenger passenger : after.passengers) {
                    if (passenger.eTicketNumbers.isEmpty()) {
                        passenger.eTicketNumbers.add(eticketNumber(after, passenger));
                    }
                }
            }
            bookings.put(after.pnr, after);
            answer.put("pnrCode", after.pnr);
            answer.put("footer", after.ticketed ? "Your e-tickets are sent to " + after.primaryContact.get("email") + "." : "Pay before the time limit to keep the reservation.");
            if (!after.ticketed) {
                answer.put("pnrInfo", pnrInfo(backend, after));
            }
        }
        if (pending.amount != 0 && !reservation) {
            Map<String, Object> message = new HashMap<>();
            message.put("message", (pending.amount > 0 ? "Paid: " : "Refunded: ") + Math.abs(pending.amount) + " " + booking.currency);
            message.put("logoType", pending.amount > 0 ? "PAYMENT" : "REFUND");
            messages.add(message);
        }
        answer.put("messages", messages);
        return answer;
    }

    /** A card passes when its number passes the Luhn check and it has not expired. */
    static boolean cardValid(JsonObject card) {
        String number = card.has("cardNumber") ? card.get("cardNumber").getAsString().replaceAll("\\D", "") : "";
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        try {
            int year = Integer.parseInt(card.get("expireDateYear").getAsString());
            int month = Integer.parseInt(card.get("expireDateMonth").getAsString());
            LocalDate expiry = LocalDate.of(year < 100 ? 2000 + year : year, month, 1).plusMonths(1);
            return number.length() >= 12 && sum % 10 == 0 && expiry.isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    // endregion
}
