/*
 * Keeps one category of tracking entries in an in-memory deque backed by its own database table,
 * whose name is chosen from the Type. New entries are offered at the tail and written with
 * persistPending, which stores the id returned by insertEntry in sendTime. A sendTime of -1 marks
 * an entry not yet written. load pulls stored rows into the deque once. deliverBatch takes up to
 * 100 entries from the head for the consumer, deletes their rows on success and puts them back at
 * the head on failure.
 */
package com.linecorp.trackingservice.android;

import android.content.Context;

import com.linecorp.trackingservice.android.db.DatabaseHelper;
import com.linecorp.trackingservice.android.log.Logger;
import com.linecorp.trackingservice.android.model.Entry;
import com.linecorp.trackingservice.android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;

class DeliveryQueue {

    // Implemented by EventDelivery.DeliveryTask, which sends the batches.
    public interface Consumer {
    }

    public final DatabaseHelper database;
    /**
     * Head holds the oldest entries. It is guarded by this object's monitor, through the
     * synchronized methods and the dispatcher's synchronized(queue) block.
     */
    public final ArrayDeque<Entry> entries = new ArrayDeque<Entry>();
    /**
     * getValue is used as the index into EventDelivery.deliveryQueues, so the values must stay
     * 0..n-1 with no gaps.
     */
    public enum Type {
        EVENT(0),
        TRACE(1),
        ANONYMOUS(2);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Volatile so a check made outside the monitor sees a load already done on another thread.
     */
    public volatile boolean loaded = false;

    public DeliveryQueue(Context context, Type type) {
        String tableName;
        switch(type) {
            case TRACE:
                tableName = "TsTrace";
                break;
            case ANONYMOUS:
                tableName = "TsAnonymous";
                break;
            // EVENT and any type not listed above share the TsEvent table.
            default:
                tableName = "TsEvent";
                break;
        }
        database = new DatabaseHelper(context, tableName);
        database.maxRows = 2048;
        database.truncateMargin = 100;
    }

    /**
     * On an empty deque it returns at once. An exception stops the loop and is logged. Entries
     * inserted before the failure keep their ids, and the rest are written on a later call.
     */
    public final synchronized void persistPending() {
        if(entries.isEmpty()) {
            return;
        }
        try {
            for(Entry entry : entries) {
                // The dispatcher calls this after every offer, so skipping stored entries keeps
                // each one from being inserted twice.
                if(entry.sendTime > -1) {
                    continue;
                }
                entry.sendTime = database.insertEntry(entry);
            }
        } catch(Exception exception) {
            Logger.log(exception.getClass().getName(), exception.getMessage(), Log.getLocation(new Throwable()));
        }
    }

    public final synchronized void truncate()
        throws Exception
    {
        // The dispatcher calls this once the size reaches 2048, so 2048 entries give 100 pops and
        // leave 1948. With fewer than 1948 entries the length is negative and the ArrayList
        // constructor throws.
        final int length = entries.size() - 1948;
        final ArrayList<Long> ids = new ArrayList<Long>(length);
        for(int i = 0; i < length; i++) {
            final Entry entry = entries.pop();
            // Only entries already written have rows to delete. Unwritten ones are simply dropped.
            if(entry.sendTime > -1) {
                ids.add(entry.sendTime);
            }
        }
        if(ids.size() > 0) {
            database.deleteByIds(ids);
        }
        Logger.log(
            "Truncate",
            "truncate count " + length,
            Log.getLocation(new Throwable())
        );
    }

    public final boolean isEmpty() {
        return entries.size() == 0;
    }

    /**
     * loaded is set before the work starts, so a failed read is not retried. More than 8192 stored
     * rows wipes the table. Otherwise the helper trims it, then the stored entries are appended. A
     * read error leaves the deque as it was.
     */
    public final synchronized void load() {
        if(loaded) {
            return;
        }
        loaded = true;
        if(database.count() > 8192) {
            database.clear();
            Logger.log("Truncate", "all entries is deleted.", Log.getLocation(new Throwable()));
        } else {
            database.truncate();
        }
        try {
            entries.addAll(database.readEntries());
        } catch(Exception exception) {
        }
    }

    public final synchronized void deliverBatch(Consumer consumer)
        throws InterruptedException
    {
        // For example, 250 entries send 100 and leave 150.
        final int length = Math.min(entries.size(), 100);
        final ArrayList<Entry> batch = new ArrayList<Entry>(length);
        final ArrayList<Entry> pending = new ArrayList<Entry>(length);
        try {
            for(int i = 0; i < length; i++) {
                batch.add(entries.pop());
            }
        } catch(Exception exception) {
            Logger.log(exception.getClass().getName(), exception.getMessage(), Log.getLocation(new Throwable()));
            return;
        }
        try {
            ((EventDelivery.DeliveryTask) consumer).sendBatch(batch);
            final ArrayList<Long> ids = new ArrayList<Long>(batch.size());
            for(Entry entry : batch) {
                if(entry.sendTime > -1) {
                    ids.add(entry.sendTime);
                }
            }
            // Entries never written (sendTime -1) leave memory only, with no row to delete.
            if(!ids.isEmpty()) {
                database.deleteByIds(ids);
            }
        } catch(Exception exception) {
            // pending is filled only on failure, so after a success the finally block puts nothing
            // back.
            pending.addAll(batch);
            // DeliveryTask.run treats this exception as the signal to back off and retry this
            // type.
            throw new InterruptedException(exception.getMessage());
        } finally {
            // Walking backwards with offerFirst keeps the original order. For example, [a,b,c]
            // becomes a,b,c at the head.
            for(int i = pending.size() - 1; i >= 0; i--) {
                final Entry pendingEntry = pending.get(i);
                if(!pendingEntry.skipped) {
                    entries.offerFirst(pendingEntry);
                }
            }
        }
    }
}
