/*
 * Marks a user change: the body is empty, so its bytes carry only Event's common fields under type
 * "C", numbered from the shared counter.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserEvent extends Event {

    public static final Type changeUserType = Type.CHANGE_USER;

    public ChangeUserEvent(TrackingServiceContext trackingServiceContext) {
        super(changeUserType, trackingServiceContext);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

}
