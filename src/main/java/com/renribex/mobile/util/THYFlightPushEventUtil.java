/*
 * Turns check-in, reservation, purchase, search and flight-status data into push event
 * subscriptions. Each public method builds an event object, serializes it with the application's
 * shared Gson and hands the JSON and an event name to subscribeToEvent. That method registers the
 * event with FCMManager and tracks the event name as a user action. Ticketing sends one TICKET
 * subscription per segment of each leg, then one PURCHASE subscription for the whole booking.
 * Passenger name and surname come from the first passenger in the list.
 */
package com.renribex.mobile.util;

import android.content.Context;

import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.events.THYPushFlightEvent;
import com.renribex.mobile.events.THYPushReservedTicket;
import com.renribex.mobile.events.THYPushSearchEvent;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.network.response.THYResponseBuyTicket;
import com.renribex.mobile.network.response.THYResponseReserveTicket;
import com.renribex.tkpushframework.FCMManager;
import com.renribex.tkpushframework.PushEventListener;

import java.util.ArrayList;

public final class THYFlightPushEventUtil {

    /**
     * Public because THYCheckInNotificationUtil checks incoming push types against this same
     * value.
     */
    public static final String CHECK_IN_EVENT = "CHECKIN";
    /**
     * Each name is passed to FCMManager with the event data and is also tracked as the user
     * action.
     */
    private static final String FLIGHT_SEARCH_EVENT = "SEARCH_FLIGHT";
    private static final String BUY_TICKET_EVENT = "TICKET";
    private static final String PURCHASE_TICKET_EVENT = "PURCHASE";
    private static final String RESERVE_TICKET_EVENT = "RESERVATION";
    private static final String START_OBSERVE_EVENT = "OBSERVE_START";
    private static final String STOP_OBSERVE_EVENT = "OBSERVE_STOP";

    private static final String LOG_TAG = THYFlightPushEventUtil.class.getSimpleName();

    /**
     * Suppresses default constructor, ensuring non-instantiability.
     */
    private THYFlightPushEventUtil() {
    }

    /**
     * Subscribes one check-in event per flight, each tagged with the first passenger's name. A
     * null flight list, or a null or empty passenger list, subscribes nothing.
     */
    public static void subscribeCheckInEvents(Context context, ArrayList<THYFlight> flights, ArrayList<THYPassenger> passengers) {
        if (flights != null && passengers != null && !passengers.isEmpty()) {
            final String name = passengers.get(0).getFirstName();
            final String surname = passengers.get(0).getLastName();
            for (THYFlight flight : flights) {
                THYPushFlightEvent pushFlightEvent = THYPushFlightEvent.newInstance(flight);
                pushFlightEvent.setName(name);
                pushFlightEvent.setSurname(surname);
                subscribeToEvent(context, CHECK_IN_EVENT, THYApplication.getInstance().getGson().toJson(pushFlightEvent));
            }
        }
    }

    /**
     * Sends a single RESERVATION event carrying the reservation code, the ticketing time limit and
     * the segments of both legs. Name and surname stay null when the response has no passengers,
     * and a missing leg leaves its segments unset.
     */
    public static void subscribeReservationEvents(Context context, THYResponseReserveTicket reserveTicket) {
        if (reserveTicket != null) {
            String reservationNumber = reserveTicket.reservationCode;
            String name = null;
            String surname = null;
            if (reserveTicket.passengers != null && !reserveTicket.passengers.isEmpty()) {
                THYPaymentPassengerDetail passenger = reserveTicket.passengers.get(0);
                name = passenger.getFirstName();
                surname = passenger.getLastName();
            }
            THYPushReservedTicket reservedTicket = new THYPushReservedTicket(name, surname, reservationNumber);
            reservedTicket.setTimeLimitDate(reserveTicket.timeLimitDate);
            reservedTicket.setTimeLimitHour(reserveTicket.timeLimitHour);

            if (reserveTicket.departureFlight != null) {
                reservedTicket.setDepartureFlights(reserveTicket.departureFlight.segments);
            }
            if (reserveTicket.returnFlight != null) {
                reservedTicket.setReturnFlights(reserveTicket.returnFlight.segments);
            }
            subscribeToEvent(context, RESERVE_TICKET_EVENT, THYApplication.getInstance().getGson().toJson(reservedTicket));
        }
    }

    /**
     * Subscribes a TICKET event for each departure segment, then each return segment, followed by
     * one PURCHASE event. For example, a round trip with two segments each way gives four TICKET
     * subscriptions and one PURCHASE subscription.
     */
    public static void subscribeTicketingEvents(Context context, THYResponseBuyTicket buyTicket) {
        if (buyTicket != null) {
            String reservationNumber = buyTicket.getReservationCode();
            String name = null;
            String surname = null;
            if (buyTicket.getPassengers() != null && !buyTicket.getPassengers().isEmpty()) {
                THYPaymentPassengerDetail passenger = buyTicket.getPassengers().get(0);
                name = passenger.getFirstName();
                surname = passenger.getLastName();
            }
            if (buyTicket.getDepartureFlight() != null) {
                subscribeByFlightLeg(context, BUY_TICKET_EVENT, buyTicket.getDepartureFlight().segments, reservationNumber, name, surname);
            }
            if (buyTicket.getReturnFlight() != null) {
                subscribeByFlightLeg(context, BUY_TICKET_EVENT, buyTicket.getReturnFlight().segments, reservationNumber, name, surname);
            }

            subscribePurchaseEvent(context, buyTicket);
        }
    }

    /**
     * Repeats the first-passenger lookup done by the caller and builds the reserved-ticket payload
     * with fare and currency instead of time limits.
     */
    private static void subscribePurchaseEvent(Context context, THYResponseBuyTicket buyTicket) {
        if (buyTicket != null) {
            String reservationNumber = buyTicket.getReservationCode();
            String name = null;
            String surname = null;
            if (buyTicket.getPassengers() != null && !buyTicket.getPassengers().isEmpty()) {
                THYPaymentPassengerDetail passenger = buyTicket.getPassengers().get(0);
                name = passenger.getFirstName();
                surname = passenger.getLastName();
            }
            THYPushReservedTicket reservedTicket = new THYPushReservedTicket(name, surname, reservationNumber);
            reservedTicket.setPrice(buyTicket.getFare());
            reservedTicket.setCurrency(buyTicket.getCurrency());

            if (buyTicket.getDepartureFlight() != null) {
                reservedTicket.setDepartureFlights(buyTicket.getDepartureFlight().segments);
            }
            if (buyTicket.getReturnFlight() != null) {
                reservedTicket.setReturnFlights(buyTicket.getReturnFlight().segments);
            }
            subscribeToEvent(context, PURCHASE_TICKET_EVENT, THYApplication.getInstance().getGson().toJson(reservedTicket));
        }
    }

    /**
     * Each segment gets its own event carrying the shared reservation number and passenger name; a
     * null segment list subscribes nothing.
     */
    private static void subscribeByFlightLeg(Context context, final String eventName, ArrayList<THYFlightDetails> flights, String reservationNumber, String name, String surname) {
        if (flights != null) {
            for (THYFlightDetails leg : flights) {
                THYPushFlightEvent pushFlightEvent = THYPushFlightEvent.newInstance(leg, reservationNumber, name, surname);
                subscribeToEvent(context, eventName, THYApplication.getInstance().getGson().toJson(pushFlightEvent));
            }
        }
    }

    public static void subscribeSearchEvents(Context context, THYPushSearchEvent searchEvent) {
        if (searchEvent != null) {
            subscribeToEvent(context, FLIGHT_SEARCH_EVENT, THYApplication.getInstance().getGson().toJson(searchEvent));
        }
    }

    /**
     * Start and stop observing build the same payload from the flight status and differ only in
     * the event name sent.
     */
    public static void startObservingFlight(Context context, THYFlightStatus flight) {
        if (flight != null) {
            THYPushFlightEvent pushFlightEvent = THYPushFlightEvent.newInstance(flight);
            subscribeToEvent(context, START_OBSERVE_EVENT, THYApplication.getInstance().getGson().toJson(pushFlightEvent));
        }
    }

    public static void stopObservingFlight(Context context, THYFlightStatus flight) {
        if (flight != null) {
            THYPushFlightEvent pushFlightEvent = THYPushFlightEvent.newInstance(flight);
            subscribeToEvent(context, STOP_OBSERVE_EVENT, THYApplication.getInstance().getGson().toJson(pushFlightEvent));
        }
    }

    /**
     * Subscription results come back through the listener: success is ignored, and failure sends
     * the error code and message to GAScreenTracker.
     */
    private static void subscribeToEvent(Context context, final String eventName, String eventData) {
        try {
            FCMManager.getInstance(context).addEvent(null, eventData, eventName, new PushEventListener() {
                @Override
                public void onEventSubscriptionSuccess() {
                }

                @Override
                public void onEventSubscriptionFailure(String errorCode, String errorMessage) {
                    GAScreenTracker.trackError(errorCode, errorMessage, null);
                }
            });

            // Tracked as soon as addEvent returns normally, whatever the listener later reports.
            GAScreenTracker.trackUserAction(eventName);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from FCMManager skips the tracking call and is otherwise
            // dropped.
            e.getMessage();
        }
    }
}
