/*
 * Builds request models from plain arguments, wraps each in its matching request type, and hands
 * it to the shared MTSNetworkStack singleton, so results reach screens only through the response
 * and error listeners they pass in. Most methods follow one pattern: fill a model, construct the
 * request, pass the context and response listener to sendWithContext, attach the error listener
 * and tag, sometimes call setShouldCache(false), and then add the request to the stack. The later
 * methods send the same steps through executeRequest, which also calls cancelAll with a non-null
 * tag before queueing. A few build methods only return an unqueued request, leaving listeners, tag
 * and queueing to the caller. The class keeps no mutable state; the only shared object is the
 * network stack instance.
 */
package com.renribex.mobile.network;

import android.content.Context;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.models.AirportsListType;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYMemberProfileToComplete;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.THYRequestAirports;
import com.renribex.mobile.network.request.THYRequestBookingFareNotes;
import com.renribex.mobile.network.request.THYRequestBuyTicket;
import com.renribex.mobile.network.request.THYRequestCheckFraud;
import com.renribex.mobile.network.request.THYRequestCities;
import com.renribex.mobile.network.request.THYRequestDomesticFare;
import com.renribex.mobile.network.request.THYRequestInit;
import com.renribex.mobile.network.request.THYRequestInternationalFare;
import com.renribex.mobile.network.request.THYRequestListDomesticFlights;
import com.renribex.mobile.network.request.THYRequestListInternationalFlights;
import com.renribex.mobile.network.request.THYRequestNearestAirports;
import com.renribex.mobile.network.request.THYRequestReissueAvailability;
import com.renribex.mobile.network.request.THYRequestReserveTicket;
import com.renribex.mobile.network.request.THYRequestSaveApisForms;
import com.renribex.mobile.network.request.THYRequestSeatMap;
import com.renribex.mobile.network.request.THYRequestSunsetSunrise;
import com.renribex.mobile.network.request.THYRequestTicketOptions;
import com.renribex.mobile.network.request.THYRequestUpdatePrimaryContact;
import com.renribex.mobile.network.request.addflight.THYRequestAddFlightValidate;
import com.renribex.mobile.network.request.addinfant.THYRequestAddInfant;
import com.renribex.mobile.network.request.addinfant.THYRequestAddInfantFare;
import com.renribex.mobile.network.request.addinfant.THYRequestAddInfantValidate;
import com.renribex.mobile.network.request.baggage.THYRequestLostBaggage;
import com.renribex.mobile.network.request.bup.THYRequestBup;
import com.renribex.mobile.network.request.bup.THYRequestBupValidate;
import com.renribex.mobile.network.request.changeflight.THYRequestChangeFlightAirports;
import com.renribex.mobile.network.request.changeflight.THYRequestChangeFlightValidate;
import com.renribex.mobile.network.request.checkin.THYRequestAssignSeats;
import com.renribex.mobile.network.request.checkin.THYRequestDoCheckin;
import com.renribex.mobile.network.request.checkin.THYRequestEnterFqtv;
import com.renribex.mobile.network.request.checkin.THYRequestGenerateBoardingPasses;
import com.renribex.mobile.network.request.checkin.THYRequestGroupCheckinValidate;
import com.renribex.mobile.network.request.checkin.THYRequestGroupPnrCheck;
import com.renribex.mobile.network.request.checkin.THYRequestReservation;
import com.renribex.mobile.network.request.checkin.THYRequestReservationAll;
import com.renribex.mobile.network.request.checkin.THYRequestSendBoardingPass;
import com.renribex.mobile.network.request.checkin.THYRequestSendInfo;
import com.renribex.mobile.network.request.checkin.ThyRequestViewBoardingPass;
import com.renribex.mobile.network.request.common.THYRequestEmailDomains;
import com.renribex.mobile.network.request.common.THYRequestFqtvCardPrefixes;
import com.renribex.mobile.network.request.common.THYRequestPhoneCodes;
import com.renribex.mobile.network.request.flightstatus.THYRequestFlightStatusByAirport;
import com.renribex.mobile.network.request.flightstatus.THYRequestFlightStatusByCity;
import com.renribex.mobile.network.request.flightstatus.THYRequestFlightStatusByFlightNumber;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestActivities;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestAwardTicketFare;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestChangePinCode;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestCompleteMemberProfile;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestCountryCities;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestLogin;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestLogout;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestMemberProfile;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestMilesStatus;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestNewMember;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestNewMemberData;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestPinWithEmail;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestPinWithQuestion;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestProcessMissingFlight;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestProcessSelectedMissingFlight;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestQueryAwardTickets;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestRefreshFfpInfo;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestSecurityQuestion;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestUpdateMemberProfile;
import com.renribex.mobile.network.request.milesandsmiles.THYRequestValidateAwardTicket;
import com.renribex.mobile.network.request.model.THYRequestModelActivities;
import com.renribex.mobile.network.request.model.THYRequestModelChangePinCode;
import com.renribex.mobile.network.request.model.THYRequestModelCheckFraud;
import com.renribex.mobile.network.request.model.THYRequestModelCities;
import com.renribex.mobile.network.request.model.THYRequestModelDomesticFlights;
import com.renribex.mobile.network.request.model.THYRequestModelFare;
import com.renribex.mobile.network.request.model.THYRequestModelInit;
import com.renribex.mobile.network.request.model.THYRequestModelInternationalFlights;
import com.renribex.mobile.network.request.model.THYRequestModelLostBaggage;
import com.renribex.mobile.network.request.model.THYRequestModelNearestAirports;
import com.renribex.mobile.network.request.model.THYRequestModelPrimaryContact;
import com.renribex.mobile.network.request.model.THYRequestModelReissueAvailability;
import com.renribex.mobile.network.request.model.THYRequestModelSeatMap;
import com.renribex.mobile.network.request.model.THYRequestModelSunsetSunrise;
import com.renribex.mobile.network.request.model.THYRequestModelTicketOptions;
import com.renribex.mobile.network.request.model.THYRequestModelUpdateMemberProfile;
import com.renribex.mobile.network.request.model.THYSeatMapRequestFlightInfo;
import com.renribex.mobile.network.request.model.addinfant.THYRequestModelAddInfantFare;
import com.renribex.mobile.network.request.model.apis.THYRequestModelSaveApisForms;
import com.renribex.mobile.network.request.model.changeflight.THYRequestModelChangeFlightAirports;
import com.renribex.mobile.network.request.model.checkin.PassengerAssignSeatInfo;
import com.renribex.mobile.network.request.model.checkin.SurveyQuestionAnswer;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelAssignSeats;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelBoardingPass;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelDoCheckin;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelEnterFqtv;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGenerateBoardingPasses;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGroupCheckinValidate;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelSendBoardingPass;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelSendInfo;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByAirport;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByCity;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByFlightNumber;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelCountryCities;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelLogin;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelMemberProfileToComplete;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelNewMember;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelPinWithEmail;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelPinWithQuestion;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessMissingFlight;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessSelectedMissingFlight;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelQueryAwardTickets;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelSecurityQuestion;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelCancelPnr;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelCancelValidate;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelGetPnrFromEticket;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFinalization;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFlightFare;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReservationDetail;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReservationFare;
import com.renribex.mobile.network.request.model.payandfly.THYRequestModelEticket;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelAllPromotions;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelCityPromotions;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelDefaultPromotions;
import com.renribex.mobile.network.request.mytrips.THYRequestCancelPnr;
import com.renribex.mobile.network.request.mytrips.THYRequestCancelValidate;
import com.renribex.mobile.network.request.mytrips.THYRequestGetPnrFromEticket;
import com.renribex.mobile.network.request.mytrips.THYRequestMyTripsCheckFraud;
import com.renribex.mobile.network.request.mytrips.THYRequestPnrCheck;
import com.renribex.mobile.network.request.mytrips.THYRequestReissueFinalization;
import com.renribex.mobile.network.request.mytrips.THYRequestReissueFlightFare;
import com.renribex.mobile.network.request.mytrips.THYRequestReissuePaymentTypes;
import com.renribex.mobile.network.request.mytrips.THYRequestReservationDetail;
import com.renribex.mobile.network.request.mytrips.THYRequestReservationFare;
import com.renribex.mobile.network.request.payandfly.THYRequestEticket;
import com.renribex.mobile.network.request.payandfly.THYRequestPayAndFlyFare;
import com.renribex.mobile.network.request.promotions.THYRequestAllPromotions;
import com.renribex.mobile.network.request.promotions.THYRequestCityPromotions;
import com.renribex.mobile.network.request.promotions.THYRequestDefaultPromotions;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.THYResponseAirportsList;
import com.renribex.mobile.network.response.THYResponseBuyTicket;
import com.renribex.mobile.network.response.THYResponseCheckFraud;
import com.renribex.mobile.network.response.THYResponseCities;
import com.renribex.mobile.network.response.THYResponseFareNotes;
import com.renribex.mobile.network.response.THYResponseFlightFare;
import com.renribex.mobile.network.response.THYResponseInit;
import com.renribex.mobile.network.response.THYResponseListInternationalFlights;
import com.renribex.mobile.network.response.THYResponseNearestAirportList;
import com.renribex.mobile.network.response.THYResponsePopupMessage;
import com.renribex.mobile.network.response.THYResponseReserveTicket;
import com.renribex.mobile.network.response.THYResponseSaveApisForms;
import com.renribex.mobile.network.response.THYResponseSunsetSunrise;
import com.renribex.mobile.network.response.THYResponseTicketOptions;
import com.renribex.mobile.network.response.addflight.THYResponseAddFlightValidate;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;
import com.renribex.mobile.network.response.baggage.THYResponseLostBaggage;
import com.renribex.mobile.network.response.bup.THYResponseBupValidate;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightAirports;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightValidate;
import com.renribex.mobile.network.response.checkin.THYResponseDoCheckIn;
import com.renribex.mobile.network.response.checkin.THYResponseEnterFqtv;
import com.renribex.mobile.network.response.checkin.THYResponseGenerateBoardingPasses;
import com.renribex.mobile.network.response.checkin.THYResponseGroupCheckinValidate;
import com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;
import com.renribex.mobile.network.response.checkin.THYResponseSendInfo;
import com.renribex.mobile.network.response.checkin.THYResponseViewBoardingPass;
import com.renribex.mobile.network.response.common.THYResponseEmailDomains;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatus;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseActivities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseAwardTicketFare;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseCountryCities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseFfpInfo;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseLogin;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMemberProfile;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMember;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMemberData;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessSelectedMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseQueryAwardTickets;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;
import com.renribex.mobile.network.response.mytrips.THYResponseCancelValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseModelGetPnrFromEticket;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;
import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReissuePaymentTypes;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationFare;
import com.renribex.mobile.network.response.payandfly.THYResponseEticket;
import com.renribex.mobile.network.response.promotions.THYResponseAllPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseCityPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;
import com.renribex.mobile.network.response.seatmap.THYResponseAssignSeats;
import com.renribex.mobile.network.response.seatmap.THYResponseSeatMap;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.PaymentServiceType;
import com.renribex.mobile.util.THYApplicationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Static-only gateway to the server calls. Callers never hold an instance. Every queueing method
 * returns right after its add call, so any result arrives through the supplied listeners rather
 * than as a return value.
 */
public final class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Private and empty so the class cannot be instantiated; every member is static.
     */
    private RequestManager() {
    }

    /**
     * Sends the client's identity fields (app version, client type, screen type and OS, each read
     * from THYApplicationUtil) to the init request. Unlike the other queueing methods it takes no
     * Context and no tag. The response listener is attached with setResponseListener rather than
     * sendWithContext, and the request is never given a tag. Caching is turned off through
     * setShouldCache(false).
     */
    public static void requestInit(MTSBaseRequest.MTSResponseListener<THYResponseInit> responseListener, MTSBaseRequest.MTSErrorListener errorListener) {

        THYRequestModelInit model = new THYRequestModelInit();

        model.version = THYApplicationUtil.getAppVersion();
        model.clientType = THYApplicationUtil.getClientType();
        model.screenType = THYApplicationUtil.getScreenType();
        model.os = THYApplicationUtil.getOs();

        THYRequestInit request = new THYRequestInit(model);
        request.setResponseListener(responseListener);
        request.setErrorListener(errorListener);
        request.setShouldCache(false);

        // The add comes only after every setter has run; each queueing method in this class keeps
        // that order.
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Queues the caller-built sunset/sunrise model unchanged, tagged with tag. Unlike the check-in
     * and payment calls, it never calls setShouldCache(false), so caching stays at whatever
     * default the request class has.
     */
    public static void requestSunsetSunrise(Context context, MTSBaseRequest.MTSResponseListener<THYResponseSunsetSunrise> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelSunsetSunrise model, Object tag) {
        THYRequestSunsetSunrise request = new THYRequestSunsetSunrise(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Builds the request from the AirportsListType alone, with no model object, and sends it
     * through executeRequest. A non-null tag therefore also leads to a cancelAll for that tag
     * before this request is added.
     */
    public static void requestAirports(Context context, MTSBaseRequest.MTSResponseListener<THYResponseAirportsList> listener, MTSBaseRequest.MTSErrorListener errorListener, AirportsListType airportsListType, Object tag) {
        THYRequestAirports request = new THYRequestAirports(airportsListType);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Sends the caller-filled reservation model with caching off and the given tag. The request is
     * queued directly rather than through executeRequest, so no cancelAll is issued for the tag
     * here. requestGroupPnrCheck takes the same model type through executeRequest.
     */
    public static void requestReservation(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReservation> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, THYRequestModelReservation reservation) {
        THYRequestReservation request = new THYRequestReservation(reservation);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);

        request.setShouldCache(false);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Queues the boarding pass model exactly as passed in, with no tag and no call to
     * setShouldCache. The request is built from ThyRequestViewBoardingPass, whose name is cased
     * differently from the other request classes.
     */
    public static void requestViewBoardingPass(Context context, MTSBaseRequest.MTSResponseListener<THYResponseViewBoardingPass> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelBoardingPass model) {
        ThyRequestViewBoardingPass request = new ThyRequestViewBoardingPass(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Coordinates are sent as the text String.valueOf(double) produces. For example, 41.0 becomes
     * "41.0" and 28.97 becomes "28.97". A magnitude under 0.001 switches to scientific notation,
     * so 0.0001 is sent as "1.0E-4". No range check is made here, so NaN would be sent as "NaN".
     */
    public static void requestNearestAirports(Context context, MTSBaseRequest.MTSResponseListener<THYResponseNearestAirportList> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, double latitude, double longitude) {
        THYRequestModelNearestAirports model = new THYRequestModelNearestAirports();

        model.latitude = String.valueOf(latitude);
        model.longitude = String.valueOf(longitude);

        THYRequestNearestAirports request = new THYRequestNearestAirports(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Returns an unqueued request, so the caller must attach listeners and a tag and add it to the
     * network stack itself. All five passenger counts become strings; for example, 2 adults and 0
     * infants become "2" and "0". passengerSelection must be non-null because it is dereferenced
     * at once. The model's isOneWay flag is filled from isSpecialDate. The Date is formatted by
     * DateUtil.formatDotDate, whereas the international search takes its date already as a string.
     */
    public static THYRequestListDomesticFlights buildDomesticFlightsRequest(String departureAirPortCode, String arrivalAirPortCode, PassengerSelection passengerSelection, Date flightDate, String cabinType, boolean isSpecialDate, boolean isReturn) {
        THYRequestModelDomesticFlights model = new THYRequestModelDomesticFlights();
        model.cabinType = cabinType;
        model.adultCount = String.valueOf(passengerSelection.getAdultCount());
        model.studentCount = String.valueOf(passengerSelection.getStudentCount());
        model.childCount = String.valueOf(passengerSelection.getChildCount());
        model.infantCount = String.valueOf(passengerSelection.getInfantCount());
        model.seniorCount = String.valueOf(passengerSelection.getSeniorCount());
        model.isOneWay = isSpecialDate;
        model.departurePortCode = departureAirPortCode;
        model.arrivalPortCode = arrivalAirPortCode;
        model.flightDate = DateUtil.formatDotDate(flightDate);
        model.isReturn = isReturn;

        return new THYRequestListDomesticFlights(model);
    }

    /**
     * Builds and queues an international search in one step, with the given tag and default
     * caching. Only the adult, child and infant counts are copied from passengerSelection. Student
     * and senior counts, which the domestic builder copies, are not copied here. flightDate is
     * passed through as given, with no formatting.
     */
    public static void requestInternationalFlights(String departureAirPortCode, String arrivalAirPortCode, PassengerSelection passengerSelection, String flightDate, String cabinType, boolean isReturn, boolean isOneWay, Context context, MTSBaseRequest.MTSResponseListener<THYResponseListInternationalFlights> listener, MTSBaseRequest.MTSErrorListener errorListener, Object requestTag) {
        THYRequestModelInternationalFlights model = new THYRequestModelInternationalFlights();
        model.cabinType = cabinType;
        model.adultCount = String.valueOf(passengerSelection.getAdultCount());
        model.childCount = String.valueOf(passengerSelection.getChildCount());
        model.infantCount = String.valueOf(passengerSelection.getInfantCount());
        model.isOneWay = isOneWay;
        model.departurePortCode = departureAirPortCode;
        model.arrivalPortCode = arrivalAirPortCode;
        model.flightDate = flightDate;
        model.isReturn = isReturn;
        // isOneWay and isReturn are independent arguments here; nothing in this method checks them
        // against each other.
        THYRequestListInternationalFlights request = new THYRequestListInternationalFlights(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(requestTag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Returns an unqueued fare request for the chosen flight indexes. arrivalFlightIndex is stored
     * in the model's returnFlightIndex. The promotion flags are set per leg: isPromotion for
     * departure and isSecondPromotion for return. The caller attaches listeners and sends it.
     */
    public static THYRequestDomesticFare buildDomesticFareRequest(int departureFlightIndex, int arrivalFlightIndex, boolean isPromotion, boolean isSecondPromotion) {
        THYRequestModelFare model = new THYRequestModelFare();
        model.departureFlightIndex = departureFlightIndex;
        model.returnFlightIndex = arrivalFlightIndex;
        model.isDeparturePromotion = isPromotion;
        model.isReturnPromotion = isSecondPromotion;
        return new THYRequestDomesticFare(model);
    }

    /**
     * Uses the same fare model as the domestic builder but never sets the two promotion flags, so
     * they keep the model's defaults. The request is queued at once with the given tag, and
     * caching is left unchanged.
     */
    public static void requestInternationalFare(int departureFlightIndex, int arrivalFlightIndex, Context context, MTSBaseRequest.MTSResponseListener<THYResponseFlightFare> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelFare model = new THYRequestModelFare();
        model.departureFlightIndex = departureFlightIndex;
        model.returnFlightIndex = arrivalFlightIndex;
        THYRequestInternationalFare request = new THYRequestInternationalFare(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Copies the email and GSM number into the model exactly as given, with no format or null
     * check here. The request is tagged and queued with caching off.
     */
    public static void requestSendInfo(String email, String gsmNumber, Context context, MTSBaseRequest.MTSResponseListener<THYResponseSendInfo> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelSendInfo model = new THYRequestModelSendInfo();
        model.email = email;
        model.gsmNumber = gsmNumber;
        THYRequestSendInfo request = new THYRequestSendInfo(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Parameterless lookup. The request is tagged but never passed to setShouldCache, so it keeps
     * the request class's default caching.
     */
    public static void requestEmailDomains(Context context, MTSBaseRequest.MTSResponseListener<THYResponseEmailDomains> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestEmailDomains request = new THYRequestEmailDomains();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Parameterless lookup queued with no tag, like requestPhoneCodes. Callers therefore cannot
     * pick it out by tag.
     */
    public static void requestFqtvCardPrefixes(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFqtvCardPrefixes> listener, MTSBaseRequest.MTSErrorListener errorListener) {
        THYRequestFqtvCardPrefixes request = new THYRequestFqtvCardPrefixes();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The response listener is typed as THYBaseResponseModel rather than a dedicated response
     * class, so callers see only the base type. The model is passed through unchanged, and caching
     * is not touched.
     */
    public static void requestSendBoardingPass(Context context, MTSBaseRequest.MTSResponseListener<THYBaseResponseModel> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelSendBoardingPass model, Object tag) {
        THYRequestSendBoardingPass request = new THYRequestSendBoardingPass(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Passes the caller-built model through and turns caching off, like the other check-in steps
     * that change server state (do check-in, enter FQTV, seat map, assign seats).
     */
    public static void requestGenerateBoardingPasses(Context context, MTSBaseRequest.MTSResponseListener<THYResponseGenerateBoardingPasses> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelGenerateBoardingPasses model, Object tag) {
        THYRequestGenerateBoardingPasses request = new THYRequestGenerateBoardingPasses(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Sends the caller's check-in model with caching off and the given tag. The listener receives
     * THYResponseDoCheckIn, whose class name differs in casing from the request class.
     */
    public static void requestDoCheckin(Context context, MTSBaseRequest.MTSResponseListener<THYResponseDoCheckIn> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelDoCheckin model, Object tag) {
        THYRequestDoCheckin request = new THYRequestDoCheckin(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);

    }

    /**
     * Passes the caller-built FQTV model through with caching off.
     */
    public static void requestEnterFqtv(Context context, MTSBaseRequest.MTSResponseListener<THYResponseEnterFqtv> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelEnterFqtv model, Object tag) {
        THYRequestEnterFqtv request = new THYRequestEnterFqtv(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The caller's list is stored in the model by reference, not copied, so the model and the
     * caller share one ArrayList object. Caching is turned off for the seat map request.
     */
    public static void requestSeatMap(ArrayList<THYSeatMapRequestFlightInfo> seatMapFlightList, Context context, MTSBaseRequest.MTSResponseListener<THYResponseSeatMap> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelSeatMap model = new THYRequestModelSeatMap();
        model.flights = seatMapFlightList;
        THYRequestSeatMap request = new THYRequestSeatMap(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Three inputs go into one model: the survey answers, seatMapIndex as given, and the
     * per-passenger seat list. Both lists are stored by reference rather than copied. The request
     * is tagged and queued with caching off.
     */
    public static void requestAssignSeats(ArrayList<SurveyQuestionAnswer> surveyQuestionAnswers, int seatMapIndex, ArrayList<PassengerAssignSeatInfo> passengerAssignSeatInfoList, Context context, MTSBaseRequest.MTSResponseListener<THYResponseAssignSeats> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelAssignSeats model = new THYRequestModelAssignSeats();
        model.surveyQuestionAnswers = surveyQuestionAnswers;
        model.seatMapIndex = seatMapIndex;
        model.passengerAssignSeatInfos = passengerAssignSeatInfoList;
        THYRequestAssignSeats request = new THYRequestAssignSeats(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Parameterless lookup queued with no tag and with caching left at its default.
     */
    public static void requestPhoneCodes(Context context, MTSBaseRequest.MTSResponseListener<THYResponsePhoneCodes> listener, MTSBaseRequest.MTSErrorListener errorListener) {
        THYRequestPhoneCodes request = new THYRequestPhoneCodes();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Member id and PIN go into the model as plain strings, with no check here. Caching is turned
     * off, as it is for the other PIN calls: change PIN, PIN by email and PIN by security
     * question.
     */
    public static void requestLogin(String memberId, String pinCode, Context context, MTSBaseRequest.MTSResponseListener<THYResponseLogin> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelLogin model = new THYRequestModelLogin();
        model.memberId = memberId;
        model.pinCode = pinCode;
        THYRequestLogin request = new THYRequestLogin(model);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);

        MTSNetworkStack.getInstance().add(request);
    }


    /**
     * paymentServiceType must be non-null, since equals is called on it before anything else. The
     * same value is also given to the request constructor. The request is tagged and queued with
     * caching off.
     */
    public static void requestTicketOptions(boolean doesReceiveSMS, ArrayList<THYPaymentPassengerDetail> thyPaymentPassengerDetailList, Context context, MTSBaseRequest.MTSResponseListener<THYResponseTicketOptions> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, PaymentServiceType paymentServiceType) {
        THYRequestModelTicketOptions model = new THYRequestModelTicketOptions();

        // For PAY_AND_FLY both arguments are ignored and the model keeps its defaults. For
        // example, PAY_AND_FLY with doesReceiveSMS true leaves the model's flag at its default.
        // Any other type copies the flag and stores the passenger list by reference.
        if (!paymentServiceType.equals(PaymentServiceType.PAY_AND_FLY)) {
            model.doesReceiveSMS = doesReceiveSMS;
            model.passengerDetails = thyPaymentPassengerDetailList;
        }

        THYRequestTicketOptions request = new THYRequestTicketOptions(model, paymentServiceType);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Takes a caller-built fraud model. The payment service type goes to the request constructor,
     * not into the model. requestMyTripsCheckFraud sends the same model type through
     * executeRequest, with a MyTripsProcessType instead.
     */
    public static void requestCheckFraud(Context context, MTSBaseRequest.MTSResponseListener<THYResponseCheckFraud> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelCheckFraud model, Object tag, PaymentServiceType paymentServiceType) {
        THYRequestCheckFraud request = new THYRequestCheckFraud(model, paymentServiceType);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Built with no model, only the payment service type, so this call sends nothing from the
     * caller's arguments. Caching is off.
     */
    public static void requestBuyTicket(Context context, MTSBaseRequest.MTSResponseListener<THYResponseBuyTicket> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, PaymentServiceType paymentServiceType) {
        THYRequestBuyTicket request = new THYRequestBuyTicket(paymentServiceType);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Mirrors requestBuyTicket: no model, only the payment service type, tagged and queued with
     * caching off.
     */
    public static void requestReserveTicket(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReserveTicket> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, PaymentServiceType paymentServiceType) {
        THYRequestReserveTicket request = new THYRequestReserveTicket(paymentServiceType);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Passes the caller's lost baggage model through, tagged, with caching left at its default.
     */
    public static void requestLostBaggage(Context context, MTSBaseRequest.MTSResponseListener<THYResponseLostBaggage> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelLostBaggage model, Object tag) {
        THYRequestLostBaggage request = new THYRequestLostBaggage(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The request is constructed without arguments; no member data is passed in this call.
     */
    public static void requestMilesStatus(Context context, MTSBaseRequest.MTSResponseListener<THYResponseMilesStatus> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestMilesStatus request = new THYRequestMilesStatus();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Argument-free lookup, tagged, with default caching. requestNewMember sends the caller-filled
     * model separately.
     */
    public static void requestNewMemberData(Context context, MTSBaseRequest.MTSResponseListener<THYResponseNewMemberData> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestNewMemberData request = new THYRequestNewMemberData();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Passes the caller's new member model through with caching off.
     */
    public static void requestNewMember(Context context, MTSBaseRequest.MTSResponseListener<THYResponseNewMember> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelNewMember model, Object tag) {
        THYRequestNewMember request = new THYRequestNewMember(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Argument-free profile fetch. setShouldCache(false) is called before sendWithContext here,
     * while most methods call it after the tag. In both cases every setter still runs before the
     * add.
     */
    public static void requestMemberProfile(Context context, MTSBaseRequest.MTSResponseListener<THYResponseMemberProfile> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestMemberProfile request = new THYRequestMemberProfile();
        request.setShouldCache(false);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Wraps the member profile in a request model through that model's constructor. Unlike
     * requestCompleteMemberProfile, it never calls setShouldCache(false).
     */
    public static void requestUpdateMemberProfile(Context context, MTSBaseRequest.MTSResponseListener<THYResponseUpdateMemberProfile> listener, MTSBaseRequest.MTSErrorListener errorListener, THYMemberProfile model, Object tag) {
        THYRequestModelUpdateMemberProfile requestModel = new THYRequestModelUpdateMemberProfile(model);
        THYRequestUpdateMemberProfile request = new THYRequestUpdateMemberProfile(requestModel);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Wraps the profile to complete in its request model and sends it with caching off. It
     * delivers THYResponseUpdateMemberProfile, the same response type as
     * requestUpdateMemberProfile and requestChangePinCode.
     */
    public static void requestCompleteMemberProfile(Context context, MTSBaseRequest.MTSResponseListener<THYResponseUpdateMemberProfile> listener, MTSBaseRequest.MTSErrorListener errorListener, THYMemberProfileToComplete model, Object tag) {
        THYRequestModelMemberProfileToComplete requestModel = new THYRequestModelMemberProfileToComplete(model);
        THYRequestCompleteMemberProfile request = new THYRequestCompleteMemberProfile(requestModel);

        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The model constructor takes the old PIN first and the new PIN second. Swapping the arguments
     * at a call site would send them swapped, since both are plain strings and the compiler cannot
     * tell them apart. Caching is off.
     */
    public static void requestChangePinCode(Context context, MTSBaseRequest.MTSResponseListener<THYResponseUpdateMemberProfile> listener, MTSBaseRequest.MTSErrorListener errorListener, String oldPinCode, String newPinCode, Object tag) {
        THYRequestModelChangePinCode model = new THYRequestModelChangePinCode(oldPinCode, newPinCode);
        THYRequestChangePinCode request = new THYRequestChangePinCode(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Passes the caller's activities model through, tagged, with caching left at its default.
     */
    public static void requestActivities(Context context, MTSBaseRequest.MTSResponseListener<THYResponseActivities> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelActivities model, Object tag) {
        THYRequestActivities request = new THYRequestActivities(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Changes the caller's model before sending. flightNo must be non-null and at least two
     * characters long; null throws NullPointerException and a one-character value throws
     * StringIndexOutOfBoundsException. For example, "AB123" is sent as "123". Because the model
     * itself is changed, reusing it for a second call strips two more characters, turning "123"
     * into "3".
     */
    public static void requestFlightStatusByFlightNumber(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFlightStatus> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelFlightStatusByFlightNumber model, Object tag) {
        // Drop the first two characters of the flight number before sending
        model.flightNo = model.flightNo.substring(2, model.flightNo.length());
        THYRequestFlightStatusByFlightNumber request = new THYRequestFlightStatusByFlightNumber(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Queues the caller's by-city model. It shares THYResponseFlightStatusFlights with the
     * by-airport call, while the by-number call uses THYResponseFlightStatus.
     */
    public static void requestFlightStatusByCity(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFlightStatusFlights> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelFlightStatusByCity model, Object tag) {
        THYRequestFlightStatusByCity request = new THYRequestFlightStatusByCity(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Queues the caller's by-airport model, tagged, with default caching.
     */
    public static void requestFlightStatusByAirport(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFlightStatusFlights> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelFlightStatusByAirport model, Object tag) {
        THYRequestFlightStatusByAirport request = new THYRequestFlightStatusByAirport(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Builds its own model instead of taking one, setting both city fields to empty strings rather
     * than leaving them unset.
     */
    public static void requestCities(Context context, MTSBaseRequest.MTSResponseListener<THYResponseCities> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {

        THYRequestModelCities requestModel = new THYRequestModelCities();
        requestModel.departureCity = "";
        requestModel.arrivalCity = "";
        THYRequestCities request = new THYRequestCities(requestModel);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Only the country code is copied into the model; it is not checked here.
     */
    public static void requestCountryCities(Context context, MTSBaseRequest.MTSResponseListener<THYResponseCountryCities> listener, MTSBaseRequest.MTSErrorListener errorListener, String countryCode, Object tag) {
        THYRequestModelCountryCities requestModel = new THYRequestModelCountryCities();
        requestModel.countryCode = countryCode;
        THYRequestCountryCities request = new THYRequestCountryCities(requestModel);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Argument-free logout, tagged. Its listener is typed as THYBaseResponseModel, like
     * requestSendBoardingPass.
     */
    public static void requestLogout(Context context, MTSBaseRequest.MTSResponseListener<THYBaseResponseModel> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestLogout request = new THYRequestLogout();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The model parameter comes before errorListener here and in requestAllPromotions, but after
     * it in requestCityPromotions. Argument order differs between these three signatures.
     */
    public static void requestDefaultPromotions(Context context, MTSBaseRequest.MTSResponseListener<THYResponseDefaultPromotions> listener, THYRequestModelDefaultPromotions model, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestDefaultPromotions request = new THYRequestDefaultPromotions(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Same shape as requestDefaultPromotions: the model is passed through, tagged, with default
     * caching.
     */
    public static void requestAllPromotions(Context context, MTSBaseRequest.MTSResponseListener<THYResponseAllPromotions> listener, THYRequestModelAllPromotions model, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestAllPromotions request = new THYRequestAllPromotions(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * City promotions request, with errorListener before the model in the signature.
     */
    public static void requestCityPromotions(Context context, MTSBaseRequest.MTSResponseListener<THYResponseCityPromotions> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelCityPromotions model, Object tag) {
        THYRequestCityPromotions request = new THYRequestCityPromotions(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Member id and email are copied as given and sent with caching off.
     */
    public static void requestPinWithEmail(String memberId, String email, Context context, MTSBaseRequest.MTSResponseListener<THYResponseInfo> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelPinWithEmail model = new THYRequestModelPinWithEmail();
        model.memberId = memberId;
        model.email = email;
        THYRequestPinWithEmail request = new THYRequestPinWithEmail(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Only the member id is sent. Unlike the PIN-by-email and PIN-by-question calls, caching is
     * left at its default. The response type THYResponseInfo is shared with those two calls.
     */
    public static void requestSecurityQuestion(String memberId, Context context, MTSBaseRequest.MTSResponseListener<THYResponseInfo> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelSecurityQuestion model = new THYRequestModelSecurityQuestion();
        model.memberId = memberId;
        THYRequestSecurityQuestion request = new THYRequestSecurityQuestion(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * The answer argument is stored in the model's securityAnswer field, and the request is sent
     * with caching off.
     */
    public static void requestPinWithQuestion(String memberId, String answer, Context context, MTSBaseRequest.MTSResponseListener<THYResponseInfo> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelPinWithQuestion model = new THYRequestModelPinWithQuestion();
        model.memberId = memberId;
        model.securityAnswer = answer;
        THYRequestPinWithQuestion request = new THYRequestPinWithQuestion(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Passes the caller's missing-flight model through with caching off.
     */
    public static void requestProcessMissingFlight(THYRequestModelProcessMissingFlight model, Context context, MTSBaseRequest.MTSResponseListener<THYResponseProcessMissingFlight> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestProcessMissingFlight request = new THYRequestProcessMissingFlight(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Same handling as requestProcessMissingFlight, but for the selected-flight model and its own
     * response type.
     */
    public static void requestProcessSelectedMissingFlight(THYRequestModelProcessSelectedMissingFlight model, Context context, MTSBaseRequest.MTSResponseListener<THYResponseProcessSelectedMissingFlight> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestProcessSelectedMissingFlight request = new THYRequestProcessSelectedMissingFlight(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        request.setShouldCache(false);
        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Only the adult and child counts are copied from passengerSelection; infant, student and
     * senior counts are not copied here. Both dates are passed as strings exactly as given.
     * Caching is left at its default.
     */
    public static void requestQueryAwardTickets(String departureAirPortCode, String arrivalAirPortCode, PassengerSelection passengerSelection, String departureDate, String returnDate, String cabinType, Context context, MTSBaseRequest.MTSResponseListener<THYResponseQueryAwardTickets> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelQueryAwardTickets model = new THYRequestModelQueryAwardTickets();
        model.cabinType = cabinType;
        model.adultCount = String.valueOf(passengerSelection.getAdultCount());
        model.childCount = String.valueOf(passengerSelection.getChildCount());
        model.departurePortCode = departureAirPortCode;
        model.arrivalPortCode = arrivalAirPortCode;
        model.departureDate = departureDate;
        model.returnDate = returnDate;
        THYRequestQueryAwardTickets request = new THYRequestQueryAwardTickets(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Reuses the generic fare model with only the two indexes set. arrivalFlightIndex goes into
     * returnFlightIndex, and the promotion flags keep their defaults.
     */
    public static void requestAwardTicketFare(int departureFlightIndex, int arrivalFlightIndex, Context context, MTSBaseRequest.MTSResponseListener<THYResponseAwardTicketFare> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelFare model = new THYRequestModelFare();
        model.departureFlightIndex = departureFlightIndex;
        model.returnFlightIndex = arrivalFlightIndex;
        THYRequestAwardTicketFare request = new THYRequestAwardTicketFare(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Copies the ticket number and last name into the model. This is the only directly queued
     * method that calls cancelAll, and it does so with no null check on the tag, unlike
     * executeRequest.
     */
    public static void requestEticket(String eTicketNumber, String lastName, Context context, MTSBaseRequest.MTSResponseListener<THYResponseEticket> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestModelEticket model = new THYRequestModelEticket();
        model.eTicketNumber = eTicketNumber;
        model.lastName = lastName;
        THYRequestEticket request = new THYRequestEticket(model);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);
        // Runs after setTag but before add, so the request being built is not yet in the stack
        // when cancelAll is called.
        MTSNetworkStack.getInstance().cancelAll(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Pay-and-fly fare request built with no model. Its listener shares THYResponseFlightFare with
     * requestInternationalFare.
     */
    public static void getFlightFare(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFlightFare> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestPayAndFlyFare request = new THYRequestPayAndFlyFare();
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * isWww goes straight to the request constructor; no model is built here.
     */
    public static void requestBookingFareNotes(Context context, boolean isWww, MTSBaseRequest.MTSResponseListener<THYResponseFareNotes> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestBookingFareNotes request = new THYRequestBookingFareNotes(isWww);
        request.sendWithContext(context, listener);
        request.setErrorListener(errorListener);
        request.setTag(tag);

        MTSNetworkStack.getInstance().add(request);
    }

    /**
     * Sends the caller's primary contact model through executeRequest. The listener is typed to
     * THYResponseReservationDetail, the same type requestReservationDetail delivers.
     */
    public static void requestUpdatePrimaryContact(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReservationDetail> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelPrimaryContact requestPrimaryContact, Object tag) {
        THYRequestUpdatePrimaryContact request = new THYRequestUpdatePrimaryContact(requestPrimaryContact);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * The model constructor takes lastname first, then pnr, the reverse of this method's parameter
     * order. requestReservationFare does the same.
     */
    public static void requestReservationDetail(Context context, String pnr, String lastname, MTSBaseRequest.MTSResponseListener<THYResponseReservationDetail> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestReservationDetail request = new THYRequestReservationDetail(new THYRequestModelReservationDetail(lastname, pnr));
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Here the model constructor order is eticket, then lastname, matching this method's
     * parameters, unlike the reservation detail and fare calls.
     */
    public static void getPnrFromEticket(Context context, String eticket, String lastname, MTSBaseRequest.MTSResponseListener<THYResponseModelGetPnrFromEticket> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestGetPnrFromEticket request = new THYRequestGetPnrFromEticket(new THYRequestModelGetPnrFromEticket(eticket, lastname));
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * As in requestReservationDetail, the model is built as (lastname, pnr), reversing the
     * parameter order.
     */
    public static void requestReservationFare(Context context, String pnr, String lastname, MTSBaseRequest.MTSResponseListener<THYResponseReservationFare> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestReservationFare request = new THYRequestReservationFare(new THYRequestModelReservationFare(lastname, pnr));
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * isPartialCancel and the flight tokens array go to the model constructor as given; the array
     * is passed without a copy or null check.
     */
    public static void requestCancelValidate(Context context, boolean isPartialCancel, String[] flightTokens, MTSBaseRequest.MTSResponseListener<THYResponseCancelValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        new StringBuilder("rValidateCancel() called with: partial = [").append(isPartialCancel).append("], selectedFlights = [")
                .append(Arrays.toString(flightTokens)).append("], ");
        THYRequestCancelValidate request = new THYRequestCancelValidate(new THYRequestModelCancelValidate(isPartialCancel, flightTokens));
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free validation request sent through executeRequest.
     */
    public static void requestBupValidate(Context context, MTSBaseRequest.MTSResponseListener<THYResponseBupValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestBupValidate request = new THYRequestBupValidate();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Same model type as requestCheckFraud, but paired with a MyTripsProcessType and sent through
     * executeRequest, so a non-null tag also triggers cancelAll.
     */
    public static void requestMyTripsCheckFraud(Context context, MTSBaseRequest.MTSResponseListener<THYResponseCheckFraud> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelCheckFraud model, MyTripsProcessType myTripsTransactionType, Object tag) {
        THYRequestMyTripsCheckFraud request = new THYRequestMyTripsCheckFraud(model, myTripsTransactionType);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free request whose result type, THYResponseMyTripsResult, is shared with
     * requestCancelPnr, requestAddInfant and requestReissueFinalization.
     */
    public static void requestBup(Context context, MTSBaseRequest.MTSResponseListener<THYResponseMyTripsResult> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestBup request = new THYRequestBup();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Passes the caller's cancel model through executeRequest.
     */
    public static void requestCancelPnr(Context context, THYRequestModelCancelPnr model, MTSBaseRequest.MTSResponseListener<THYResponseMyTripsResult> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestCancelPnr request = new THYRequestCancelPnr(model);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free add-infant validation through executeRequest.
     */
    public static void requestAddInfantValidate(Context context, MTSBaseRequest.MTSResponseListener<THYResponseAddInfantValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestAddInfantValidate request = new THYRequestAddInfantValidate();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Passes the caller's infant fare model through executeRequest.
     */
    public static void requestAddInfantFare(Context context, MTSBaseRequest.MTSResponseListener<THYResponseAddInfantFare> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelAddInfantFare model, Object tag) {
        THYRequestAddInfantFare request = new THYRequestAddInfantFare(model);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free add-infant request; like requestBup, it delivers THYResponseMyTripsResult.
     */
    public static void requestAddInfant(Context context, MTSBaseRequest.MTSResponseListener<THYResponseMyTripsResult> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestAddInfant request = new THYRequestAddInfant();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free change-flight validation through executeRequest.
     */
    public static void requestChangeFlightValidate(Context context, MTSBaseRequest.MTSResponseListener<THYResponseChangeFlightValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestChangeFlightValidate request = new THYRequestChangeFlightValidate();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Wraps the caller's change-flight airports model and sends it through executeRequest.
     */
    public static void requestChangeFlightAirports(Context context, MTSBaseRequest.MTSResponseListener<THYResponseChangeFlightAirports> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelChangeFlightAirports model, Object tag) {
        THYRequestChangeFlightAirports request = new THYRequestChangeFlightAirports(model);
        executeRequest(context, request, listener, errorListener, null, true);
    }

    /**
     * Creates the request with buildReissueFlightFareRequest, so this send path and callers using
     * the builder directly get identically built requests.
     */
    public static void requestReissueFlightFare(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReissueFlightFare> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelReissueFlightFare model, ReissueOperationType reissueOperationType, Object tag) {
        THYRequestReissueFlightFare request = buildReissueFlightFareRequest(model, reissueOperationType);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Returns an unqueued request; a caller using it directly must attach listeners and queue it.
     */
    public static THYRequestReissueFlightFare buildReissueFlightFareRequest(THYRequestModelReissueFlightFare model, ReissueOperationType reissueOperationType) {
        return new THYRequestReissueFlightFare(model, reissueOperationType);
    }

    /**
     * Argument-free add-flight validation through executeRequest.
     */
    public static void requestAddFlightValidate(Context context, MTSBaseRequest.MTSResponseListener<THYResponseAddFlightValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestAddFlightValidate request = new THYRequestAddFlightValidate();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Returns an unqueued availability request. This class has no method that queues it, so the
     * caller must send it.
     */
    public static THYRequestReissueAvailability buildReissueAvailabilityRequest(THYRequestModelReissueAvailability model, ReissueOperationType reissueOperationType) {
        return new THYRequestReissueAvailability(model, reissueOperationType);
    }

    /**
     * Only the reissue operation type is passed, to the request constructor; there is no model.
     */
    public static void requestReissuePaymentTypes(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReissuePaymentTypes> listener, MTSBaseRequest.MTSErrorListener errorListener, ReissueOperationType reissueOperationType, Object tag) {
        THYRequestReissuePaymentTypes request = new THYRequestReissuePaymentTypes(reissueOperationType);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Pairs the caller's finalization model with the reissue operation type and sends both through
     * executeRequest.
     */
    public static void requestReissueFinalization(Context context, MTSBaseRequest.MTSResponseListener<THYResponseMyTripsResult> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelReissueFinalization model, ReissueOperationType reissueOperationType, Object tag) {
        THYRequestReissueFinalization request = new THYRequestReissueFinalization(model, reissueOperationType);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Passes the caller's APIS form model through executeRequest.
     */
    public static void requestSaveApisForms(Context context, MTSBaseRequest.MTSResponseListener<THYResponseSaveApisForms> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelSaveApisForms model, Object tag) {
        THYRequestSaveApisForms request = new THYRequestSaveApisForms(model);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free refresh through executeRequest.
     */
    public static void requestRefreshFfpInfo(Context context, MTSBaseRequest.MTSResponseListener<THYResponseFfpInfo> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestRefreshFfpInfo request = new THYRequestRefreshFfpInfo();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free check that delivers THYResponsePopupMessage.
     */
    public static void requestPnrCheck(Context context, MTSBaseRequest.MTSResponseListener<THYResponsePopupMessage> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestPnrCheck request = new THYRequestPnrCheck();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Argument-free award ticket validation through executeRequest.
     */
    public static void requestValidateAwardTicket(Context context, MTSBaseRequest.MTSResponseListener<THYResponseValidateAwardTicket> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestValidateAwardTicket request = new THYRequestValidateAwardTicket();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Reuses the reservation model type taken by requestReservation, but sends it through
     * executeRequest, so a non-null tag also triggers cancelAll.
     */
    public static void requestGroupPnrCheck(Context context, MTSBaseRequest.MTSResponseListener<THYResponseGroupPnrCheck> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelReservation model, Object tag) {
        THYRequestGroupPnrCheck request = new THYRequestGroupPnrCheck(model);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Passes the caller's group check-in model through executeRequest.
     */
    public static void requestGroupCheckinValidate(Context context, MTSBaseRequest.MTSResponseListener<THYResponseGroupCheckinValidate> listener, MTSBaseRequest.MTSErrorListener errorListener, THYRequestModelGroupCheckinValidate model, Object tag) {
        THYRequestGroupCheckinValidate request = new THYRequestGroupCheckinValidate(model);
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Uses THYRequestReservationAll with no model, yet delivers the same THYResponseReservation
     * type as requestReservation.
     */
    public static void getReservation(Context context, MTSBaseRequest.MTSResponseListener<THYResponseReservation> listener, MTSBaseRequest.MTSErrorListener errorListener, Object tag) {
        THYRequestReservationAll request = new THYRequestReservationAll();
        executeRequest(context, request, listener, errorListener, tag, true);
    }

    /**
     * Shared send path for the later methods. The listener parameter is a raw MTSResponseListener,
     * so no compile-time check ties it to the request. Each public caller keeps them matched
     * through its typed parameter. A non-null tag makes the request tagged and triggers cancelAll
     * for that tag. A null tag skips both steps. Caching is never changed here, so requests sent
     * this way keep their class defaults.
     */
    public static void executeRequest(Context context, THYBaseRequest request, MTSBaseRequest.MTSResponseListener responseListener, MTSBaseRequest.MTSErrorListener errorListener, Object tag, boolean enableBackgroundRequestForRefreshToken) {
        request.sendWithContext(context, responseListener);
        request.setErrorListener(errorListener);
        if (tag != null) {
            request.setTag(tag);
            // Runs after setTag and before add. For example, with two quick calls using tag "T",
            // the second call's cancelAll runs while only the first request is queued under that
            // tag.
            MTSNetworkStack.getInstance().cancelAll(tag);
        }
        // Added after the optional cancel, so the new request is never among the requests present
        // when that cancelAll ran.
        MTSNetworkStack.getInstance().add(request);
    }


}
