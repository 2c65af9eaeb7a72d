/*
 * Reads the Firebase Remote Config flag should_send_log_to_ts afresh on every call.
 */
package jp.quatenex.linemanga.android.tracking.webtoon

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object WebtoonLogMigrationRemoteConfig {
    fun shouldSendLogToTs(): Boolean =
        Firebase.remoteConfig.getBoolean("should_send_log_to_ts")
}
