/*
 * Draws a speech balloon: a small triangle pointer above a rounded box of text, both tinted the
 * same color so they read as one shape. The popup wrapper shows that balloon in a focusable popup
 * only while the shared boolean state is true. A dismiss request from the popup clears that state.
 * Whenever the wrapper is composed with the state false, it calls the optional dismiss callback
 * from composition.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun balloonText(text: String, position: BalloonAllowPosition) {
    // END puts the pointer at the right edge of the column, above the box's end. Every other
    // position puts it at the start.
    val horizontalAlignment = if (position == BalloonAllowPosition.END) Alignment.End
    else Alignment.Start
    // The column takes its width from its content, capped at 230dp, so long text wraps inside the
    // box rather than widening the balloon.
    Column(
        modifier = Modifier.widthIn(max = 230.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // The 16dp horizontal padding keeps the pointer away from the box's rounded corner. The
        // 0.2dp downward offset pushes it slightly into the box so no gap shows between the two.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .offset(y = 0.2.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The tint matches the box background below, so the drawable's own colors never show.
            Image(
                painter = painterResource(R.drawable.ic_balloon_triangle),
                contentDescription = "",
                modifier = 
                    Modifier
                        .width(10.dp)
                        .height(5.dp).clip(RoundedCornerShape(2.dp)),
                colorFilter = ColorFilter.tint(
                    MangaBg_09
                ),
            )
        }
        // The background is applied before the padding, so the color covers the padded area. The
        // 32dp minimum height includes that padding.
        Box(
            modifier = Modifier
                .background(
                    color = MangaBg_09,
                    shape = RoundedCornerShape(4.dp)
                )
                .heightIn(min = 32.dp)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            LMText(
                text = text,
                modifier = Modifier.padding(bottom = 1.dp),
                fontSize = 12.dp.dpToSp(),
                color = MangaText_01,
            )
        }
    }
}

@Composable
@JvmName("popupBalloonText")
fun popupBalloonText(
    text: String,
    position: BalloonAllowPosition,
    offset: IntOffset,
    isOpen: MutableState<Boolean>,
    onDismiss: (() -> Unit)?,
) {
    // The Popup is composed only while the state is true, so clearing the state removes it on the
    // next recomposition.
    if (isOpen.value) {
        // The popup's top-start is placed at the given pixel offset from the parent's top-start.
        // Because it is focusable, it can raise dismiss requests such as back presses.
        Popup(
            alignment = Alignment.TopStart,
            offset = offset,
            onDismissRequest = {
                isOpen.value = false
            },
            properties = PopupProperties(
                focusable = true
            ),
            content = {
                balloonText(text = text, position = position)
            }
        )
    } else {
        // This runs on every composition in which the state is false, including the first one if
        // the state starts false.
        onDismiss?.invoke()
    }
}
