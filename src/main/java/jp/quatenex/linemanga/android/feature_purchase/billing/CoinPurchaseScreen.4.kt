package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
internal fun FirstChargeCampaignTitleText(
    modifier: Modifier
) {
    LMText(
        text = stringResource(id = R.string.coin_purchase_cash_back_first_charge),
        modifier = modifier,
        style = firstChargeCampaignTitleTextStyle
    )
}

@Composable
private fun Footer(
    onSettlementClick: () -> Unit,
    onPayLawClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.coin_purchase_list_footer_margin))
    ) {
        LMText(
            text = stringResource(id = R.string.coin_purchase_label_attention_android),
            style = footerTextStyle,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                .padding(top = dimensionResource(id = R.dimen.coin_purchase_list_footer_margin_new)),
        )

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
        ) {
            FooterLinkText(
                text = stringResource(id = R.string.settlement),
                flagTextAlignment = Alignment.TopEnd,
                modifier = Modifier
                    .debouncingOnClick(onSettlementClick, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_start),
                        top = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_top),
                        end = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_side_small),
                        bottom = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_bottom)
                    )
            )

            FooterLinkText(
                text = stringResource(id = R.string.paylaw),
                modifier = Modifier
                    .debouncingOnClick(onPayLawClick, true)
                    .padding(
                        start = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_side_small),
                        top = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_top),
                        end = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_end),
                        bottom = dimensionResource(id = R.dimen.coin_purchase_footer_button_padding_bottom)
                    )
            )
        }
    }
}

@Composable
private fun FooterLinkText(
    text: String,
    flagTextAlignment: Alignment = Alignment.TopStart,
    modifier: Modifier
) {
    val linkColor = getMangaText_03()

    Box(
        contentAlignment = flagTextAlignment,
        modifier = modifier
    ) {
        LMText(
            text = text,
            style = footerLinkTextStyle,
            modifier = Modifier
                .drawBehind {
                    // Underline drawn in the link color below the text
                    drawLine(
                        color = linkColor,
                        strokeWidth = 1.dp.toPx(),
                        start = Offset(0f, size.height + 20f),
                        end = Offset(size.width - 20.dp.toPx(), size.height + 20f)
                    )
                }
        )
    }
}

@Composable
private fun FreeCoinGetText(
    text: String,
    modifier: Modifier
) {
    LMText(
        text = text,
        style = freeCoinGetText,
        modifier = modifier
    )
}

/**
 * These styles are composable getters because colors and dimensionResource need a composition, so
 * they are rebuilt on every read and can't be held in a plain val.
 */
private val firstChargeCampaignTitleTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = getMangaText_14(),
        fontSize = dimensionResource(id = R.dimen.coin_purchase_shortage_campaign_text_size).dpToSp(),
        fontWeight = FontWeight.Bold
    )

private val freeCoinGetText: TextStyle
    @Composable get() = TextStyle(
        color = getMangaText_07(),
        fontSize = dimensionResource(id = R.dimen.coin_purchase_charge_list_free_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        baselineShift = BaselineShift(0.1f)
    )

private val footerTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = getMangaText_03(),
        fontSize = dimensionResource(id = R.dimen.coin_purchase_footer_text_size).dpToSp(),
        textAlign = TextAlign.Center
    )

private val footerLinkTextStyle: TextStyle
    @Composable get() = TextStyle(
        color = getMangaText_03(),
        fontSize = dimensionResource(id = R.dimen.coin_purchase_footer_link_text_size).dpToSp(),
        textAlign = TextAlign.Center
    )
