/*
 * Draws one row of the bulk-purchase book list. The row has a thumbnail, an optional coin-back
 * balloon, and the title and price stacked as one packed vertical chain, with a status slot at the
 * end. Everything is placed in a ConstraintLayout against guidelines inset from each edge.
 * BookListItem reads a BookListItemState, works out the shown price, the free-viewing flag, the
 * reward amount and the thumbnail source, and passes them to the smaller composables below, which
 * only draw. A tap anywhere on the row sends the whole state back through onClick, and the row
 * keeps no state of its own, so the checked mark always comes from the caller.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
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
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.CoinIconTint
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Builds one list row from state. The isFirstItem and isLastItem flags change only the top spacing
 * and whether a divider is drawn.
 */
@Composable
fun BookListItem(
    modifier: Modifier = Modifier,
    state: BookListItemState,
    onClick: (state: BookListItemState) -> Unit,
) {
    val book = state.book
    // A coupon price, when present, replaces the book's selling price for display. For example, a
    // coupon price of 80 against a sellingPrice of 100 shows 80, and PriceRow then strikes through
    // regularPrice if it is above 80.
    val sellPrice = state.couponDiscountInfoUiState?.price ?: book.sellingPrice
    // True only for a paid book that has a free book id. The test reads book.sellingPrice rather
    // than sellPrice, so a coupon does not change this flag.
    val isFreeViewing = book.sellingPrice != 0 && book.freeBook?.id != null

    ConstraintLayout(
        modifier =
            modifier
                .noRippleAndNoDebounceClick {
                    // The full state is handed back, so the caller decides what a tap does, such
                    // as toggling isChecked.
                    onClick(state)
                },
    ) {
        val (imageRef, spacerRef, nameRef, couponRef, priceRef, statusRef, dividerRef) = createRefs()
        // The packed chain keeps the balloon, title and price together as one block. The chain's
        // outer ends come from couponRef's top link and priceRef's bottom link to the top and
        // bottom guidelines.
        createVerticalChain(couponRef, nameRef, priceRef, chainStyle = ChainStyle.Packed)
        // The first row adds its own extra top margin to the shared vertical margin. Every other
        // row uses a fixed 6.dp plus that same vertical margin.
        val topMargin =
            if (state.isFirstItem) {
                dimensionResource(
                    id = R.dimen.bulk_purchase_list_item_first_item_top_margin,
                ) +
                    dimensionResource(
                        id = R.dimen.bulk_purchase_list_item_margin_vertical,
                    )
            } else {
                6.dp + dimensionResource(id = R.dimen.bulk_purchase_list_item_margin_vertical)
            }

        // These are fixed guidelines inset from the parent edges, not barriers computed from
        // content. Everything in the row is aligned to these four lines.
        val topBarrier = createGuidelineFromTop(topMargin)
        val bottomBarrier =
            createGuidelineFromBottom(dimensionResource(R.dimen.bulk_purchase_list_item_margin_vertical))

        val leftBarrier = createGuidelineFromStart(dimensionResource(id = R.dimen.common_side_margin))
        val rightBarrier = createGuidelineFromEnd(dimensionResource(id = R.dimen.common_side_margin))

        // The book's full Thumbnails object is used when a MIDDLE-size image resolves to a
        // non-empty value. Otherwise a Thumbnails is built that carries book.thumbnail in its
        // third slot, with zero width and height, and every other slot null.
        val thumbs =
            ThumbnailsUtil
                .getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
                .let {
                    if (!it.isNullOrEmpty()) {
                        book
                            .thumbnails
                    } else {
                        Thumbnails(null, null, Thumbnail(0, 0, book.thumbnail), null, null, null, null)
                    }
                }

        // The thumbnail is linked to both the top and bottom guidelines, so it sits centered
        // between them at the start guideline.
        GarriFenListItemThumbnail(
            modifier =
                Modifier.constrainAs(imageRef) {
                    top.linkTo(topBarrier)
                    start.linkTo(leftBarrier)
                    bottom.linkTo(bottomBarrier)
                },
            thumbnails = thumbs,
        )

        // The spacer gives a fixed gap after the thumbnail. The title's start is linked to the
        // spacer's end, so changing this width moves the whole text column.
        Spacer(
            modifier =
                Modifier
                    .constrainAs(spacerRef) {
                        top.linkTo(imageRef.top)
                        start.linkTo(imageRef.end)
                    }
                    .width(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_thumbnail_end_margin)),
        )

        val showReward = book.isAvailableRewardPromotion()
        // A reward counts only when the promotion is currently available. A null reward becomes 0,
        // and the balloon is drawn only for values above 0.
        val reward = if (showReward) book.rewardPromotion?.reward ?: 0 else 0
        if (reward > 0) {
            RewardCoinBalloon(
                modifier =
                    Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.bulk_purchase_book_list_item_reward_tooltip_bottom_margin))
                        .constrainAs(couponRef) {
                            start.linkTo(nameRef.start)
                            top.linkTo(topBarrier)
                            bottom.linkTo(nameRef.top)
                        },
                reward = reward,
            )
        }

        BookTitle(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .constrainAs(nameRef) {
                        start.linkTo(spacerRef.end)
                        // The title's end is linked to the status slot, so text never runs under
                        // the check mark. preferredWrapContent lets the title shrink to its text
                        // but not grow past the space between the spacer and the status slot.
                        end.linkTo(statusRef.start)
                        top.linkTo(couponRef.bottom)
                        bottom.linkTo(priceRef.top)
                        width = Dimension.preferredWrapContent
                    },
            text = book.name,
        )

        PriceRow(
            modifier =
                Modifier
                    .padding(top = dimensionResource(id = R.dimen.bulk_purchase_book_list_item_price_row_top_margin))
                    .constrainAs(priceRef) {
                        // The price row shares the title's start edge, so both text lines line up.
                        start.linkTo(nameRef.start)
                        top.linkTo(nameRef.bottom)
                        bottom.linkTo(bottomBarrier)
                    },
            regularPrice = book.regularPrice,
            sellingPrice = sellPrice,
            isFreeViewing = isFreeViewing,
        )

        // Resolved here because the constrainAs block is not composable.
        val statusWidth = dimensionResource(id = R.dimen.bulk_purchase_list_item_margin_right)
        // The status slot has a fixed width and is centered on the whole row's height, not on the
        // text block, so its width sets where the title must stop.
        Box(
            modifier =
                Modifier.constrainAs(statusRef) {
                    width = Dimension.value(statusWidth)
                    end.linkTo(rightBarrier)
                    centerVerticallyTo(parent)
                },
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The order sets precedence: a rejected book shows the not-purchase label even if
            // finOfPurchase is also true, and the check icon appears only when neither flag is
            // set.
            if (book.rejectedAByAppstore) {
                NotPurchaseLabel()
            } else if (book.finOfPurchase) {
                PurchasedLabel()
            } else {
                CheckIcon(isChecked = state.isChecked)
            }
        }

        // The last row gets no divider. Other rows draw it along the bottom from the title's start
        // to the end guideline, leaving the area under the thumbnail clear.
        if (!state.isLastItem) {
            MangaDivider(
                modifier =
                    Modifier.constrainAs(dividerRef) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(rightBarrier)
                        start.linkTo(nameRef.start)
                        width = Dimension.fillToConstraints
                    },
            )
        }
    }
}

/**
 * Shows the book name in one middle-ellipsized text. Its size and line height are dimension
 * resources turned into sp with dpToSp.
 */
@Composable
fun BookTitle(
    modifier: Modifier,
    text: String,
) {
    MiddleEllipsisText(
        text = text,
        modifier = modifier,
        color = MangaText_07,
        fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_title_text_size)),
        letterSpacing = 0.sp,
        lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_title_text_line_height)),
    )
}

/**
 * Both branches use the same check-size dimension, so switching between checked and unchecked does
 * not change the slot's layout.
 */
@Composable
fun CheckIcon(isChecked: Boolean) {
    if (isChecked) {
        Image(
            painter = painterResource(id = R.drawable.bulk_purchase_check_on),
            contentDescription = null,
            modifier =
                Modifier.size(
                    dimensionResource(id = R.dimen.bulk_purchase_list_item_check_size),
                ),
        )
    } else {
        // When unchecked, an empty box with a 1.dp circular outline stands in for the check
        // drawable.
        Box(
            modifier =
                Modifier
                    .size(dimensionResource(id = R.dimen.bulk_purchase_list_item_check_size))
                    .border(1.dp, MangaLine_08, CircleShape),
        )
    }
}

/**
 * Uses the same text size and color as PurchasedLabel, so both status labels look the same apart
 * from their wording.
 */
@Composable
fun NotPurchaseLabel() {
    LMText(
        text = stringResource(id = R.string.bulk_purchase_do_not_purchase),
        color = MangaText_04,
        fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_list_item_check_text_size)),
    )
}

/**
 * Draws the coin icon, an optional struck-through regular price, the selling price and an optional
 * free-viewing note on one vertically centered line.
 */
@Composable
fun PriceRow(
    modifier: Modifier = Modifier,
    regularPrice: Int,
    sellingPrice: Int,
    isFreeViewing: Boolean,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_coin_20),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_coin_icon_size)),
            colorFilter = ColorFilter.tint(CoinIconTint),
        )
        // The regular price appears only when it is strictly greater than the price shown. For
        // example, 300 against 240 shows a crossed-out 300 and then 240, while equal prices show
        // only the selling price.
        if (regularPrice > sellingPrice) {
            LMText(
                text = regularPrice.formatWithSeparators(),
                modifier =
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.bulk_purchase_regular_sell_price_margin_left),
                    ),
                color = MangaText_04,
                fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_regular_price_text_size)),
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
                textDecoration = TextDecoration.LineThrough,
                lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_regular_price_text_line_height)),
            )
        }
        // The selling price is always drawn, grouped by formatWithSeparators. Its start padding is
        // the same whether or not a struck-through price comes before it.
        LMText(
            text = sellingPrice.formatWithSeparators(),
            modifier =
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.bulk_purchase_price_text_between_padding),
                ),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_selling_price_text_size)),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_selling_price_text_line_height)),
        )
        // The free-viewing note is held to one line with an ellipsis, so a long translation cannot
        // push the row taller.
        if (isFreeViewing) {
            LMText(
                text = stringResource(id = R.string.bulk_purchase_free_viewing_text),
                modifier =
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.bulk_purchase_book_list_item_free_campaign_text_margin_start),
                    ),
                color = MangaText_04,
                fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_book_list_item_free_campaign_text_size)),
                letterSpacing = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun PurchasedLabel() {
    LMText(
        text = stringResource(id = R.string.bulk_purchase_purchased),
        color = MangaText_04,
        fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_list_item_check_text_size)),
    )
}

/**
 * Draws a rounded pill with a coin icon and the formatted coin-back amount. BookListItem places it
 * above the title.
 */
@Composable
fun RewardCoinBalloon(
    modifier: Modifier = Modifier,
    reward: Int,
) {
    // The offset comes after the background, so it moves the row's contents up 0.5dp inside the
    // pill while the pill itself stays in place. The icon's own +0.5dp offset cancels this for the
    // icon, so only the text ends up raised.
    Row(
        modifier =
            modifier
                .background(
                    color = MangaBg_19,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.bulk_purchase_tooltip_coin_back_radius)),
                )
                .padding(horizontal = dimensionResource(id = R.dimen.bulk_purchase_book_tooltip_coin_back_text_side_margin))
                .height(dimensionResource(R.dimen.bulk_purchase_book_tooltip_coin_back_height))
                .offset(y = -0.5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_coin_12_x_12),
            contentDescription = null,
            modifier =
                Modifier
                    .offset(y = 0.5.dp)
                    .size(dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_text_size)),
        )
        // The reward is formatted with separators before it goes into the string resource. Merging
        // into LocalTextStyle keeps any inherited style attributes and overrides only the color,
        // size and weight.
        LMText(
            text = stringResource(id = R.string.bulk_purchase_coinback_text, reward.formatWithSeparators()),
            modifier =
                Modifier.padding(
                    start = 2.dp,
                ),
            style =
                LocalTextStyle.current.merge(
                    color = MangaText_12,
                    fontSize =
                        dpToSp(dimensionResource(id = R.dimen.bulk_purchase_purchase_tooltip_coin_back_text_size)),
                    fontWeight = FontWeight.Bold,
                ),
        )
    }
}
