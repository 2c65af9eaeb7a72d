package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaSys_Info
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

@Composable
fun CoinItem(
    item: BillingCoinItem,
    onItemClick: (item: BillingCoinItem) -> Unit,
) {
    val horizontalPadding = dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)
    ConstraintLayout {
        val (icon, price, bonus) = createRefs()
        val margin = dimensionResource(id = R.dimen.common_text_icon_padding)
        CoinIcon(
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .padding(start = horizontalPadding)
        )
        CoinChargeText(
            text = item.grantCoin.formatWithSeparators(),
            modifier = Modifier.constrainAs(price) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(icon.end, margin = margin)
            }
        )
        // The bonus ref is always created but only constrained when bonusType is non-null. Items
        // without a bonus show just the icon and the amount.
        item.bonusType?.let { bonusType ->
            val bonusMargin = dimensionResource(id = R.dimen.coin_purchase_list_bonus_text_start_margin)
            BonusText(
                type = bonusType,
                freeCoin = item.freeCoin,
                freeCoinBefore = item.freeCoinBefore,
                modifier = Modifier
                    .constrainAs(bonus) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(
                            anchor = price.end,
                            margin = bonusMargin
                        )
                    }
            )
        }
    }
    // PurchaseButton sits outside the ConstraintLayout, so CoinItem emits two sibling nodes. The
    // caller's Row or Box decides where the button goes relative to the coin info.
    PurchaseButton(
        text = item.displayPrice,
        modifier = Modifier
            .padding(end = horizontalPadding),
        onClick = { onItemClick(item) }
    )
}

@Composable
fun CoinIcon(
    modifier: Modifier,
) {
    Image(
        painter = painterResource(id = R.drawable.icon_coin_w_middle),
        contentDescription = null,
        modifier = modifier
            .size(dimensionResource(id = R.dimen.coin_purchase_icon_coin_size))
    )
}

@Composable
fun CoinChargeText(
    text: String,
    modifier: Modifier
) {
    LMText(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = mangaText_07,
            fontSize = dimensionResource(id = R.dimen.coin_purchase_charge_list_amount_text_size).dpToSp(),
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun ChargeMessageDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    // This visibility state is local to the dialog. Confirm only flips it to false, while
    // onDismiss is passed through unchanged to DefaultDialog.
    val visible = remember { mutableStateOf(true) }
    DefaultDialog(
        dialogVisible = visible,
        message = message,
        confirmText = stringResource(R.string.lm_ok),
        onConfirm = { visible.value = false },
        onDismiss = onDismiss,
    )
}

@Composable
fun CashBackCampaignTitleText(
    coin: Int,
    modifier: Modifier,
) {
    // The text is built from three spans: prefix, amount and suffix. Only the amount is red and
    // has no shadow, while both ends share cashBackCampaignTitleTextStyle.
    val annotatedString = buildAnnotatedString {
        withStyle(cashBackCampaignTitleTextStyle.toSpanStyle()) {
            append(stringResource(R.string.coin_purchase_cash_back_prefix))
        }
        withStyle(
            TextStyle(
                color = colorResource(id = R.color.manga_red),
                fontSize = dimensionResource(id = R.dimen.coin_purchase_shortage_campaign_text_size)
                    .dpToSp(),
                fontWeight = FontWeight.Bold
            ).toSpanStyle()
        ) {
            append(stringResource(R.string.coin_purchase_cash_back_coin, coin.formatWithSeparators()))
        }
        withStyle(cashBackCampaignTitleTextStyle.toSpanStyle()) {
            append(stringResource(R.string.coin_purchase_cash_back_suffix))
        }
    }
    LMText(text = annotatedString, modifier = modifier)
}

/**
 * This getter reads resources, so it must be composable. It builds a new TextStyle on every read.
 */
val cashBackCampaignTitleTextStyle: TextStyle
    @Composable
    @ReadOnlyComposable
    get() = TextStyle(
        color = mangaText_07,
        fontSize = dimensionResource(id = R.dimen.coin_purchase_shortage_campaign_text_size)
            .dpToSp(),
        fontWeight = FontWeight.Bold,
        shadow = Shadow(
            Color.Magenta, Offset(0f, 0f), blurRadius = 50f,
        )
    )

@Composable
fun BonusText(
    type: BillingCoinItem.BonusType,
    freeCoin: Int,
    freeCoinBefore: Int,
    modifier: Modifier = Modifier,
) {
    // These whens have no else branch, so every BonusType subtype must be listed. A new subtype
    // has to be added to all three.
    val text = when (type) {
        is BillingCoinItem.BonusType.Gift ->
            stringResource(R.string.coin_purchase_shortage_campaign_gift, freeCoin.formatWithSeparators())
        is BillingCoinItem.BonusType.Quantity ->
            stringResource(R.string.coin_purchase_charge_list_text_quantity_bonus, type.bonusRate.formatWithSeparators(), freeCoin.formatWithSeparators())
        is BillingCoinItem.BonusType.FirstTimeBonus ->
            stringResource(R.string.coin_detail_list_first_time_campaign_amount_text, freeCoin.formatWithSeparators())
        is BillingCoinItem.BonusType.CashBackCampaign ->
            stringResource(R.string.coin_purchase_shortage_campaign_cash_back, freeCoin.formatWithSeparators())
    }
    // FirstTimeBonus and CashBackCampaign use red text, matching their tinted or red backgrounds.
    // Gift and Quantity use the regular text colour.
    val color = when (type) {
        is BillingCoinItem.BonusType.Gift,
        is BillingCoinItem.BonusType.Quantity -> mangaText_07
        is BillingCoinItem.BonusType.FirstTimeBonus,
        is BillingCoinItem.BonusType.CashBackCampaign -> colorResource(id = R.color.manga_red)
    }
    val backgroundColor = when (type) {
        is BillingCoinItem.BonusType.Gift ->
            colorResource(id = R.color.coin_pay_system_tag)
        is BillingCoinItem.BonusType.Quantity ->
            if (freeCoinBefore < freeCoin) mangaSys_Info.copy(alpha = 0.2f) else Color.Transparent
        is BillingCoinItem.BonusType.FirstTimeBonus ->
            colorResource(id = R.color.coin_pay_system_tag)
        is BillingCoinItem.BonusType.CashBackCampaign ->
            colorResource(id = R.color.manga_red).copy(0.2f)
    }
    CalloutText(
        text = text,
        modifier = modifier.background(backgroundColor),
        color = color
    )
}
