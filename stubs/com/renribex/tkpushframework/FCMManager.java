/*
 * Stand-in for the maker's push framework (a private library over the push service, which can't
 * be had here). It keeps the token registration and the event subscriptions it is given, in
 * memory, and answers each with success. deliver() hands the app a push message as the service
 * would: as the app's broadcast while one of its screens is started, else as a notification whose
 * tap opens the app with the message in the extras.
 */
package com.renribex.tkpushframework;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FCMManager {

    private static final String CHANNEL_ID = "push";

    private static FCMManager instance;

    private final Context context;

    private String appVersion;

    private final List<String[]> events = new ArrayList<>();

    /** The app's screens between onStart and onStop. */
    private int startedActivities;

    private int notificationId;

    private FCMManager(Context context) {
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** One manager for each application (a new process gets a new one). */
    public static synchronized FCMManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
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

    /** The subscriptions kept, oldest first, each as {userId, eventData, eventName}. */
    public List<String[]> getEvents() {
        return events;
    }

    /**
     * Delivers a push message. The broadcast's action and extra keys are the app's string
     * resources tk_push_intent_action_name, tk_push_notification_title_key,
     * tk_push_notification_body_key and tk_push_data_json_key (the data as one JSON object); the
     * notification opens the launcher screen with "title", "body" and each data entry as extras.
     */
    public void deliver(String title, String body, Map<String, String> data) {
        if (startedActivities > 0) {
            Intent broadcast = new Intent(string("tk_push_intent_action_name")).setPackage(context.getPackageName());
            broadcast.putExtra(string("tk_push_notification_title_key"), title);
            broadcast.putExtra(string("tk_push_notification_body_key"), body);
            broadcast.putExtra(string("tk_push_data_json_key"), new JSONObject(data).toString());
            context.sendBroadcast(broadcast);
            return;
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.putExtra("title", title);
        open.putExtra("body", body);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            open.putExtra(entry.getKey(), entry.getValue());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        notificationId++;
        manager.notify(notificationId, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    private String string(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
