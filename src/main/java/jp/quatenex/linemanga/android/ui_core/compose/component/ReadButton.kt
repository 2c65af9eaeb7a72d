/*
 * Draws a pill-shaped read button with a label and a chevron over a shadow drawable. A tap passes
 * the book to onclick and does nothing while book is null. The outer 54dp box paints the shadow,
 * stretched to its own size, behind its content. The 44dp row sits at its top start, clipped to
 * rounded ends, filled with a background colour and inset 4dp on each side.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun ReadButton(book: Book?, onclick: (book: Book) -> Unit) {
    // Looked up again on every composition. If it comes back null, no shadow is drawn.
    val drawable = ResourcesCompat.getDrawable(
            LocalContext.current.resources,
            R.drawable.read_button_shadow,
            null
    )
    Box(
            modifier = Modifier
                .height(54.dp)
                .drawBehind {
                    drawIntoCanvas {
                        // Bounds are set at each draw, so the shadow follows the box's measured
                        // size. That covers the 10dp below the 44dp row as well as the row itself.
                        drawable?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                        drawable?.draw(it.nativeCanvas)
                    }
                },
            contentAlignment = Alignment.TopStart

    ) {
        Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(MangaBg_30)
                    .debouncingOnClick({ book?.let(onclick) }, true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the one at the end match the 22dp corner radius and keep the text
            // and icon clear of the rounded ends.
            Spacer(modifier = Modifier.width(22.dp))
            LMText(
                    stringResource(R.string.description_common_read_first_episode_button_label),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = MangaText_12,
                    fontSize = dpToSp(13.dp),
                    fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.width(2.dp))
            Image(painter = painterResource(R.drawable.icon_chevron_h12), contentDescription = null)
            Spacer(modifier = Modifier.width(22.dp))
        }
    }
}
