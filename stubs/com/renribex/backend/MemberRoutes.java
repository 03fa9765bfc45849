/*
 * Part of the backend stand-in (see BackendStandIn): the calls that need a logged-in member. A
 * session that holds no member answers them with the session-expired event.
 */
package com.renribex.backend;

import java.util.HashMap;
import java.util.Map;

class MemberRoutes {

    static final String SESSION_EXPIRED = "sexp";

    static void register(final BackendStandIn backend) {
        backend.register("/awardTicket/validate.json", call -> {
            if (!call.session.containsKey("member")) {
                return sessionExpired();
            }
            Map<String, Object> answer = new HashMap<>();
            boolean first = !call.session.containsKey("awardTickets");
            answer.put("firstAwardTicket", first);
            if (first) {
                answer.put("infoMessage", "Award tickets are paid with miles; taxes are paid by card.");
            }
            return answer;
        });
    }

    static Map<String, Object> sessionExpired() {
        return BackendStandIn.event(SESSION_EXPIRED, "Your session has expired. Please log in again.");
    }
}
