/*
 * Draws the bottom action bar of a book detail screen inside a ConstraintLayout scope that the
 * caller supplies. On each composition, invoke picks one of three layouts. An already purchased
 * book gets a read button. A buyable book gets a purchase row, and may also get a row for a free
 * volume or a sample. Any other book gets only a wish button. Before composing, it records
 * helpersHashCode; if that value has changed by the end, it calls onLayoutInvalidated. It also
 * copies the purchase flag, filled in by PurchaseButtonsContent, out to purchaseFlagRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import kotlin.jvm.internal.Ref

/**
 * Holds every input the bar needs: book state, flags and click callbacks. invoke reads them each
 * time it composes, so a new instance with new values is needed to change what is drawn.
 */
internal class BottomButtonsConstraintLayout(
    private val constraintScope: ConstraintLayoutScope,
    private val onLayoutInvalidated: () -> Unit,
    private val book: Book,
    private val showPurchaseAction: Boolean,
    private val onReadClick: () -> Unit,
    private val isDownloading: Boolean,
    private val isHighlighted: Boolean,
    private val onFreeVolumeClick: () -> Unit,
    private val onFreeAfterPurchaseClick: () -> Unit,
    private val onSampleClick: () -> Unit,
    private val onDetailClick: () -> Unit,
    private val purchaseFlagRef: Ref.BooleanRef,
    private val onPurchaseAction: () -> Unit,
    private val buttonsReference: ConstrainedLayoutReference
) {

    @Composable
    operator fun invoke() = with(constraintScope) {
        // Read before any refs or constrained children are created, so the comparison at the end
        // shows whether this composition changed the helpers.
        val cachedHelpersHashCode = helpersHashCode
        // Only the first two refs are used: button places the purchase row at the parent's top,
        // and remainingDownloadSize places the free or sample row.
        val refs = createRefs()
        val button = refs.component1()
        val remainingDownloadSize = refs.component2()

        // Owned books skip all purchase logic and show only the read button.
        if (book.hasAlreadyPurchased()) {
            readButton(button, showPurchaseAction, onReadClick)
        } else {
            if (book.enableBuy) {
                val freeBook = book.freeBook
                val thickSampleBook = book.thickSampleBook
                // Branch order sets priority: a free volume wins over a thick sample, which wins
                // over a plain sample id. A null result means no secondary row is drawn.
                val buttonData = when {
                    freeBook != null -> {
                        // True when the free volume can be bought or is already owned. If both are
                        // false and nothing is downloading, the inner when yields null.
                        val hasWishButton = freeBook.enableBuy || freeBook.hasAlreadyPurchased()

                        when {
                            // Checked first, so during a download the label replaces both
                            // free-volume states. Its null onClick turns the click modifier off
                            // further down.
                            isDownloading -> ButtonData(
                                text = stringResource(jp.quatenex.linemanga.android.feature_tankobon.R.string.downloading),
                                color = mangaText_07,
                                onClick = null,
                                fixedTermText = null,
                                hasWishButton = hasWishButton
                            )
                            // An owned free volume shows its expiry, built from fixed_term, as a
                            // second line.
                            freeBook.hasAlreadyPurchased() -> ButtonData(
                                text = stringResource(jp.quatenex.linemanga.android.feature_tankobon.R.string.free_volume_after_purchase),
                                color = mangaText_07,
                                onClick = onFreeAfterPurchaseClick,
                                fixedTermText = formatFixedTerm(R.string.expire_date, freeBook.fixed_term),
                                hasWishButton = hasWishButton
                            )
                            freeBook.enableBuy -> ButtonData(
                                text = stringResource(jp.quatenex.linemanga.android.feature_tankobon.R.string.free_volume_before_purchase),
                                color = mangaText_14,
                                onClick = onFreeVolumeClick,
                                fixedTermText = formatFixedTerm(
                                    R.string.free_volume_duration_before_purchase,
                                    freeBook.fixed_term
                                ),
                                hasWishButton = hasWishButton
                            )
                            else -> null
                        }
                    }
                    // Thick samples always reserve half the width for the wish button.
                    thickSampleBook != null -> ButtonData(
                        text = stringResource(jp.quatenex.linemanga.android.feature_tankobon.R.string.sample_thick_volume_before_purchase),
                        color = mangaText_14,
                        onClick = onSampleClick,
                        fixedTermText = formatFixedTerm(
                            R.string.free_volume_duration_before_purchase,
                            thickSampleBook.fixed_term
                        ),
                        hasWishButton = true
                    )
                    // isNullOrEmpty treats both a null and an empty sample id as having no sample.
                    !book.sampleBookId.isNullOrEmpty() -> ButtonData(
                        text = stringResource(jp.quatenex.linemanga.android.feature_tankobon.R.string.browse),
                        color = mangaText_07,
                        onClick = onSampleClick,
                        fixedTermText = null,
                        hasWishButton = true
                    )
                    else -> null
                }
                // Non-null means the purchase row must host the wish button. When a secondary row
                // exists, it is null: that row hosts the wish button if hasWishButton is true, and
                // no wish button is drawn anywhere if it is false.
                val wishHighlighted: Boolean? = if (buttonData == null) {
                    // なにも表示しない; the wish button is shown beside the purchase buttons instead
                    isHighlighted
                } else {
                    Row(
                        modifier = Modifier
                            .height(dimensionResource(jp.quatenex.linemanga.android.feature_tankobon.R.dimen.book_detail_buttons_common_height))
                            .constrainAs(remainingDownloadSize) { constrainButtons(button) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Half width leaves room for the wish button
                        val widthFraction =
                            if (buttonData.hasWishButton) 0.5f else 1.0f
                        // Copied to a local so the lambda below captures a stable value that the
                        // compiler can smart-cast.
                        val onClick = buttonData.onClick
                        // Keyed on onClick, so the wrapper keeps its identity across
                        // recompositions until the callback changes. The null check makes calling
                        // it harmless even when no action exists.
                        val clickAction = remember(onClick) { { if (onClick != null) onClick() } }
                        // With widthFraction 0.5f, this column takes half the row and the divider
                        // and wish button share the rest; with 1.0f, it fills the row.
                        Column(
                            modifier = Modifier
                                .background(color = mangaBg_01)
                                .fillMaxWidth(widthFraction)
                                .fillMaxHeight()
                                .debouncingOnClick(clickAction, onClick != null)
                                .wrapContentHeight(Alignment.CenterVertically)
                        ) {
                            LMText(
                                text = buttonData.text,
                                modifier = Modifier.fillMaxWidth(),
                                color = buttonData.color,
                                fontSize = dimensionResource(
                                    id = R.dimen.book_detail_buttons_common_text_size
                                ).toSp(),
                                fontWeight = FontWeight.Bold,
                                letterSpacing = dimensionResource(R.dimen.book_detail_letter_spacing).toSp(),
                                textAlign = TextAlign.Center
                            )
                            // Only the free-volume and thick-sample cases supply this text, so
                            // downloading and browse show a single line.
                            buttonData.fixedTermText?.let {
                                LMText(
                                    text = it,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            top =
                                                dimensionResource(
                                                    R.dimen.book_detail_buttons_common_text_line2_margin_top
                                                )
                                        ),
                                    color = mangaText_04,
                                    fontSize = dimensionResource(
                                        R.dimen.book_detail_buttons_common_text_desc_size
                                    ).toSp(),
                                    letterSpacing = dimensionResource(R.dimen.book_detail_letter_spacing).toSp(),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // Matches the widthFraction decision above, so the wish button only
                        // appears when space was left for it.
                        if (buttonData.hasWishButton) {
                            MangaDivider()
                            wishButton(
                                highlighted = isHighlighted,
                                tintColor = mangaText_07,
                                bgColor = mangaBg_01,
                                onClick = onDetailClick
                            )
                        }
                    }
                    // The secondary row already handled the wish button, so the purchase row must
                    // not add another.
                    null
                }

                // A fresh flag on each composition, handed to PurchaseButtonsContent. Whatever it
                // holds after the row is composed is published through purchaseFlagRef.
                val purchaseFlag = Ref.BooleanRef()
                Row(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.book_detail_buttons_common_height))
                        .constrainAs(button) { top.linkTo(parent.top) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The coupon price applies only while the coupon is available
                    val price = book.coupon?.let { coupon ->
                        coupon.discountPrice.takeIf { book.isAvailableCoupon() }
                    } ?: book.sellingPrice
                    // If takeIf yields null because the coupon is not available, the elvis falls
                    // back to sellingPrice; with no coupon at all, sellingPrice is used too.
                    val regularPriceText = priceFormat.format(book.regularPrice)
                    val sellingPriceText = priceFormat.format(price)
                    // For example, with regularPrice 500 and an available coupon priced 400, this
                    // is true. With no usable coupon and sellingPrice equal to regularPrice, it is
                    // false.
                    val isDiscounted = price != book.regularPrice
                    // A nested ConstraintLayout gives PurchaseButtonsContent its own scope,
                    // separate from constraintScope.
                    ConstraintLayout {
                        PurchaseButtonsContent(
                            wishHighlighted,
                            onPurchaseAction,
                            book,
                            purchaseFlag,
                            isDiscounted,
                            regularPriceText,
                            sellingPriceText
                        )
                    }
                    // Reached only when no secondary row exists, so the wish button sits beside
                    // the purchase buttons with purchase-row colors.
                    if (wishHighlighted != null) {
                        MangaDivider()
                        wishButton(
                            highlighted = wishHighlighted,
                            tintColor = mangaText_01,
                            bgColor = mangaBg_09,
                            onClick = onDetailClick
                        )
                    }
                }
                // Runs after the purchase Row has been composed, so the flag copied out reflects
                // PurchaseButtonsContent for this composition.
                purchaseFlagRef.element = purchaseFlag.element
            } else {
                // Books that can be neither read nor bought get only the wish button. It is
                // attached to the caller's buttonsReference with an empty constraint block.
                Row(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.book_detail_buttons_common_height))
                        .constrainAs(buttonsReference) { Unit },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    wishButton(
                        highlighted = isHighlighted,
                        tintColor = mangaText_01,
                        bgColor = mangaBg_09,
                        onClick = onDetailClick
                    )
                }

            }
        }
        // Compared with the snapshot taken at the start. A difference tells the caller that the
        // helpers changed during this composition.
        if (helpersHashCode != cachedHelpersHashCode) onLayoutInvalidated()
    }
}
