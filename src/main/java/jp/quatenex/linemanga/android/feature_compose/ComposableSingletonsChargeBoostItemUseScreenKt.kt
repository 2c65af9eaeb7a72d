/*
 * Supplies fixed Compose lambdas for the charge boost item use screen. Two of them are bold text
 * contents for the use and cancel buttons, and each reads its font size from its own dimen
 * resource through toSp. The RowScope receivers match the shape of a Material button content slot.
 * The third draws a sample use view on the background color with 20 dp padding, centered in a Box.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

/**
 * ChargeBoostItemUseScreen で使う Composable ラムダ
 */
object ComposableSingletonsChargeBoostItemUseScreenKt {
    /**
     * The font size lives in a dimen resource rather than in code and is converted to sp through
     * toSp.
     */
    @JvmField
    val useButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.charge_boost_item_use_button_text),
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_use_button_font_size).toSp(),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Mirrors useButtonLambda but uses the cancel string and a separate font-size dimen, so the
     * two buttons can be sized independently.
     */
    @JvmField
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            fontSize = dimensionResource(R.dimen.charge_boost_item_use_view_cancel_button_font_size).toSp(),
            fontWeight = FontWeight.Bold
        )
    }

    // サンプルデータでの表示
    @JvmField
    val boxLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(backgroundColor)
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The sample passes two equal values of 18, a remaining-time state Other(3, 45), two
            // true flags and five no-op callbacks. It never reacts to input.
            ChargeBoostItemUseView(
                18,
                18,
                RemainingChargeTimeState.Other(3, 45),
                true,
                true,
                {},
                {},
                {},
                {},
                {}
            )
        }
    }
}
