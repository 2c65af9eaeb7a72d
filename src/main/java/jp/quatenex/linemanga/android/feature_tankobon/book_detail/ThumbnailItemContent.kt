/*
 * Renders one entry of a lazy thumbnail list. It looks up the entry by index and animates scale
 * and alpha toward targets that depend on whether that index is selectedIndex. It then hands those
 * animated states, along with the shared bias, drawable, color and stroke, to
 * ConstraintLayoutContent inside a full-height, top-padded ConstraintLayout. A single instance
 * serves every index, so list and selectedIndex stay fixed until a new instance is built.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.feature_tankobon.R
import unnamed.ComposeHelpers

internal class ThumbnailItemContent(
    private val list: List<BookThumbnails>,
    private val selectedIndex: Int,
    private val topBias: Float,
    private val drawable: Drawable?,
    private val color: SolidColor,
    private val stroke: Stroke
) {
    @Composable
    internal fun LazyItemScope.Content(
        index: Int
    ) {
        // Throws if index is outside list, so callers must pass only indices below its size.
        val thumbnails = list[index]
        // The selected entry grows to 1.175 times its size over 300 ms, and every other entry
        // eases back to 1. A selection change therefore animates two items at once.
        val scale = animateFloatAsState(
            targetValue = if (index == selectedIndex) 1.175F else 1F,
            animationSpec = tween(300),
            label = ComposeHelpers.concatIntAndString(index, "scale")
        )
        // Only the selected index targets full opacity; every other index fades to 0 over the same
        // 300 ms. The State objects, not their current values, are passed on, so they are read
        // inside the layout content.
        val alpha = animateFloatAsState(
            targetValue = if (index == selectedIndex) 1F else 0F,
            animationSpec = tween(300),
            label = ComposeHelpers.concatIntAndString(index, "alpha")
        )
        val baseModifier = Modifier.fillMaxHeight()
        val paddingModifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.book_detail_default_book_thumbnail_top_padding)
            )
        // The height fill comes first and the top padding second, so the padding is taken from
        // inside the full height.
        val modifier = baseModifier.then(paddingModifier)
        ConstraintLayout(modifier = modifier) {
            ConstraintLayoutContent(
                thumbnails,
                topBias,
                drawable,
                color,
                stroke,
                scale,
                alpha
            )
        }
    }
}
