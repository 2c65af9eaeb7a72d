package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBtnDisabledBg_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBtnEnableBg_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun OfferwallCoinGetButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth follows the caller's modifier, so a width the caller set still wins. Zero
    // padding and a transparent background leave the text and image as the only visible content.
    DebouncingButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth()
            .height(dimensionResource(R.dimen.coin_purchase_offerwall_coin_get_button_height)),
        elevation = null,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = Color.Transparent
        ),
        shape = RoundedCornerShape(2.dp),
        contentPadding = PaddingValues(0.dp)
    ) {
        CoinChargeTextWithRightImage(
            text = stringResource(id = R.string.coin_get_coin_get_button_text)
        )
    }
}

@Composable
fun PopularItemDivider() {
    // The inner line is the same height and width as this box and drawn over it, so this
    // background shows only through any transparency in the line colour.
    Box(
        modifier = Modifier
            .background(mangaBg_34)
            .height(0.5.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .background(mangaLine_04)
                .height(0.5.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
fun PurchaseButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so any size it sets limits these resource-based width and
    // height.
    DebouncingButton(
        onClick = onClick,
        modifier = modifier
            .width(dimensionResource(R.dimen.coin_purchase_list_button_width))
            .height(dimensionResource(R.dimen.coin_purchase_list_button_height)),
        elevation = null,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if (isSystemInDarkTheme()) mangaBtnDisabledBg_06 else mangaBtnEnableBg_06
        ),
        shape = RoundedCornerShape(2.dp),
        contentPadding = PaddingValues(0.dp),
        content = {
            Text(
                text = text,
                style = purchaseButtonTextStyle
            )
        }
    )
}

/**
 * A composable getter because resource lookups need a composition, so these styles can only be
 * read inside composable code and are rebuilt on every read.
 */
@get:Composable
val coinListHeaderTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_list_header_text_size)),
        fontWeight = FontWeight.Bold
    )

@get:Composable
val coinBonusTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_12,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_bonus_text_size)),
        fontWeight = FontWeight.Bold
    )

/**
 * BaselineShift.None is a set value, unlike the unspecified default, so merging this style onto
 * another replaces any shift already there.
 */
@get:Composable
val coinBonusSuffixTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_12,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_bonus_suffix_text_size)),
        fontWeight = FontWeight.Bold,
        baselineShift = BaselineShift.None
    )

@get:Composable
val cashBackCampaignTitleTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_shortage_campaign_text_size)),
        fontWeight = FontWeight.Bold
    )
