package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.delay

/**
 * Retry predicate for the push setting request: retries while fewer than five attempts were made,
 * logs once retries are exhausted, and always waits with exponential backoff.
 */
suspend fun pushSettingRetry(thisTag: Throwable, it: Long): Boolean {
    // it values 0 through 4 retry; 5 and above stop and log.
    val shouldRetry = it < 5L
    if (!shouldRetry) {
        NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.WARN, thisTag, "3201_0011", thisTag.message)
    }
    // Waits even when giving up: it=0 waits 500 ms, it=3 waits 4000 ms, it=5 waits 16000 ms.
    delay((500.0 * Math.pow(2.0, it.toDouble())).toLong())
    return shouldRetry
}
