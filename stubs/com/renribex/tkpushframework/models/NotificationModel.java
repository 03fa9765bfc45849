/*
 * Stand-in for the maker's push framework (a private library): a push message read from the
 * extras it was delivered with.
 */
package com.renribex.tkpushframework.models;

import android.os.Bundle;

public class NotificationModel {

    private final String title;

    private final String body;

    private NotificationModel(String title, String body) {
        this.title = title;
        this.body = body;
    }

    /** @return the message in the extras, or null when they hold none */
    public static NotificationModel newInstance(Bundle extras) {
        if (extras == null || (extras.getString("title") == null && extras.getString("body") == null)) {
            return null;
        }
        return new NotificationModel(extras.getString("title"), extras.getString("body"));
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
