/*
 * Adds one lazy-list item per thumbnail and draws each through ThumbnailItemContent with the
 * builder's selected index, corner radius, placeholder, color and border stroke.
 * ThumbnailItemContentTypeLambda supplies each item's content type from the same list. All inputs
 * are fixed at construction, so a changed selection or list needs a new builder.
 */
package app.bookdetail.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.ThumbnailItemContent
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.ThumbnailItemContentTypeLambda

class BookThumbnailRowBuilder(
    private val thumbnails: List<BookThumbnails>,
    private val selectedIndex: Int,
    private val cornerRadius: Float,
    private val placeholder: Drawable,
    private val color: SolidColor,
    private val borderStroke: Stroke
) : Function1<LazyListScope, Unit> {
    /**
     * The fields are copied into locals first, so the item lambda captures these values and not
     * the builder itself.
     */
    override fun invoke(listScope: LazyListScope) {
        val list = this.thumbnails
        val size = list.size
        val selectedIndex = this.selectedIndex
        val cornerRadius = this.cornerRadius
        val placeholder = this.placeholder
        val color = this.color
        val borderStroke = this.borderStroke
        // A null key leaves items keyed by their position, so an item's identity follows its index
        // rather than the thumbnail it shows.
        listScope.items(
            size,
            null,
            ThumbnailItemContentTypeLambda(list)
        ) { index ->
            with(ThumbnailItemContent(list, selectedIndex, cornerRadius, placeholder, color, borderStroke)) { Content(index) }
        }
    }
}
