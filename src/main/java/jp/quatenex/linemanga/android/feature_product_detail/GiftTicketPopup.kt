/*
 * Shows a short-lived popup announcing that gift tickets were received, then removes itself.
 * GiftTicketPopup owns a visible flag that both AnimatedVisibility and a one-shot coroutine read
 * or write. The coroutine vibrates, waits, hides the popup, waits again and only then calls
 * onDismiss. PeriodicGiftTicketReceivePopup draws the card itself: a rounded background holding an
 * icon row with the count, a message and a description.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context
import android.os.Vibrator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.vibrateIfEnabled
import kotlinx.coroutines.delay

@Composable
fun GiftTicketPopup(count: Int, onDismiss: () -> Unit) {
    // Starts true; only the coroutine below sets it to false, which begins the fade-out.
    var visible by remember { mutableStateOf(true) }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(300)),
        exit = fadeOut(),
        label = "PeriodicGiftTicketReceivePopupVisibility"
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Centred inside a Box; the card's own size comes from dimension resources, not from
            // the caller's modifier.
            PeriodicGiftTicketReceivePopup(Modifier, count)
        }
    }
    val context = LocalContext.current
    // Vibrate, keep the popup shown for a second, fade it out, then dismiss.
    LaunchedEffect(Unit) {
        // The safe cast yields null when the service is missing, and the safe call then skips
        // vibration.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrateIfEnabled(context)
        delay(1000L)
        visible = false
        // Hiding first and dismissing 300 ms later gives the fade-out time to play. Dismissing at
        // once could remove the popup mid-animation. In total, onDismiss fires about 1300 ms after
        // the effect starts.
        delay(300L)
        onDismiss()
    }
}

@Composable
fun PeriodicGiftTicketReceivePopup(modifier: Modifier, count: Int) {
    val bgColor = MangaBg_15
    // Resolved during composition because dimensionResource cannot be called inside drawBehind.
    // toPx then converts it with the draw scope's density.
    val bgRadius = dimensionResource(R.dimen.periodic_gift_ticket_receive_popup_bg_radius)
    Column(
        modifier.size(
            width = dimensionResource(R.dimen.periodic_gift_ticket_receive_popup_width),
            height = dimensionResource(R.dimen.periodic_gift_ticket_receive_popup_height)
        ).drawBehind {
            // Drawn behind the children, so the rounded background sits under the row and texts
            // without clipping them.
            drawRoundRect(color = bgColor, cornerRadius = CornerRadius(bgRadius.toPx()))
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both images pass a null contentDescription, so accessibility services treat them as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.icon_gift_ticket_popup),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = R.drawable.gift_ticket_popup_x_mark),
                contentDescription = null,
                modifier = Modifier.padding(start = 7.dp, end = 5.dp)
            )
            // Shows the raw number; for example, a count of 5 renders the icon, the x mark, then
            // "5".
            LMText(
                text = count.toString(),
                color = MangaText_01,
                fontSize = dimensionResource(id = R.dimen.periodic_gift_ticket_receive_popup_count_size).dpToSp(),
                fontWeight = FontWeight.Bold,
            )
        }
        // These two spacers set the vertical gaps between the row, the message and the description
        // from dimension resources.
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.periodic_gift_ticket_receive_popup_msg_margin))
        )
        LMText(
            text = stringResource(id = R.string.gift_ticket_receive_popup_text),
            color = MangaText_01,
            fontSize = dimensionResource(id = R.dimen.periodic_gift_ticket_receive_popup_msg_size).dpToSp(),
            textAlign = TextAlign.Center,
            lineHeight = 1.6.em
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.periodic_gift_ticket_receive_popup_description_margin))
        )
        LMText(
            text = stringResource(id = R.string.gift_ticket_receive_popup_description),
            color = MangaText_04,
            fontSize = dimensionResource(id = R.dimen.periodic_gift_ticket_receive_popup_description_size).dpToSp(),
            textAlign = TextAlign.Center
        )
    }
}
