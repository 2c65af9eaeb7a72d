/*
 * Start event whose body is the full device info map, onto which toBytes adds the common fields;
 * its type is whatever Type the constructor is passed.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import org.json.JSONException;
import org.json.JSONObject;

public class StartEvent extends Event {

    public static final Type startType = Type.START;

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject(deviceInfo.toMap());
    }

    public StartEvent(Type startType, TrackingServiceContext trackingServiceContext) {
        super(startType, trackingServiceContext);
    }

}
