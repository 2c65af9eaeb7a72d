/*
 * Turns the logger's attributes, device info and the call's own values into one string map and
 * wraps it in a Log, writing the fixed fields last.
 */
package com.naver.nelo.sdk.android.log

import android.util.Log as AndroidLog
import com.naver.nelo.sdk.android.LogLevel

/**
 * Builds a Log from the logger's attributes, the call's own attributes, the message and the
 * throwable. Later sources win: shared attributes, then device info, then local attributes, then
 * the fixed fields.
 */
internal object LogGenerator {
    fun generate(
        reportServer: String,
        type: LogType,
        finalAttributes: Map<String, Any?>,
        ignoredFieldNames: Set<String?>,
        timestamp: Long?,
        inputLocalAttributes: Map<String, Any>,
        logLevel: LogLevel,
        finalMessage: String,
        throwable: Throwable?
    ): Log {
        // A null timestamp means now, and the one value feeds both logTime and the Log's time.
        val time = timestamp ?: System.currentTimeMillis()
        val fields = LinkedHashMap<String, String>()
        finalAttributes.forEach { (key, value) -> if (value != null) fields[key] = value.toString() }
        // putIfAbsent means device info only fills keys the shared attributes left unset, so a
        // SessionID attribute of "x" keeps "x".
        BasicInfoManager.basicInfo.forEach { (key, value) -> fields.putIfAbsent(key, value) }
        inputLocalAttributes.forEach { (key, value) -> fields[key] = value.toString() }
        // Runs before the fixed fields are written, so it can drop attribute or device keys but
        // never body, logLevel, logTime or Platform.
        ignoredFieldNames.forEach { fields.remove(it) }
        fields["body"] = finalMessage
        fields["logLevel"] = logLevel.name
        fields["logType"] = fields["logType"] ?: if (type == LogType.CRASH) "nelo-crash-log" else "nelo-log"
        fields["logTime"] = time.toString()
        fields["Platform"] = "Android"
        if (throwable != null) {
            fields["Exception"] = AndroidLog.getStackTraceString(throwable)
            fields["ExceptionType"] = throwable.javaClass.name
            throwable.cause?.let { fields["Cause"] = it.toString() }
        }
        return Log(reportServer, type, fields, time)
    }
}
