package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonTextColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Each lambda is created once and held here, so every composition reuses the same instance.
 */
internal object ComposableSingletons {
    internal object WishListScreenKt {
        val content1: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(56.dp)) }

        val content2: @Composable (RowScope.() -> Unit) =
            {
                Text(
                    text = stringResource(R.string.view_popular_book),
                    color = buttonTextColor(),
                    fontSize = dpToSp(dimensionResource(R.dimen.empty_message_size)),
                    fontWeight = FontWeight.Bold,
                )
            }
    }

    internal object PushSettingScreenKt {
        val itemLambda: @Composable (LazyItemScope.() -> Unit) = { Description() }

        /**
         * Passes a fixed set of three settings, and both callbacks ignore their arguments, so
         * interacting with this view changes no state.
         */
        val settingsLambda: @Composable (() -> Unit) =
            {
                PushSettingView(setOf(PushSetting.Notice, PushSetting.NewPublication, PushSetting.BonusCoinExpiration), {}, { _, _ -> })
            }

        /**
         * Same fixed set and no-op callbacks as settingsLambda, wrapped in a Surface so it draws
         * with the theme's surface background and content color.
         */
        val surfaceLambda: @Composable (() -> Unit) = { Surface { PushSettingView(setOf(PushSetting.Notice, PushSetting.NewPublication, PushSetting.BonusCoinExpiration), {}, { _, _ -> }) } }
    }
}
