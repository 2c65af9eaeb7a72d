/*
 * Tracks whether the app is in the foreground from activity lifecycle events and tells registered
 * listeners when that state changes. A resume marks the app as foreground at once and cancels any
 * pending check. A pause does not mark it as background; it schedules a check two seconds later on
 * the executor's scheduled thread, and the check repeats every two seconds until
 * AppForegroundCheckUtil reports background. The constructor sets the starting state from one
 * check, and events are only seen after startMonitor registers the lifecycle callbacks.
 */
package com.linecorp.advertise.family.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.linecorp.advertise.family.thread.AdvertiseExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppForegroundMonitor {
    private static final String TAG = "AppForegroundMonitor";
    /**
     * Delay in milliseconds between a pause and each background check.
     */
    private static final long BACKGROUND_CHECK_INTERVAL = 2000;

    ScheduledFuture backgroundCheckFuture;
    /**
     * Changed only by setForeground and backgroundCheckRunnable. setForeground returns early when
     * it is already true, so listeners hear of foreground only on a change.
     */
    final AtomicBoolean isForeground;
    /**
     * Set while a chain of checks is scheduled, so repeated pauses do not start a second chain.
     */
    AtomicBoolean isBackgroundCheckRunning = new AtomicBoolean(false);

    private AdvertiseExecutor executor;
    private Application application;
    /**
     * Created on the first registration; notifyCallbacks skips it while it is still null.
     */
    List<ApplicationForegroundCallbacks> callbacksList;

    AppForegroundCheckUtil appForegroundCheckUtil;

    public AppForegroundMonitor(Application application, AdvertiseExecutor executor) {
        this.executor = executor;
        this.application = application;
        this.appForegroundCheckUtil = new AppForegroundCheckUtil(application);
        this.isForeground = new AtomicBoolean(!appForegroundCheckUtil.isBackground());
    }

    /**
     * Calls each listener in registration order with the callback that matches the current state.
     */
    private void notifyCallbacks() {
        if (callbacksList != null && callbacksList.size() > 0) {
            for (ApplicationForegroundCallbacks cb : callbacksList) {
                if (isForeground.get()) {
                    cb.onApplicationForeground();
                } else {
                    cb.onApplicationBackground();
                }
            }
        }
    }

    public void registerApplicationForegroundCallbacks(ApplicationForegroundCallbacks cb) {
        if (callbacksList == null) {
            callbacksList = new ArrayList<>();
        }
        callbacksList.add(cb);
    }

    /**
     * Called on every pause. It does nothing while a check chain is already pending.
     */
    public void setBackgroundIfChecked() {
        if (isBackgroundCheckRunning.get()) {
            return;
        }
        startBackgroundCheckWithDelay();

    }

    /**
     * Cancels the pending check first, so a pause followed by a resume within two seconds, such as
     * moving between two activities, never reports background.
     */
    public void setForeground() {

        stopBackgroundCheck();
        if (isForeground.get()) {
            return;
        }
        isForeground.set(true);
        notifyCallbacks();
    }

    /**
     * Each call overwrites backgroundCheckFuture with the newest scheduled run, which is the one
     * stopBackgroundCheck cancels.
     */
    public void startBackgroundCheckWithDelay() {
        // listen to bg state delay.
        isBackgroundCheckRunning.set(true);
        backgroundCheckFuture = executor.executeScheduledLogic(backgroundCheckRunnable, BACKGROUND_CHECK_INTERVAL,
                TimeUnit.MILLISECONDS);
    }

    public void startMonitor() {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * cancel(true) interrupts the check if it is already running. The field is cleared only when a
     * cancel was attempted.
     */
    public void stopBackgroundCheck() {
        // stop listen bg state.
        isBackgroundCheckRunning.set(false);
        Future future = backgroundCheckFuture;
        if (future != null && !future.isCancelled() && !backgroundCheckFuture.isDone()) {
            backgroundCheckFuture.cancel(true);
            backgroundCheckFuture = null;
        }
    }

    public void stopMonitor() {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        stopBackgroundCheck();
    }

    public void unregisterApplicationForegroundCallbacks(ApplicationForegroundCallbacks cb) {
        if (callbacksList == null) {
            return;
        }
        callbacksList.remove(cb);
    }

    /**
     * Only resume and pause drive the state; the other lifecycle events are ignored.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            setForeground();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            setBackgroundIfChecked();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Runs on the scheduled thread, so background callbacks arrive there. While the app still
     * looks foreground it schedules itself again, keeping a check every two seconds until
     * background is seen or setForeground cancels it.
     */
    Runnable backgroundCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (appForegroundCheckUtil.isBackground()) {
                isBackgroundCheckRunning.set(false);
                isForeground.set(false);
                notifyCallbacks();
            } else {
                startBackgroundCheckWithDelay();
            }
        }
    };

    public interface ApplicationForegroundCallbacks {
        void onApplicationBackground();
        void onApplicationForeground();
    }

}
