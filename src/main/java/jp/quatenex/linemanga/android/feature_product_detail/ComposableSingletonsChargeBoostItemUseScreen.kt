/*
 * Holds composable lambdas for the charge boost item use screen. Two of them render bold LMText
 * button labels from string and dimension resources. The other four render
 * inPossessionItemCountView or chargeBoostItemUseView on previewBackgroundColor, using fixed
 * arguments and no-op callbacks. Because they are top-level values, each lambda instance is
 * created once and shared by every caller.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.previewBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The RowScope receiver lets this lambda fill the content slot of a Row-based button. The font
 * size comes from a dp dimension resource that dpToSp converts to sp.
 */
val chargeBoostUseButtonLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(id = R.string.charge_boost_item_use_button_text),
        fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_use_button_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}

/**
 * This has the same shape as chargeBoostUseButtonLambda but uses the shared cancel string and its
 * own font size resource.
 */
val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(id = R.string.cancel),
        fontSize = dimensionResource(id = R.dimen.charge_boost_item_use_view_cancel_button_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}

val countdownLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(color = previewBackgroundColor)
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ){
        // Renders the count view alone with the fixed value 30000, centered inside a box padded by
        // 20dp.
        inPossessionItemCountView(30000)
    }
}

val optionsLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(color = previewBackgroundColor)
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ){
        val state = RemainingChargeTimeState.Other(3, 45)
        // This is the reference sample: time state Other(3, 45), a one-per-day item and time
        // information already loaded. The four leading positional arguments are 8, 8, 50 and 300.
        chargeBoostItemUseView(
            8, 8, 50, 300,
            remainingChargeTimeState = state,
            isOnePerDayChargeItem = true,
            isLoadingTimeInformation = false,
            onQuantityPickerValueChange = {},
            onCloseClick = {},
            onGetOneMoreClick = {},
            onTipsClick = {},
            onPurchaseClick = {},
        )
    }
}

val zeroTimeOptionsLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(color = previewBackgroundColor)
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ){
        // Differs from optionsLambda only in the Zero time state and in isLoadingTimeInformation =
        // true, so the view receives both at once.
        chargeBoostItemUseView(
            8, 8, 50, 300,
            remainingChargeTimeState = RemainingChargeTimeState.Zero,
            isOnePerDayChargeItem = true,
            isLoadingTimeInformation = true,
            onQuantityPickerValueChange = {},
            onCloseClick = {},
            onGetOneMoreClick = {},
            onTipsClick = {},
            onPurchaseClick = {},
        )
    }
}

val otherTimeOptionsLambda: @Composable () -> Unit = {
    val state = RemainingChargeTimeState.Other(3, 45)
    Box(
        modifier = Modifier
            .background(color = previewBackgroundColor)
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ){
        // Same as optionsLambda except that the first and third positional arguments drop to 1,
        // while the second and fourth stay at 8 and 300. The state is built outside the Box here,
        // which does not change what is rendered.
        chargeBoostItemUseView(
            1, 8, 1, 300,
            remainingChargeTimeState = state,
            isOnePerDayChargeItem = true,
            isLoadingTimeInformation = false,
            onQuantityPickerValueChange = {},
            onCloseClick = {},
            onGetOneMoreClick = {},
            onTipsClick = {},
            onPurchaseClick = {},
        )
    }
}
