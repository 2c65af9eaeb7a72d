/*
 * Holds a named event with optional parameters and builds the JSON body from eventName plus
 * eventParams, the latter only when present.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

abstract class LogBaseEvent extends Event {

    public final String eventName;
    public final LinkedHashMap eventParams;

    public LogBaseEvent(Type type, TrackingServiceContext trackingServiceContext, String event_name, LinkedHashMap event_params) {
        super(type, trackingServiceContext);
        // The English locale keeps lowercasing independent of the device locale; " Purchase "
        // becomes "purchase".
        this.eventName = event_name.trim().toLowerCase(Locale.ENGLISH);
        // Kept by reference, so changes to the map before toBytes show up in the output.
        this.eventParams = event_params;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        final JSONObject json = new JSONObject();
        json.put("eventName", eventName);

        if (eventParams != null && !eventParams.isEmpty()) {
            json.put("eventParams", new JSONObject(eventParams));
        }

        return json;
    }
}
