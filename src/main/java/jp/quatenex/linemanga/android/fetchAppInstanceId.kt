/*
 * Awaits the analytics app instance ID and returns an empty string when analytics is absent, the
 * ID is null, or the call fails.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.tasks.await

suspend fun fetchAppInstanceId(): String = runCatching {
    FirebaseEventUtils.analytics?.appInstanceId?.await() ?: ""
}.onFailure {
    // Failures are logged before the fallback is used.
    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, it, it.message)
}.getOrNull() ?: ""
