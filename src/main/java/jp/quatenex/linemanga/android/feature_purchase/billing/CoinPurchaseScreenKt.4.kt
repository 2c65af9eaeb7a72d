package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * A single recommended coin pack row showing the coin icon, the granted amount, an optional bonus
 * label and a purchase button.
 */
@Composable
fun CoinShortageRecommendView(
    item: BillingCoinItem,
    onClick: (item: BillingCoinItem) -> Unit,
    modifier: Modifier,
) {
    // SpaceBetween keeps the coin content at the start and the purchase button at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.coin_purchase_view_coin_recommend_height))
            .background(
                getMangaBg_34(),
                RoundedCornerShape(2.dp),
            )
            .border(
                0.5.dp,
                getMangaLine_04(),
                RoundedCornerShape(2.dp),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same padding is applied at the content's start and the button's end, so the row is
        // inset equally on both sides.
        val horizontalPadding = dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)

        ConstraintLayout(
            modifier = Modifier.padding(start = horizontalPadding),
        ) {
            val (coinIcon, amountText, bonusText) = createRefs()

            val createContentStartMargin = dimensionResource(id = R.dimen.common_text_icon_padding)

            CoinIcon(
                modifier = Modifier.constrainAs(coinIcon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )

            LMText(
                text = item.grantCoin.formatWithSeparators(),
                style = TextStyle(
                    color = getMangaText_07(),
                    fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_charge_amount_text_size)),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.constrainAs(amountText) {
                    // The amount follows the icon at the shared text-to-icon gap and is centred
                    // vertically in the parent, like the icon.
                    start.linkTo(coinIcon.end, margin = createContentStartMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )

            // The bonus label is drawn only when bonusType is non-null. The bonusText reference is
            // still created but stays unconstrained when it is null.
            item.bonusType?.let {
                val bonusTextStartMargin = dimensionResource(R.dimen.coin_purchase_list_bonus_text_start_margin)
                BonusText(
                    bonusType = it,
                    freeCoin = item.freeCoin,
                    freeCoinBefore = item.freeCoinBefore,
                    modifier = Modifier.constrainAs(bonusText) {
                        // The bonus label chains off the amount's end and centres on the amount's
                        // own top and bottom, so it lines up with the number, not the whole row.
                        start.linkTo(amountText.end, margin = bonusTextStartMargin)
                        top.linkTo(amountText.top)
                        bottom.linkTo(amountText.bottom)
                    },
                )
            }
        }

        PurchaseButton(
            text = item.displayPrice,
            modifier = Modifier.padding(end = horizontalPadding),
        ) {
            // The callback receives the same item whose amount and price are shown.
            onClick(item)
        }
    }
}

/**
 * The shortage section shows the title, an optional campaign title and the price/balance/shortage
 * table. Below the table it adds an optional recommended pack and an optional offer-wall entry.
 */
@Composable
fun CoinShortageView(
    coinShortageInfo: CoinPurchaseUiState.ShortageInfo,
    purchaseCampaign: CoinPurchaseUiState.PurchaseCampaign?,
    firstRecommendBillingCoinItem: BillingCoinItem?,
    onPurchase: (BillingCoinItem) -> Unit,
    onStartClickOfferWall: () -> Unit,
    shouldShowOfferWall: Boolean,
) {
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.coin_purchase_shortage_top_margin))
            .padding(horizontal = dimensionResource(R.dimen.coin_purchase_shortage_side_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        coinShortageInfoTitle()

        purchaseCampaign?.let {
            CoinShortageInfoCampaignTitle(it)
        }

        coinShortageInfoTable(
            coinShortageInfo.sellingPrice,
            coinShortageInfo.totalCoin,
            coinShortageInfo.shortageCoin,
            Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_top_margin)),
        )

        firstRecommendBillingCoinItem?.let {
            CoinShortageRecommendView(
                item = it,
                onClick = onPurchase,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_num_top_margin)),
            )
        }

        if (shouldShowOfferWall) {
            OfferwallCoinGetButton(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_num_top_margin)),
                onClick = onStartClickOfferWall,
            )
        }

        // The spacer is added only when a recommendation or the offer-wall button sits below the
        // table, so a bare table gets no extra gap.
        if (firstRecommendBillingCoinItem != null || shouldShowOfferWall) {
            Spacer(
                Modifier.height(dimensionResource(R.dimen.coin_purchase_border_top_space)),
            )
        }
    }

    // This divider is emitted after the Column, not inside it, so the caller's layout places it
    // and the Column's side margin does not inset it.
    Divider(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.coin_purchase_border_top_margin),
                bottom = dimensionResource(R.dimen.coin_purchase_banner_margin_bottom),
            )
            .height(5.dp),
        color = getMangaBg_03(),
    )
}
