/*
 * The body puts "activity" as null, which org.json drops, so the JSON body stays empty.
 */
package com.linecorp.trackingservice.android.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEvent extends Event {

    static {
        Type type = Type.START;
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject activity = new JSONObject();
        activity.put("activity", null);
        return activity;
    }

    protected ActivityEvent() {
        super(null, null);
    }
}
