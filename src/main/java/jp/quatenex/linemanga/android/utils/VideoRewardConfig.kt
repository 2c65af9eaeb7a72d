/*
 * Reads the remote-config flag for force-disabling video rewards once, on first access of the
 * object.
 */
package jp.quatenex.linemanga.android.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object VideoRewardConfig {
    val forceDisableVideoReward = Firebase.remoteConfig.getBoolean("is_force_disable_video_reward")
}
