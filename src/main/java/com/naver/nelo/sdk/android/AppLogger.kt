/*
 * Holds one process-wide Logger and sets up crash, flush and optional ANR reporting around it.
 * internalInit must run first: it stores the application context that Builder.build reads, and it
 * queues receiver setup on EventBufferManager. Until a build succeeds, getLogger returns a Logger
 * backed by NoOpLogHandler. internalInit, getLogger and build all lock on the AppLogger class, and
 * the isInitialized and isBuilt flags make init and build take effect only once.
 */
package com.naver.nelo.sdk.android

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.naver.nelo.sdk.android.anr.AnrManager
import com.naver.nelo.sdk.android.buffer.EventBufferManager
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.config.CrashConfig
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.crash.CrashHandler
import com.naver.nelo.sdk.android.flush.FlushBroadcastReceiver
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.flush.NetworkChangeReceiver
import com.naver.nelo.sdk.android.log.BasicInfoManager
import com.naver.nelo.sdk.android.logger.BaseBuilder
import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.LogcatLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NoOpLogHandler
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The object keeps a Context in a static field, and internalInit stores the application context
 * there rather than the Context it was passed.
 */
@SuppressLint("StaticFieldLeak")
object AppLogger {
    /**
     * Becomes true at the end of a successful internalInit, under the class lock. After that,
     * further internalInit calls return immediately.
     */
    internal val isInitialized = AtomicBoolean(false)

    /**
     * Becomes true once build has swapped in the new logger. While it is false, getLogger logs an
     * error. Once it is true, any further build returns the stored logger without applying its own
     * settings.
     */
    internal val isBuilt = AtomicBoolean(false)

    internal lateinit var context: Context

    fun getContext(): Context = context

    var debuggable: Boolean = false
        private set

    internal var internalDebugEnabled = false

    /**
     * Marks a crash flush as pending and asks NeloMessages to flush its queue. An Exception from
     * either step is logged as a warning instead of reaching the caller.
     */
    fun flush() {
        try {
            RuntimeUtils.logger.logInfo("AppLogger.flush")
            NeloMessages.crashFlushPending = true
            NeloMessages.requestFlushQueue()
        } catch (throwable: Exception) {
            RuntimeUtils.logger.warn("AppLogger.flush error", throwable)
        }
    }

    private var logger: Logger

    /**
     * The logger starts out wrapped around NoOpLogHandler, so getLogger has an object to return
     * before build. build later replaces it with the logger that BaseBuilder produces.
     */
    init {
        logger = Logger(NoOpLogHandler())
    }

    fun getLogger(): Logger {
        // Uses the same lock as build. Before a build, the error is only logged and the
        // NoOp-backed logger is still returned.
        synchronized(AppLogger::class.java) {
            if (!isBuilt.get()) {
                RuntimeUtils.logger.error(
                    "AppLogger has not been built, please first call the AppLogger.Builder().build() to build AppLogger"
                )
            }
            return logger
        }
    }

    internal fun internalInit(context: Context) {
        try {
            synchronized(AppLogger::class.java) {
                if (isInitialized.get()) return

                this.context = context.applicationContext

                initDebugMode(context)
                CrashHandler.init()
                // Setup of the network receiver, basic info and flush receiver is handed to
                // EventBufferManager as one task instead of running inline. A BasicInfoManager
                // failure is caught on its own, so FlushBroadcastReceiver.init still runs.
                EventBufferManager.addTrackEventTask {
                    NetworkChangeReceiver.init()

                    try {
                        BasicInfoManager.initialize()
                    } catch (t: Exception) {
                        RuntimeUtils.logger.error("BasicInfoManager, init error", t)
                    }

                    FlushBroadcastReceiver.init()
                }

                // Reached only if every step above returned normally. If a step throws, the outer
                // catch logs it and the flag stays false, so a later call tries again.
                isInitialized.set(true)
            }
        } catch (t: Exception) {
            RuntimeUtils.logger.error("internalInit error", t)
        }
    }

    private fun initDebugMode(context: Context) {
        // Kotlin's infix and binds tighter than !=, so this masks FLAG_DEBUGGABLE out of the flags
        // and is true when that bit is set.
        debuggable = context.applicationInfo.flags and
                ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (debuggable) {
            LogcatLogHandler.ignoredClassNames = arrayOf(
                Logger::class.java.canonicalName as String,
                InternalLogger::class.java.canonicalName as String,
                LogHandler::class.java.canonicalName as String,
                LogcatLogHandler::class.java.canonicalName as String,
                NeloLogHandler::class.java.canonicalName as String,
                NoOpLogHandler::class.java.canonicalName as String
            )
        }
    }

    /**
     * Stores raw settings and applies them in build. crashReportMode and trackingConsent are
     * lateinit and build reads both, so both must be set beforehand. Otherwise the read throws,
     * build logs the error, and isBuilt stays false.
     */
    class Builder(
        serverEndPoint: String,
        projectToken: String,
        projectVersion: String
    ) : BaseBuilder<Builder>(
        serverEndPoint,
        projectToken,
        projectVersion
    ) {
        private var cacheSize: Long = 0
        private var flushInterval: Long = 0
        private var flushTriggerSize: Int = 0
        private var maxRetention: Long = 0
        private var anrEnabled = false
        private lateinit var crashReportMode: CrashReportMode
        private lateinit var trackingConsent: TrackingConsent

        /**
         *
         * Maximum size of the local cache for crash, error, and event logs.
         * @see NeloConfig.maxStorageBytes
         */
        fun maxStorageBytes(maxStorageBytes: Long): Builder {
            this.cacheSize = maxStorageBytes
            return this
        }

        /**
         *
         * Interval for sending log events in the background.
         * @see NeloConfig.flushIntervalMillis
         */
        fun flushIntervalMillis(flushIntervalMillis: Long): Builder {
            this.flushInterval = flushIntervalMillis
            return this
        }

        /**
         *
         * Number of log events that will trigger a data reporting task.
         * (The maximum number that can be buffered and cached at once is 200.)
         * @see NeloConfig.maxBufferSize
         */
        fun maxBufferSize(maxBufferSize: Int): Builder {
            // The value is stored unchecked. In build, 120 stays 120, 300 becomes 200 and 10
            // becomes 50, and an error is logged for either of the last two.
            this.flushTriggerSize = maxBufferSize
            return this
        }

        /**
         *
         * Maximum retention time for an individual session.
         * @see NeloConfig.sessionTimeoutMillis
         */
        fun maxSessionDurationMillis(maxSessionDurationMillis: Long): Builder {
            this.maxRetention = maxSessionDurationMillis
            return this
        }

        /**
         *
         * Set the CrashReporter mode.
         *
         * @see CrashReportMode
         *
         */
        fun crashReportMode(crashReportMode: CrashReportMode): Builder {
            this.crashReportMode = crashReportMode
            return this
        }

        /**
         *
         * Enable the ANR (Application Not Responding) detection.
         */
        fun enableAnr(): Builder {
            anrEnabled = true
            return this
        }

        /**
         *
         * Set the user consent level for tracking.
         *
         * @see TrackingConsent
         *
         */
        fun trackingConsent(consent: TrackingConsent): Builder {
            this.trackingConsent = consent
            return this
        }


        override fun build(): Logger {

            try {
                synchronized(AppLogger::class.java) {
                    if (isBuilt.get()) {
                        RuntimeUtils.logger.error(
                            "AppLogger has already been built, please use Logger instead of AppLogger if you want build another~"
                        )
                        return logger
                    }
                    RuntimeUtils.logger.logInfo("Start building App Logger")
                    // Inside this apply block the receiver is eventListeners, so the builder's own
                    // trackingConsent is read through the this@Builder label.
                    NeloConfig.eventListeners.apply {
                        NeloConfig.trackingConsent = this@Builder.trackingConsent
                        // Overwrites AppLogger's logger. Crash settings are applied right after
                        // this, before the failure check below.
                        logger = super.build()
                        applyCrashConfig()
                        // A NoOpLogHandler means BaseBuilder failed. Because apply is inline, this
                        // return exits build itself: no config task is queued, ANR stays off and
                        // isBuilt stays false, so a later build can retry.
                        if (logger.handler is NoOpLogHandler) {
                            RuntimeUtils.logger.error("Builder App Logger failed~")
                            return logger
                        }
                    }
                    // Storage, buffer and flush limits are clamped inside a queued task, so
                    // NeloConfig receives them when that task runs. isBuilt is set as soon as the
                    // task is queued.
                    EventBufferManager.addTrackEventTask {
                        NeloConfig.eventListeners.apply {
                            NeloConfig.sessionTimeoutMillis = maxRetention
                            var maxStorageBytes = 10485760L
                            val isMainProcess = AppInfoUtils.isMainProcess(context)
                            if (isMainProcess || (AppLogger::context.isInitialized && AppInfoUtils.isMainProcess(
                                    AppLogger.getContext()
                                ))
                            ) {
                                // cacheSize can only be set in the main process
                                if (cacheSize >= 10485760L) {
                                    // Inputs inside [10485760, 31457280] are kept and larger ones
                                    // are capped: 20971520 stays 20971520, 52428800 becomes
                                    // 31457280, and anything below 10485760, including the default
                                    // 0, gets 10485760.
                                    maxStorageBytes =
                                        if (10485760L <= cacheSize && cacheSize <= 31457280L) {
                                            cacheSize
                                        } else {
                                            31457280L
                                        }
                                }
                                NeloConfig.maxStorageBytes = maxStorageBytes
                                // Any clamped value triggers this error, including the default 0.
                                if (maxStorageBytes != cacheSize) {
                                    RuntimeUtils.logger.error("cacheSize configurable range is [10485760, 31457280], input = $cacheSize")
                                }
                                // Persists the chosen size under events_cache_size through
                                // StorageAdapter's content resolver. A failure is only logged, and
                                // NeloConfig keeps the new value.
                                try {
                                    val values = ContentValues()
                                    values.put("events_cache_size", NeloConfig.maxStorageBytes)
                                    StorageAdapter.contentResolver.insert(StorageAdapter.cacheSizeUri, values)
                                } catch (t: Exception) {
                                    RuntimeUtils.logger.warn("commitCacheSize error", t)
                                }
                            } else if (16777216L != cacheSize) {
                                RuntimeUtils.logger.warn("cacheSize can only be set in the main process, ignored")
                            }

                            NeloConfig.maxBufferSize = flushTriggerSize.let {
                                if (it >= 50) {
                                    if (50 <= it && it <= 200) {
                                        it
                                    } else {
                                        200
                                    }
                                } else {
                                    50
                                }
                            }
                            // Logged whenever the clamped value differs from the input, for
                            // example when the default 0 becomes 50.
                            if (NeloConfig.maxBufferSize != flushTriggerSize) {
                                RuntimeUtils.logger.error("flushTriggerSize configurable range is [50, 200], input = $flushTriggerSize")
                            }

                            // The flush interval is clamped the same way: 15000 stays 15000, 60000
                            // becomes 30000 and the default 0 becomes 5000.
                            NeloConfig.flushIntervalMillis = flushInterval.let {
                                if (it >= 5000L) {
                                    if (5000L <= it && it <= 30000L) {
                                        it
                                    } else {
                                        30000L
                                    }
                                } else {
                                    5000L
                                }
                            }
                            if (NeloConfig.flushIntervalMillis != flushInterval) {
                                RuntimeUtils.logger.error("flushInterval configurable range is [5000, 30000], input = $flushInterval")
                            }
                            RuntimeUtils.logger.logInfo("config set:" + " cacheSize = ${NeloConfig.maxStorageBytes}, flushTriggerSize = ${NeloConfig.maxBufferSize}, flushInterval = ${NeloConfig.flushIntervalMillis}")
                        }

                    }
                    isBuilt.set(true)
                    // ANR detection starts only on this successful path, and only if enableAnr was
                    // called.
                    if (anrEnabled) {
                        AnrManager.init()
                    }
                }
            } catch (throwable: Exception) {
                // Catches any Exception from the steps above, including an unset lateinit.
                // Whatever logger is stored at that point is returned.
                RuntimeUtils.logger.error("build AppLogger error", throwable)
            }

            return logger
        }

        /**
         * Reads AppLogger's context, so it also needs internalInit to have run. Devices reporting
         * FEATURE_WATCH get a shorter crash title and message.
         */
        private fun applyCrashConfig() {
            CrashConfig.crashReportMode = this@Builder.crashReportMode

            val context = AppLogger.getContext()
            CrashConfig.crashTitle = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                "App crashed"
            } else {
                "App has crashed."
            }
            CrashConfig.crashMessage = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                "Send crash to us?"
            } else {
                "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK."
            }
        }
    }
}
