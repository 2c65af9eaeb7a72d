/*
 * Runs a suspending block and, if it finished early, suspends for the rest of the minimum time
 * before returning its result.
 */
package jp.quatenex.linemanga.android.repository.util

import kotlinx.coroutines.delay

suspend fun <T> withMinimumDelay(
    delayMillis: Long,
    block: suspend () -> T
): T {
    val startTime = System.currentTimeMillis()
    val blockResult = block()
    val elapsed = System.currentTimeMillis() - startTime
    val remainedDelayMillis = delayMillis - elapsed
    // For example, a 300 ms minimum and a 120 ms block add 180 ms of delay. A block taking 300 ms
    // or more adds none.
    if (remainedDelayMillis > 0) {
        delay(remainedDelayMillis)
    }
    return blockResult
}
