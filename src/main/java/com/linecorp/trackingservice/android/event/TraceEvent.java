/*
 * Trace event using LogBaseEvent's name-and-parameters body, numbered from its own counter rather
 * than the shared one.
 */
package com.linecorp.trackingservice.android.event;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceEvent extends LogBaseEvent {

    static {
        Type type = Type.START;
    }

    public static final AtomicInteger traceSequenceCounter = new AtomicInteger();

    @Override
    public final AtomicInteger getSequenceCounter() {
        return traceSequenceCounter;
    }

    protected TraceEvent() {
        super(null, null, null, null);
    }
}
