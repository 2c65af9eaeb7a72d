/*
 * Builds the Compose pieces of the coin purchase screen: a coin-shortage summary, a recommended
 * coin pack with its bonus badge and purchase button, an offerwall button, campaign banners and
 * the shared text styles. CoinShortageView is the top-level entry for the shortage area. It stacks
 * a title, an optional campaign title, a price/possessed/shortage table, an optional recommended
 * item and an optional offerwall button, then ends with a thick divider. Purchase taps travel up
 * unchanged: the recommend row hands its BillingCoinItem to onPurchase. Sizes, margins and strings
 * come from dimension and string resources, so layout changes are mostly resource edits.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_24
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_24_light
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import androidx.compose.foundation.border
import androidx.compose.material.Divider
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04

/**
 * Full-width button with a transparent background and a fixed height from
 * coin_purchase_offerwall_coin_get_button_height; its label is drawn by the same
 * PurchaseButtonText used by PurchaseButton.
 */
@Composable
fun OfferwallCoinGetButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so any padding it carries lies outside the width and
    // height set here.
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
        PurchaseButtonText(stringResource(id = R.string.coin_get_coin_get_button_text))
    }
}

/**
 * Draws a 0.5dp horizontal rule: the outer box paints mangaBg_34 and the inner box of the same
 * height and width paints mangaLine_04 over it.
 */
@Composable
fun PopularItemDivider() {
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

/**
 * Fixed-size price button; both width and height come from dimension resources, so text longer
 * than that box must fit within it.
 */
@Composable
fun PurchaseButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier is applied before the fixed width and height, so padding passed in
    // (such as the end padding from the recommend row) sits outside the button size.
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
            PurchaseButtonText(text)
        }
    )
}

@get:Composable
val coinListHeaderTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_list_header_text_size)),
        fontWeight = FontWeight.Bold
    )

/**
 * Bold bonus amount style; CampaignDiscountBonusText repeats its size for the struck-through
 * number so both figures line up.
 */
@get:Composable
val coinBonusTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_12,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_bonus_text_size)),
        fontWeight = FontWeight.Bold
    )

/**
 * Same colour and weight as the bonus amount but with its own size resource, for the suffix that
 * follows the numbers.
 */
@get:Composable
val coinBonusSuffixTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_12,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_bonus_suffix_text_size)),
        fontWeight = FontWeight.Bold,
        baselineShift = BaselineShift.None
    )

/**
 * Bold title style sized by coin_purchase_shortage_campaign_text_size.
 */
@get:Composable
val cashBackCampaignTitleTextStyle: TextStyle
    get() = TextStyle(
        color = mangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_shortage_campaign_text_size)),
        fontWeight = FontWeight.Bold
    )

/**
 * Full-width clickable banner that reports the same BannerData it was given back through onClick.
 */
@Composable
fun Banner(
    data: BannerData,
    onClick: (BannerData) -> Unit
) {
    // Colour choice: Preview mode always uses mangaBg_01_2, a tablet with a non-empty
    // backgroundColor string uses that string, and every other case uses the resource colour, so
    // phones ignore data.backgroundColor.
    val backgroundColor = if (LocalInspectionMode.current) {
        // Compose Preview では固定の背景色を使う
        mangaBg_01_2
    } else if (data.backgroundColor.isNotEmpty() && LocalContext.current.isTablet) {
        // タブレットでは指定の背景色を使い、解析できなければ既定色にする
        try {
            // android.graphics.Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a
            // value like "#1A2B3C" is used as given, while an unparsable value throws and drops to
            // the catch branch.
            Color(android.graphics.Color.parseColor(data.backgroundColor))
        } catch (e: Throwable) {
            // Fallback for a malformed colour string, matching the non-tablet colour.
            colorResource(R.color.coin_purchase_banner_background_color)
        }
    } else {
        colorResource(R.color.coin_purchase_banner_background_color)
    }
    // Both paddings come before background, so the side and top/bottom margins stay uncoloured and
    // the click area also covers only the coloured inner region.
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
        // ContentScale.FillWidth scales the image to the width chosen below; in Preview no image
        // loads, so a fixed 95dp height keeps the banner visible.
        NetworkImage(
            url = data.imageUrl,
            modifier = if (LocalInspectionMode.current) {
                // Compose Preview では画像の読み込みを行わないので高さを設定
                Modifier
                    .height(95.dp)
                    .fillMaxWidth()
            } else if (LocalContext.current.isTablet) {
                // タブレットでは横幅固定
                Modifier.width(dimensionResource(id = R.dimen.coin_purchase_banner_width_tablet))
            } else {
                // On tablets the image keeps a fixed width and the Row's centered arrangement
                // places it in the middle of the coloured band; phones stretch it to full width.
                Modifier.fillMaxWidth()
            },
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * ボーナスの種類ごとの表示
 * @param freeCoin ボーナス額を付加する対象のコイン数
 * @param freeCoinBefore キャンペーンによる割引適用前のコイン数
 */
@Composable
fun BonusText(
    type: BillingCoinItem.BonusType,
    freeCoin: Int,
    freeCoinBefore: Int,
    modifier: Modifier
) {
    // Corner radius of the bonus pill, used to clip its background.
    val roundedShape: Shape = RoundedCornerShape(
        size = dimensionResource(id = R.dimen.coin_purchase_bonus_round)
    )
    // Clip precedes background so the fill takes the rounded shape; padding sets only start and
    // end, so the fixed height is not reduced by it.
    val bonusModifier = modifier
        .clip(roundedShape)
        .background(mangaBg_19)
        .padding(
            start = dimensionResource(id = R.dimen.coin_purchase_bonus_padding_side),
            end = dimensionResource(id = R.dimen.coin_purchase_bonus_padding_side)
        )
        .height(dimensionResource(id = R.dimen.coin_purchase_bonus_height))

    // The same pill modifier goes to both variants, so they share shape, colour and height and
    // differ only in their text.
    when (type) {
        // freeCoin becomes the displayed amount and freeCoinBefore the struck-through one; with
        // freeCoin 1500 and freeCoinBefore 1000, 1500 is shown first and 1000 crossed out after
        // it.
        BillingCoinItem.BonusType.CampaignDiscount ->
            CampaignDiscountBonusText(
                amount = freeCoin,
                bonusAmount = freeCoinBefore,
                modifier = bonusModifier
            )

        // Normal bonuses show only freeCoin; freeCoinBefore is not used here.
        BillingCoinItem.BonusType.Normal ->
            NormalBonusText(
                amount = freeCoin,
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
    // Row order is fixed: current amount, struck-through previous amount, then the bonus suffix
    // string, all vertically centered in the pill.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // Both numbers are formatted with formatWithSeparators so they match the other figures on
        // the screen.
        LMText(
            text = amount.formatWithSeparators(),
            style = coinBonusTextStyle
        )
        // Built inline rather than from coinBonusTextStyle so it can take a theme-dependent colour
        // and a line-through, while keeping the same size and weight; the 1dp start padding
        // separates it from the first number.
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
        // Suffix uses its own size resource, so it can be sized apart from the numbers.
        LMText(
            text = stringResource(id = R.string.coin_bonus),
            style = coinBonusSuffixTextStyle
        )
    }
}

// Table of price, possessed coins and the resulting shortage; each row is placed by its own top margin.
@Composable
fun CoinShortageInfoTable(price: Int, possessed: Int, shortage: Int, modifier: Modifier) {
    // Height is fixed by coin_purchase_view_coin_height; since each row is pinned by a top margin,
    // that height and the margin resources must be adjusted together or rows overflow the clipped
    // box.
    ConstraintLayout(modifier = modifier
        .height(dimensionResource(id = R.dimen.coin_purchase_view_coin_height))
        .clip(RoundedCornerShape(2.dp))
        .background(MangaBg_03)
        .border(
            width = 0.5.dp,
            color = MangaLine_09,
            shape = RoundedCornerShape(2.dp)
        )
    ) {
        // possessed2 and shortage2 avoid clashing with the price/possessed/shortage parameters of
        // the same names.
        val (coinPrice, possessed2, border, shortage2) = createRefs()
        val downMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_num_top_margin)
        val downMargin2 = dimensionResource(id = R.dimen.coin_purchase_view_coin_num2_top_margin)
        val borderHorizontalChainMargin =
            dimensionResource(id = R.dimen.coin_purchase_view_coin_border_top_margin)
        val downMargin3 = dimensionResource(id = R.dimen.coin_purchase_view_coin_num3_top_margin)

        val startMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_caption_left_margin)
        val endMargin = dimensionResource(id = R.dimen.coin_purchase_view_coin_caption_right_margin)

        // Shared by all three label rows; each row appends its own constrainAs, so horizontal
        // insets stay identical.
        val commonModifier = Modifier
            .fillMaxWidth()
            .padding(
                start = startMargin,
                end = endMargin
            )

        // Only the shortage row passes isShortage = true; the price and possessed rows both pass
        // false.
        CoinPurchaseLabelRow(
            captionText = stringResource(id = R.string.coin_purchase_price),
            contentText = price.formatWithSeparators(),
            isShortage = false,
            modifier = commonModifier.constrainAs(coinPrice) { top.linkTo(parent.top, downMargin) }
        )

        CoinPurchaseLabelRow(
            captionText = stringResource(id = R.string.coin_purchase_possessed_coin),
            contentText = possessed.formatWithSeparators(),
            isShortage = false,
            modifier = commonModifier.constrainAs(possessed2) {
                top.linkTo(parent.top, downMargin2)
            }
        )

        // The divider's vertical position comes from coin_purchase_view_coin_border_top_margin
        // alone, not from the rows around it.
        Divider(
            modifier = Modifier
                .height(0.5.dp)
                .constrainAs(border) {
                    top.linkTo(parent.top, borderHorizontalChainMargin)
                },
            color = MangaLine_09
        )

        // Shows the shortage value passed in as given; this table does not compute it from price
        // and possessed.
        CoinPurchaseLabelRow(
            captionText = stringResource(id = R.string.coin_purchase_shortage_coin),
            contentText = shortage.formatWithSeparators(),
            isShortage = true,
            modifier = commonModifier.constrainAs(shortage2) {
                top.linkTo(parent.top, downMargin3)
            }
        )
    }
}

/**
 * Unlike the styles above, this converts the dimension's raw value with Float.dpToSp.
 */
@Composable
fun CoinShortageInfoTitle() {
    LMText(
        text = stringResource(id = R.string.coin_purchase_shortage),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.coin_purchase_shortage_title_text_size).value.dpToSp(),
            fontWeight = FontWeight.Bold,
            color = MangaText_07
        )
    )
}

/**
 * Horizontal card with the coin amount and optional bonus at the start and the price button at the
 * end, pushed apart by SpaceBetween.
 */
@Composable
fun CoinShortageRecommendView(
    item: BillingCoinItem,
    onClick: (item: BillingCoinItem) -> Unit,
    modifier: Modifier,
) {
    // The background and border share the same 2dp rounded shape, so the 0.5dp outline follows the
    // filled card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.coin_purchase_view_coin_recommend_height))
            .background(
                MangaBg_34,
                RoundedCornerShape(2.dp),
            )
            .border(
                0.5.dp,
                MangaLine_04,
                RoundedCornerShape(2.dp),
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Applied inside each child rather than on the Row, so the background and border still
        // reach the card's edges.
        val horizontalPadding = dimensionResource(id = R.dimen.coin_purchase_shortage_recommend_area_horizontal_padding)

        ConstraintLayout(
            modifier = Modifier.padding(start = horizontalPadding),
        ) {
            // Constraint chain: icon at the parent's start, amount after the icon, bonus after the
            // amount, each centred vertically.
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
                    color = MangaText_07,
                    fontSize = dpToSp(dimensionResource(R.dimen.coin_purchase_charge_amount_text_size)),
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.constrainAs(amountText) {
                    // Gap between icon and amount comes from common_text_icon_padding.
                    start.linkTo(coinIcon.end, margin = createContentStartMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )

            // The bonus badge is only emitted when bonusType is non-null; then the amount is the
            // last element and nothing is linked to bonusText.
            item.bonusType?.let {
                val bonusTextStartMargin = dimensionResource(R.dimen.coin_purchase_list_bonus_text_start_margin)
                BonusText(
                    type = it,
                    freeCoin = item.freeCoin,
                    freeCoinBefore = item.freeCoinBefore,
                    modifier = Modifier.constrainAs(bonusText) {
                        // Linked to the amount text's top and bottom rather than the parent, so
                        // the badge centres on the number's own box.
                        start.linkTo(amountText.end, margin = bonusTextStartMargin)
                        top.linkTo(amountText.top)
                        bottom.linkTo(amountText.bottom)
                    },
                )
            }
        }

        // Button label is item.displayPrice as supplied; the click passes the same item back to
        // the caller.
        PurchaseButton(
            text = item.displayPrice,
            modifier = Modifier.padding(end = horizontalPadding),
        ) {
            onClick(item)
        }
    }
}

/**
 * Vertical shortage section followed by a 5dp divider that sits outside the Column, so their
 * placement relative to each other depends on the caller's layout.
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
    // Top padding is applied before horizontal padding; both only inset the content.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.coin_purchase_shortage_top_margin))
            .padding(horizontal = dimensionResource(R.dimen.coin_purchase_shortage_side_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CoinShortageInfoTitle()

        // The campaign title appears only when purchaseCampaign is non-null.
        purchaseCampaign?.let {
            CoinShortageInfoCampaignTitle(it)
        }

        // Arguments are positional: sellingPrice becomes price, totalCoin becomes possessed and
        // shortageCoin becomes shortage.
        CoinShortageInfoTable(
            coinShortageInfo.sellingPrice,
            coinShortageInfo.totalCoin,
            coinShortageInfo.shortageCoin,
            Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_top_margin)),
        )

        // Without a first recommended item, no purchase entry appears here, and onPurchase is only
        // reachable through this row.
        firstRecommendBillingCoinItem?.let {
            CoinShortageRecommendView(
                item = it,
                onClick = onPurchase,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_num_top_margin)),
            )
        }

        // The offerwall button reuses the same top spacing as the recommend row.
        if (shouldShowOfferWall) {
            OfferwallCoinGetButton(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.coin_purchase_view_coin_num_top_margin)),
                onClick = onStartClickOfferWall,
            )
        }

        // Mirrors the two optional items above: the extra bottom space is added only if at least
        // one of them was shown, so a table-only section ends without it.
        if (firstRecommendBillingCoinItem != null || shouldShowOfferWall) {
            Spacer(
                Modifier.height(dimensionResource(R.dimen.coin_purchase_border_top_space)),
            )
        }
    }

    // A 5dp-high band in MangaBg_03 with its own top and bottom margins, separating this section
    // from the content that follows.
    Divider(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.coin_purchase_border_top_margin),
                bottom = dimensionResource(R.dimen.coin_purchase_banner_margin_bottom),
            )
            .height(5.dp),
        color = MangaBg_03,
    )
}
