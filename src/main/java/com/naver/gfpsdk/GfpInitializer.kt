/*
 * Implements NasInitializer.create to start the GFP SDK. It silences NasLogger and stores the user
 * id, event hub and listener on the shared InternalGfpSdk object. It adds fragment lifecycle
 * states to the crash crawler's ignore set and opens private preferences. Startup then runs under
 * a lock on InternalGfpSdk, and full initialization follows only when the autoInit flag is on.
 */
package com.naver.gfpsdk

import android.content.Context

import com.naver.ads.NasInitializer
import com.naver.ads.NasLogger
import com.naver.ads.NeloReportOptions
import com.naver.ads.inspector.EventHub
import com.naver.ads.inspector.lifecycleevent.FragmentLifecycleState
import com.naver.ads.internal.CrashLogReporter
import com.naver.ads.internal.FragmentLifecycleCrawler
import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.persistence.GfpFlags

class GfpInitializer : NasInitializer {
    override fun create(
        context: Context,
        userId: String,
        eventHub: EventHub,
        initializerListener: NasInitializer.InitializerListener
    ) {
        NasLogger.minLogLevel.set(NasLogger.LogLevel.NONE.code)
        InternalGfpSdk.userId = userId
        InternalGfpSdk.eventHub = eventHub
        InternalGfpSdk.initializerListener = initializerListener
        // Fragment lifecycle states that the crawler does not report
        val ignoreFragmentLifecycleStates = setOf(
            FragmentLifecycleState.ATTACHED,
            FragmentLifecycleState.SAVE_INSTANCE_STATE,
            FragmentLifecycleState.VIEW_CREATED,
            FragmentLifecycleState.STARTED,
            FragmentLifecycleState.RESUMED,
            FragmentLifecycleState.PAUSED,
            FragmentLifecycleState.STOPPED,
            FragmentLifecycleState.VIEW_DESTROYED,
            FragmentLifecycleState.DETACHED,
        )
        (CrashLogReporter.findEventCrawler(FragmentLifecycleCrawler::class.java) as? FragmentLifecycleCrawler)
            ?.ignoreFragmentLifecycleStates
            ?.addAll(ignoreFragmentLifecycleStates)
        InternalGfpSdk.nacPreferences = context.getSharedPreferences(NAC_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Locking on InternalGfpSdk keeps internalStartUp and the optional initialize from
        // interleaving with other code that synchronizes on the same object.
        synchronized(InternalGfpSdk) {
            InternalGfpSdk.internalStartUp(context)
            // initialize gets InternalGfpSdk.appContext rather than the context argument, and gets
            // null as its second argument.
            if (GfpFlags.autoInit.value) {
                InternalGfpSdk.initialize(InternalGfpSdk.appContext, null)
            }
        }
    }

    /**
     * Both members read through to InternalGfpSdk on each access, so they reflect its state at
     * call time.
     */
    override val neloReportOptions: NeloReportOptions?
        get() = InternalGfpSdk.neloReportOptions

    override fun getUserAgentFactory(): UserAgentFactory {
        return InternalGfpSdk.userProperties.userAgentFactory
    }

    private companion object {
        const val NAC_PREFERENCES_NAME = "com.naver.gfpsdk.nac"
    }
}
