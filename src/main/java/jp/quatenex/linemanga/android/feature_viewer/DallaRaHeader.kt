/*
 * Draws a full-width header bar with a close icon at the start edge and a bold single-line title
 * centred in the bar. Both children are layered in one Box, each placing itself with its own
 * alignment, and a tap on the icon is forwarded to onCloseButtonClick.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.BackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.TextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun DallaRaHeader(
    modifier: Modifier,
    title: String,
    onCloseButtonClick: () -> Unit,
) {
    // The background covers the whole width of the bar, behind both children.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(BackgroundColor),
        contentAlignment = Alignment.TopStart

    ) {
        // With a null contentDescription, accessibility services do not announce the icon.
        Image(
            painter = painterResource(id = R.drawable.icon_close_modal),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp)
                .debouncingOnClick {
                    onCloseButtonClick.invoke()
                }
        )
        // The title spans 80% of the bar and is centred, so on a 400dp-wide bar it runs from 40dp
        // to 360dp; with softWrap off and one line, longer text is cut with an ellipsis.
        LMText(
            text = title,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.Center),
            color = TextColor,
            fontSize = dimensionResource(id = R.dimen.recommend_previewer_header_title_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
