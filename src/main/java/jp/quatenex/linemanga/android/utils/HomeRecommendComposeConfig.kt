/*
 * Reads the android_enable_home_recommend_compose flag from Firebase Remote Config, which gives
 * false when no value is set.
 */
package jp.quatenex.linemanga.android.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object HomeRecommendComposeConfig {
    fun isHomeRecommendComposeEnabled(): Boolean {
        return Firebase.remoteConfig.getBoolean("android_enable_home_recommend_compose")
    }
}
