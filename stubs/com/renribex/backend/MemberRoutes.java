/*
 * Part of the backend stand-in (see BackendStandIn): the frequent-flyer programme - log in, miles
 * status and card, profile, PIN, new members, PIN recovery, activities, missing-flight claims and
 * log out - answered from members.json beside this class. Each session works on its own copy of
 * the members, so what a session changes (PIN, profile, new members, credited flights) stays in
 * that session. The calls that need a logged-in member answer the session-expired event when the
 * session holds no member under "member".
 */
package com.renribex.backend;

import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * register reads members.json once and binds each programme path to a handler, and the handlers
 * pass state only through the call's session. Login stores the matching member from the session's
 * copy under "member", so later edits change that copy. missingFlight stores a claim under
 * "missingFlightClaim", which selectedMissingFlight then credits by leg index when a flight number
 * has several legs; logout clears both keys but keeps "members". Status miles are recomputed from
 * the activities on every call, and the card type is the last threshold reached in
 * cardTypeRequiredMiles order, so that map is expected in ascending order.
 */
class MemberRoutes {

    static final String SESSION_EXPIRED = "sexp";

    private static final String PATH = "/milesAndSmiles/";

    /** The programme's data as members.json holds it. */
    static class Programme {
        String memberPrefix;
        String carrier;
        int qrOfflineDuration;
        int activitiesPageSize;
        LinkedHashMap<String, Integer> cardTypeRequiredMiles;
        Map<String, Double> classFactors;
        List<Map<String, String>> titles;
        List<Map<String, String>> languages;
        List<Map<String, String>> meals;
        List<Map<String, String>> seatChoices;
        List<Map<String, String>> awardTicketCabinTypes;
        List<Flight> flights;
        List<Member> members;
    }

    static class Flight {
        String flightNumber;
        String from;
        String to;
    }

    /** A flown flight (flight, from when the number has more legs, classCode) or a bonus. */
    static class Activity {
        String date;
        String flight;
        String from;
        String classCode;
        String bonus;
        int bonusMiles;
    }

    /** One member; profile holds the fields of the app's THYMemberProfile. */
    static class Member {
        String memberId;
        String pinCode;
        String cardExpireDate;
        int spentMiles;
        LinkedHashMap<String, Object> profile;
        List<Activity> activities;
    }

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;
        final Programme programme = BackendData.read("members.json", Programme.class);

        backend.register(PATH + "login.json", call -> {
            Member member = members(call, programme).get(number(string(call.body, "memberId")));
            if (member == null) {
                return BackendStandIn.event("invalidMember", "There is no member with this number.");
            }
            if (!member.pinCode.equals(string(call.body, "pinCode"))) {
                return BackendStandIn.event("invalidPin", "The member number or the PIN is wrong.");
            }
            call.session.put("member", member);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("memberProfile", member.profile);
            answer.put("updateRequired", !missingProfileFields(member).isEmpty());
            answer.put("countries", countries(data, null));
            answer.put("nationalities", countries(data, null));
            answer.put("awardTicketCabinTypes", programme.awardTicketCabinTypes);
            answer.put("languages", programme.languages);
            answer.put("titles", programme.titles);
            return answer;
        });

        backend.register(PATH + "milesStatus.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            int statusMiles = 0;
            int earned = 0;
            // miles earned in a year expire at the end of the third year after it; spent miles go
            // from the oldest year first
            TreeMap<Integer, Integer> byYear = new TreeMap<>();
            for (Activity activity : member.activities) {
                int flown = statusMiles(data, programme, activity);
                statusMiles += flown;
                earned += flown + activity.bonusMiles;
                byYear.merge(Integer.parseInt(activity.date.substring(6)), flown + activity.bonusMiles, Integer::sum);
            }
            int spent = member.spentMiles;
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            List<Map<String, Object>> willExpire = new ArrayList<>();
            for (Map.Entry<Integer, Integer> year : byYear.entrySet()) {
                int left = year.getValue() - Math.min(spent, year.getValue());
                spent -= year.getValue() - left;
                if (left > 0 && year.getKey() + 3 >= thisYear) {
                    Map<String, Object> expiring = new LinkedHashMap<>();
                    expiring.put("miles", left);
                    expiring.put("expireDate", "31.12." + (year.getKey() + 3));
                    willExpire.add(expiring);
                }
            }
            String cardType = cardType(programme, statusMiles);
            int nextCard = 0;
            List<Map<String, Object>> required = new ArrayList<>();
            for (Map.Entry<String, Integer> card : programme.cardTypeRequiredMiles.entrySet()) {
                Map<String, Object> pair = new LinkedHashMap<>();
                pair.put("key", card.getKey());
                pair.put("value", card.getValue());
                required.add(pair);
                if (nextCard == 0 && card.getValue() > statusMiles) {
                    nextCard = card.getValue() - statusMiles;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("cardType", cardType);
            answer.put("statusMiles", statusMiles);
            answer.put("totalMiles", earned - member.spentMiles);
            answer.put("milesSinceEnrollment", earned);
            answer.put("requiredMilesToNextCard", nextCard);
            answer.put("cardExpireDate", member.cardExpireDate);
            answer.put("milesWillExpire", willExpire);
            answer.put("cardTypeRequiredMiles", required);
            answer.put("ffpInfo", ffpInfo(data, programme, member));
            return answer;
        });

        backend.register(PATH + "ffpInfo.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ffpInfo", ffpInfo(data, programme, member));
            return answer;
        });

        backend.register(PATH + "memberProfile.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("memberProfile", member.profile);
            answer.put("countries", countries(data, null));
            answer.put("titles", programme.titles);
            answer.put("meals", programme.meals);
            answer.put("languages", programme.languages);
            answer.put("seatChoices", programme.seatChoices);
            answer.put("cities", cities(data, (String) member.profile.get("country")));
            return answer;
        });

        backend.register(PATH + "updateProfile.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            String email = string(call.body, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendStandIn.event("invalidEmail", "Please enter a valid e-mail address.");
            }
            for (Map.Entry<String, JsonElement> field : call.body.getAsJsonObject().entrySet()) {
                member.profile.put(field.getKey(), BackendStandIn.GSON.fromJson(field.getValue(), Object.class));
            }
            return info("Your profile has been updated.");
        });

        backend.register(PATH + "completeProfile.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            LinkedHashMap<String, Object> before = new LinkedHashMap<>(member.profile);
            for (Map.Entry<String, JsonElement> field : call.body.getAsJsonObject().entrySet()) {
                if (!field.getValue().isJsonNull()) {
                    member.profile.put(field.getKey(), field.getValue().getAsString());
                }
            }
            List<String> missing = missingProfileFields(member);
            if (!missing.isEmpty()) {
                member.profile = before;
                return BackendStandIn.event("missingFields", "Please fill in: " + String.join(", ", missing) + ".");
            }
            return info("Thank you, your profile is complete.");
        });

        backend.register(PATH + "countryCities.json", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("countryCode", call.param("countryCode"));
            answer.put("cities", cities(data, call.param("countryCode")));
            return answer;
        });

        backend.register(PATH + "pinChange.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            String newPin = string(call.body, "newPinCode");
            if (!member.pinCode.equals(string(call.body, "oldPinCode"))) {
                return BackendStandIn.event("invalidPin", "Your current PIN is wrong.");
            }
            if (newPin == null || !newPin.matches("\\d{6}")) {
                return BackendStandIn.event("invalidNewPin", "A PIN has six digits.");
            }
            member.pinCode = newPin;
            return info("Your PIN has been changed.");
        });

        backend.register(PATH + "newMemberData.json", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            // the app lists the home country first by itself
            answer.put("nationalities", countries(data, data.airports.get(0).countryCode));
            answer.put("titles", programme.titles);
            return answer;
        });

        backend.register(PATH + "newMember.json", call -> {
            List<String> missing = new ArrayList<>();
            for (String field : new String[]{"title", "firstName", "lastName", "gender", "nationality", "birthDate", "email", "pinCode"}) {
                if (string(call.body, field) == null || string(call.body, field).trim().isEmpty()) {
                    missing.add(field);
                }
            }
            if (!missing.isEmpty()) {
                return BackendStandIn.event("missingFields", "Please fill in: " + String.join(", ", missing) + ".");
            }
            Map<String, Member> members = members(call, programme);
            long last = 0;
            for (Member member : members.values()) {
                if (string(call.body, "email").equalsIgnoreCase((String) member.profile.get("email"))) {
                    return BackendStandIn.event("memberExists", "There is already a member with this e-mail address.");
                }
                last = Math.max(last, Long.parseLong(member.memberId));
            }
            if (!string(call.body, "pinCode").matches("\\d{6}")) {
                return BackendStandIn.event("invalidNewPin", "A PIN has six digits.");
            }
            Member member = new Member();
            member.memberId = String.valueOf(last + 1);
            member.pinCode = string(call.body, "pinCode");
            member.cardExpireDate = "31.12." + (Calendar.getInstance().get(Calendar.YEAR) + 2);
            member.activities = new ArrayList<>();
            member.profile = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : call.body.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("pinCode") && !field.getValue().isJsonNull()) {
                    member.profile.put(field.getKey(), field.getValue().getAsString());
                }
            }
            member.profile.put("country", string(call.body, "nationality"));
            member.profile.put("addressPreference", "H");
            member.profile.put("languagePreference", call.language.toUpperCase());
            members.put(member.memberId, member);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("memberId", programme.memberPrefix + member.memberId);
            answer.put("infoHeader", "Welcome, " + member.profile.get("firstName") + "!");
            answer.put("infoText", "Your member number is " + programme.memberPrefix + member.memberId
                    + ". Log in with it and your PIN to see your card.");
            return answer;
        });

        backend.register(PATH + "securityQuestion.json", call -> {
            Member member = members(call, programme).get(number(call.param("memberId")));
            if (member == null) {
                return BackendStandIn.event("invalidMember", "There is no member with this number.");
            }
            if (member.profile.get("securityQuestion") == null) {
                return BackendStandIn.event("noSecurityQuestion", "You have no security question; please ask for your PIN by e-mail.");
            }
            return info((String) member.profile.get("securityQuestion"));
        });

        backend.register(PATH + "pinWithQuestion.json", call -> {
            Member member = members(call, programme).get(number(string(call.body, "memberId")));
            if (member == null) {
                return BackendStandIn.event("invalidMember", "There is no member with this number.");
            }
            String answer = (String) member.profile.get("securityAnswer");
            if (answer == null || !answer.equalsIgnoreCase(String.valueOf(string(call.body, "securityAnswer")).trim())) {
                return BackendStandIn.event("wrongAnswer", "The answer to your security question is wrong.");
            }
            return info("Your PIN has been sent to " + masked((String) member.profile.get("mobilePhone"), 4) + " by SMS.");
        });

        backend.register(PATH + "pinWithEmail.json", call -> {
            Member member = members(call, programme).get(number(string(call.body, "memberId")));
            if (member == null) {
                return BackendStandIn.event("invalidMember", "There is no member with this number.");
            }
            String email = (String) member.profile.get("email");
            if (email == null || !email.equalsIgnoreCase(String.valueOf(string(call.body, "email")).trim())) {
                return BackendStandIn.event("wrongEmail", "This e-mail address is not the member's.");
            }
            return info("Your PIN has been sent to " + email + ".");
        });

        backend.register(PATH + "activities.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            List<Activity> newestFirst = new ArrayList<>(member.activities);
            newestFirst.sort((a, b) -> date(b.date).compareTo(date(a.date)));
            int page = Math.max(1, Integer.parseInt(call.param("pageIndex")));
            int from = Math.min((page - 1) * programme.activitiesPageSize, newestFirst.size());
            int to = Math.min(from + programme.activitiesPageSize, newestFirst.size());
            List<Map<String, Object>> activities = new ArrayList<>();
            for (Activity activity : newestFirst.subList(from, to)) {
                activities.add(activity(data, programme, activity));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("memberActivities", activities);
            answer.put("hasNextPage", to < newestFirst.size());
            answer.put("pageIndex", page);
            return answer;
        });

        backend.register(PATH + "missingFlight.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            if (!String.valueOf(string(call.body, "firstName")).trim().equalsIgnoreCase((String) member.profile.get("firstName"))
                    || !String.valueOf(string(call.body, "lastName")).trim().equalsIgnoreCase((String) member.profile.get("lastName"))) {
                return BackendStandIn.event("nameMismatch", "The passenger's name is not the member's name.");
            }
            if (!String.valueOf(string(call.body, "ticketNumber")).matches("\\d{13}")) {
                return BackendStandIn.event("invalidTicket", "A ticket number has 13 digits.");
            }
            Date flightDate = date(string(call.body, "flightDate"));
            if (flightDate.after(new Date())) {
                return BackendStandIn.event("notFlown", "Miles can be claimed only for flights already flown.");
            }
            String number = number(string(call.body, "flightNumber"));
            List<Flight> legs = new ArrayList<>();
            for (Flight flight : programme.flights) {
                if (flight.flightNumber.equals(number)) {
                    legs.add(flight);
                }
            }
            if (legs.isEmpty()) {
                return BackendStandIn.event("noFlight", "There is no flight " + string(call.body, "flightNumber") + ".");
            }
            Map<String, Object> claim = new LinkedHashMap<>();
            claim.put("date", string(call.body, "flightDate"));
            claim.put("classCode", String.valueOf(string(call.body, "flightClass")).trim().toUpperCase());
            claim.put("legs", legs);
            call.session.put("missingFlightClaim", claim);
            if (legs.size() == 1) {
                return credit(data, programme, member, claim, 0);
            }
            List<Map<String, Object>> flights = new ArrayList<>();
            for (Flight leg : legs) {
                flights.add(flightDetails(data, programme, leg, (String) claim.get("date")));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("selectFlight", true);
            answer.put("flights", flights);
            return answer;
        });

        backend.register(PATH + "selectedMissingFlight.json", call -> {
            Member member = (Member) call.session.get("member");
            if (member == null) {
                return sessionExpired();
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> claim = (Map<String, Object>) call.session.get("missingFlightClaim");
            int index = call.body.getAsJsonObject().get("selectedFlightIndex").getAsInt();
            if (claim == null || index < 0 || index >= ((List<?>) claim.get("legs")).size()) {
                return BackendStandIn.event("noFlight", "Please search for the flight again.");
            }
            return credit(data, programme, member, claim, index);
        });

        backend.register(PATH + "logout.json", call -> {
            call.session.remove("member");
            call.session.remove("missingFlightClaim");
            return new LinkedHashMap<String, Object>();
        });
    }

    static Map<String, Object> sessionExpired() {
        return BackendStandIn.event(SESSION_EXPIRED, "Your session has expired. Please log in again.");
    }

    /** This session's members, copied from the data on first use. */
    @SuppressWarnings("unchecked")
    private static Map<String, Member> members(BackendStandIn.Call call, Programme programme) {
        return (Map<String, Member>) call.session.computeIfAbsent("members", key -> {
            Map<String, Member> members = new LinkedHashMap<>();
            for (Member member : programme.members) {
                members.put(member.memberId, BackendStandIn.GSON.fromJson(BackendStandIn.GSON.toJson(member), Member.class));
            }
            return members;
        });
    }

    private static String string(JsonElement body, String name) {
        if (!body.isJsonObject() || !body.getAsJsonObject().has(name) || body.getAsJsonObject().get(name).isJsonNull()) {
            return null;
        }
        return body.getAsJsonObject().get(name).getAsString();
    }

    /** A member or flight number without the letters in front of it. */
    private static String number(String typed) {
        return typed == null ? null : typed.trim().replaceFirst("^[A-Za-z]+", "");
    }

    private static Map<String, Object> info(String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("info", info);
        return answer;
    }

    private static String masked(String text, int shown) {
        if (text == null) {
            return "your mobile phone";
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            masked.append(i < text.length() - shown ? '*' : text.charAt(i));
        }
        return masked.toString();
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /** The profile fields that profile completion asks for and the member still lacks. */
    private static List<String> missingProfileFields(Member member) {
        List<String> missing = new ArrayList<>();
        for (String field : new String[]{"mobilePhone", "address", "city"}) {
            if (member.profile.get(field) == null || member.profile.get(field).toString().trim().isEmpty()) {
                missing.add(field);
            }
        }
        if ("TR".equals(member.profile.get("nationality")) && member.profile.get("identityCardNo") == null) {
            missing.add("identityCardNo");
        }
        return missing;
    }

    /** The countries as key-value pairs, but for the one left out. */
    private static List<Map<String, String>> countries(BackendData data, String leftOut) {
        List<Map<String, String>> countries = new ArrayList<>();
        for (BackendData.Country country : data.countries) {
            if (!country.code.equals(leftOut)) {
                Map<String, String> pair = new LinkedHashMap<>();
                pair.put("key", country.code);
                pair.put("value", country.name);
                countries.add(pair);
            }
        }
        return countries;
    }

    /** The cities that have an airport in the country. */
    private static List<String> cities(BackendData data, String countryCode) {
        TreeSet<String> cities = new TreeSet<>();
        for (BackendData.Airport airport : data.airports) {
            if (airport.countryCode.equalsIgnoreCase(String.valueOf(countryCode))) {
                cities.add(airport.cityName);
            }
        }
        return new ArrayList<>(cities);
    }

    /** The highest card whose required status miles the member has reached. */
    private static String cardType(Programme programme, int statusMiles) {
        String cardType = "CLASSIC";
        for (Map.Entry<String, Integer> card : programme.cardTypeRequiredMiles.entrySet()) {
            if (statusMiles >= card.getValue()) {
                cardType = card.getKey();
            }
        }
        return cardType;
    }

    private static Flight leg(Programme programme, String flightNumber, String from) {
        for (Flight flight : programme.flights) {
            if (flight.flightNumber.equals(flightNumber) && (from == null || flight.from.equals(from))) {
                return flight;
            }
        }
        return null;
    }

    /** The great-circle distance of the leg in statute miles, times the booking class's factor. */
    static int statusMiles(BackendData data, Programme programme, Activity activity) {
        if (activity.flight == null) {
            return 0;
        }
        Flight leg = leg(programme, activity.flight, activity.from);
        BackendData.Airport from = data.airport(leg.from);
        BackendData.Airport to = data.airport(leg.to);
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double miles = 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        Double factor = programme.classFactors.get(activity.classCode);
        return (int) Math.round(miles * (factor == null ? 1 : factor));
    }

    /** An activity in the shape of the app's THYMemberActivity. */
    private static Map<String, Object> activity(BackendData data, Programme programme, Activity activity) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("activityDate", activity.date);
        answer.put("statusMiles", String.valueOf(statusMiles(data, programme, activity)));
        answer.put("bonusMiles", String.valueOf(activity.bonusMiles));
        if (activity.flight == null) {
            answer.put("definition", activity.bonus);
        } else {
            Flight leg = leg(programme, activity.flight, activity.from);
            answer.put("flightNumber", programme.carrier + activity.flight);
            answer.put("classCode", activity.classCode);
            answer.put("departure", leg.from);
            answer.put("arrival", leg.to);
            answer.put("company", programme.carrier);
            answer.put("definition", data.airport(leg.from).cityName + " - " + data.airport(leg.to).cityName);
        }
        return answer;
    }

    /** The card info; the QR code carries the member number, the card and when it was issued. */
    private static Map<String, Object> ffpInfo(BackendData data, Programme programme, Member member) {
        int statusMiles = 0;
        for (Activity activity : member.activities) {
            statusMiles += statusMiles(data, programme, activity);
        }
        Map<String, Object> ffpInfo = new LinkedHashMap<>();
        ffpInfo.put("memberId", programme.memberPrefix + member.memberId);
        ffpInfo.put("firstName", member.profile.get("firstName"));
        ffpInfo.put("lastName", member.profile.get("lastName"));
        ffpInfo.put("cardType", cardType(programme, statusMiles));
        ffpInfo.put("qrOfflineDuration", programme.qrOfflineDuration);
        ffpInfo.put("qrData", programme.memberPrefix + member.memberId + ";" + cardType(programme, statusMiles) + ";"
                + System.currentTimeMillis() / 1000);
        ffpInfo.put("cardExpireDate", member.cardExpireDate);
        return ffpInfo;
    }

    /** A leg in the shape of the app's THYFlightDetails. */
    private static Map<String, Object> flightDetails(BackendData data, Programme programme, Flight leg, String date) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("flightNumber", programme.carrier + leg.flightNumber);
        details.put("departureDate", date);
        for (String end : new String[]{"departure", "arrival"}) {
            BackendData.Airport airport = data.airport(end.equals("departure") ? leg.from : leg.to);
            details.put(end + "AirportCode", airport.airportCode);
            details.put(end + "AirportName", airport.airportName);
            details.put(end + "CityName", airport.cityName);
            details.put(end + "CountryName", airport.countryName);
        }
        return details;
    }

    /** Adds the claimed leg to the member's activities, once. */
    private static Map<String, Object> credit(BackendData data, Programme programme, Member member, Map<String, Object> claim, int index) {
        @SuppressWarnings("unchecked")
        Flight leg = ((List<Flight>) claim.get("legs")).get(index);
        for (Activity activity : member.activities) {
            if (activity.date.equals(claim.get("date")) && leg.flightNumber.equals(activity.flight)
                    && (activity.from == null || activity.from.equals(leg.from))) {
                return BackendStandIn.event("alreadyCredited", "The miles of this flight are already in your account.");
            }
        }
        Activity activity = new Activity();
        activity.date = (String) claim.get("date");
        activity.flight = leg.flightNumber;
        activity.from = leg.from;
        activity.classCode = (String) claim.get("classCode");
        member.activities.add(activity);
        return info(String.format("%,d miles for flight %s%s on %s, %s - %s, have been added to your account.",
                statusMiles(data, programme, activity), programme.carrier, leg.flightNumber, activity.date,
                data.airport(leg.from).cityName, data.airport(leg.to).cityName));
    }
}
