/*
 * Part of the backend stand-in (see BackendStandIn): flight status by flight number, by route and by airport.
 * The schedule is in flight-status.json beside this class; a flight's status on a day is worked out
 * from its schedule, its delay and the clock, and its weather from its airports' places and the day.
 */
package com.renribex.backend;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FlightStatusRoutes {

    static class Schedule {
        String airlineCode;
        String airlineName;
        Map<String, String> timeZones;
        List<Flight> flights;
    }

    static class Flight {
        String number;
        String from;
        String to;
        /** Local time at the departure airport, "HH:mm". */
        String departure;
        int duration;
        int delay;
        /** ISO days of the week it flies on ("26" is Tuesday and Saturday); every day when absent. */
        String days;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    /** What the stand-in takes for now; a test may set it to see a flight at a chosen moment. */
    public static Clock clock = Clock.systemUTC();

    static void register(final BackendStandIn backend) {
        final BackendData data = backend.data;
        final Schedule schedule = BackendData.read("flight-status.json", Schedule.class);
        clock = Clock.systemUTC();

        backend.register("/flightStatus/byFlightNumber.json", call -> {
            LocalDate day = LocalDate.parse(call.param("date"), DAY);
            for (Flight flight : schedule.flights) {
                if (flight.number.equals(call.param("flightNo")) && flies(flight, day)) {
                    List<Map<String, Object>> details = new ArrayList<>();
                    details.add(status(backend, schedule, flight, day));
                    Map<String, Object> answer = new HashMap<>();
                    answer.put("date", call.param("date"));
                    answer.put("flightStatusDetails", details);
                    return answer;
                }
            }
            return BackendStandIn.event("flightNotFound", "There is no flight " + schedule.airlineCode + call.param("flightNo")
                    + " on " + call.param("date") + ".");
        });

        backend.register("/flightStatus/byCity.json", call -> {
            LocalDate day = LocalDate.parse(call.param("date"), DAY);
            List<Map<String, Object>> flights = new ArrayList<>();
            for (Flight flight : schedule.flights) {
                if (data.airport(flight.from).cityCode.equals(call.param("departureCityCode"))
                        && data.airport(flight.to).cityCode.equals(call.param("arrivalCityCode")) && flies(flight, day)) {
                    flights.add(status(backend, schedule, flight, day));
                }
            }
            return flights(call.param("date"), flights, "There are no flights between these cities on " + call.param("date") + ".");
        });

        backend.register("/flightStatus/byAirport.json", call -> {
            LocalDate day = LocalDate.parse(call.param("date"), DAY);
            boolean departure = Boolean.parseBoolean(call.param("departure"));
            int start = minutes(call.param("startTime"));
            int end = minutes(call.param("endTime"));
            List<Map<String, Object>> flights = new ArrayList<>();
            for (Flight flight : schedule.flights) {
                if ((departure ? flight.from : flight.to).equals(call.param("airportCode")) && flies(flight, day)) {
                    ZonedDateTime time = departure ? scheduledDeparture(schedule, flight, day) : scheduledArrival(schedule, flight, day);
                    int minute = time.getHour() * 60 + time.getMinute();
                    if (minute >= start && minute <= end) {
                        flights.add(status(backend, schedule, flight, day));
                    }
                }
            }
            return flights(call.param("date"), flights, "There are no " + (departure ? "departures from" : "arrivals at") + " "
                    + call.param("airportCode") + " between " + call.param("startTime") + " and " + call.param("endTime") + ".");
        });
    }

    private static Object flights(String date, List<Map<String, Object>> flights, String none) {
        if (flights.isEmpty()) {
            return BackendStandIn.event("noFlights", none);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("date", date);
        answer.put("flights", flights);
        return answer;
    }

    private static boolean flies(Flight flight, LocalDate day) {
        return flight.days == null || flight.days.contains(String.valueOf(day.getDayOfWeek().getValue()));
    }

    private static int minutes(String time) {
        String[] hoursMinutes = time.split(":");
        return Integer.parseInt(hoursMinutes[0]) * 60 + Integer.parseInt(hoursMinutes[1]);
    }

    private static ZonedDateTime scheduledDeparture(Schedule schedule, Flight flight, LocalDate day) {
        return ZonedDateTime.of(day, LocalTime.parse(flight.departure), ZoneId.of(schedule.timeZones.get(flight.from)));
    }

    private static ZonedDateTime scheduledArrival(Schedule schedule, Flight flight, LocalDate day) {
        return scheduledDeparture(schedule, flight, day).plusMinutes(flight.duration).withZoneSameInstant(ZoneId.of(schedule.timeZones.get(flight.to)));
    }

    /** The flight on that day in the shape of the app's THYFlightStatus, as it stands now. */
    static Map<String, Object> status(BackendStandIn backend, Schedule schedule, Flight flight, LocalDate day) {
        BackendData.Airport from = backend.data.airport(flight.from);
        BackendData.Airport to = backend.data.airport(flight.to);
        ZonedDateTime scheduledDeparture = scheduledDeparture(schedule, flight, day);
        ZonedDateTime scheduledArrival = scheduledArrival(schedule, flight, day);
        ZonedDateTime estimatedDeparture = scheduledDeparture.plusMinutes(flight.delay);
        ZonedDateTime estimatedArrival = scheduledArrival.plusMinutes(flight.delay);
        ZonedDateTime now = ZonedDateTime.now(clock);
        boolean departed = !now.isBefore(estimatedDeparture);
        boolean landed = !now.isBefore(estimatedArrival);

        Map<String, Object> airline = new HashMap<>();
        airline.put("airlineName", schedule.airlineName);
        airline.put("logoUrl", backend.baseUrl + "/img/airline-" + schedule.airlineCode + ".png");
        airline.put("hasLogo", true);

        Map<String, Object> status = new HashMap<>();
        status.put("flightCode", schedule.airlineCode + flight.number);
        status.put("airline", airline);
        status.put("date", day.format(DAY));
        status.put("departureAirportCode", from.airportCode);
        status.put("departureAirportName", from.airportName);
        status.put("departureCityName", from.cityName);
        status.put("departureTimeZone", scheduledDeparture.getZone().getId());
        status.put("arrivalAirportCode", to.airportCode);
        status.put("arrivalAirportName", to.airportName);
        status.put("arrivalCityName", to.cityName);
        status.put("arrivalTimeZone", scheduledArrival.getZone().getId());
        status.put("scheduledDepartureTime", scheduledDeparture.format(TIME));
        status.put("scheduledArrivalTime", scheduledArrival.format(TIME));
        status.put("estimatedDepartureTime", estimatedDeparture.format(TIME));
        status.put("estimatedArrivalTime", estimatedArrival.format(TIME));
        if (departed) {
            status.put("actualDepartureTime", estimatedDeparture.format(TIME));
        }
        if (landed) {
            status.put("actualArrivalTime", estimatedArrival.format(TIME));
        }
        status.put("delay", flight.delay);
        status.put("progress", landed ? 1f : departed
                ? (float) Duration.between(estimatedDeparture, now).toMinutes() / flight.duration : 0f);
        status.put("departed", departed);
        status.put("landed", landed);

        Map<String, Object> weather = new HashMap<>();
        List<Map<String, Object>> arrivalDays = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            arrivalDays.add(weather(to, scheduledArrival.toLocalDate().plusDays(i)));
        }
        weather.put("departureDayWeather", weather(from, scheduledDeparture.toLocalDate()));
        weather.put("arrivalDayWeathers", arrivalDays);
        weather.put("departureCity", from.cityName);
        weather.put("arrivalCity", to.cityName);
        weather.put("departureDayTime", dayTime(from, now.withZoneSameInstant(scheduledDeparture.getZone())));
        weather.put("arrivalDayTime", dayTime(to, now.withZoneSameInstant(scheduledArrival.getZone())));
        status.put("flightWeatherInfo", weather);
        return status;
    }

    private static boolean dayTime(BackendData.Airport airport, ZonedDateTime local) {
        double offset = local.getOffset().getTotalSeconds() / 3600.0;
        double hour = local.getHour() + local.getMinute() / 60.0;
        return hour >= StartUpRoutes.sunTime(local.getDayOfYear(), airport.latitude, airport.longitude, true, offset)
                && hour < StartUpRoutes.sunTime(local.getDayOfYear(), airport.latitude, airport.longitude, false, offset);
    }

    /**
     * A day's weather at the airport in the shape of the app's THYDailyWeather, from a rough climate:
     * warmer nearer the equator, and warmest in the hemisphere's summer.
     */
    private static Map<String, Object> weather(BackendData.Airport airport, LocalDate day) {
        double latitude = Math.abs(airport.latitude);
        double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0) * Math.signum(airport.latitude);
        double mean = 30 - 0.4 * Math.max(0, latitude - 10) + 0.25 * latitude * season;
        long max = Math.round(mean + 4);
        long min = Math.round(mean - 4);
        int code = max >= 25 ? 113 : max >= 15 ? 116 : max >= 5 ? 122 : 227;
        Map<String, Object> weather = new HashMap<>();
        weather.put("dayInShort", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        weather.put("maxTempC", String.valueOf(max));
        weather.put("minTempC", String.valueOf(min));
        weather.put("maxTempF", String.valueOf(Math.round(max * 1.8 + 32)));
        weather.put("minTempF", String.valueOf(Math.round(min * 1.8 + 32)));
        weather.put("displayTempC", String.valueOf(Math.round(mean)));
        weather.put("displayTempF", String.valueOf(Math.round(mean * 1.8 + 32)));
        weather.put("weatherCode", code);
        weather.put("weatherDesc", code == 113 ? "Sunny" : code == 116 ? "Partly cloudy" : code == 122 ? "Overcast" : "Snow");
        return weather;
    }
}
