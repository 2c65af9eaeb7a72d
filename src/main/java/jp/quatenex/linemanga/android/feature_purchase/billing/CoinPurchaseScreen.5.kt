package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import kotlinx.coroutines.launch

@Composable
fun FreeCoinItem(
    item: BillingBonusItem,
    onClickItem: (BillingItem) -> Unit
) {
    val horizontalPadding =
        dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)

    ConstraintLayout {
        val (icon, text) = createRefs()
        val textIconPadding = dimensionResource(id = R.dimen.common_text_icon_padding)

        // The start padding is part of the icon's measured width, so the label's margin starts
        // after it.
        CoinIcon(
            modifier = Modifier
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // Centered on the label rather than the parent, so the icon stays level with
                    // the text even when the label wraps.
                    centerVerticallyTo(text)
                }
                .padding(start = horizontalPadding)
        )

        CoinLabel(
            text = stringResource(id = R.string.get_free_coin),
            modifier = Modifier.constrainAs(text) {
                start.linkTo(icon.end, margin = textIconPadding)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Width stretches from the icon's end plus margin to the parent's end, so a long
                // label wraps instead of running past the edge.
                width = Dimension.fillToConstraints
            }
        )
    }
    // Emitted after the ConstraintLayout, not inside it, so the caller's layout decides where the
    // button sits relative to the icon and label.
    PurchaseButton(
        text = stringResource(id = R.string.free),
        modifier = Modifier
            .padding(end = horizontalPadding)
    ) {
        onClickItem(item)
    }
}

@Composable
fun Header(
    state: LazyListState,
    onClickBack: () -> Unit
) {
    val title = stringResource(id = R.string.coin_purchase)
    // animateScrollToItem suspends and needs a coroutine. This scope follows Header's composition,
    // so a pending scroll is cancelled when Header leaves it.
    val coroutineScope = rememberCoroutineScope()
    SimpleHeader(
        title,
        onClickBack,
        onClickTitle = {
            coroutineScope.launch { state.animateScrollToItem(0) }
        }
    )
}

@Composable
fun NormalBonusText(
    bonus: Int,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LMText(
            text = bonus.formatWithSeparators(),
            style = getCoinBonusTextStyle()
        )
        LMText(
            text = stringResource(id = R.string.coin_bonus),
            style = getCoinBonusSuffixTextStyle()
        )
    }
}
