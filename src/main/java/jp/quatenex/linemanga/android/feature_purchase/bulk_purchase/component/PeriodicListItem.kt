/*
 * Renders one selectable row of a periodic bulk-purchase book list in Compose, along with the
 * pieces that make up its selector and price line. PeriodicListItem and ItemSelectorArea both work
 * out an effective price: the coupon price when coupon info is present, and otherwise the book's
 * selling price. Both then apply the same three tests (rejected by the app store, owned outright
 * rather than rented, or a price of zero or less) to decide that a book cannot be bought. That
 * decision turns off the row's click in the list item and replaces the check icon with a
 * not-purchasable label in the selector area. PriceRow picks either one status text or a coin
 * price display from its flags, in a fixed priority order.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.coinIconColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_03
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Builds the row's outer modifier chain from clickability and read state, then hands the state to
 * the inner constraint content.
 */
@Composable
internal fun PeriodicListItem(
    modifier: Modifier = Modifier,
    state: PeriodicListItemState,
    onClickRow: (PeriodicListItemState) -> Unit
) {
    val book = state.book
    // The coupon price replaces the selling price whenever coupon info exists, even if that price
    // is zero; e.g., a selling price of 300 with a coupon price of 0 gives 0, and the row becomes
    // untappable.
    val price = if (state.couponDiscountInfoUiState != null) {
        state.couponDiscountInfoUiState.price
    } else {
        book.sellingPrice
    }

    // 購入できない作品はタップ不可
    val comicRowModifier = if (
        book.isRejectedAByAppstore ||
        (book.isPurchased && !book.isRental) ||
        price <= 0
    ) {
        // Unpurchasable rows keep the caller's modifier as it is, so they get no click handler at
        // all.
        modifier
    } else {
        // The callback receives the whole item state, not just the book, so the caller gets the
        // checked flag and coupon info along with it.
        modifier.noRippleAndNoDebounceClick {
            onClickRow(state)
        }
    }

    // Either the book's own read flag or the locally tracked read flag switches the row to the
    // read background; the other background is used only when both are false.
    val bgModifier = if (book.is_read || state.isReadInLocalState) {
        comicRowModifier.background(color = MangaBg_03)
    } else {
        comicRowModifier.background(color = MangaBg_01_2)
    }

    // The caller's modifier, click handler and background apply only to this outer layout.
    ConstraintLayout(
        modifier = bgModifier) {
        // Thumbnail, title, price row and selector; this layout re-measures on helper changes itself.
        PeriodicListItemConstraintContent(this, {}, state)()
    }
}

/**
 * Draws the right-hand selector: a not-purchasable label, a purchased label, or a check icon with
 * optional coupon and coin-back balloons below it.
 */
@Composable
fun ItemSelectorArea(modifier: Modifier, state: PeriodicListItemState) {
    val book = state.book
    // Recomputed with the same rule as PeriodicListItem so that the label shown here and the row's
    // clickability agree; changing one rule without the other would show a check icon on a row
    // that ignores taps.
    val price: Int = if (state.couponDiscountInfoUiState != null) {
        state.couponDiscountInfoUiState.price
    } else {
        book.sellingPrice
    }

    ConstraintLayout(
        modifier = modifier
    ) {
        // coinReward is only used below as an end anchor; nothing in this function is constrained
        // as coinReward itself.
        val (checkElm, couponElm, coinReward, coinBackElm) = createRefs()
        // The check icon's reference doubles as the price row anchor, so the labels in the first
        // two branches take the same slot the check icon takes in the last one.
        val priceRowAnchor = checkElm
        when {
            // アプリストアでリジェクト
            book.isRejectedAByAppstore ||
            // 購入済 / レンタル作品以外
            (book.isPurchased && !book.isRental) ||
            // 無料
            price <= 0 -> {
                // This branch repeats PeriodicListItem's non-clickable test, so every row that
                // cannot be tapped shows this label instead of a check icon.
                NotPurchasableLabel(
                    modifier = Modifier.constrainAs(priceRowAnchor) {}
                )
            }

            // 購入済 / レンタル作品以外
            book.isPurchased && !book.isRental -> {
                PurchasedLabel(
                    modifier = Modifier.constrainAs(priceRowAnchor) {
                    }
                )
            }

            // それ以外(一括購入可能作品)
            else -> {
                // A packed chain groups the coupon reference and the check icon together
                // vertically rather than spreading them across the parent's height.
                createVerticalChain(
                    couponElm,
                    priceRowAnchor,
                    chainStyle = ChainStyle.Packed
                )

                // クーポン
                if (state.couponDiscountInfoUiState?.infoText != null) {
                    val couponBalloonEndMargin = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_end_margin)
                    // Hangs below the check icon and spans from the parent's start to coinReward's
                    // start, minus the tooltip end margin.
                    PeriodicListItemCouponBalloon(
                        modifier = Modifier
                            .constrainAs(couponElm) {
                                top.linkTo(priceRowAnchor.bottom)
                                linkTo(start = parent.start, end = coinReward.start, endMargin = couponBalloonEndMargin)
                            },
                        couponText = state.couponDiscountInfoUiState?.infoText!!
                    )
                }

                // コインバック
                if (state.book.periodicCoinback?.rate != null) {
                    val coinBackBalloonEndMargin = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_end_margin)
                    PeriodicListItemCoinRewardBalloon(
                        modifier = Modifier
                            .constrainAs(coinBackElm) {
                                // Stacks under the coupon balloon when one is drawn, otherwise
                                // directly under the check icon, so the two balloons never
                                // overlap; this test must match the one that guards the coupon
                                // balloon.
                                top.linkTo(if (state.couponDiscountInfoUiState?.infoText != null) couponElm.bottom else priceRowAnchor.bottom)
                                linkTo(start = parent.start, end = coinReward.start, endMargin = coinBackBalloonEndMargin)
                            },
                        rate = state.book.periodicCoinback?.rate!!,
                        isIncludePaidCoinOnly = state.book.periodicCoinback?.isPaidOnlyCoinBack ?: false
                    )
                }

                // チェックボックス
                CheckIcon(
                    modifier = Modifier
                        .constrainAs(checkElm) {
                            // Pinned to the parent's top, with its end on coinReward's start, the
                            // same edge that both balloons end against.
                            top.linkTo(parent.top)
                            end.linkTo(coinReward.start)
                        },
                    isChecked = state.isChecked
                )
            }
        }
    }
}

/**
 * Shows the selection state at a fixed dimension-resource size, with no content description.
 */
@Composable
fun CheckIcon(
    modifier: Modifier,
    isChecked: Boolean
) {
    if (isChecked) {
        Image(
            modifier = modifier
                .size(dimensionResource(R.dimen.bulk_purchase_list_item_check_size)),
            painter = painterResource(R.drawable.bulk_purchase_check_on),
            contentDescription = null
        )
    } else {
        // The unchecked state is an empty circle with a 1dp border, the same size as the checked
        // image, so toggling does not shift the layout.
        Box(modifier = modifier
            .size(dimensionResource(R.dimen.bulk_purchase_list_item_check_size))
            .border(
                width = 1.dp,
                color = MangaLine_08,
                shape = CircleShape
            )
        )
    }
}

/**
 * Gray text with a start padding from a dimension resource, shown in place of the check icon for
 * books that cannot be bought.
 */
@Composable
fun NotPurchasableLabel(modifier: Modifier) {
    LMText(
        text = stringResource(R.string.bulk_purchase_periodic_disable_purchase),
        modifier = modifier.padding(
            start = dimensionResource(R.dimen.bulk_purchase_list_item_no_purchasable_label_margin_start)
        ),
        color = MangaText_04,
        fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_no_purchasable_text_size).dpToSp(),
        lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_no_purchasable_text_line_height).dpToSp()
    )
}

/**
 * Gray text for already purchased books, sized like the check text and with no extra padding.
 */
@Composable
fun PurchasedLabel(modifier: Modifier) {
    LMText(
        text = stringResource(R.string.bulk_purchase_purchased),
        modifier = modifier,
        color = MangaText_04,
        fontSize = dimensionResource(R.dimen.bulk_purchase_list_item_check_text_size).dpToSp()
    )
}

/**
 * Shows one price-status line from plain values, so the caller decides which price counts as
 * periodic and which flags apply.
 */
@Composable
fun PriceRow(
    modifier: Modifier,
    regularPrice: Int,
    periodicPrice: Int,
    isRejectedAByAppstore: Boolean,
    hasFreeCampaign: Boolean,
    isAlreadyPurchased: Boolean,
    isRental: Boolean,
    readTimeRemain: String?,
    isFreeAllVolume: Boolean
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Order matters: a rejected book shows the rejection text even if it is also purchased or
        // free, and isAlreadyPurchased is checked here regardless of isRental.
        when {
            isRejectedAByAppstore -> LMText(
                text = stringResource(R.string.bulk_purchase_reject_by_app_store),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_size).dpToSp(),
                letterSpacing = 0.sp,
                lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_line_height).dpToSp()
            )

            isAlreadyPurchased -> LMText(
                text = stringResource(R.string.bulk_purchase_purchased),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_size).dpToSp(),
                letterSpacing = 0.sp,
                lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_line_height).dpToSp()
            )

            hasFreeCampaign -> LMText(
                text = stringResource(R.string.bulk_purchase_free),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_size).dpToSp(),
                letterSpacing = 0.sp,
                lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_line_height).dpToSp(),
            )

            else -> {
                // コインアイコン
                Image(
                    painter = painterResource(R.drawable.icon_coin_20),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_coin_icon_size)),
                    colorFilter = ColorFilter.tint(coinIconColor)
                )

                // 通常価格
                if (regularPrice > periodicPrice) {
                    // The struck-through regular price appears only when it is strictly higher
                    // than the periodic price; e.g., 500 against 400 shows a struck 500 and then
                    // 400, while 400 against 400 shows only 400.
                    LMText(
                        text = regularPrice.formatWithSeparators(),
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.bulk_purchase_regular_sell_price_margin_left)),
                        color = MangaText_04,
                        fontSize = dimensionResource(R.dimen.bulk_purchase_book_list_item_price_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                        textDecoration = TextDecoration.LineThrough,
                        lineHeight = dimensionResource(R.dimen.bulk_purchase_book_list_item_regular_price_text_line_height).dpToSp()
                    )
                }

                // 販売価格
                LMText(
                    text = periodicPrice.formatWithSeparators(),
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.bulk_purchase_price_text_between_padding)),
                    color = MangaText_07,
                    fontSize = dimensionResource(R.dimen.bulk_purchase_book_list_item_selling_price_text_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    lineHeight = dimensionResource(R.dimen.bulk_purchase_book_list_item_selling_price_text_line_height).dpToSp()
                )

                // At most one trailing note is shown: the remaining rental time wins over the
                // free-all-volume note, and a rental whose readTimeRemain is null falls through to
                // the free-all-volume check.
                when {
                    isRental && readTimeRemain != null -> {
                        // Kept to one line with an ellipsis, so a long remaining-time string
                        // cannot wrap and make the row taller.
                        LMText(
                            text = stringResource(R.string.bulk_purchase_rental_read_time_remain, readTimeRemain),
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.bulk_purchase_book_list_item_free_campaign_text_margin_start)),
                            color = MangaText_04,
                            fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_size).dpToSp(),
                            letterSpacing = 0.sp,
                            lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_line_height).dpToSp(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                    // Reached only when the rental-time note does not apply; it adds the free-item
                    // info note after the price.
                    isFreeAllVolume -> {
                        LMText(
                            text = stringResource(R.string.bulk_purchase_free_item_info),
                            modifier = Modifier.padding(start = dimensionResource(R.dimen.bulk_purchase_book_list_item_free_campaign_text_margin_start)),
                            color = MangaText_04,
                            fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_size).dpToSp(),
                            letterSpacing = 0.sp,
                            lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_free_campaign_text_line_height).dpToSp(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}
