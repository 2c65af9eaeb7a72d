/*
 * Builds the bulk-purchase footer as children of a ConstraintLayoutScope supplied by the caller,
 * reading every shown value from the given GarriFenFooterState. Each invoke resets the scope,
 * creates four references and places a left-hand text column, the purchase button and up to two
 * bouncing tooltips anchored to that button. The coin-back tooltip is composed only for a positive
 * reward coin count, and the coupon tooltip only for non-null coupon info text. The scope's
 * helpers hash is compared before and after the pass, and onLayoutChanged is called when the two
 * differ.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_20
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Keeps no state of its own; every reference and constrainAs call goes to layoutScope, so that
 * scope must belong to the ConstraintLayout that hosts this content.
 */
internal class GarriFenFooterConstraintContent(
    private val layoutScope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val state: GarriFenFooterState,
    private val onPurchaseClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        layoutScope.run {
            // remember the helpers of the previous pass so a change can be reported afterwards
            val previousHelpersHashCode = helpersHashCode
            // Clears what the scope recorded in the previous pass, including its helpers hash, so
            // the value read at the end reflects only this pass; this is why the capture above
            // must come first.
            reset()
            // The purchase button reference from this single createRefs call also serves as the
            // anchor for the text column and both tooltips.
            val (purchaseCautionTextAreaRef, purchaseButtonRef, coinTooltipRef, couponTooltipRef) = createRefs()

            val margin = dimensionResource(id = R.dimen.common_side_margin)
            val textMargin =
                dimensionResource(id = R.dimen.bulk_purchase_purchase_caution_text_area_margin_end)
            val isPeriodic = state.isPeriodic
            val totalRegularPrice = state.totalRegularPrice
            val totalSellingPrice = state.totalSellingPrice
            // A discount needs differing prices and a positive selling price: regular 500 with
            // selling 400 gives true, 500 with 0 gives false, and 500 with 500 gives false.
            val isDiscount = totalRegularPrice != totalSellingPrice && totalSellingPrice > 0

            Column(
                modifier = Modifier.constrainAs(
                    purchaseCautionTextAreaRef,
                    purchaseCautionConstraint(purchaseButtonRef, margin, textMargin)
                ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The periodic or per-book string is picked by isPeriodic and filled with the
                // checked and total book counts, both formatted with separators.
                PurchaseSummaryText(
                    isDiscount,
                    totalRegularPrice,
                    totalSellingPrice,
                    text = stringResource(
                        if (isPeriodic) R.string.bulk_purchase_selected_book_text_for_periodic
                        else R.string.bulk_purchase_selected_book_text_for_book,
                        state.checkedBookCount.formatWithSeparators(),
                        state.totalBookCount.formatWithSeparators()
                    )
                )
                // With a null reward rate, both the spacer and the warning are skipped, so no gap
                // is left.
                if (state.rewardRate != null) {
                    Spacer(
                        modifier = Modifier.height(
                            dimensionResource(
                                id = R.dimen.bulk_purchase_footer_reward_warning_text_top_margin
                            )
                        )
                    )
                    // Periodic purchases never warn; otherwise the shortage must be positive, so
                    // non-periodic with shortage 0 gives false and with 50 gives true.
                    val showWarning = !isPeriodic && state.shortageCoinForRewardGain > 0
                    RewardWarningText(
                        null,
                        showWarning,
                        state.shortageCoinForRewardGain,
                        state.isShowRewardPrefix,
                        state.rewardRate,
                    )
                }
                if (state.couponDiscountValue != null) {
                    Spacer(
                        modifier = Modifier.height(
                            dimensionResource(R.dimen.bulk_purchase_footer_coupon_warning_text_top_margin)
                        )
                    )
                    // The coupon value gets a percent sign appended, so 15 becomes "15%"; weight
                    // with fill false lets the text take at most the column's leftover height
                    // without stretching, and it is cut to one ellipsized line.
                    LMText(
                        text = stringResource(
                            R.string.bulk_purchase_coupon_discount_value_text,
                            "${state.couponDiscountValue}%"
                        ),
                        modifier = Modifier.weight(1f, false),
                        color = MangaText_20,
                        fontSize = dimensionResource(R.dimen.bulk_purchase_footer_coupon_warning_text_size).dpToSp,
                        lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_coupon_warning_text_line_height).dpToSp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            val purchaseButtonMargin = dimensionResource(R.dimen.bulk_purchase_button_margin_right)
            PurchaseButton(
                modifier = Modifier.constrainAs(
                    purchaseButtonRef,
                    purchaseButtonConstraint(purchaseButtonMargin)
                ),
                onPurchaseClick,
                isPurchasable = state.isPurchasable
            )

            if (state.rewardCoin > 0) {
                // Holds a pixel width that starts at Int.MIN_VALUE; the one remembered state is
                // shared by the size listener, the tooltip constraint and the tooltip content.
                val coinBackButtonWidth = remember { mutableIntStateOf(Int.MIN_VALUE) }
                val tooltipContainerMaxWidth =
                    dimensionResource(R.dimen.bulk_purchase_footer_coin_back_tooltip_change_layout_max_width)
                val tooltipEndMargin =
                    dimensionResource(R.dimen.bulk_purchase_footer_coin_back_tooltip_container_end_margin)
                val tooltipBottomMargin =
                    dimensionResource(R.dimen.bulk_purchase_footer_coin_back_tooltip_container_bottom_margin)
                // The key is the remembered state object, whose identity survives recomposition,
                // so the group is not restarted when only its value changes.
                key(coinBackButtonWidth) {
                    // Reading intValue converts the stored pixels to Dp with the current density
                    // and makes this block recompose when the state changes.
                    val buttonWidth = LocalDensity.current.run { coinBackButtonWidth.intValue.toDp() }
                    UpDownBounceAnimation(
                        modifier = Modifier
                            .onSizeChanged(coinBackTooltipSizeListener(coinBackButtonWidth))
                            .constrainAs(
                                coinTooltipRef,
                                coinBackTooltipConstraint(
                                    buttonWidth,
                                    tooltipContainerMaxWidth,
                                    tooltipEndMargin,
                                    purchaseButtonRef,
                                    tooltipBottomMargin
                                )
                            ),
                        text = state.rewardCoin,
                        tooltipContent = coinBackTooltipContent(coinBackButtonWidth, state)
                    )
                }
            }

            // Repeats the coin-back pattern with its own width state and coupon dimensions,
            // composed only when couponInfoText is non-null.
            state.couponInfoText?.let { couponInfo ->
                val couponButtonWidth = remember { mutableIntStateOf(Int.MIN_VALUE) }
                val tooltipContainerMaxWidth =
                    dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_change_layout_max_width)
                val tooltipEndMargin =
                    dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_container_end_margin)
                val tooltipBottomMargin =
                    dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_container_bottom_margin)
                key(couponButtonWidth) {
                    val buttonWidth = LocalDensity.current.run { couponButtonWidth.intValue.toDp() }

                    UpDownBounceAnimation(
                        modifier = Modifier
                            .onSizeChanged(couponTooltipSizeListener(couponButtonWidth))
                            .constrainAs(
                                couponTooltipRef,
                                couponTooltipConstraint(
                                    buttonWidth,
                                    tooltipContainerMaxWidth,
                                    tooltipEndMargin,
                                    purchaseButtonRef,
                                    tooltipBottomMargin
                                )
                            ),
                        text = couponInfo,
                        tooltipContent = couponTooltipContent(couponButtonWidth, state)
                    )
                }
            }

            // Compares this pass's hash with the one captured before reset, so onLayoutChanged
            // runs only on a difference rather than on every recomposition.
            if (helpersHashCode != previousHelpersHashCode) {
                onLayoutChanged()
            }
        }
    }
}
