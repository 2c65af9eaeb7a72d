// Stand-in for an FCM message (FCM is not served here): a data map and an optional notification. A test makes one
// with new RemoteMessage(data) / new RemoteMessage(data, notification), or from a Bundle of string extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    /** Every string extra of the bundle becomes a data entry. */
    public RemoteMessage(Bundle extras) {
        this(stringsOf(extras), null);
    }

    private static Map<String, String> stringsOf(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                }
            }
        }
        return map;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
