/*
 * Shows a modal dialog saying notifications are off, with a cancel button and a button that leads
 * to a notification setting. The caller supplies two flags and two callbacks, and the dialog keeps
 * no state of its own. The flags pick the title and the right button's label, and the OS flag is
 * checked first, so when both flags are true the OS texts win. Both dismissal and the cancel
 * button go to onDismiss, so the caller's state decides when the dialog leaves the screen.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_13
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun NotificationPermissionDialog(
    onDismiss: () -> Unit,
    isOsAlarmOff: Boolean,
    isAppAlarmOff: Boolean,
    onReceiverSettingClick: () -> Unit,
) {
    // Picks one of three titles. For example, isOsAlarmOff=true with isAppAlarmOff=true takes the
    // first branch. isOsAlarmOff=false with isAppAlarmOff=true takes the second. When both flags
    // are false, a third title resource is used.
    val title = if (isOsAlarmOff) {
        stringResource(R.string.notification_off_dialog_title_product_detail_os_alarm_off)
    } else if (isAppAlarmOff) {
        stringResource(R.string.notification_off_dialog_title_product_detail_app_alarm_off)
    } else {
        stringResource(R.string.notification_off_dialog_title_my_menu_os_alarm_off)
    }

    // The label differs only when the app flag alone is set (false, true). The OS-off case and the
    // neither-flag case both use the same setting label.
    val receiverText = if (isOsAlarmOff) {
        stringResource(R.string.notification_off_dialog_receiver_setting)
    } else if (isAppAlarmOff) {
        stringResource(R.string.notification_off_dialog_receiver_my_menu)
    } else {
        stringResource(R.string.notification_off_dialog_receiver_setting)
    }

    // onDismissRequest only asks for dismissal when the user presses back or taps outside. The
    // dialog stays composed until the caller stops showing it.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The white background is set here because Dialog adds no surface of its own around the
        // content.
        Column(
            modifier = Modifier.background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The padding arguments are in start, top, end, bottom order, so both sides share one
            // margin and top and bottom each get their own.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        dimensionResource(R.dimen.common_dialog_text_margin_side),
                        dimensionResource(R.dimen.common_dialog_text_margin_top),
                        dimensionResource(R.dimen.common_dialog_text_margin_side),
                        dimensionResource(R.dimen.common_dialog_text_margin_bottom)
                    )
                    .align(Alignment.CenterHorizontally)
            ) {
                // The text size is kept as a dp dimension and passed through dpToSp to get the sp
                // value the text takes.
                LMText(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = MangaText_16,
                    fontSize = dpToSp(
                        dp = dimensionResource(id = R.dimen.common_dialog_message_text_size)
                    ),
                    textAlign = TextAlign.Center,
                )
            }

            // Both buttons use weight(1F), so they split equally whatever width is left after the
            // 0.5dp divider.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel calls the same onDismiss as back or outside taps, so the caller treats
                // all three the same.
                Box(
                    modifier = Modifier
                        .background(color = MangaBg_31)
                        .height(dimensionResource(id = R.dimen.share_dialog_cancel_button_height))
                        .weight(1F)
                        .align(Alignment.CenterVertically)
                        .debouncingOnClick({
                            onDismiss()
                        }, true)
                ) {
                    LMText(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = MangaText_16,
                        fontSize = dpToSp(
                            dp = dimensionResource(id = R.dimen.common_dialog_button_text_size)
                        ),
                        fontWeight = FontWeight.Bold
                    )
                }
                // The explicit width and a height that matches the buttons turn the divider into a
                // vertical line between them.
                Divider(
                    modifier = Modifier
                        .width(0.5.dp)
                        .height(dimensionResource(id = R.dimen.share_dialog_cancel_button_height))
                        .background(color = MangaLine_13)
                )
                // This button only calls onReceiverSettingClick and does not dismiss the dialog
                // itself. Closing it after navigation is up to the caller.
                Box(
                    modifier = Modifier
                        .background(color = MangaBg_31)
                        .height(dimensionResource(id = R.dimen.share_dialog_cancel_button_height))
                        .weight(1F)
                        .align(Alignment.CenterVertically)
                        .debouncingOnClick({
                            onReceiverSettingClick()
                        }, true)
                ) {
                    // The label repeats the box's background colour, so the area behind the text
                    // matches the button.
                    LMText(
                        text = receiverText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .background(color = MangaBg_31),
                        color = MangaText_16,
                        fontSize = dpToSp(
                            dp = dimensionResource(id = R.dimen.common_dialog_button_text_size)
                        ),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
