/*
 * Composable lambdas for push-setting screen pieces: a description row usable as lazy list item
 * content, and a PushSettingView given three PushSetting values, wrapped in a default Surface.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.PushSetting

val pushSettingItemLambda: @Composable LazyItemScope.() -> Unit = {
    Description()
}

val pushSettingsListLambda: @Composable () -> Unit = {
    PushSettingView(
        setOf(PushSetting.Notice, PushSetting.NewPublication, PushSetting.BonusCoinExpiration),
        remember { {} },
        remember { { _, _ -> } }
    )
}

val pushSettingsSurfaceLambda: @Composable () -> Unit = {
    Surface(content = pushSettingsListLambda)
}
