/*
 * Serializes anonymous events without identifier info or session time, always under type code "X",
 * numbered from a counter separate from other events.
 */
package com.linecorp.trackingservice.android.event;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnonymousEvent extends LogBaseEvent {

    public static final Type anonymousType = Type.ANONYMOUS;
    /**
     * Returned by getSequenceCounter, so anonymous numbering starts at 1 independently of the
     * shared counter.
     */
    public static final AtomicInteger anonymousSequenceCounter = new AtomicInteger();

    @Override
    public final AtomicInteger getSequenceCounter() {
        return anonymousSequenceCounter;
    }

    @Override
    public final synchronized byte[] toBytes() {

        final JSONObject json;
        boolean incrementedSequenceNumber = false;

        try {

            json = toJson();
            json.put("type", anonymousType.code);
            json.put("timestamp", timestamp);
            json.put("startTime", startTime);
            // org.json removes a key put with null, so the output has no sessionId field.
            json.put("sessionId", null);

            Map<String, Object> deviceInfoMap = deviceInfo.toSummaryMap();
            for (Map.Entry<String, Object> deviceInfoEntry : deviceInfoMap.entrySet()) {
                json.put(deviceInfoEntry.getKey(), deviceInfoEntry.getValue());
            }

            // Drawn only on the first call and reused after; a JSONException steps the counter
            // back.
            if (sequenceNumber < 0) {
                sequenceNumber = getSequenceCounter().incrementAndGet();
                incrementedSequenceNumber = true;
            }
            json.put("seq", sequenceNumber);

            // Written after the summary map, so it replaces any summary key named pName.
            json.put("pName", deviceInfo.platformName);


        } catch (JSONException e) {
            if (incrementedSequenceNumber) {
                getSequenceCounter().decrementAndGet();
            }
            return null;
        }

        return json.toString().getBytes(utf8Charset);
    }

    protected AnonymousEvent() {
        super(null, null, null, null);
    }

}
