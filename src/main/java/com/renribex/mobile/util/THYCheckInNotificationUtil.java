/*
 * Builds a check-in notification from push data that arrives either as a JSON string or as a
 * Bundle, pairing the payload's pnr, name and surname with the given title and message. Both paths
 * accept a payload only when its type equals the shared check-in event constant and all three
 * fields are non-empty. Any other payload gives null.
 */
package com.renribex.mobile.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.renribex.mobile.models.THYCheckInNotification;

import org.json.JSONException;
import org.json.JSONObject;

public final class THYCheckInNotificationUtil {

    private static String TAG = THYCheckInNotificationUtil.class.getSimpleName();

    /**
     * Suppressed default constructor, ensuring non-instantiability.
     */
    private THYCheckInNotificationUtil() {
    }

    public static THYCheckInNotification fromJson(final String jsonData, final String title, final String message) {
        if (jsonData == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonData);
            // optString returns an empty string for absent keys, so a missing type or field fails
            // the checks below instead of throwing.
            final String type = json.optString("type");
            if (!TextUtils.equals(type, THYFlightPushEventUtil.CHECK_IN_EVENT)) {
                return null;
            }
            final String pnr = json.optString("pnr");
            final String name = json.optString("name");
            final String surname = json.optString("surname");
            if (!TextUtils.isEmpty(pnr) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
                return new THYCheckInNotification(pnr, name, surname, title, message);
            }
        } catch (JSONException e) {
            // Malformed JSON falls through to the null return.
            e.getMessage();
        }
        return null;
    }

    public static THYCheckInNotification fromBundle(final Bundle bundle, final String title, final String message) {
        THYCheckInNotification notification = null;
        if (bundle != null) {
            // A missing type gives null here, and TextUtils.equals treats that as unequal to the
            // event constant.
            String type = bundle.getString("type", null);
            if (TextUtils.equals(type, THYFlightPushEventUtil.CHECK_IN_EVENT)) {
                final String pnr = bundle.getString("pnr");
                final String name = bundle.getString("name");
                final String surname = bundle.getString("surname");
                if (!TextUtils.isEmpty(pnr) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
                    notification = new THYCheckInNotification(pnr, name, surname, title, message);
                }
            }
        }
        return notification;
    }
}
