/*
 * Resume marker with an empty body; the event takes whatever Type the constructor receives, since
 * the parameter shadows the resumeType constant.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeEvent extends Event {

    public static final Type resumeType = Type.RESUME;

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    public ResumeEvent(Type resumeType, TrackingServiceContext trackingServiceContext) {
        super(resumeType, trackingServiceContext);
    }

}
