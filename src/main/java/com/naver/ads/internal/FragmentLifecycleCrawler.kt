/*
 * crawl registers for activity callbacks. Each FragmentActivity created after that gets the shared
 * fragmentCallbacks on its support FragmentManager, with recursion on so child fragments are
 * covered, and loses them when destroyed. Each fragment callback maps to a FragmentLifecycleState.
 * record adds a breadcrumb with the fragment's simple class name and the state in lower case,
 * unless that state is ignored or no hub is set.
 */
package com.naver.ads.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.naver.ads.inspector.EventBreadcrumb
import com.naver.ads.inspector.EventCrawler
import com.naver.ads.inspector.lifecycleevent.FragmentLifecycleState
import java.io.Closeable
import java.util.Collections
import java.util.EnumSet

/**
 * Records the fragment lifecycle changes of every FragmentActivity as breadcrumbs, except the
 * states in [ignoreFragmentLifecycleStates].
 */
class FragmentLifecycleCrawler(private val application: Application) :
    EventCrawler, Closeable, Application.ActivityLifecycleCallbacks {

    /**
     * synchronizedSet makes each add, remove and contains atomic. It starts empty, so every state
     * is recorded until a caller adds some.
     */
    val ignoreFragmentLifecycleStates: MutableSet<FragmentLifecycleState> =
        Collections.synchronizedSet(EnumSet.noneOf(FragmentLifecycleState::class.java))

    private var hub: EventHubImpl? = null

    /**
     * One instance serves all activities; it keeps no per-activity state, so the same object can
     * be registered with each FragmentManager.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) =
            record(f, FragmentLifecycleState.ATTACHED)

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) =
            record(f, FragmentLifecycleState.VIEW_CREATED)

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = record(f, FragmentLifecycleState.STARTED)

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = record(f, FragmentLifecycleState.RESUMED)

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = record(f, FragmentLifecycleState.PAUSED)

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) = record(f, FragmentLifecycleState.STOPPED)

        override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) =
            record(f, FragmentLifecycleState.SAVE_INSTANCE_STATE)

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) =
            record(f, FragmentLifecycleState.VIEW_DESTROYED)

        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) = record(f, FragmentLifecycleState.DETACHED)
    }

    private fun record(fragment: Fragment, state: FragmentLifecycleState) {
        // With SAVE_INSTANCE_STATE ignored, that callback returns here, and the other eight states
        // still produce breadcrumbs with values such as "view_created".
        if (state in ignoreFragmentLifecycleStates) return
        hub?.addBreadcrumb(
            EventBreadcrumb(
                category = "lifecycle",
                type = "fragment.lifecycle",
                data = mapOf("name" to fragment.javaClass.simpleName, "state" to state.name.lowercase())
            )
        )
    }

    override fun crawl(eventHub: EventHubImpl) {
        if (hub != null) return
        hub = eventHub
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun close() {
        if (hub == null) return
        application.unregisterActivityLifecycleCallbacks(this)
        hub = null
    }

    /**
     * Only activities created after crawl get fragment callbacks; an activity already alive at
     * that point is not registered.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    /**
     * The safe cast skips activities that are not FragmentActivity, matching registration, which
     * skipped them too.
     */
    override fun onActivityDestroyed(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    /**
     * The remaining activity callbacks play no part in fragment tracking.
     */
    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
