/*
 * Lays out one row of the periodic bulk-purchase list inside a ConstraintLayoutScope, with a
 * thumbnail, a title, a price row, a selector area and, except on the last row, a divider. invoke
 * resets the scope and keeps the helpers hash, creates seven references, chains the title, spacer
 * and price row, then builds four inset guidelines from dimension resources. Each child is
 * constrained against those guidelines or its neighbours. At the end it compares the new helpers
 * hash with the saved one and calls onHelpersChanged when they differ. state supplies the book,
 * the first and last row flags and an optional coupon price.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import app.analytics2.endLayoutGroup
import app.analytics2.resetLayoutScope

internal class PeriodicListItemConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: PeriodicListItemState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val composer = currentComposer
        // The hash is taken before any chain or guideline is created, so the check at the end can
        // tell whether this pass changed the helpers.
        val previousHelpersHashCode = resetLayoutScope(scope, composer, -1066771364)
        // createRefs hands out references by position, so each name is tied to a child only by its
        // place in this list.
        val (dividerRef, thumbnailRef, thumbnailSpacerRef, titleRef, priceRowSpacerRef, priceRowRef, selectorRef) = scope.createRefs()
        // The packed style keeps the three chained items next to each other, so the price row sits
        // exactly one spacer height below the title.
        scope.createVerticalChain(titleRef, priceRowSpacerRef, priceRowRef, chainStyle = ChainStyle.Packed)
        // The first row gets extra top space. If the vertical margin were 12dp and the first-item
        // margin 8dp, the top guideline would sit 20dp down.
        val topListItemMargin = if (state.isFirstItem) {
            composer.startReplaceGroup(-1066605887)
            val r = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_vertical_margin) + dimensionResource(
                R.dimen.bulk_purchase_list_item_first_item_top_margin)
            composer.endReplaceGroup()
            r
        } else {
            composer.startReplaceGroup(-1066361824)
            val r = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_vertical_margin)
            composer.endReplaceGroup()
            r
        }

        // Define Guidelines
        val guidelineTop = scope.createGuidelineFromTop(topListItemMargin)
        // The bottom inset never gets the first-row extra, so only the top margin differs between
        // rows.
        val guidelineBottom = scope.createGuidelineFromBottom(
            dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_vertical_margin)
        )
        // Start and end use the same horizontal margin, which insets the content evenly on both
        // sides.
        val guidelineStart = scope.createGuidelineFromStart(
            dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_horizontal_margin)
        )
        val guidelineEnd = scope.createGuidelineFromEnd(
            dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_horizontal_margin)
        )

        with(scope) {
            // Thumbnail
            val middleThumbnail = ThumbnailsUtil.getThumbnail(state.book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
            // The thumbnail spans the top and bottom guidelines, so its vertical extent follows
            // the row's margins.
            GarriFenListItemThumbnail(
                modifier = Modifier.constrainAs(thumbnailRef) {
                    top.linkTo(guidelineTop, 0.dp)
                    start.linkTo(guidelineStart, 0.dp)
                    bottom.linkTo(guidelineBottom, 0.dp)
                },
                thumbnails = if (!middleThumbnail.isNullOrEmpty()) {
                    state.book.thumbnails
                } else {
                    // No middle-size image: fall back to the book's single thumbnail
                    Thumbnails(null, null, Thumbnail(0, 0, state.book.thumbnail), null, null, null, null)
                },
            )

            // Gap between the thumbnail and the text column
            Spacer(modifier = Modifier.constrainAs(thumbnailSpacerRef) {
                start.linkTo(thumbnailRef.end, 0.dp)
            }.width(
                dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_thumbnail_end_margin)
            ))

            LMText(
                text = state.book.episodeVolume?.let {
                    stringResource(R.string.episode_no, it.toString()) + ". " + state.book.name.orEmpty()
                } ?: state.book.name.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        start.linkTo(thumbnailSpacerRef.end, 0.dp)
                        // The title is bounded by the thumbnail gap and the selector, and maxLines
                        // is 1, so long titles are cut with an ellipsis before they reach the
                        // selector.
                        end.linkTo(selectorRef.start, 0.dp)
                        // The title has no top link, so the chain decides where it sits
                        // vertically.
                        bottom.linkTo(priceRowSpacerRef.top, 0.dp)
                    }
                    .offset(y = -(2).dp),
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_title_text_size).value.dpToSp(),
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                lineHeight = dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_title_text_line_height).value.dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // This spacer's height sets the gap between the title and the price row. Its
            // horizontal bounds match the title's.
            Spacer(modifier = Modifier
                .height(dimensionResource(R.dimen.bulk_purchase_periodic_book_list_item_price_row_top_margin))
                .constrainAs(priceRowSpacerRef) {
                    top.linkTo(titleRef.bottom, 0.dp)
                    bottom.linkTo(priceRowRef.top, 0.dp)
                    start.linkTo(thumbnailSpacerRef.end, 0.dp)
                    end.linkTo(selectorRef.start, 0.dp)
                })

            // The context is read during composition so that formatCountDownTime below can use it.
            val context = LocalContext.current
            // The coupon price, when present, replaces sellingPrice both for display and for the
            // free check, so a price of 0 or less marks a free campaign. A rental book never
            // counts as already purchased.
            PriceRow(
                modifier = Modifier.constrainAs(priceRowRef) {
                    top.linkTo(priceRowSpacerRef.bottom, 0.dp)
                    start.linkTo(titleRef.start, 0.dp)
                }.offset(y = -(2).dp),
                regularPrice = state.book.regularPrice,
                periodicPrice = state.couponDiscountInfoUiState?.price ?: state.book.sellingPrice,
                isRejectedAByAppstore = state.book.isRejectedAByAppstore(),
                hasFreeCampaign = (state.couponDiscountInfoUiState?.price ?: state.book.sellingPrice) <= 0,
                isAlreadyPurchased = state.book.isPurchased && !state.book.isRental,
                isRental = state.book.isRental,
                readTimeRemain = state.book.expiredOn?.let { expiredOn ->
                    val remainingSec = (expiredOn - System.currentTimeMillis() / 1000).toInt()
                    // expiredOn is compared with the current time in seconds. For example, 1000s
                    // left with expirationSec 600 shows 600, and a past expiry shows 0. Without
                    // expiredOn, readTimeRemain is null.
                    DateFormatUtils.formatCountDownTime(
                        context,
                        if (remainingSec > 0) minOf(remainingSec, state.book.expirationSec) else 0
                    )
                },
                isFreeAllVolume = state.book.sellingPrice != 0 && state.book.freeBook?.id != null
            )

            // The selector fills the row between the guidelines at the end side. The title and
            // spacer end at its start, so its width limits theirs.
            ItemSelectorArea(
                modifier = Modifier.constrainAs(selectorRef) {
                    top.linkTo(guidelineTop, 0.dp)
                    end.linkTo(guidelineEnd, 0.dp)
                    bottom.linkTo(guidelineBottom, 0.dp)
                },
                state = state
            )

            composer.startReplaceGroup(-1558293536)
            // The last row has no divider. On other rows it runs from the title's start to the end
            // guideline, at the parent's bottom.
            if (!state.isLastItem) {
                MangaDivider(
                    modifier = Modifier.constrainAs(dividerRef) {
                        start.linkTo(titleRef.start, 0.dp)
                        end.linkTo(guidelineEnd, 0.dp)
                        bottom.linkTo(parent.bottom, 0.dp)
                    }
                )
            }
        }

        // Re-measure when the helpers (chains, guidelines) changed during this pass
        if (composer.endLayoutGroup(scope) != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }

}
