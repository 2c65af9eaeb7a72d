/*
 * Takes Events from a bounded queue on the thread running DispatcherTask and files each one into
 * the EventDelivery queue for its category. dispatchSafely first applies lifecycle effects: START
 * and RESUME refresh identifiers, and they and CHANGE_USER reset the activity filter. It then
 * drops events excluded by the current server settings and records the type in typeOrder. Next it
 * loads the target queue from disk on first use, trims it, stores the event as an Entry and writes
 * it at once. Sequenced events wake delivery right away.
 */
package com.linecorp.trackingservice.android;

import android.content.Context;

import com.linecorp.trackingservice.android.event.ActivityEvent;
import com.linecorp.trackingservice.android.event.AnonymousEvent;
import com.linecorp.trackingservice.android.event.Event;
import com.linecorp.trackingservice.android.event.LogEvent;
import com.linecorp.trackingservice.android.event.TraceEvent;
import com.linecorp.trackingservice.android.model.Entry;
import com.linecorp.trackingservice.android.model.IdentifierInfo;
import com.linecorp.trackingservice.android.util.AdvertisingIdHelper;
import com.linecorp.trackingservice.android.util.UUIDManager;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

class EventDispatcher {

    public final Context context;

    /**
     * Holds at most 256 events. DispatcherTask blocks on take until one arrives.
     */
    public final ArrayBlockingQueue<Event> eventQueue;
    public final HashSet<String> pendingActivities;
    public final EventDelivery delivery;
    /**
     * stop does nothing while this is null and resets it to null.
     */
    public ExecutorService executor;

    public EventDispatcher(Context context, EventDelivery delivery) {
        this.context = context;
        this.delivery = delivery;
        this.eventQueue = new ArrayBlockingQueue<Event>(256);
        this.pendingActivities = new HashSet<String>();
        this.executor = null;
    }

    // All activity events share the null key, so only the first one is kept
    // until the set is cleared by a start, resume or user change.
    private boolean addActivity(ActivityEvent event) {
        if(pendingActivities.contains(null)) {
            return false;
        }
        pendingActivities.add(null);
        return true;
    }

    /**
     * A null info keeps the previous identifier values. Errors are ignored.
     */
    private void updateAdvertisingInfo() {
        try {
            final TrackingServiceContext context = TrackingServiceContext.instance;
            final IdentifierInfo identifierInfo = context.identifierInfo;
            AdvertisingIdHelper.AdvertisingInfo info = AdvertisingIdHelper.getAdvertisingInfo(this.context);
            if (info != null) {
                String advertisingId = info.advertisingId;
                boolean adLimit = info.limitAdTracking;
                identifierInfo.advertisingId = advertisingId;
                identifierInfo.adLimit = adLimit;
            }
        } catch(Exception exception) {
        }
    }

    private void updateTrackingId() {
        try {
            final TrackingServiceContext context = TrackingServiceContext.instance;
            IdentifierInfo identifierInfo = context.identifierInfo;
            String uuid = null;
            try {
                uuid = UUIDManager.getUuid();
            } catch (Exception ignored) {
                // ignore
            }
            // A failed getUuid stores null, clearing any earlier tracking id.
            identifierInfo.trackingId = uuid;
        } catch(Exception exception) {
        }
    }

    private void dumpStartInfo(Event event) {
        if(event.type != Event.Type.START) {
            return;
        }
        try {
            final TrackingServiceContext context = TrackingServiceContext.instance;
            LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("deviceId", context.mid);
            info.put("clientId", context.userId);
            info.put("serviceId", context.serviceName);
            info.put("startTime", String.valueOf(context.sessionId));
            info.put("sessionTime", String.valueOf(context.lastResumeTime));
            info.putAll(context.deviceInfo.toMap());
            info.putAll(context.identifierInfo.toMap());
            for(Map.Entry<String, Object> entry : info.entrySet()) {
                // the formatted line is not written anywhere
                String.format("%-15s : %s", entry.getKey(), entry.getValue());
            }
        } catch(Exception exception) {
        }
    }

    private void dispatchSafely(Event event) {
        switch(event.type) {
            case START : {
                updateTrackingId();
                updateAdvertisingInfo();
                pendingActivities.clear();
            } break;
            case RESUME : {
                updateAdvertisingInfo();
                pendingActivities.clear();
            } break;
            case CHANGE_USER : {
                pendingActivities.clear();
            } break;
            // An activity event is dropped when one has already been kept since the last reset.
            case ACTIVITY : {
                if(!addActivity((ActivityEvent) event)) {
                    return;
                }
            } break;
            default:
                break;
        }
        dumpStartInfo(event);
        // Every type not handled below, including LOG and lifecycle events, goes to the EVENT
        // queue.
        DeliveryQueue.Type type = DeliveryQueue.Type.EVENT;
        switch(event.type) {
            case TRACE : {
                final TraceEvent traceEvent = ((TraceEvent) event);
                final Set<String> excludedTraces = delivery.settings.traceExcludes;
                // Matching is by event name. A null or empty set excludes nothing.
                if(excludedTraces != null && !excludedTraces.isEmpty() && excludedTraces.contains(traceEvent.eventName)) {
                    return;
                }
                type = DeliveryQueue.Type.TRACE;
            } break;
            case ANONYMOUS : {
                final AnonymousEvent anonymousEvent = ((AnonymousEvent) event);
                final Set<String> excludedAnonymous = delivery.settings.xExcludes;
                if(excludedAnonymous != null && !excludedAnonymous.isEmpty() && excludedAnonymous.contains(anonymousEvent.eventName)) {
                    return;
                }
                type = DeliveryQueue.Type.ANONYMOUS;
            } break;
            case LOG : {
                final Set<String> excludedLogs = delivery.settings.logExcludes;
                if(excludedLogs != null && !excludedLogs.isEmpty() && excludedLogs.contains(((LogEvent) event).eventName)) {
                    return;
                }
            } break;
            default:
                break;
        }
        synchronized(delivery.typeOrder) {
            // A type is appended unless it matches the last one. For example, [EVENT] plus a TRACE
            // event gives [EVENT, TRACE], and a second TRACE leaves it unchanged.
            if(delivery.typeOrder.isEmpty() || delivery.typeOrder.getLast() != type) {
                delivery.typeOrder.add(type);
            }
        }
        final DeliveryQueue queue = delivery.deliveryQueues[type.getValue()];
        final byte[] bytes = event.toBytes();
        // Locks the same monitor as DeliveryQueue's synchronized methods, so load, trim, offer and
        // write cannot interleave with deliverBatch.
        synchronized(queue) {
            if(!queue.loaded) {
                queue.load();
            }
            try {
                // At 2048 entries the oldest 100 are dropped before adding, which keeps the deque
                // at 2048 or fewer.
                if(queue.entries.size() >= 2048) {
                    queue.truncate();
                }
                Entry entry = null;
                // Byte arrays over 102400 and empty or over-long strings are dropped. The -1
                // sendTime marks the entry as not yet written.
                if(bytes != null && bytes.length <= 102400) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    final String content = new String(bytes, Entry.CHARSET);
                    if(!content.isEmpty() && content.length() <= 102400) {
                        entry = new Entry(currentTimeMillis, content, -1L);
                    }
                }
                if(entry != null) {
                    queue.entries.offer(entry);
                    queue.persistPending();
                }
            } catch(Exception exception) {
            }
        }
        // Other events wait for the task's next scheduled run or a later wake.
        if(event.isSequenced()) {
            delivery.wakeDelivery();
        }
    }

    /**
     * Loops until interrupted. The interrupt from stop's shutdownNow ends either the take or the
     * loop check.
     */
    public class DispatcherTask implements Runnable {

        @Override
        public final void run() {
            while(!Thread.interrupted()) {
                Event event;
                try {
                    event = eventQueue.take();
                } catch(InterruptedException ignored) {
                    // caught when stop called
                    return;
                }
                dispatchSafely(event);
            }
        }
    }

    public final void stop() {
        if(executor == null) {
            return;
        }
        try {
            // Interrupts DispatcherTask and waits at most 1 ms. Events still in eventQueue stay
            // there.
            executor.shutdownNow();
            executor.awaitTermination(1, TimeUnit.MILLISECONDS);
        } catch(Exception exception) {
        } finally {
            executor = null;
        }
    }
}
