/*
 * Draws the bulk purchase footer: a divider above a fixed-height row with coin price and selection
 * details on the left and a purchase button pinned to the right. GarriFenFooter reads every value
 * from GarriFenFooterState, derives the display flags, and passes plain values down to
 * CoinInfoRow, RewardWarningText and PurchaseButton. None of these composables keeps state of its
 * own, so each recomposition redraws the footer from the current state object. The only path back
 * to the caller is onClickPurchaseButton, and the button accepts clicks only while
 * state.isPurchasable is true.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaBg06
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaBg06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaButtonBg
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaWarningText
import jp.quatenex.linemanga.android.ui_core.compose.colors.RawCoinIconColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Lays out the footer inside the caller's modifier. Price and count text come from state, and the
 * click is forwarded unchanged to the caller.
 */
@Composable
fun GarriFenFooter(
    modifier: Modifier,
    state: GarriFenFooterState,
    onClickPurchaseButton: () -> Unit,
) {
    // Filling the height and arranging to the bottom pins the divider and row to the bottom edge
    // of whatever area the caller provides, leaving any extra space above them.
    Column(
        modifier = modifier
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        MangaDivider()
        // The row height comes from a dimension resource. Each child links both its top and bottom
        // to the parent, so each is centred vertically within that height.
        ConstraintLayout(
            modifier = Modifier
                .height(dimensionResource(R.dimen.bulk_purchase_purchase_button_height))
                .fillMaxWidth(),
        ) {
            val (
                infoColumn,
                purchaseButton,
            ) = createRefs()

            Column(
                modifier = Modifier.constrainAs(infoColumn) {
                    start.linkTo(parent.start)
                    // Ending at the button's start, together with fillToConstraints below, gives
                    // the info column exactly the width left of the button. Long selection text is
                    // then clipped or ellipsized there instead of running under the button.
                    end.linkTo(purchaseButton.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
            ) {
                CoinInfoRow(
                    isShowRegularPrice = state.totalRegularPrice != state.totalSellingPrice,
                    regularPrice = state.totalRegularPrice,
                    sellingPrice = state.totalSellingPrice,
                    selectBookText = stringResource(
                        if (state.isPeriodic) R.string.bulk_purchase_selected_book_text_for_periodic
                        else R.string.bulk_purchase_selected_book_text_for_book,
                        state.checkedBookCount,
                        state.totalBookCount
                    ),
                )
                RewardWarningText(
                    modifier = Modifier,
                    isShortage = state.shortageCoinForRewardGain > 0,
                    shortageCoin = state.shortageCoinForRewardGain,
                    isMax = state.isShowRewardPrefix,
                    applicablePrice = state.rewardCoin,
                )
            }
            PurchaseButton(
                modifier = Modifier.constrainAs(purchaseButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                onClick = onClickPurchaseButton,
                enabled = state.isPurchasable,
            )
        }
    }
}

/**
 * Packs the icon, prices and selection label into one horizontal chain, with fixed-width spacers
 * as gaps. When isShowRegularPrice is false, regularPriceRef and regularPriceEndSpacerRef stay in
 * the chain but no composable is constrained to them. The selling price still links its start to
 * regularPriceRef.end.
 */
@Composable
fun CoinInfoRow(
    isShowRegularPrice: Boolean,
    regularPrice: Int,
    sellingPrice: Int,
    selectBookText: String,
) {
    ConstraintLayout {
        val (
            coinIcon,
            coinIconEndSpacerRef,
            regularPriceRef,
            regularPriceEndSpacerRef,
            sellingPriceRef,
            selectBookTextStartSpacerRef,
            selectBookTextRef,
        ) = createRefs()

        // Packed style keeps the chain members grouped together rather than spreading them across
        // the available width. The order listed here is the left-to-right order on screen.
        createHorizontalChain(
            coinIcon,
            coinIconEndSpacerRef,
            regularPriceRef,
            regularPriceEndSpacerRef,
            sellingPriceRef,
            selectBookTextStartSpacerRef,
            selectBookTextRef,
            chainStyle = ChainStyle.Packed,
        )
        // The icon is square, with both sides taken from the same dimension, and tinted with
        // RawCoinIconColor. Its null contentDescription leaves it out of accessibility output.
        Image(
            modifier = Modifier
                .size(
                    dimensionResource(R.dimen.bulk_purchase_footer_coin_icon_size),
                    dimensionResource(R.dimen.bulk_purchase_footer_coin_icon_size),
                )
                .constrainAs(coinIcon) {
                    end.linkTo(coinIconEndSpacerRef.start)
                },
            painter = painterResource(id = R.drawable.icon_coin_20),
            contentDescription = null,
            colorFilter = ColorFilter.tint(RawCoinIconColor),
        )
        Spacer(
            modifier = Modifier
                .width(dimensionResource(R.dimen.bulk_purchase_footer_coin_icon_end_margin))
                .constrainAs(coinIconEndSpacerRef) {
                    start.linkTo(coinIcon.end)
                    end.linkTo(regularPriceRef.start)
                },
        )
        // Both the regular price and its trailing spacer are emitted only together, so the gap
        // disappears along with the price when there is no discount.
        if (isShowRegularPrice) {
            // The regular price is limited to one line with an ellipsis, so a very large number
            // shrinks visually rather than pushing the selling price off the row.
            LMText(
                modifier = Modifier
                    .constrainAs(regularPriceRef) {
                        start.linkTo(coinIconEndSpacerRef.end)
                        end.linkTo(regularPriceEndSpacerRef.start)
                    },
                text = regularPrice.formatWithSeparators(),
                color = MangaText_14,
                fontSize = dimensionResource(R.dimen.bulk_purchase_footer_total_regular_price_text_size)
                    .dpToSp(),
                lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_total_regular_price_text_line_height)
                    .dpToSp(),
                textDecoration = TextDecoration.LineThrough,
                fontWeight = FontWeight.Bold,
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.bulk_purchase_footer_total_regular_price_text_end_margin))
                    .constrainAs(regularPriceEndSpacerRef) {
                        start.linkTo(regularPriceRef.end)
                    },
            )
        }
        // The selling price has maxLines 1 but no ellipsis overflow, unlike the regular price.
        // Width pressure in this row therefore falls on the regular price and the label.
        LMText(
            modifier = Modifier
                .constrainAs(sellingPriceRef) {
                    start.linkTo(regularPriceRef.end)
                    end.linkTo(selectBookTextRef.start)
                },
            text = sellingPrice.formatWithSeparators(),
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.bulk_purchase_footer_total_selling_price_text_size)
                .dpToSp(),
            lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_total_selling_price_text_line_height)
                .dpToSp(),
            fontWeight = FontWeight.Bold,
            letterSpacing = TextUnit(0f, TextUnitType.Sp),
            maxLines = 1,
        )
        // The spacer links to both neighbours like the other gaps. Its width sets the distance
        // between the selling price and the selection label.
        Spacer(
            modifier = Modifier
                .width(dimensionResource(R.dimen.bulk_purchase_footer_select_book_text_start_margin))
                .constrainAs(selectBookTextStartSpacerRef) {
                    start.linkTo(sellingPriceRef.end)
                    end.linkTo(selectBookTextRef.start)
                },
        )
        // The minimum width keeps at least some of the label visible when prices are long. Because
        // offset applies after constraint layout, the vertical nudge moves only the label and does
        // not shift the other chain members.
        MiddleEllipsisText(
            modifier = Modifier
                .widthIn(
                    min = dimensionResource(R.dimen.bulk_purchase_footer_select_book_text_min_width),
                )
                .constrainAs(selectBookTextRef) {
                    start.linkTo(sellingPriceRef.end)
                    // The label's bottom is tied to the regular price's bottom so its baseline
                    // area lines up with the struck-through price, or to the selling price's
                    // bottom when the regular price is hidden.
                    bottom.linkTo(
                        if (isShowRegularPrice) regularPriceRef.bottom else sellingPriceRef.bottom
                    )
                }
                .offset(y = dimensionResource(R.dimen.bulk_purchase_footer_select_book_text_offset)),

            text = selectBookText,
            color = colorResource(R.color.raw_999999),
            fontSize = dimensionResource(R.dimen.bulk_purchase_footer_select_book_text_size).dpToSp(),
            lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_select_book_text_line_height)
                .dpToSp(),
            letterSpacing = TextUnit(0f, TextUnitType.Sp),
        )

    }
}

/**
 * The button size is appended after the caller's modifier, so the caller's constrainAs runs first
 * and the fixed width and height from dimension resources always apply.
 */
@Composable
fun PurchaseButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    val defaultModifier = modifier.size(
        width = dimensionResource(R.dimen.bulk_purchase_button_width),
        height = dimensionResource(R.dimen.bulk_purchase_button_height),
    )
    val shape = RoundedCornerShape(2.dp)
    val defaultBackgroundColor = MangaButtonBg
    // Elevation is null, so the button draws flat. The disabled background follows the system
    // dark-theme setting rather than any in-app theme choice.
    DebouncingButton(
        modifier = defaultModifier,
        enabled = enabled,
        onClick = onClick,
        elevation = null,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = defaultBackgroundColor,
            disabledBackgroundColor = if (isSystemInDarkTheme()) DarkMangaBg06 else LightMangaBg06,
        ),
    ) {
        // The label uses the shared purchase string. Its colour and size come from LMText defaults
        // because none are passed here.
        LMText(text = stringResource(R.string.button_purchase))
    }
}

/**
 * Shows up to three reward texts in one row: an optional shortage prefix, an optional max prefix,
 * and a final description that is always present. Both prefixes appear if both flags are true.
 */
@Composable
fun RewardWarningText(
    modifier: Modifier,
    isShortage: Boolean,
    shortageCoin: Int,
    isMax: Boolean,
    applicablePrice: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        if(isShortage) {
            // The weight with fill false lets this prefix shrink and ellipsize when space runs
            // out, without forcing it to take extra width. The max prefix and the description get
            // no weight.
            LMText(
                modifier = Modifier
                    .weight(weight = 1F, fill = false),
                text = stringResource(
                    R.string.bulk_purchase_reward_description_shortage_coin_prefix_text,
                    shortageCoin.formatWithSeparators()
                ),
                color = MangaWarningText,
                fontSize = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_size).dpToSp(),
                lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_line_height)
                    .dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if(isMax) {
            LMText(
                text = stringResource(R.string.bulk_purchase_reward_description_max_coin_prefix_text),
                color = MangaWarningText,
                fontSize = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_size).dpToSp(),
                lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_line_height)
                    .dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The wording is chosen by isShortage alone. With a shortage of 120 and applicablePrice
        // 1000, the "less than" format receives 1000; with no shortage the "more than" format
        // receives 1000.
        MiddleEllipsisText(
            text = if (isShortage) stringResource(
                R.string.bulk_purchase_reward_description_less_than_applicable_price_text_format,
                applicablePrice
            ) else stringResource(
                R.string.bulk_purchase_reward_description_more_than_applicable_price_text_format,
                applicablePrice
            ),
            color = MangaWarningText,
            fontSize = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_size).dpToSp(),
            lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_reward_warning_text_line_height)
                .dpToSp(),
        )
    }
}
