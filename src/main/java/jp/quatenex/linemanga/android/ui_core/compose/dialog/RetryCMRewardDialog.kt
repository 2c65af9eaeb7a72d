/*
 * Shows a modal Compose prompt asking the user to retry a CM reward. A fixed-width white column
 * stacks a header, a retry button and a cancel button, with the gaps set by dimension resources.
 * The caller owns all state: the dialog reports taps only through its two callbacks, and
 * dismissing the window uses the same callback as the cancel button. The header joins the caller's
 * title to a fixed suffix string and shows a fixed description below it. The private values at the
 * end hold button labels and a sample composition that uses no-op callbacks.
 */
package jp.quatenex.linemanga.android.ui_core.compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.PrimaryColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.SecondaryColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.TwoLineEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The title may be null; the header receives only a null-safe form of it. The caller's modifier
 * comes first in the column's chain, ahead of the fixed width and the white background.
 */
@Composable
fun RetryCMRewardDialog(
    modifier: Modifier = Modifier,
    title: String?,
    onClickRetryButton: () -> Unit,
    onClickCancelButton: () -> Unit,
) {
    // Back presses and taps outside the window call onClickCancelButton, so the caller sees one
    // cancel path either way. If the content view's parent is not a DialogWindowProvider, the safe
    // cast and the safe calls skip the dim. Otherwise the 0.8 dim amount is set again on every
    // recomposition of this content.
    Dialog(
        onDismissRequest = onClickCancelButton
    ) {
        // Darken the area behind the dialog
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.8f)
        // Every child is centred horizontally inside the fixed dialog width.
        Column(
            modifier = modifier
                .width(dimensionResource(id = R.dimen.purchase_confirm_dialog_width))
                .background(color = Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The gaps come from spacers rather than column padding, so each one can be tuned on
            // its own. This one is the top inset above the header.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.purchase_confirm_dialog_vertical_padding)
                )
            )

            // A null title becomes an empty string, so only the suffix shows. A title "Ep 3"
            // becomes "Ep 3" followed straight by the suffix text, with no separator added.
            RetryCMRewardDialogHeader(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.purchase_confirm_dialog_horizontal_padding)
                ),
                title = title.orEmpty() + stringResource(id = R.string.purchase_confirm_title_suffix),
                text = stringResource(id = R.string.retry_cm_reward_dialog_description)
            )

            // This is the gap between the header's description and the retry button.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.coin_purchase_confirm_button_top_margin)
                )
            )

            // The padding comes after fillMaxWidth and height, so the horizontal inset is taken
            // out of the full-width slot. It uses the same padding dimension as the header, so the
            // button's edges line up with the text above.
            DebouncingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.coin_purchase_confirm_button_height))
                    .padding(
                        horizontal = dimensionResource(
                            id = R.dimen.purchase_confirm_dialog_horizontal_padding
                        )
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = PrimaryColor
                ),
                onClick = onClickRetryButton,
                shape = RoundedCornerShape(2.dp),
            ) {
                // The font size is 15dp passed through dpToSp, while the line height is a plain
                // 15.sp.
                LMText(
                    text = stringResource(id = R.string.retry_button),
                    fontSize = 15.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp
                )
            }

            // The cancel button sits below the retry button, separated by a top margin. It is the
            // file-private CancelButton defined below.
            CancelButton(
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_margin_top)
                ),
                onClick = onClickCancelButton
            )
        }
    }
}

/**
 * Stacks a title above a description. Both are full width, centred, and separated by a spacer. It
 * is internal, so other code in the same module can reuse it.
 */
@Composable
internal fun RetryCMRewardDialogHeader(
    modifier: Modifier,
    title: String,
    text: String,
) {
    Column(modifier = modifier) {
        // The title arrives already joined with its suffix and is styled from the confirm-dialog
        // title dimensions.
        TwoLineEllipsisText(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = PrimaryColor,
            fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size_line_height).dpToSp()
        )

        // This gap separates the title from the description.
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.purchase_confirm_dialog_hold_coin_top_margin)
            )
        )

        LMText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = PrimaryColor,
            fontSize = dimensionResource(id = R.dimen.charge_confirm_popup_bottom_text_size).dpToSp(),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(id = R.dimen.charge_confirm_popup_bottom_text_line_height).dpToSp()
        )
    }
}

/**
 * Draws a full-width button with a fixed height on SecondaryColor, labelled with the cancel string
 * in LMText's default style. Unlike the retry button, it gets no horizontal padding. Being
 * private, it does not clash with the CancelButton of the same name in the other dialog file.
 */
@Composable
private fun CancelButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    DebouncingButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.share_dialog_cancel_button_height)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SecondaryColor
        ),
    ) {
        LMText(
            text = stringResource(id = R.string.cancel)
        )
    }
}

/**
 * A row-scoped button label in white bold text. wrapContentSize(unbounded = true) lets the label
 * measure wider than its button and be centred over it.
 */
private val readButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.retry_cm_reward_dialog_read_button_text),
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .fillMaxSize(),
        color = Color.White,
        fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_line_height).dpToSp()
    )
}

/**
 * A row-scoped label in black bold text, sized by the cancel-button text dimensions.
 */
private val cancelButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.lm_cancel),
        color = Color.Black,
        fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_line_height).dpToSp()
    )
}

/**
 * Calls the dialog with positional arguments: modifier, title, retry callback, cancel callback. It
 * passes a long repeated title and no-op callbacks.
 */
private val titleContent: @Composable () -> Unit = {
    RetryCMRewardDialog(
        Modifier,
        "話タイトル、話タイトル、話タイトル、話タイトル、話タイトル、話タイトル",
        {},
        {}
    )
}

/**
 * Wraps the sample dialog in a Material Surface, which supplies the surface's default colours.
 */
private val surfaceContent: @Composable () -> Unit = { Surface(content = titleContent) }
