package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.RuntimeUtils

internal class NeloNormalLogRunnable(
    val reportServer: String,
    val copyAttrsAdd: LinkedHashMap<String, Any>,
    val copyAttrsRemove: MutableSet<String>,
    val time: Long?,
    val localAttributes: Map<String, Any>,
    val level: LogLevel,
    val msg: String,
    val error: Throwable?
): Runnable {
    /**
     * Sums character counts, not bytes, of attribute keys, values' toString() and msg. error and
     * copyAttrsRemove are not counted. Example: {"id": 42} with msg "hi" gives 2+2+2 = 6.
     */
    fun estimateSize(): Long {
        var size = 0L
        copyAttrsAdd.forEach { (key, value) -> size += key.length + value.toString().length } // hasFields
        localAttributes.forEach { (key, value) -> size += key.length + value.toString().length } // localFields
        size += msg.length

        return size
    }

    override fun run() {
        try {
            val log = LogGenerator.generate(
                reportServer,
                LogType.NORMAL,
                copyAttrsAdd,
                copyAttrsRemove,
                time,
                localAttributes,
                level,
                msg,
                error
            )
            NeloMessages.enqueueEventMessage(log)
        } catch (throwable: Throwable) {
            RuntimeUtils.logger.warn("NeloLogRunnable, handleLog error", throwable)
        }
    }
}
