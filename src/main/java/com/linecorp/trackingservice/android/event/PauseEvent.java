/*
 * Pause marker with an empty body; its bytes hold only Event's common fields under type "P", still
 * with a seq although isSequenced reports false.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import org.json.JSONException;
import org.json.JSONObject;

public class PauseEvent extends Event {

    public static final Type pauseType = Type.PAUSE;

    public PauseEvent(TrackingServiceContext trackingServiceContext) {
        super(pauseType, trackingServiceContext);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

}
