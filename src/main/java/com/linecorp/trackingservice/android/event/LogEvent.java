/*
 * Named log event with optional parameters, serialized under type "L" and numbered from the shared
 * counter.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;

import java.util.LinkedHashMap;

public class LogEvent extends LogBaseEvent {

    public static final Type logType = Type.LOG;

    public LogEvent(TrackingServiceContext trackingServiceContext, String event_name, LinkedHashMap event_params) {
        super(logType, trackingServiceContext, event_name, event_params);
    }
}
