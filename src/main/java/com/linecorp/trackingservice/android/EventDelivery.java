/*
 * Sends queued entries to host plus "/event" from a single-thread scheduler. It keeps one
 * DeliveryQueue per Type and a typeOrder deque that decides which queue is served next.
 * EventDispatcher appends types to typeOrder and calls wakeDelivery, which signals flushCondition
 * when shouldDeliver agrees. DeliveryTask sends one batch per run and reschedules itself, one
 * second later after a success or after a growing back-off after a failure. With nothing to send,
 * it clears typeOrder and waits on the condition. Server replies can replace the settings, which
 * control the enabled flag, the flush interval and the flush size.
 */
package com.linecorp.trackingservice.android;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.linecorp.trackingservice.android.log.Logger;
import com.linecorp.trackingservice.android.model.Entry;
import com.linecorp.trackingservice.android.network.HttpURLConnectionClient;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkClient;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkRequest;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkResponse;
import com.linecorp.trackingservice.android.util.DeviceUtils;
import com.linecorp.trackingservice.android.util.ExponentialBackoffCounter;
import com.linecorp.trackingservice.android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

class EventDelivery {

    public final Context context;
    public final TrackingServiceNetworkClient networkClient;

    public final String host;
    public final String path;
    /**
     * Volatile because sendBatch replaces it on the delivery thread while the dispatcher thread
     * reads it for exclusions and shouldDeliver.
     */
    public volatile TrackingServiceSettings settings;

    /**
     * Indexed by Type.getValue(). The constructor fills every slot.
     */
    public final DeliveryQueue deliveryQueues[];
    /**
     * Types waiting to be served, head first. Both this class and EventDispatcher guard it by
     * synchronizing on the deque itself.
     */
    public final ArrayDeque<DeliveryQueue.Type> typeOrder = new ArrayDeque<DeliveryQueue.Type>();
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * The idle DeliveryTask awaits this condition, and wakeDelivery signals it under the same
     * lock.
     */
    public final Condition flushCondition = lock.newCondition();
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Milliseconds of the last successful batch. Starting at 0 makes the first interval check
     * pass.
     */
    public long lastDeliveryTime;
    /**
     * Null before start and after stop. schedule ignores calls while it is null or shut down.
     */
    public ScheduledExecutorService scheduler;

    public EventDelivery(Context context, String host, TrackingServiceNetworkClient networkClient) {
        this.context = context;
        this.host = host;
        this.path = "/event";
        this.networkClient = networkClient;
        final DeliveryQueue.Type[] types = DeliveryQueue.Type.values();
        deliveryQueues = new DeliveryQueue[types.length];
        try {
            for(int i = 0; i < types.length; i++) {
                deliveryQueues[types[i].getValue()] = new DeliveryQueue(context, types[i]);
            }
        } catch(Exception exception) {
            // A failure building any queue aborts construction.
            throw new IllegalArgumentException("deliveryQueues", exception);
        }
        this.settings = new TrackingServiceSettings(null);
        this.lastDeliveryTime = 0;
        this.scheduler = null;
    }

    /**
     * An empty order is refilled with just the first non-empty queue, in declaration order EVENT,
     * TRACE, ANONYMOUS. remove=true polls and false peeks. Both give null when every queue is
     * empty.
     */
    public final DeliveryQueue.Type nextQueueType(boolean remove) {
        DeliveryQueue.Type nextType;
        synchronized(typeOrder) {
            if(typeOrder.isEmpty()) {
                for(DeliveryQueue.Type type : DeliveryQueue.Type.values()) {
                    if(!deliveryQueues[type.getValue()].isEmpty()) {
                        typeOrder.add(type);
                        break;
                    }
                }
            }
            nextType = remove ? typeOrder.pollFirst() : typeOrder.peekFirst();
        }
        return nextType;
    }

    public final boolean allQueuesEmpty() {
        final DeliveryQueue eventQueue = deliveryQueues[DeliveryQueue.Type.EVENT.getValue()];
        final DeliveryQueue traceQueue = deliveryQueues[DeliveryQueue.Type.TRACE.getValue()];
        final DeliveryQueue anonymousQueue = deliveryQueues[DeliveryQueue.Type.ANONYMOUS.getValue()];
        return eventQueue.isEmpty() && traceQueue.isEmpty() && anonymousQueue.isEmpty();
    }

    public final void schedule(long delay, Runnable task) {
        if(scheduler == null || scheduler.isShutdown()) {
            return;
        }
        try {
            // A rejected task is dropped silently.
            scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        } catch(Exception exception) {
        }
    }

    public final boolean shouldDeliver() {
        if(!settings.enabled) {
            return false;
        }
        // flushInterval is in seconds. For example, an interval of 30 and a last delivery 45000 ms
        // ago give 45 >= 30, so it delivers.
        if(((System.currentTimeMillis() - lastDeliveryTime) / 1000) >= settings.flushInterval) {
            return true;
        }
        try {
            final DeliveryQueue.Type queueType = nextQueueType(false); // peek
            // If every queue is empty the peek gives null and getValue throws
            // NullPointerException. That exception is logged and the method returns true.
            return (deliveryQueues[queueType.getValue()].entries.size() >= settings.flushSize);
        } catch(Exception exception) {
            Logger.log(
                exception.getClass().getName(),
                exception.getMessage(),
                Log.getLocation(new Throwable())
            );
        }
        return true;
    }

    /**
     * A single instance reschedules itself on the scheduler thread. queueType is set before each
     * batch and read by sendBatch and getCommonHeaders.
     */
    public class DeliveryTask implements Runnable, DeliveryQueue.Consumer {

        /**
         * The delay starts at 5000 ms and triples per failure up to 300000 ms: 5000, 15000, 45000,
         * 135000, then 300000.
         */
        public final ExponentialBackoffCounter backoff = new ExponentialBackoffCounter();
        public DeliveryQueue.Type queueType;

        public DeliveryTask() {
            backoff.delay = 5000L;
        }

        public final void sendBatch(ArrayList<Entry> entries)
            throws Exception
        {
            final JSONArray content = Entry.toJsonArray(entries);
            // An empty array returns as a success, so deliverBatch still deletes the rows.
            if(content.length() == 0) {
                return;
            }
            String body;
            try {
                final TrackingServiceContext trackingContext = TrackingServiceContext.instance;
                final LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();
                // Device and user ids are left out of anonymous batches.
                if(queueType != DeliveryQueue.Type.ANONYMOUS) {
                    fields.put("tdid", trackingContext.mid);
                    fields.put("tcid", trackingContext.userId);
                }
                fields.put("tsid", trackingContext.serviceName);
                fields.put("timestamp", System.currentTimeMillis());
                if(TrackingServiceConfig.phase != null) {
                    fields.put("phase", TrackingServiceConfig.phase.getName());
                }
                fields.put("events", content);
                body = new JSONObject(fields).toString();
            } catch(Exception exception) {
                throw new RuntimeException("failed to make content of event request", exception);
            }
            final HashMap<String, String> headers = getCommonHeaders();
            if(TextUtils.isEmpty(body)) {
                throw new IllegalArgumentException("content");
            }
            final TrackingServiceNetworkRequest request = new TrackingServiceNetworkRequest(host, path, body, headers);
            request.compressBody();
            final TrackingServiceNetworkResponse response = ((HttpURLConnectionClient) networkClient).send(request);
            if(response.exception == null) {
                final int statusCode = response.statusCode;
                // A 400 counts as delivered, so those entries are deleted rather than retried. Any
                // other status, or a transport exception, ends in the throw below and the batch is
                // requeued.
                if(statusCode >= 200 && statusCode < 300 || statusCode == 400) {
                    final String responseBody = response.responseBody;
                    // Bodies of two characters or fewer, such as "{}", carry no settings. Settings
                    // are swapped only when the timestamp differs.
                    if(responseBody != null && responseBody.length() > 2) {
                        final TrackingServiceSettings newSettings = new TrackingServiceSettings(responseBody);
                        if(settings.timestamp != newSettings.timestamp) {
                            settings = newSettings;
                        }
                    }
                    return;
                }
            }
            throw new RuntimeException(response.getErrorMessage());
        }

        private HashMap<String, String> getCommonHeaders() {
            final HashMap<String, String> headers = new HashMap<String, String>();
            try {
                headers.put("X-LINE-TS-TYPE", queueType.name());
                headers.put("X-LINE-TS-PLATFORM", "ANDROID");
                headers.put("X-LINE-TS-VERSION", "1.7.0");
            } catch (Exception ignored) { /* ignored */
            }
            // The settings timestamp header is sent only once settings with a positive timestamp
            // are held.
            if (settings.timestamp > 0) {
                headers.put("X-LINE-TS-SETTING-TIMESTAMP",Long.toString(settings.timestamp));
            }

            return headers;
        }

        @Override
        public final void run() {
            if(scheduler.isShutdown()) {
                return;
            }
            while(true) {
                // The same checks as wakeDelivery, so a signal only leads to work the loop would
                // accept.
                if(!allQueuesEmpty() && DeviceUtils.isNetworkConnected(context) && shouldDeliver()) {
                    queueType = nextQueueType(true);
                    final DeliveryQueue queue = deliveryQueues[queueType.getValue()];
                    // typeOrder can name a type whose queue has since been emptied. The task then
                    // retries after 500 ms.
                    if(queue.isEmpty()) {
                        // defer it, will try again on next run
                        schedule(500, this);
                        return;
                    }
                    try {
                        queue.deliverBatch(this);
                    } catch(InterruptedException interrupt) { // delivery failed, retry this type first after a back-off
                        synchronized(typeOrder) {
                            // The failing type goes back to the front, unless it is already there,
                            // so the next run retries it first.
                            if(typeOrder.isEmpty() || typeOrder.getFirst() != queueType) {
                                typeOrder.addFirst(queueType);
                            }
                        }
                        final long delay = backoff.delay;
                        backoff.delay = Math.min(300000L, (long) (delay * 3.0F));
                        schedule(delay, this);
                        return;
                    }
                    // A success resets the back-off, records the time and runs again in one second
                    // to drain what is left.
                    backoff.delay = 5000L;
                    lastDeliveryTime = System.currentTimeMillis();
                    schedule(1000, this);
                    return;
                }
                try {
                    // Clearing the order lets nextQueueType rebuild it from queue contents.
                    // shutdownNow interrupts the await, which ends the task. After any wake-up the
                    // loop checks again.
                    synchronized(typeOrder) {
                        typeOrder.clear();
                    }
                    lock.lockInterruptibly();
                    try {
                        flushCondition.await();
                    } finally {
                        lock.unlock();
                    }
                } catch(InterruptedException interrupt) {
                    return;
                }
            }
        }
    }

    /**
     * Writes each queue's unwritten entries to its table off the calling thread. stop starts it.
     */
    public class FlushTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            for(DeliveryQueue queue : deliveryQueues) {
                queue.persistPending();
            }
            return null;
        }
    }

    /**
     * Signals only when the task loop would send. A signal with no waiting thread has no effect,
     * and the running task picks the work up on its next scheduled run.
     */
    public final void wakeDelivery() {
        if(allQueuesEmpty() || !DeviceUtils.isNetworkConnected(context)) {
            return;
        }
        if(!shouldDeliver()) {
            return;
        }
        try {
            lock.lockInterruptibly();
            try {
                flushCondition.signal();
            } finally {
                lock.unlock();
            }
        } catch(InterruptedException interrupted) { /* interrupted */ }
    }

    public final void start() {
        try {
            // The receiver is registered once. Registration errors are ignored.
            if(connectivityReceiver == null) {
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                ConnectivityReceiver.ConnectionObserver observer = new ConnectivityReceiver.ConnectionObserver() {
                };
                try {
                    connectivityReceiver = new ConnectivityReceiver(observer);
                    context.registerReceiver(connectivityReceiver, filter);
                } catch(Exception exception) {
                }
            }
            // A second start keeps the existing scheduler and task. The first run comes after one
            // second.
            if(scheduler != null) {
                return;
            }
            scheduler = Executors.newSingleThreadScheduledExecutor();
            schedule(1000, new DeliveryTask());
        } catch(Exception exception) {
        }
    }

    /**
     * Does nothing unless started. shutdownNow interrupts a task waiting on flushCondition.
     * scheduler is reset to null even on error, so start can create a new one. Unsent entries are
     * then written through FlushTask.
     */
    public final void stop() {
        if(scheduler == null) {
            return;
        }
        try {
            if(connectivityReceiver != null) {
                try {
                    context.unregisterReceiver(connectivityReceiver);
                } catch(Exception exception) {
                } finally {
                    connectivityReceiver = null;
                }
            }
            scheduler.shutdownNow();
            scheduler.awaitTermination(10, TimeUnit.MILLISECONDS);
        } catch(Exception exception) {
        } finally {
            scheduler = null;
        }
        try {
            (new FlushTask()).execute();
        } catch(Exception ignored) { /* */ }
    }
}
