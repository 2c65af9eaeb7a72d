package app.bookdetail.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.ThumbnailContentType
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.ThumbnailItem

/**
 * Builds the thumbnail row for a LazyList. Each entry of thumbnails becomes one item, and every
 * item gets the same selection, corner, placeholder and border settings.
 */
class BookThumbnailRowBuilder(
    private val thumbnails: List<Any?>,
    private val selectedIndex: Int,
    private val cornerRadius: Float,
    private val placeholder: Drawable,
    private val color: SolidColor,
    private val borderStroke: Stroke
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        val list = this.thumbnails
        val size = list.size
        val selectedIndex = this.selectedIndex
        val cornerRadius = this.cornerRadius
        val placeholder = this.placeholder
        val color = this.color
        val borderStroke = this.borderStroke
        // The item count comes from the list at invoke time, so an empty list adds no items. A
        // null key makes the lazy list key items by position.
        listScope.items(
            size,
            null,
            ThumbnailContentType(list),
            composableLambdaInstance(
                -1091073711,
                true,
                ThumbnailItem(list, selectedIndex, cornerRadius, placeholder, color, borderStroke)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
