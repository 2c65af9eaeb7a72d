/*
 * Singleton that starts one AnrWatchDog thread the first time the object is accessed; init() has
 * an empty body and only forces that access. The context is read from AppLogger at that moment, so
 * AppLogger must be able to supply it beforehand.
 */
package com.naver.nelo.sdk.android.anr

import android.annotation.SuppressLint
import android.content.Context
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.utils.RuntimeUtils

@SuppressLint("StaticFieldLeak")
object AnrManager {
    /**
     * The set-up is done by the init block on first access; callers use this to trigger it.
     */
    fun init() {}

    var context: Context = AppLogger.getContext()
    var watchDog: AnrWatchDog? = null
    init {
        val lock: Any = Any()
        val listener = AnrListener()
        try {
            synchronized(lock) {
                if (watchDog == null) {
                    val logger = RuntimeUtils.logger
                    // This value is only logged; AnrWatchDog uses its own intervalMs.
                    val interval = 3000L
                    logger.logInfo("AnrManager init, Interval = $interval")

                    watchDog = AnrWatchDog(listener, logger, context)
                    watchDog?.start()
                    logger.logInfo("AnrManager, anrWatchDog started.")
                }
            }
        } catch (t: Throwable) {
            RuntimeUtils.logger.error("AnrManager, init error", t)
        }
    }
}
