package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_24
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_24_light
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

@Composable
fun Banner(
    data: BannerData,
    onClick: (BannerData) -> Unit
) {
    // Preview mode is checked first, so previews never parse the color string or query the tablet
    // check.
    val backgroundColor = if (LocalInspectionMode.current) {
        // Compose Preview では固定の背景色を使う
        mangaBg_01_2
    } else if (data.backgroundColor.isNotEmpty() && LocalContext.current.isTablet) {
        // タブレットでは指定の背景色を使い、解析できなければ既定色にする
        try {
            // parseColor throws on a string it cannot read, so a malformed color from the banner
            // data falls back to the resource color instead of crashing.
            Color(android.graphics.Color.parseColor(data.backgroundColor))
        } catch (e: Throwable) {
            colorResource(R.color.coin_purchase_banner_background_color)
        }
    } else {
        // Phones always use the resource color, even when the banner data supplies one; an empty
        // color string also ends up here.
        colorResource(R.color.coin_purchase_banner_background_color)
    }
    // The background is applied after both paddings, so the side margin and the top and bottom
    // padding stay outside the colored area.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.coin_purchase_banner_side_margin)
            )
            .padding(
                top = dimensionResource(id = R.dimen.coin_purchase_banner_padding_top),
                bottom = dimensionResource(id = R.dimen.coin_purchase_banner_padding_bottom)
            )
            .background(backgroundColor)
            .debouncingOnClick(
                onClick = {
                    onClick(data)
                },
                true
            )
    ) {
        // On tablets the fixed-width image is centered by the row's arrangement, and any leftover
        // width shows the banner background.
        NetworkImage(
            imageUrl = data.imageUrl,
            modifier = if (LocalInspectionMode.current) {
                // Compose Preview では画像の読み込みを行わないので高さを設定
                Modifier
                    .height(95.dp)
                    .fillMaxWidth()
            } else if (LocalContext.current.isTablet) {
                // タブレットでは横幅固定
                Modifier.width(dimensionResource(id = R.dimen.coin_purchase_banner_width_tablet))
            } else {
                // FillWidth scales the image to the full row width, so its height follows the
                // image's aspect ratio.
                Modifier.fillMaxWidth()
            },
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * ボーナスの種類ごとの表示
 * @param amount ボーナス額を付加する対象のコイン数
 * @param bonusAmount キャンペーンによる割引適用前のコイン数
 */
@Composable
fun BonusText(
    type: BillingCoinItem.BonusType,
    amount: Int,
    bonusAmount: Int,
    modifier: Modifier
) {
    val roundedShape: Shape = RoundedCornerShape(
        size = dimensionResource(id = R.dimen.coin_purchase_bonus_round)
    )
    // Clipping comes before the background so the fill takes the rounded shape, and the side
    // padding then sits inside that fill.
    val bonusModifier = modifier
        .clip(roundedShape)
        .background(mangaBg_19)
        .padding(
            start = dimensionResource(id = R.dimen.coin_purchase_bonus_padding_side),
            end = dimensionResource(id = R.dimen.coin_purchase_bonus_padding_side)
        )
        .height(dimensionResource(id = R.dimen.coin_purchase_bonus_height))

    // This when covers every bonus type, so adding a type needs a matching branch here.
    when (type) {
        BillingCoinItem.BonusType.CampaignDiscount ->
            CampaignDiscountBonusText(
                amount = amount,
                bonusAmount = bonusAmount,
                modifier = bonusModifier
            )

        // The normal bonus shows only amount, and bonusAmount is ignored.
        BillingCoinItem.BonusType.Normal ->
            NormalBonusText(
                amount = amount,
                modifier = bonusModifier
            )
    }
}

/**
 * キャンペーンの割引が適用されたもの
 * @param amount 割引適用後のコイン数
 * @param bonusAmount 割引適用前のコイン数
 */
@Composable
fun CampaignDiscountBonusText(
    amount: Int,
    bonusAmount: Int,
    modifier: Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        LMText(
            text = amount.formatWithSeparators(),
            style = coinBonusTextStyle
        )
        // The pre-discount count is struck through right after the discounted amount, and its
        // color switches with the system dark theme.
        LMText(
            text = bonusAmount.formatWithSeparators(),
            modifier = Modifier.padding(start = 1.dp),
            style = TextStyle(
                fontSize = dpToSp(dimensionResource(id = R.dimen.coin_purchase_bonus_text_size)),
                fontWeight = FontWeight.Bold,
                color = if (isSystemInDarkTheme()) mangaText_24 else mangaText_24_light,
                textDecoration = TextDecoration.LineThrough
            )
        )
        LMText(
            text = stringResource(id = R.string.coin_bonus),
            style = coinBonusSuffixTextStyle
        )
    }
}
