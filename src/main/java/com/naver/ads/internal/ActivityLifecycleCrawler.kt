/*
 * Registers itself for activity callbacks when crawl is given a hub, and unregisters on close.
 * Each callback records a lifecycle breadcrumb with the activity's simple class name and state.
 * Created and resumed activities become currentActivity, held weakly, and destroy clears it when
 * it is that activity. Start and stop adjust startedCount and started on BackgroundStateNotifier,
 * then call notifyStateChanged.
 */
package com.naver.ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.EventCrawler
import java.io.Closeable
import java.lang.ref.WeakReference

/**
 * Records activity lifecycle changes as breadcrumbs, keeps the current activity and drives the
 * started count of BackgroundStateNotifier.
 */
class ActivityLifecycleCrawler(private val application: Application) :
    EventCrawler, Closeable, Application.ActivityLifecycleCallbacks {

    /**
     * Weak so a finished activity is not kept alive; volatile so other threads read the latest
     * value.
     */
    @Volatile
    var currentActivity: WeakReference<Activity>? = null

    private var hub: EventHubImpl? = null

    override fun crawl(eventHub: EventHubImpl) {
        // Repeated crawl calls are ignored while a hub is set, so the callbacks are registered
        // once.
        if (hub != null) return
        hub = eventHub
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun close() {
        if (hub == null) return
        application.unregisterActivityLifecycleCallbacks(this)
        hub = null
    }

    private fun record(activity: Activity, state: String) {
        hub?.addBreadcrumb(
            EventBreadcrumb(
                category = "lifecycle",
                type = "activity.lifecycle",
                data = mapOf("name" to activity.javaClass.simpleName, "state" to state)
            )
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
        record(activity, "created")
    }

    override fun onActivityStarted(activity: Activity) {
        // Counts started activities: two starts then one stop leave startedCount at 1, so started
        // stays true.
        BackgroundStateNotifier.startedCount++
        BackgroundStateNotifier.started = BackgroundStateNotifier.startedCount > 0
        BackgroundStateNotifier.notifyStateChanged()
        record(activity, "started")
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        record(activity, "resumed")
    }

    override fun onActivityPaused(activity: Activity) {
        record(activity, "paused")
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at 0, so a stop with no matching start, such as one seen before a later start
        // was counted, cannot make the count negative.
        BackgroundStateNotifier.startedCount = maxOf(0, BackgroundStateNotifier.startedCount - 1)
        BackgroundStateNotifier.started = BackgroundStateNotifier.startedCount > 0
        BackgroundStateNotifier.notifyStateChanged()
        record(activity, "stopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        record(activity, "saveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() === activity) currentActivity = null
        record(activity, "destroyed")
    }
}
