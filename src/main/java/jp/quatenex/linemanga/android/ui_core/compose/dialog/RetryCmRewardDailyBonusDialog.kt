/*
 * Shows a modal Compose prompt to retry a daily-bonus reward and reports when the prompt is first
 * shown. When the dialog content enters composition, a one-time effect calls onImpressionDialog.
 * After that, the layout is a fixed-width white column with a header, a retry button and a cancel
 * button. Both titles and the description come from string resources, so the caller supplies only
 * callbacks and an optional modifier. Dismissing the window uses the same callback as the cancel
 * button, and the private values at the end hold labels and a sample composition.
 */
package jp.quatenex.linemanga.android.ui_core.compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.secondaryColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.TwoLineEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller's modifier comes first in the column's chain, ahead of the fixed width and the white
 * background. All three callbacks are required and have no defaults.
 */
@Composable
fun RetryCmRewardDailyBonusDialog(
    modifier: Modifier = Modifier,
    onImpressionDialog: () -> Unit,
    onClickRetryButton: () -> Unit,
    onClickCancelButton: () -> Unit,
) {
    // Back presses and taps outside the window call onClickCancelButton, the same path as the
    // cancel button.
    Dialog(onDismissRequest = onClickCancelButton) {
        // The Unit key never changes, so recomposition does not repeat the impression callback. It
        // runs again only if the dialog content leaves composition and comes back.
        LaunchedEffect(Unit) {
            onImpressionDialog()
        }

        // Darken the area behind the dialog when it is hosted in a dialog window.
        val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
        // The dim amount is reapplied on every recomposition of this content. If the cast fails,
        // nothing is set.
        dialogWindowProvider?.window?.setDimAmount(0.8f)

        // Children are stacked from the top and centred horizontally.
        Column(
            modifier = modifier
                .width(dimensionResource(id = R.dimen.purchase_confirm_dialog_width))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This top spacer is the column's only vertical inset above the header.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.purchase_confirm_dialog_vertical_padding)))

            // The title and description are fixed strings, unlike the other dialog's header, which
            // takes a caller title plus a suffix.
            RetryCmRewardDailyBonusDialogHeader(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.purchase_confirm_dialog_horizontal_padding)),
                title = stringResource(id = R.string.retry_daily_bonus_reward_dialog_title),
                description = stringResource(id = R.string.retry_daily_bonus_reward_dialog_description)
            )

            // This is the gap between the description and the retry button.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.coin_purchase_confirm_button_top_margin)))

            // The padding follows the full-width and height modifiers, so the inset is taken out
            // of that slot. This keeps the button aligned with the header's padded text.
            DebouncingButton(
                onClick = onClickRetryButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.coin_purchase_confirm_button_height))
                    .padding(horizontal = dimensionResource(id = R.dimen.purchase_confirm_dialog_horizontal_padding)),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor
                )
            ) {
                // The label is one line, centred across the full button width, and sized with the
                // title's text and line-height dimensions.
                LMText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.retry_daily_bonus_reward_dialog_button),
                    color = Color.White,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size)),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    lineHeight = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size_line_height)),
                    textAlign = TextAlign.Center,
                )
            }

            // This is the file-private CancelButton, placed below the retry button with a top
            // margin.
            CancelButton(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_margin_top)),
                onClick = onClickCancelButton
            )
        }
    }
}

/**
 * Lays out the same title-over-description arrangement as RetryCMRewardDialogHeader, using the
 * same dimension resources. The column aligns its children to the start, but each text fills the
 * width and centres itself, so the text still appears centred.
 */
@Composable
internal fun RetryCmRewardDailyBonusDialogHeader(
    modifier: Modifier,
    title: String,
    description: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is bold and uses primaryColor and the title size and line-height dimensions.
        TwoLineEllipsisText(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = primaryColor,
            fontSize = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size_line_height)),

            )
        // This gap separates the title from the description.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.purchase_confirm_dialog_hold_coin_top_margin)))

        // The description is full width, centred, and not bold, sized by the bottom-text
        // dimensions.
        LMText(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            color = primaryColor,
            fontSize = dpToSp(dimensionResource(id = R.dimen.charge_confirm_popup_bottom_text_size)),
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(dimensionResource(id = R.dimen.charge_confirm_popup_bottom_text_line_height))
        )
    }
}

/**
 * Draws a full-width button with a fixed height on secondaryColor. Its label is styled like the
 * retry label, not with LMText defaults. Being private, it does not clash with the CancelButton of
 * the same name in the other dialog file.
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
            .height(height = dimensionResource(id = R.dimen.share_dialog_cancel_button_height)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = secondaryColor
        ),
    ) {
        // The label is white, bold, one line and centred, with the same text size as the retry
        // button so the two buttons read alike.
        LMText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.coin_history_dialog_cancel_text),
            color = Color.White,
            fontSize = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size)),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            lineHeight = dpToSp(dimensionResource(id = R.dimen.purchase_confirm_dialog_title_text_size_line_height)),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A row-scoped label in white bold text. wrapContentSize(unbounded = true) lets the text measure
 * wider than its button and be centred over it.
 */
private val readButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.retry_daily_bonus_reward_dialog_read_button_text),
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
 * Calls the dialog with positional arguments: modifier, impression callback, retry callback,
 * cancel callback. All three callbacks are no-ops.
 */
private val titleContent: @Composable () -> Unit = {
    RetryCmRewardDailyBonusDialog(
        Modifier,
        {},
        {},
        {}
    )
}

/**
 * Wraps the sample dialog in a Material Surface with that surface's default colours.
 */
private val surfaceContent: @Composable () -> Unit = { Surface(content = titleContent) }
