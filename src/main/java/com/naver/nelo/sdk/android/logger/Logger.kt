/*
 * Public logging API that turns each call into a level, message, optional throwable and local
 * attributes, then passes them to a LogHandler. Each level method goes through dispatchLog, which
 * stamps the current time, to handleLog, which filters the attributes with filterLocalMap.
 * addAttribute and getAttribute manage logger-wide attributes on a NeloLogHandler. startSession
 * compares the stored project version with the current one and sends the resulting session event
 * through handleSessionLog.
 */
package com.naver.nelo.sdk.android.logger

import android.database.Cursor
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils

@Suppress("unused")
open class Logger constructor(val handler: LogHandler) {

    /**
     * A null message becomes the text "null" through toString; the other level methods follow the
     * same pattern.
     */
    @JvmOverloads
    fun debug(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = mapOf(),
    ) {
        dispatchLog(LogLevel.DEBUG, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun logInfo(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = mapOf(),
    ) {
        dispatchLog(LogLevel.INFO, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun warn(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = mapOf(),
    ) {
        dispatchLog(LogLevel.WARN, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun error(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = mapOf(),
    ) {
        dispatchLog(LogLevel.ERROR, message.toString(), throwable, attributes)
    }

    @JvmOverloads
    fun crash(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = mapOf(),
    ) {
        // A FATAL entry always carries a throwable, because a RuntimeException is created here
        // when none is passed.
        val fatalThrowable =
            throwable ?: RuntimeException("No Throwable param passed for crash() API, so this is just a pre-defined Exception ")
        dispatchLog(LogLevel.FATAL, message.toString(), fatalThrowable, attributes)
    }

    private fun dispatchLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any>,
    ) {
        handleLog(level, message, throwable, attributes, System.currentTimeMillis())
    }

    companion object {
        /**
         * Returns a new map with at most 20 accepted keys. Keys that are null, longer than 64
         * characters, reserved or not valid identifiers are skipped and do not count toward the
         * 20. Once 20 keys are accepted the loop breaks, and the remaining keys are never
         * examined. Values keep their original objects unless their text exceeds 30720 characters,
         * in which case the first 30720 characters of toString are stored. A null value becomes
         * "null".
         */
        internal fun filterLocalMap(localAttributes: Map<String, Any>): MutableMap<String?, Any?> {
            val filteredLocalMap: MutableMap<String?, Any?> = HashMap()
            for (key in localAttributes.keys) {
                // Java callers can pass maps with null keys even though the Kotlin type does not
                // allow them.
                if (key == null) {
                    RuntimeUtils.logger.error("filterLocalMap, key null will be ignored")
                    continue
                }
                if (filteredLocalMap.size >= 20 && !filteredLocalMap.containsKey(
                        key
                    )
                ) {
                    RuntimeUtils.logger.error(
                        "localAttributes can't contain more than 20 attrs, " + "key [" + key + "] ignored"
                    )
                    break
                }
                if (key.length > 64) {
                    RuntimeUtils.logger.error(
                        "The key [" + RuntimeUtils.truncateName(key) + "] name is too long, maximum supported length 64"
                    )
                    continue
                }
                if (StringUtils.isReservedKey(key)) {
                    RuntimeUtils.logger.error("The key [" + key + "] can not be override!")
                    continue
                }
                if (!StringUtils.isValidIdentifier(key)) {
                    RuntimeUtils.logger.error("[handleLog] The key [" + key + "] is invalid!")
                    continue
                }
                if (localAttributes[key] != null && localAttributes[key].toString().length > 30720) {
                    filteredLocalMap[key] =
                        localAttributes[key].toString()
                            .substring(0, 30720)
                    RuntimeUtils.logger.error(
                        "[handleLog] The attr value is too long, maximum supported length 30720 attr: " +
                                key + ", value Length: " +
                                localAttributes[key].toString().length
                    )
                    continue
                }
                filteredLocalMap[key] = localAttributes[key] ?: "null"
            }
            return filteredLocalMap
        }
    }

    /**
     * Adds the attribute to this logger's handler and works only when that handler is a
     * NeloLogHandler. Checks run in order: key length, handler type, the 40-key cap on
     * attributesToAdd, reserved names, then identifier syntax. Unlike BaseBuilder.addAttribute,
     * the value cannot be null and keys are not checked against predefined attributes.
     */
    fun addAttribute(key: String, value: String) {
        try {
            RuntimeUtils.logger.logInfo("Logger.addAttribute, {$key, $value}, needCheckReserved = true")
            if (key.length > 64) {
                RuntimeUtils.logger.error(
                    "The key [" + RuntimeUtils.truncateName(key) + "] name is too long, maximum supported length 64"
                )
                return
            }
            if (handler !is NeloLogHandler) {
                RuntimeUtils.logger.error("addAttribute, The Logger has no NeloLogHandler")
                return
            }
            // 属性的总数不能超过40个
            if (handler.attributesToAdd.size >= 40 && !handler.attributesToAdd.containsKey(
                    key
                )
            ) {
                RuntimeUtils.logger.error("Logger can't contain more than 40 custom attrs, $key ignored")
                return
            }
            // 验证key是否为含有保留字
            if (StringUtils.isReservedKey(key)) {
                RuntimeUtils.logger.error(
                    "The key [$key] can not be override in logger!"
                )
                return
            }
            if (!StringUtils.isValidIdentifier(key)) {
                RuntimeUtils.logger.error(
                    "Logger key [$key] is invalid!"
                )
                return
            }
            // A 31000-character value is stored as its first 30720 characters.
            if (value.length > 30720) {
                handler.addAttribute(
                    key,
                    value.substring(0, 30720)
                )
                RuntimeUtils.logger.error(
                    "The attr value is too long, maximum supported length 30720 attr: " +
                            key + ", value length: " +
                            value.length
                )
                return
            }
            handler.addAttribute(key, value)
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("addAttribute error", e)
        }
    }

    /**
     * Returns null if the handler lookup throws; otherwise returns whatever the handler gives.
     */
    fun getAttribute(key: String): String? {
        try {
            return handler.getAttribute(key)
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("getAttribute error", e)
        }
        return null
    }

    /**
     * Any Exception raised while filtering or handling is logged here and does not reach the
     * caller.
     */
    open fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    ) {
        try {
            if (localAttributes.isNotEmpty()) {
                RuntimeUtils.logger.logInfo("handleLog, localAttributes = $localAttributes")
            }
            @Suppress("UNCHECKED_CAST")
            handler.handleLog(level, message, throwable, filterLocalMap(localAttributes) as Map<String, Any>, timestamp)
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("handle log error", e)
        }
    }

    /**
     * Only for a NeloLogHandler whose session mode is not NONE. On a cold start, it reports
     * AppInstalled whenever internal debug is enabled, or AppUpdated when the stored and current
     * versions differ ignoring case, saving the current version in both cases. A warm start always
     * reports turning foreground.
     */
    internal fun startSession(coldStart: Boolean, startTimestamp: Long?) {
        if (handler !is NeloLogHandler) {
            RuntimeUtils.logger.error("Logger startSession, NoOpLogHandler startSession canceled")
            return
        }
        val sessionMode = handler.sessionMode
        if (sessionMode == SessionMode.NONE) {
            RuntimeUtils.logger.logInfo("Logger startSession, sessionMode == SessionMode.NONE")
            return
        }
        var message: String = "SessionCreated"
        var neloEvent = "SessionCreated"
        if (coldStart) {
            // If either attribute is absent, the !! throws; the call from BaseBuilder.logInitEvent
            // catches this in runCatching.
            val txtToken = getAttribute("txtToken")!!
            val projectVersion = getAttribute("projectVersion")!!
            // Read the project version stored for this project, if any
            var savedVersion = "NoSavedVersion"
            var cursor: Cursor? = null
            try {
                // txtToken goes in the selection position, so how rows are matched depends on the
                // provider behind projectVersionUri.
                cursor = StorageAdapter.contentResolver.query(StorageAdapter.projectVersionUri, null, txtToken, null, null)
                if (cursor != null && cursor.count > 0) {
                    // When several rows come back, the last row's first column wins; with no rows,
                    // savedVersion stays "NoSavedVersion".
                    while (cursor.moveToNext()) {
                        savedVersion = cursor.getString(0)
                    }
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("getProjectVersion error", e)
            } finally {
                cursor?.close()
            }
            if (AppLogger.internalDebugEnabled) {
                StorageAdapter.saveProjectVersion(projectVersion, txtToken)
                message = "SessionCreated > App Installed"
                neloEvent = "AppInstalled"
            } else if (!projectVersion.equals(savedVersion, ignoreCase = true)) {
                message = ("SessionCreated > App Updated : "
                        + savedVersion + " -> " + projectVersion)
                StorageAdapter.saveProjectVersion(projectVersion, txtToken)
                neloEvent = "AppUpdated"
            }
        } else {
            message = "SessionCreated > Turning foreground"
            neloEvent = "SessionCreated"
        }

        handleSessionLog(neloEvent, message, sessionMode, startTimestamp)
    }

    /**
     * Sends the entry at DEBUG, tagged logType=NeloInit and NeloEvent, and adds SessionSaved=true
     * only in SEND_WITH_SAVE mode.
     */
    private fun handleSessionLog(
        neloEvent: String,
        message: String,
        sessionMode: SessionMode,
        timestamp: Long?
    ) {
        try {
            if (handler !is NeloLogHandler) {
                RuntimeUtils.logger.warn("handleSessionLog, The Logger has no NeloLogHandler")
            } else {
                handler.handleSessionLog(
                    LogLevel.DEBUG,
                    message,
                    HashMap<String, Any>().apply {
                        put("logType", "NeloInit")
                        put("NeloEvent", neloEvent)
                        if (sessionMode === SessionMode.SEND_WITH_SAVE) {
                            put("SessionSaved", "true")
                        }
                    },
                    timestamp
                )
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("handleSessionLog error", e)
        }
    }

    class Builder internal constructor(
        reportServer: String?,
        txtToken: String?,
        projectVersion: String?
    ) : BaseBuilder<Builder>(reportServer, txtToken, projectVersion) {
        /**
         * Returns the logger field rather than super.build()'s result. After a successful build
         * the two are the same logger. After a failed one, the field keeps its previous value: the
         * initial no-op logger, unless an earlier build succeeded.
         */
        override fun build(): Logger {
            super.build()
            return logger
        }
    }
}
