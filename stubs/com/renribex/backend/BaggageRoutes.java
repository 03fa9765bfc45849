/*
 * Part of the backend stand-in (see BackendStandIn): lost baggage files, read from
 * baggage-files.json beside this class.
 */
package com.renribex.backend;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BaggageRoutes {

    static class BaggageFile {
        String referenceNumber;
        String lastName;
        boolean closed;
        String flight;
        String from;
        String to;
        JsonElement owner;
        JsonElement baggageInfo;
    }

    static void register(final BackendStandIn backend) {
        final List<BaggageFile> files = BackendData.read("baggage-files.json", new TypeToken<List<BaggageFile>>() {
        }.getType());

        backend.register("/lostbaggage.json", call -> {
            String referenceNumber = call.param("referenceNumber") == null ? "" : call.param("referenceNumber").trim();
            String lastName = call.param("lastName") == null ? "" : call.param("lastName").trim();
            if (referenceNumber.isEmpty() || lastName.isEmpty()) {
                return BackendStandIn.event("missingField", "Please enter the file reference number and the surname.");
            }
            for (BaggageFile file : files) {
                // the surname as the app sends it, Turkish letters replaced, in any case
                if (file.referenceNumber.equalsIgnoreCase(referenceNumber)
                        && file.lastName.toUpperCase(Locale.ROOT).equals(lastName.toUpperCase(Locale.ROOT))) {
                    if (file.closed) {
                        return BackendStandIn.event("completed", "The baggage file " + file.referenceNumber + " is closed.");
                    }
                    Map<String, String> flightInfo = new HashMap<>();
                    flightInfo.put("flight", file.flight);
                    flightInfo.put("route", backend.data.airport(file.from).cityName + " - " + backend.data.airport(file.to).cityName);
                    Map<String, Object> answer = new HashMap<>();
                    answer.put("flightInfo", flightInfo);
                    answer.put("owner", file.owner);
                    answer.put("baggageInfo", file.baggageInfo);
                    return answer;
                }
            }
            return BackendStandIn.event("fileNotFound", "No baggage file was found for this reference number and surname.");
        });
    }
}
