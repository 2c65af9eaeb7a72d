/*
 * Wraps one normal-level log call as a task: its fields are captured at construction, and when run
 * it builds the log through LogGenerator and enqueues it as an event message.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.RuntimeUtils

internal class NeloNormalLogRunnable(
    val reportServer: String,
    val finalAttributes: Map<String, Any?>,
    val ignoredFieldNames: Set<String?>,
    val timestamp: Long?,
    val inputLocalAttributes: Map<String, Any>,
    val logLevel: LogLevel,
    val finalMessage: String,
    val throwable: Throwable?
): Runnable {
    /**
     * Rough size of the log content: the lengths of every key and of each value's string form in
     * both attribute maps, plus the message length. Example: the single attribute "id" to 42 with
     * message "hi" gives 2+2+2 = 6. A null value counts as the four characters of "null".
     */
    fun estimateSize(): Long {
        var size = 0L
        finalAttributes.forEach { (key, value) -> size += key.length + value.toString().length } // hasFields
        inputLocalAttributes.forEach { (key, value) -> size += key.length + value.toString().length } // localFields
        size += finalMessage.length

        return size
    }

    override fun run() {
        try {
            val log = LogGenerator.generate(
                reportServer,
                LogType.NORMAL,
                finalAttributes,
                ignoredFieldNames,
                timestamp,
                inputLocalAttributes,
                logLevel,
                finalMessage,
                throwable
            )
            NeloMessages.enqueueEventMessage(log)
        } catch (throwable: Throwable) {
            RuntimeUtils.logger.warn("NeloLogRunnable, handleLog error", throwable)
        }
    }
}
