/*
 * Validates the settings and custom attributes for a logger, then builds a Logger backed by a
 * NeloLogHandler, or by a NoOpLogHandler when anything is invalid. Call addAttribute before build.
 * If the SDK is not initialized yet, also call enableMultiProcess(context) first, because build
 * uses that context to initialize AppLogger. A successful build stores the new logger in the
 * logger field, then calls logInitEvent, which queues the cold-start session event.
 */
package com.naver.nelo.sdk.android.logger

import android.content.Context
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.buffer.EventBufferManager
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NoOpLogHandler
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

@Suppress("UNCHECKED_CAST")
open class BaseBuilder<T : BaseBuilder<T>> constructor(
    val reportServer: String?,
    val txtToken: String?,
    val projectVersion: String?
) {
    /**
     * Fixed at VERBOSE and passed unchanged to the NeloLogHandler that build creates.
     */
    protected val logLevel = LogLevel.VERBOSE
    /**
     * Stays NONE unless a subclass changes it, and with NONE logInitEvent queues no session event.
     */
    protected var sessionMode = SessionMode.NONE
    val predefinedAttributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    val customAttributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * addAttribute removes a key from this set each time it stores a value for it, so a freshly
     * added key is not also listed here.
     */
    val attributesToRemove: MutableSet<String?> = Collections.synchronizedSet(HashSet())
    /**
     * Starts as a no-op logger, and only a successful build replaces it; Logger.Builder returns
     * this field.
     */
    protected var logger: Logger = Logger(NoOpLogHandler())
    /**
     * Set by enableMultiProcess and read by build only while AppLogger is not initialized.
     */
    private var context: Context? = null

    /**
     * Checks run in this order: key length, identifier syntax, the 40-key cap, reserved names,
     * then clashes with predefined keys. The cap blocks only new keys, so with 40 keys stored an
     * existing key can still be replaced. A null value is stored as the string "null", and every
     * failure is logged rather than thrown.
     */
    fun addAttribute(key: String, value: String?) {
        try {
            RuntimeUtils.logger.logInfo("BaseBuilder.addAttribute, {$key, $value}, needCheckReserved = true")

            if (key.length > 64) {
                RuntimeUtils.logger.error("The key [" + RuntimeUtils.truncateName(key) + "] name is too long, maximum supported length 64")
                return
            }
            if (!StringUtils.isValidIdentifier(key)) {
                RuntimeUtils.logger.error("The key [$key] is invalid!")
                return
            }
            if (customAttributes.size >= 40 && !customAttributes.containsKey(key)) {
                RuntimeUtils.logger.error("can't contain more than 40 custom attrs, $key ignored")
                return
            }
            if (StringUtils.isReservedKey(key)) {
                RuntimeUtils.logger.error("The key [$key] can not be override!")
                return
            }
            if (predefinedAttributes.containsKey(key)) {
                RuntimeUtils.logger.error("The key [$key] has been added as a pre-defined attribute!")
                return
            }
            // A 40000-character value is stored as its first 30720 characters, and an error is
            // logged.
            if (value != null && value.length > 30720) {
                customAttributes[key] =
                    value.substring(0, 30720) ?: "null"
                attributesToRemove.remove(key)
                RuntimeUtils.logger.error("[addAttribute] The attr value is too long, maximum supported length 30720 attr: " +
                            key + ", value length: " +
                            value.length
                )
                return
            }
            customAttributes[key] = value ?: "null"
            attributesToRemove.remove(key)
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("addAttribute error", e)
        }
    }

    /**
     * Returns a fresh no-op logger, leaving the logger field unchanged, when the version, server
     * or token is invalid, when initialization needs a context that was never given, or when any
     * step throws.
     */
    open fun build(): Logger {
        try {
            RuntimeUtils.logger.logInfo("BaseBuilder.build")
            val faultTolerantHandler: LogHandler
            // For example, "1.2.0" passes, while ".1", "1 0" and the empty string fail.
            if (projectVersion == null || !Pattern.compile("^[a-zA-Z0-9_]+[a-zA-Z0-9-_.]*$").matcher(projectVersion).matches()) {
                RuntimeUtils.logger.error("BaseBuilder, Logger build failed, projectVersion is invalid! projectVersion: $projectVersion")
                faultTolerantHandler = NoOpLogHandler()
                return Logger(faultTolerantHandler)
            }
            if (reportServer == null || reportServer.trim().isEmpty()) {
                RuntimeUtils.logger.error("BaseBuilder, Logger build failed, reportServer is invalid! reportServer: $reportServer")
                faultTolerantHandler = NoOpLogHandler()
                return Logger(faultTolerantHandler)
            }
            if (txtToken == null || txtToken.trim().isEmpty()) {
                RuntimeUtils.logger.error("BaseBuilder, Logger build failed, txtToken is invalid! txtToken: $txtToken")
                faultTolerantHandler = NoOpLogHandler()
                return Logger(faultTolerantHandler)
            }
            // Without a context from enableMultiProcess the build fails here, because AppLogger
            // must be initialized from that context's application context.
            if (!AppLogger.isInitialized.get()) {
                RuntimeUtils.logger.logInfo("BaseBuilder, not init yet")
                if (context == null) {
                    RuntimeUtils.logger.error("BaseBuilder, Logger build failed, please call enableMultiProcess(context) if in a ContentProvider or not in main process")
                    faultTolerantHandler = NoOpLogHandler()
                    return Logger(faultTolerantHandler)
                }
                RuntimeUtils.logger.logInfo("BaseBuilder, start init...")
                AppLogger.internalInit(context!!.applicationContext!!)
            }
            // Once these are stored, addAttribute rejects "txtToken" and "projectVersion" as
            // custom keys.
            predefinedAttributes["txtToken"] = txtToken
            predefinedAttributes["projectVersion"] = projectVersion
            val faultTolerantHandler1: LogHandler = NeloLogHandler(
                reportServer,
                logLevel,
                predefinedAttributes,
                customAttributes,
                attributesToRemove,
                sessionMode,
                null
            )
            // Must be set before logInitEvent, which checks this field and reads it.
            logger = Logger(faultTolerantHandler1)
            logInitEvent()
            return logger
        } catch (e: Exception) {
            RuntimeUtils.logger.error("build logger error", e)
        }
        return Logger(NoOpLogHandler())
    }

    fun enableMultiProcess(context: Context) {
        try {
            this.context = context
            RuntimeUtils.logger.logInfo("BaseBuilder.enableMultiProcess")
        } catch (e: Exception) {
            RuntimeUtils.logger.error("enableMultiProcess error", e)
        }
    }

    /**
     * Queues a session event only when the handler is a NeloLogHandler, the process is the main
     * one and the session mode is not NONE.
     */
    protected fun logInitEvent() {
        if (logger.handler !is NeloLogHandler) {
            RuntimeUtils.logger.error("BaseBuilder, NoOpLogHandler logInitEvent canceled")
            return
        }
        if (!AppInfoUtils.isMainProcess(AppLogger.getContext())) {
            RuntimeUtils.logger.warn("BaseBuilder, not support session log for multi-process")
            return
        }
        if (sessionMode === SessionMode.NONE) {
            RuntimeUtils.logger.logInfo("BaseBuilder, sessionMode == SessionMode.NONE")
            return
        }
        // Taken now, so the session start reflects build time rather than the time the queued task
        // runs.
        val executeTimestamp = System.currentTimeMillis()
        EventBufferManager.addTrackEventTask(object : Runnable {
            override fun run() {
                runCatching {
                    // Reads the logger field when the task runs; failures such as a missing
                    // attribute in startSession are logged, not thrown.
                    logger.startSession(true, executeTimestamp)
                }.onFailure {
                    RuntimeUtils.logger.warn("logInitEvent, in addTrackEventTask error", it)
                }
            }
        })
        // Held through a WeakReference, so the listener list does not keep the logger reachable.
        NeloConfig.eventListeners.add(WeakReference(logger))
    }
}
