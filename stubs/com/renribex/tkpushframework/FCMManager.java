/*
 * Stand-in for the maker's push framework (a private library over the push service, which can't
 * be had here). It keeps the token registration and the event subscriptions it is given, in
 * memory, and answers each with success.
 */
package com.renribex.tkpushframework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FCMManager {

    private static FCMManager instance;

    private final Context context;

    private String appVersion;

    private final List<String[]> events = new ArrayList<>();

    private FCMManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FCMManager getInstance(Context context) {
        if (instance == null) {
            instance = new FCMManager(context);
        }
        return instance;
    }

    /** Registers this device's push token for the given app version. */
    public void saveFCMToken(String appVersion, PushEventListener listener) {
        this.appVersion = appVersion;
        listener.onEventSubscriptionSuccess();
    }

    /** Subscribes to an event; eventData is the event's JSON. */
    public void addEvent(String userId, String eventData, String eventName, PushEventListener listener) {
        if (eventName == null) {
            throw new IllegalArgumentException("eventName");
        }
        events.add(new String[]{userId, eventData, eventName});
        listener.onEventSubscriptionSuccess();
    }
}
