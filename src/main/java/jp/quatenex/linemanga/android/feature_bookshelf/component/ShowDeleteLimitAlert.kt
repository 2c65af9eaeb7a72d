/*
 * Shows a temporary snackbar-like card in a popup, formatted with a given count, that slides up
 * from the bottom and then slides away. ShowDeleteLimitAlert handles the timing: it reads and
 * clears the caller's isOpen state, drives a vertical offset animation, and hosts
 * AlertMessageLikeSnackbar, which only draws the rounded card and its text. The caller opens the
 * alert by setting isOpen to true. The coroutine later sets it to false, and the next
 * recomposition calls onDismiss.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.pxToDp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.delay

@Composable
fun AlertMessageLikeSnackbar(deleteMaxHistories: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        contentAlignment = Alignment.BottomCenter
    ) {
        val shape = RoundedCornerShape(10.dp)
        // The shape is passed to both the shadow and the background so the shadow follows the 10
        // dp rounded corners; the shadow comes first in the chain so it is drawn behind the filled
        // card.
        val content = Modifier
            .height(48.dp)
            .shadow(
                elevation = 4.dp,
                shape = shape,
                ambientColor = Color(0x33000000),
                spotColor = Color(0x33000000)
            )
            .background(color = MangaBg_09, shape = shape)
        // On tablets the card keeps a fixed 339 dp width, centred by the outer box; otherwise it
        // spans the width inside the side margins.
        Box(
            modifier = if (LocalContext.current.isTablet()) {
                Modifier.then(content).width(339.dp)
            } else {
                Modifier.then(content).fillMaxWidth()
            },
            contentAlignment = Alignment.CenterStart
        ) {
            // deleteMaxHistories is the format argument of the string resource, so the shown text
            // contains that number.
            LMText(
                text = stringResource(
                    id = R.string.read_history_delete_limit_alert,
                    deleteMaxHistories
                ),
                color = MangaText_01,
                fontSize = 13.dp.dpToSp(),
                modifier = Modifier.padding(start = 18.dp, bottom = 1.dp)
            )
        }
    }
}

@Composable
fun ShowDeleteLimitAlert(isOpen: MutableState<Boolean>, deleteMaxHistories: Int, onDismiss: () -> Unit) {
    // While the flag is false this check runs on every recomposition. Nothing below is composed,
    // so the effect leaves composition and is cancelled.
    if(!isOpen.value) { onDismiss(); return }

    // The offset starts 140 dp below the resting place, in pixels, so the card begins hidden below
    // the popup's bottom edge.
    val alertHeightPx = 140.dp.dpToPx()
    val popupOffsetAnimH = remember { Animatable(alertHeightPx) }
    // Slide in, stay for four seconds, slide out again and close.
    LaunchedEffect(Unit) {
        popupOffsetAnimH.animateTo(0f, spring())
        delay(4000)
        popupOffsetAnimH.animateTo(alertHeightPx, spring())
        // Clearing the flag recomposes this function into the early return above, which invokes
        // onDismiss.
        isOpen.value = false

    }
    Popup(alignment = Alignment.BottomStart) {
        Box(
            modifier = Modifier
                .offset(y = pxToDp(popupOffsetAnimH.value).dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomStart
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                AlertMessageLikeSnackbar(deleteMaxHistories)
                // The spacer keeps the resting card 70 dp above the bottom of the popup.
                Spacer(modifier = Modifier.height(70.dp))

            }
        }
    }

}
