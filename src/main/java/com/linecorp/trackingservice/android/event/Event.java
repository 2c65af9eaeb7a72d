/*
 * Base for tracked events: the constructor snapshots the clock plus session, identifier and device
 * data from the context, subclasses supply the body through toJson, and toBytes merges it with the
 * common fields and a sequence number into UTF-8 JSON bytes. The number is taken from
 * getSequenceCounter on the first toBytes call and reused afterwards.
 */
package com.linecorp.trackingservice.android.event;

import com.linecorp.trackingservice.android.TrackingServiceContext;
import com.linecorp.trackingservice.android.model.DeviceInfo;
import com.linecorp.trackingservice.android.model.IdentifierInfo;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event {

    public static final Charset utf8Charset = Charset.forName("utf-8");
    public static final AtomicInteger sequenceCounter = new AtomicInteger();
    public final long timestamp;
    public final long startTime;
    public final long sessionTime;
    public final IdentifierInfo identifierInfo;
    public final DeviceInfo deviceInfo;
    public final Type type;
    /**
     * -1 means not yet assigned.
     */
    public int sequenceNumber;

    public Event(Type type, TrackingServiceContext trackingServiceContext) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        // Example: sessionId 0 makes startTime equal this event's own timestamp.
        this.startTime = (trackingServiceContext.sessionId > 0) ? trackingServiceContext.sessionId : this.timestamp;
        this.sessionTime = trackingServiceContext.lastResumeTime;
        this.identifierInfo = trackingServiceContext.identifierInfo;
        this.deviceInfo = trackingServiceContext.deviceInfo;
        this.sequenceNumber = -1;
    }

    public AtomicInteger getSequenceCounter() {
        return sequenceCounter;
    }

    public abstract JSONObject toJson() throws JSONException;

    /**
     * True for every type except START and PAUSE, though toBytes assigns a seq either way.
     */
    public final boolean isSequenced() {
        switch (type) {
            case  ANONYMOUS:
            case  TRACE:
            case  LOG:
            case  CHANGE_USER:
            case  ACTIVITY:
            case  RESUME:
                return true;
            default:
                return false;
        }
    }

    /**
     * Synchronized so two calls on one event cannot both draw a number; the counter itself is
     * atomic and shared.
     */
    public synchronized byte[] toBytes() {

        final JSONObject json;
        boolean incrementedSequenceNumber = false;

        try {

            json = toJson();
            json.put("type", type.code);
            json.put("timestamp", timestamp);
            json.put("startTime", startTime);
            json.put("sessionTime", sessionTime);

            LinkedHashMap<String, Object> identifierInfoMap = identifierInfo.toMap();
            // Device summary keys override identifier keys of the same name, and a key equal to
            // one set above replaces it.
            identifierInfoMap.putAll(deviceInfo.toSummaryMap());
            for (Map.Entry<String, Object> deviceInfoEntry : identifierInfoMap.entrySet()) {
                json.put(deviceInfoEntry.getKey(), deviceInfoEntry.getValue());
            }

            if (sequenceNumber < 0) {
                sequenceNumber = getSequenceCounter().incrementAndGet();
                incrementedSequenceNumber = true;
            }
            json.put("seq", sequenceNumber);

        } catch (JSONException e) {
            // Steps the counter back so a failed serialization does not use up a value.
            if (incrementedSequenceNumber) {
                getSequenceCounter().decrementAndGet();
            }
            return null;
        }

        return json.toString().getBytes(utf8Charset);
    }


    public enum Type {

        START("S"),
        RESUME("R"),
        PAUSE("P"),
        ACTIVITY("A"),
        CHANGE_USER("C"),
        LOG("L"),
        TRACE("T"),
        ANONYMOUS("X")
        ;

        /**
         * Written as the "type" field.
         */
        public final String code;

        Type(String code) {
            this.code = code;
        }

    }

}
