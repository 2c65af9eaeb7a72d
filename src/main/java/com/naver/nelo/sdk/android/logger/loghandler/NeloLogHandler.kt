/*
 * Builds NELO records from a message and three attribute collections, then queues them on
 * EventBufferManager or returns them for reportServer. Each path takes a snapshot while locking
 * this handler: attributesToAdd is overlaid by attributesPre, and the attributesToRemove names are
 * copied. Because addAttribute takes the same lock, it cannot change these collections while a
 * snapshot is being taken. getAttribute reads them with the same precedence and falls back to
 * BasicInfoManager.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.buffer.EventBufferManager
import com.naver.nelo.sdk.android.buffer.NeloNormalLogRunnable
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.BasicInfoManager
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.ConcurrentHashMap

internal class NeloLogHandler(
    private val reportServer: String,
    private val logLevel: LogLevel,
    private val attributesPre: ConcurrentHashMap<String, Any>,
    val attributesToAdd: ConcurrentHashMap<String, Any>,
    private val attributesToRemove: MutableSet<String?>,
    val sessionMode: SessionMode,
    private val delegate: LogHandler?
) :
    LogHandler {
    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    ) {
        try {
            // The delegate gets every record before the level filter and truncation below, so it
            // also sees records this handler drops.
            delegate?.handleLog(level, message, throwable, localAttributes, timestamp)
            synchronized(this) {
                // Records whose level value is below the configured one are dropped. For example,
                // a value of 3 against a configured 4 returns here.
                if (level.value < logLevel.value) {
                    RuntimeUtils.logger.warn(
                        "The log's level is lower than the logger setting, ignored"
                    )
                    return@handleLog
                }
                var finalMessage = message
                // A 600000-character message is cut to its first 512000 characters, and shorter
                // ones pass unchanged.
                if (message.length > 512000) {
                    RuntimeUtils.logger.warn(
                        "The msg is too long, maximum supported length 512000, msg Length: ${message.length}"
                    )
                    finalMessage = message.substring(0, 512000)
                }

                val finalAttributes =
                    attributesToAdd.toMap().toMutableMap()
                // A key present in both maps takes the attributesPre value, because that map is
                // copied in last.
                finalAttributes.putAll(attributesPre)

                // The names are copied so the queued runnable does not see later additions or
                // removals.
                val ignoredFieldNames: Set<String?> = attributesToRemove.toSet();

                // The SessionID is read at call time, so the record carries the current session,
                // or an empty string if none is known.
                finalAttributes["SessionID"] = BasicInfoManager.getInfo("SessionID") ?: ""
                EventBufferManager.addTrackEventTask(
                    NeloNormalLogRunnable(
                        reportServer = reportServer,
                        finalAttributes = finalAttributes,
                        ignoredFieldNames = ignoredFieldNames,
                        timestamp = timestamp,
                        inputLocalAttributes = localAttributes,
                        logLevel = level,
                        finalMessage = finalMessage,
                        throwable = throwable
                    )
                )
            }


        } catch (throwable: Throwable) {
            // Any failure, including one in the delegate, is logged and swallowed, so handleLog
            // never throws to its caller.
            RuntimeUtils.logger.warn("handleLog, handleLog error", throwable);
        }
    }

    /**
     * Builds the ANR record at once and returns it instead of queueing it. The message is fixed,
     * and unlike handleLog, neither the level filter nor a SessionID entry is applied.
     */
    fun createAnrLog(
        level: LogLevel,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?,
    ): Log {
        synchronized(this) {
            val finalAttributes =
                attributesToAdd.toMap().toMutableMap()
            finalAttributes.putAll(attributesPre)
            val ignoredFieldNames: Set<String?> = attributesToRemove.toSet()
            var message = "ANR detected by NELO"
            return LogGenerator.generate(
                reportServer = reportServer,
                type = LogType.NORMAL,
                finalAttributes = finalAttributes,
                ignoredFieldNames = ignoredFieldNames,
                timestamp = timestamp,
                inputLocalAttributes = localAttributes,
                logLevel = level,
                finalMessage = message,
                throwable = throwable
            )
        }
    }

    /**
     * Builds a CRASH record at FATAL level with no timestamp and returns it. Exceptions are not
     * caught here and reach the caller.
     */
    fun createCrashLog(
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>
    ): Log {
        synchronized(this) {
            val finalAttributes =
                attributesToAdd.toMap().toMutableMap()
            finalAttributes.putAll(attributesPre)
            val ignoredFieldNames: Set<String?> = attributesToRemove.toSet()
            return LogGenerator.generate(
                reportServer = reportServer,
                type = LogType.CRASH,
                finalAttributes = finalAttributes,
                ignoredFieldNames = ignoredFieldNames,
                timestamp = null,
                inputLocalAttributes = localAttributes,
                logLevel = LogLevel.FATAL,
                finalMessage = message,
                throwable = throwable,
            )
        }
    }

    /**
     * Queues a session record without the delegate, level filter or length cap used by handleLog.
     * The attribute snapshot and SessionID are taken now, while the Log is generated later on the
     * buffer task and then enqueued to NeloMessages.
     */
    fun handleSessionLog(
        level: LogLevel,
        message: String,
        localAttributes: HashMap<String, Any>,
        timestamp: Long?
    ) {
        try {
            synchronized(this) {
                val finalAttributes =
                    attributesToAdd.toMap().toMutableMap()
                finalAttributes.putAll(attributesPre)
                val ignoredFieldNames: Set<String?> = attributesToRemove.toSet()
                finalAttributes["SessionID"] = BasicInfoManager.getInfo("SessionID") ?: ""
                EventBufferManager.addTrackEventTask {
                    try {
                        val log = LogGenerator.generate(
                            reportServer = reportServer,
                            type = LogType.NORMAL,
                            finalAttributes = finalAttributes,
                            ignoredFieldNames = ignoredFieldNames,
                            timestamp = timestamp,
                            inputLocalAttributes = localAttributes,
                            logLevel = level,
                            finalMessage = message,
                            throwable = null
                        )
                        NeloMessages.enqueueEventMessage(log)
                    } catch (ignored: Throwable) {
                        RuntimeUtils.logger.warn("addTrackEventTask, handleSessionLog error", ignored);
                    }
                }
            }
        } catch (throwable: Throwable) {
            RuntimeUtils.logger.warn("handleSessionLog, handleSessionLog error", throwable);
        }
    }

    /**
     * The lookup order is: the handler's own level for "logLevel", then null for a removed name,
     * then attributesPre, then attributesToAdd, and last BasicInfoManager, which is read outside
     * the lock. A name in attributesToRemove yields null even if BasicInfoManager knows it.
     */
    override fun getAttribute(attributeName: String): String? {
        try {
            synchronized(this) {
                if ("logLevel" == attributeName) return this@NeloLogHandler.logLevel.toString()

                if (attributesToRemove.contains(attributeName)) return null;
                if (attributesPre.containsKey(attributeName)) return attributesPre[attributeName].toString()
                if (attributesToAdd.containsKey(attributeName)) return attributesToAdd[attributeName].toString()
            }
            return BasicInfoManager.getInfo(attributeName)
        }catch (e: Exception){
            RuntimeUtils.logger.warn("removeAttribute error", e);
            return null;
        }

    }

    /**
     * A null value is stored as the string "null". The key is updated in attributesPre only if it
     * is already there, so it still wins in the merged snapshot. It is also dropped from
     * attributesToRemove, so an earlier removal no longer hides it. For example, with
     * attributesPre[a]=x, addAttribute(a, y) leaves both maps holding y.
     */
    internal fun addAttribute(key: String, value: String?) {
        try {
            synchronized(this) {
                val stringValue = value ?: "null"
                if (attributesPre.containsKey(key)) {
                    attributesPre[key] = stringValue
                }
                attributesToAdd[key] = stringValue
                attributesToRemove.remove(key)
            }
        }catch (e: Exception){
            RuntimeUtils.logger.warn("addAttribute error", e);
        }
    }
}
