/*
 * Composable body of a ConstraintLayout that draws a coin icon, an optional struck-through
 * discount price and the purchase-price label as one packed horizontal row. Each call clears the
 * shared ConstraintLayoutScope, creates five references, chains them, then attaches each child to
 * its reference through one of the constraint-block classes in this package. Each block is wrapped
 * in remember keyed on the references it captures, so it is rebuilt only when those references
 * change. The discount text and its trailing spacer are composed only when hasDiscount is true.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * The scope comes from the caller and is reset and refilled on every invoke, so an instance works
 * on that one layout's scope.
 */
internal class ButtonAreaContent(
    private val discountPrice: Int,
    private val purchasePrice: Int,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val hasDiscount: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Clears what the scope recorded in the previous composition, so createRefs and the
        // constraint blocks below start from an empty scope on each recomposition.
        scope.reset()
        with(scope) {
            // Five references, one per slot in the row; discountRef and endSpacerRef are created
            // even when hasDiscount is false.
            val (
                iconRef,
                startSpacerRef,
                discountRef,
                endSpacerRef,
                purchasePriceRef
            ) = createRefs()

            // Packed style keeps the chained elements side by side with no free space between them
            // and places the whole group in the middle of the button.
            createHorizontalChain(
                iconRef,
                startSpacerRef,
                discountRef,
                endSpacerRef,
                purchasePriceRef,
                chainStyle = ChainStyle.Packed
            )

            // Coin icon at a fixed size from a dimension resource, first in the chain.
            Image(
                painter = painterResource(id = R.drawable.ic_popup_coin),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.purchase_confirm_dialog_button_coin_icon_size))
                    .constrainAs(
                        ref = iconRef,
                        constrainBlock = remember(startSpacerRef) {
                            // Spans from the parent's start to the start of the first spacer.
                            ButtonAreaCoinStartConstraint(startRef = startSpacerRef)
                        }
                    )
            )
            // Fixed-width gap between the icon and the discount text.
            Spacer(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.charge_confirm_popup_btn_icon_end_padding))
                    .constrainAs(
                        ref = startSpacerRef,
                        constrainBlock = remember(iconRef, discountRef) {
                            // Placed from the icon's end to the discount text's start and centred
                            // vertically.
                            ButtonAreaDiscountSpacerConstraint(
                                leadingRef = iconRef,
                                trailingRef = discountRef,
                            )
                        }
                    )
            )
            if (hasDiscount) {
                // Discount price drawn bold with a line-through, formatted with separators.
                LMText(
                    text = discountPrice.formatWithSeparators(),
                    modifier = Modifier.constrainAs(
                        ref = discountRef,
                        constrainBlock = remember(startSpacerRef, endSpacerRef, purchasePriceRef) {
                            // Aligns on the purchase text's baseline instead of centring
                            // vertically, so both labels sit on one text line even if their line
                            // boxes differ.
                            ButtonAreaDiscountPriceConstraint(
                                leadingRef = startSpacerRef,
                                trailingRef = endSpacerRef,
                                baselineRef = purchasePriceRef,
                            )
                        },
                    ),
                    color = colorResource(id = R.color.purchase_single_button_discount_price),
                    fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_size).dpToSp(),
                    lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_line_height).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.LineThrough,
                )
                // Second fixed-width gap, the same width as the first, between the discount text
                // and the purchase text.
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.charge_confirm_popup_btn_icon_end_padding))
                        .constrainAs(
                            ref = endSpacerRef,
                            constrainBlock = remember(iconRef, discountRef) {
                                // Rebuilt when iconRef or discountRef changes; links from
                                // iconRef's end to discountRef's start and centres vertically.
                                ButtonAreaDiscountEndSpacerConstraint(
                                    leadingRef = iconRef,
                                    trailingRef = discountRef,
                                )
                            }
                        )
                )
            }
            // wrapContentSize with unbounded set to true lets the label measure at its full text
            // width even when the incoming constraints are narrower.
            LMText(
                modifier = Modifier
                    .wrapContentSize(unbounded = true)
                    .constrainAs(
                        ref = purchasePriceRef,
                        constrainBlock = remember(endSpacerRef) {
                            // Starts at endSpacerRef's end and ends at the parent's end; the price
                            // is formatted with separators and passed as the argument of the
                            // button string resource.
                            ButtonAreaPurchaseTextConstraint(
                                leadingRef = endSpacerRef
                            )
                        }
                    ),
                text = stringResource(
                    id = R.string.bulk_purchase_purchase_button_with_price_text,
                    purchasePrice.formatWithSeparators()
                ),
                lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_line_height).dpToSp(),
                color = Color.White,
                fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
            )
        }
        // helpersHashCode is internal to ConstraintLayout, so helper changes are not reported here.
    }
}
