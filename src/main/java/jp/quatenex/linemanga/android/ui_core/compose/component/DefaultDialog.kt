/*
 * Shows a modal dialog whose visibility is a caller-owned MutableState<Boolean> flag.
 * DefaultDialog reads the flag, hosts DefaultDialogContent inside a platform Dialog, and hands the
 * content a lambda that clears the flag. The content stacks an optional title, an optional message
 * and up to two equal-width buttons. A button click clears the flag first, then launches a
 * coroutine that invokes the caller's action after a delay. Once the flag is false, DefaultDialog
 * recomposes, calls the caller's onDismiss and emits nothing.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DialogContentBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_13
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point: the caller sets isOpen to true to show the dialog. Every closing path (buttons,
 * back press, outside tap) only writes false to that flag, and the closing work happens on the
 * next composition. coroutineScope defaults to a scope remembered here, so the content always
 * receives a non-null scope from this function.
 */
@Composable
fun DefaultDialog(
    isOpen: MutableState<Boolean>,
    title: String? = null,
    message: String?,
    positiveText: String? = null,
    negativeText: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onDismiss: (() -> Unit)? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    cancelable: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    coroutineScope: CoroutineScope? = null,
) {
    // Outlives the dialog's closing, so a button's action still runs after the dialog is gone.
    val scope = coroutineScope ?: rememberCoroutineScope()
    // When the flag is false, the caller's onDismiss runs during this composition and no dialog is
    // emitted. This also happens when the dialog was never opened.
    if (!isOpen.value) {
        onDismiss?.invoke()
        return
    }
    // Back press and outside taps reach onDismissRequest only when cancelable and
    // dismissOnClickOutside allow them. Either way, the handler just clears the flag and leaves
    // onDismiss to the early-return branch above.
    Dialog (
        onDismissRequest = { isOpen.value = false },
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = dismissOnClickOutside),
    ) {
        // The content's onDismiss is the flag-clearing lambda, not the caller's onDismiss, so
        // content code never calls the caller's callback directly.
        DefaultDialogContent(
            title,
            message,
            positiveText,
            negativeText,
            maxLines,
            onPositiveClick,
            onNegativeClick,
            scope,
            { isOpen.value = false }
        )
    }
}

/**
 * Draws only a centred bold label. It has no click handling of its own, so the size, background
 * and click behaviour all come from the modifier the caller passes in.
 */
@Composable
internal fun DefaultDialogButton(
    modifier: Modifier,
    text: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LMText(
            text = text,
            color = MangaText_16,
            fontSize = dimensionResource(R.dimen.common_dialog_button_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Lays out the dialog body at a fixed width taken from a dimension resource. The height follows
 * from whichever of the title, message and buttons are non-null.
 */
@Composable
internal fun DefaultDialogContent(
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    maxLines: Int,
    onPositiveClick: (() -> Unit)?,
    onNegativeClick: (() -> Unit)?,
    coroutineScope: CoroutineScope?,
    onDismiss: (() -> Unit)?,
) {
    // MangaBg_26 is painted on the Surface modifier, and the inner Column paints
    // DialogContentBackground over the same area.
    Surface(
        modifier = Modifier
            .width(dimensionResource(R.dimen.common_dialog_width))
            .background(MangaBg_26),
        shape = RoundedCornerShape(2.dp),
    ) {
        Column(
            modifier = Modifier.background(color = DialogContentBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top margin and the bottom margin after the text are always emitted, even when
            // both title and message are null.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.common_dialog_text_margin_top)))
            // The title's bottom spacer sits inside this branch, so a missing title also removes
            // the gap above the message.
            if (title != null) {
                LMText(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.common_dialog_text_margin_side))
                        .fillMaxWidth(),
                    color = MangaText_16,
                    fontSize = dimensionResource(R.dimen.common_dialog_title_text_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.common_dialog_title_margin_bottom)))
            }
            // maxLines arrives from DefaultDialog as Int.MAX_VALUE unless the caller sets it, so
            // by default the message is not truncated.
            if (message != null) {
                LMText(
                    text = message,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.common_dialog_text_margin_side))
                        .fillMaxWidth(),
                    color = MangaText_16,
                    fontSize = dimensionResource(R.dimen.common_dialog_message_text_size).dpToSp(),
                    textAlign = TextAlign.Center,
                    lineHeight = dimensionResource(R.dimen.default_dialog_message_line_height).dpToSp(),
                    maxLines =  maxLines
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.common_dialog_text_margin_bottom)))
            // With both texts null, no button row is drawn. If cancelable and
            // dismissOnClickOutside are also false, only an outside write to the flag can close
            // the dialog.
            if (positiveText != null || negativeText != null) {
                Row(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.default_dialog_button_height)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button takes weight 1f. A lone button fills the whole row, and two
                    // buttons split the width left over after the 1 dp divider.
                    if (positiveText != null) {
                        DefaultDialogButton(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(color = MangaBg_31)
                                .debouncingOnClick({
                                    // Close the dialog, then run the action after a short delay
                                    onDismiss?.invoke()
                                    // The 300 ms delay lets the dialog close before the action
                                    // runs.
                                    coroutineScope?.launch {
                                        // Trace of a click: the flag becomes false, DefaultDialog
                                        // recomposes and calls the caller's onDismiss, and about
                                        // 300 ms later onPositiveClick runs. If coroutineScope is
                                        // null, the dialog still closes but the action is skipped.
                                        delay(300)
                                        onPositiveClick?.invoke()
                                    }
                                }, true),
                            text = positiveText
                        )
                    }
                    // The divider appears only between two buttons, so a single button has no
                    // stray line at its edge.
                    if (positiveText != null && negativeText != null) {
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp),
                            color = MangaLine_13
                        )
                    }
                    if (negativeText != null) {
                        DefaultDialogButton(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(color = MangaBg_31)
                                .debouncingOnClick({
                                    // Close the dialog, then run the action after a short delay
                                    onDismiss?.invoke()
                                    // This follows the same rule as the positive button: the
                                    // action runs 300 ms after closing.
                                    coroutineScope?.launch {
                                        // A null coroutineScope skips onNegativeClick here in the
                                        // same way it skips the positive action.
                                        delay(300)
                                        onNegativeClick?.invoke()
                                    }
                                }, true),
                            text = negativeText
                        )
                    }
                }
            }
        }
    }
}
