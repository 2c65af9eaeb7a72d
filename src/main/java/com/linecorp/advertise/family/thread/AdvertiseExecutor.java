/*
 * Runs work on separate single-thread pools, one for each kind of task: logic, delayed logic,
 * database reads, database writes, network reads, network writes and event sending. Tasks of one
 * kind run one at a time in the order they were submitted, while tasks of different kinds can run
 * side by side. Each pool is created the first time its method is called. That method checks the
 * field, locks on this object and checks again, so a caller that waited on the lock does not
 * replace a pool another caller just created.
 */
package com.linecorp.advertise.family.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Holds seven pools in fields that stay null until their execute method is first called; no method
 * here stops or clears them.
 */
public class AdvertiseExecutor {
    private Executor executorDBForRead;
    private Executor executorDBForWrite;
    private Executor executorLogic;
    private Executor executorNetworkForRead;
    private Executor executorNetworkForSendEvent;
    private Executor executorNetworkForWrite;
    private ScheduledExecutorService scheduledExecutorLogic;

    /**
     * Returns at once; the runnable is queued on the logic thread behind any earlier logic tasks.
     */
    public void executeLogic(@NonNull Runnable runnable) {
        if (this.executorLogic == null) {
            synchronized (this) {
                if (this.executorLogic == null) {
                    this.executorLogic = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorLogic.execute(runnable);
    }

    public void executeReadDB(@NonNull Runnable runnable) {
        if (this.executorDBForRead == null) {
            synchronized (this) {
                if (this.executorDBForRead == null) {
                    this.executorDBForRead = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorDBForRead.execute(runnable);
    }

    public void executeReadNetwork(Runnable runnable) {
        if (this.executorNetworkForRead == null) {
            synchronized (this) {
                if (this.executorNetworkForRead == null) {
                    this.executorNetworkForRead = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorNetworkForRead.execute(runnable);
    }

    /**
     * Uses its own scheduled thread, not the executeLogic thread, so delayed tasks and plain logic
     * tasks do not queue behind each other. The returned future lets the caller cancel the task
     * before it runs. A delay of zero or less runs it as soon as the thread is free.
     */
    public ScheduledFuture executeScheduledLogic(Runnable runnable, long time, TimeUnit timeUnit) {
        if (this.scheduledExecutorLogic == null) {
            synchronized (this) {
                if (this.scheduledExecutorLogic == null) {
                    this.scheduledExecutorLogic = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        return this.scheduledExecutorLogic.schedule(runnable, time, timeUnit);
    }

    /**
     * Event sending has a pool apart from executeWriteNetwork, so events do not wait behind queued
     * network writes.
     */
    public void executeSendEventToNetwork(Runnable runnable) {
        if (this.executorNetworkForSendEvent == null) {
            synchronized (this) {
                if (this.executorNetworkForSendEvent == null) {
                    this.executorNetworkForSendEvent = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorNetworkForSendEvent.execute(runnable);
    }

    public void executeWriteDB(Runnable runnable) {
        if (this.executorDBForWrite == null) {
            synchronized (this) {
                if (this.executorDBForWrite == null) {
                    this.executorDBForWrite = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorDBForWrite.execute(runnable);
    }

    public void executeWriteNetwork(Runnable runnable) {
        if (this.executorNetworkForWrite == null) {
            synchronized (this) {
                if (this.executorNetworkForWrite == null) {
                    this.executorNetworkForWrite = Executors.newSingleThreadExecutor();
                }
            }
        }
        this.executorNetworkForWrite.execute(runnable);
    }
}
