/*
 * Composable building blocks for a purchase confirmation dialog. The header shows an optional
 * after-charge label, the title and a coin count; the button area shows an optional coupon
 * selector and note above the purchase button and its coin-back balloon; there is also a coin
 * table, a cancel button and a footer with a link to the notes on purchasing.
 * PurchaseConfirmDialog owns one remembered flag, wraps PurchaseConfirmDialogContent in a Dialog
 * and adapts its callbacks to the caller's. Every other function is stateless: it draws from its
 * parameters and forwards user actions through the lambdas it is given.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.ui_core.compose.colors.CancelButtonColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.CouponNoteTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.FooterNoteTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.HoldCoinTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_13
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.TwoLineEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * Stacks the coupon controls above a ConstraintLayout that holds the purchase button and the
 * coin-back balloon. The coupons list and onStateChange are only handed to CouponDropDownMenu, so
 * they have no effect when the coupon branch is skipped.
 */
@Composable
internal fun ButtonArea(
    modifier: Modifier,
    isAfterCharge: Boolean,
    showCoinBackBalloon: Boolean,
    enabled: Boolean,
    coinBackAmount: Int,
    bonusCoin: Int,
    purchasedCoin: Int,
    onConfirm: () -> Unit,
    dismissible: Boolean,
    showCouponNote: Boolean,
    coupons: List<CouponInfo>,
    selectedCoupon: CouponSelectorItem?,
    onStateChange: (CouponSelectorItem) -> Unit
) {

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // Coupon controls appear only when the dialog is not dismissible and a coupon is already
        // selected. For example, dismissible = false with selectedCoupon = null draws neither the
        // dropdown nor the note.
        if (!dismissible) {
            if (selectedCoupon != null) {
                // The dropdown's bottom padding switches to the tooltip variant whenever
                // showCoinBackBalloon is true. That keeps the dropdown clear of the balloon, which
                // is laid out above the button's top edge.
                CouponDropDownMenu(
                    Modifier.padding(
                        bottom = if (showCoinBackBalloon)
                            dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_combined_use_text_top_margin_with_coinback_tooltip)
                        else dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_combined_use_text_top_margin)

                    ),
                    coupons,
                    selectedCoupon,
                    onStateChange
                )

                // This check sits inside the selectedCoupon check, so showCouponNote = true alone
                // does nothing when no coupon is selected.
                if (showCouponNote) {

                    LMText(text = stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.coupon_note_combined_use),
                        modifier =
                        Modifier.padding(
                            bottom = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_coupon_note_top_margin)
                        ),
                        color = CouponNoteTextColor,
                        fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_combined_use_text_size).toSp(),
                        lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_combined_use_text_line_height).toSp()
                    )
                }
            }
        }

        // A ConstraintLayout is used here, rather than the Column, so that the balloon can be
        // anchored to the purchase button's top edge.
        ConstraintLayout(modifier = Modifier) {
            val (purchaseButton, coinBackBalloon) = createRefs()

            // The enabled flag and the onConfirm lambda are passed straight through; ButtonArea
            // adds no condition of its own on top of them.
            DebouncingButton(
                onConfirm,
                Modifier
                    .fillMaxWidth()
                    .constrainAs(purchaseButton) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                enabled = enabled
            ) {
                LMText(text = purchasedCoin.formatWithSeparators(), color = Color.Black)
                // The bonus amount is appended only after a charge. Before a charge the button
                // content is purchasedCoin alone, and bonusCoin is ignored.
                if (isAfterCharge) {
                    LMText(text = bonusCoin.formatWithSeparators(), color = Color.Black)
                }
            }

            // Coin back amount shown above the purchase button
            if (showCoinBackBalloon) {
                // The balloon's bottom is linked to the button's top and its end to the parent's
                // end, with no start constraint. It therefore hugs the right edge just above the
                // button and overlaps nothing in the button row.
                LMText(
                    text = coinBackAmount.formatWithSeparators(),
                    modifier = Modifier.constrainAs(coinBackBalloon) {
                        bottom.linkTo(purchaseButton.top)
                        end.linkTo(parent.end)
                    },
                    color = Color.Black
                )
            }
        }
    }
}

/**
 * A full-width button whose height and caption size come from the share dialog dimensions. onClick
 * is forwarded unchanged and there is no enabled parameter.
 */
@Composable
internal fun CancelButton(
    modifier: Modifier,
    onClick: () -> Unit
) {

    DebouncingButton(
        onClick,
        modifier
            .fillMaxWidth()
            .height(
                dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.share_dialog_cancel_button_height)
            ),
        colors = ButtonDefaults.buttonColors(backgroundColor = CancelButtonColor)
    ) {
        LMText(
            text = stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.confirm_dialog_cancel_button_caption),
            color = Color.Black,
            fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.share_dialog_cancel_button_font_size).toSp()
        )
    }


}

/**
 * Lays out two coin amounts one under the other. Only the upper one, the bonus amount, reacts to
 * taps.
 */
@Composable
internal fun CoinTable(
    modifier: Modifier,
    bonusCoin: Int,
    purchasedCoin: Int,
    onClick: () -> Unit

) {
    ConstraintLayout(modifier = modifier) {
        val (bonusCoinText, purchasedCoinText) = createRefs()

        // The bonus text gets debouncingOnClick with onClick, so tapping it triggers the callback.
        // The purchased text below has no click handler.
        LMText(
            text = bonusCoin.formatWithSeparators(),
            modifier = Modifier
                .constrainAs(bonusCoinText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .debouncingOnClick(onClick, true),
            color = Color.Black
        )

        LMText(
            text = purchasedCoin.formatWithSeparators(),
            modifier = Modifier.constrainAs(purchasedCoinText) {
                // The purchased text's top is linked to the bonus text's bottom, which fixes the
                // order as bonus above purchased, both aligned to the parent's start.
                top.linkTo(bonusCoinText.bottom)
                start.linkTo(parent.start)
            },
            color = Color.Black
        )
    }


}

/**
 * Draws a static note line followed by a tappable row. Only the row, not the first line, invokes
 * onClick.
 */
@Composable
internal fun FooterArea(
    modifier: Modifier,
    onClick: () -> Unit

) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        LMText(text = stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.purchase_confirm_note_on_purchasing_text_1),
            color = FooterNoteTextColor,
            fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_bottom_text_size).toSp(),
            lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_bottom_text_line_height).toSp()
        )

        // Clickable link to the notes on purchasing
        Row(
            Modifier.debouncingOnClick(onClick, true),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            LMText(text = stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.purchase_confirm_note_on_purchasing_text_2),
                color = FooterNoteTextColor,
                fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_bottom_text_size).toSp()
            )

            // The icon is tinted with FooterNoteTextColor so it matches the link text. Its empty
            // contentDescription gives it no spoken label of its own.
            Image(
                painterResource(id = jp.quatenex.linemanga.android.ui_core.R.drawable.purchase_confirm_dialog_note_on_purchasing_next_icon),
                contentDescription = "",
                modifier =
                Modifier.padding(
                    start = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_on_purchasing_next_icon_start_margin),
                    top = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_on_purchasing_next_icon_top_padding),
                    bottom = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_note_on_purchasing_next_icon_bottom_padding)
                ),
                colorFilter = ColorFilter.tint(FooterNoteTextColor)
            )
        }
    }
}

/**
 * The column lists, from top to bottom, the optional after-charge label, the optional title and
 * the coin row. The title variants and the label share the same title text size and line height.
 */
@Composable
internal fun HeaderArea(
    modifier: Modifier,
    title: String,
    showTwoLines: Boolean,
    isAfterCharge: Boolean,
    coinBackAmount: Int
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top

    ) {

        // The after-charge label is placed before the title, so after a charge it appears on top.
        if (isAfterCharge) {
            LMText(
                text = stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.bulk_purchase_after_charge),
                fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size).toSp(),
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size_line_height).toSp()
            )
        }

        // An empty title draws nothing at all. Otherwise showTwoLines picks the composable: false
        // gives the single line with middle ellipsis, true gives the two-line ellipsis.
        if (title.isNotEmpty()) {
            if (!showTwoLines) {
                MiddleEllipsisText(
                    text = title,
                    fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size).toSp(),
                    fontWeight = FontWeight.Bold,
                    color = Color.Black,
                    lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size_line_height).toSp()
                )
            } else {
                TwoLineEllipsisText(
                    text = title,
                    fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size).toSp(),
                    fontWeight = FontWeight.Bold,
                    color = Color.Black,
                    lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_title_text_size_line_height).toSp()
                )
            }
        }

        // The coin row is always drawn, whatever the title and the after-charge flag are, spaced
        // from the title by the hold-coin top margin.
        OwnCoin(
            modifier = Modifier.padding(
                top = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_hold_coin_top_margin)
            ),

            coinBackAmount
        )
    }
}


/**
 * Shows a label, a coin icon and coinCount in one row. The label and the count align on their text
 * baselines, while the icon is centred vertically, so the different font sizes of label and count
 * still share one baseline.
 */
@Composable
internal fun OwnCoin(modifier: Modifier, coinCount: Int) {
    Row(
        modifier = modifier.offset(x = (-1f).dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        LMText(
            stringResource(id = jp.quatenex.linemanga.android.ui_core.R.string.hold_coin_label),
            modifier = Modifier.alignByBaseline(),
            fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_header_hold_coin_label_size).toSp(),
            color = HoldCoinTextColor,
            lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_header_hold_coin_label_line_height).toSp()

        )

        // The icon sits between the label and the count with 4 dp before it and 2 dp after it. It
        // is sized from a dimension resource and nudged 0.6 dp down by the trailing offset.
        Icon(
            painterResource(id = jp.quatenex.linemanga.android.ui_core.R.drawable.icon_coin_20), "",
            Modifier
                .padding(start = 4.dp, end = 2.dp)
                .size(
                    size = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.purchase_confirm_dialog_hold_coin_icon_size)
                )
                .align(Alignment.CenterVertically)
                .offset(y = 0.6f.dp),
            tint = MangaBg_13
        )

        LMText(
            coinCount.formatWithSeparators(),
            Modifier.alignByBaseline(),
            fontSize = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_header_hold_coin_size).toSp(),
            color = HoldCoinTextColor,
            lineHeight = dimensionResource(id = jp.quatenex.linemanga.android.ui_core.R.dimen.charge_confirm_popup_header_hold_coin_size_line_height).toSp()

        )
    }


}

/**
 * Adapts the caller's callbacks to those of PurchaseConfirmDialogContent. The purchase callback
 * receives the price, and the coupon callback receives the state this dialog was composed with.
 */
@Composable
internal fun PurchaseConfirmDialog(
    modifier: Modifier = Modifier,
    state: PurchaseConfirmDialogState,
    onChangedSelectCoupon: (PurchaseConfirmDialogState, CouponSelectorItem) -> Unit,
    onClickPurchaseButton: (Int) -> Unit,
    onClickNoteOnPurchasingLink: () -> Unit,
    onClickCancelButton: () -> Unit,
    onDismiss: () -> Unit
) {


    // Remembered here so the flag survives recompositions and is shared with the content as a
    // MutableState that the content can read and set. It resets to false when the dialog leaves
    // composition.
    val showCampaignNotice = remember { mutableStateOf(false) }

    // With the default DialogProperties a back press or a tap outside calls onDismiss. The cancel
    // button is wired separately to onClickCancelButton.
    Dialog(
        onDismissRequest = onDismiss
    ) {

        // onCouponSelected drops the state argument it receives and passes this function's state
        // instead. onConfirm reads totalSellingPrice when clicked, from the state captured at the
        // latest recomposition; for example, a state with totalSellingPrice = 300 calls
        // onClickPurchaseButton(300).
        PurchaseConfirmDialogContent(
            modifier,
            showCampaignNotice = showCampaignNotice,
            state = state,
            onCouponSelected = { _, selected -> onChangedSelectCoupon(state, selected) },
            onConfirm = { onClickPurchaseButton(state.totalSellingPrice) },
            onClickNoteOnPurchasingLink = onClickNoteOnPurchasingLink,
            onCancel = onClickCancelButton,
        )
    }

}
