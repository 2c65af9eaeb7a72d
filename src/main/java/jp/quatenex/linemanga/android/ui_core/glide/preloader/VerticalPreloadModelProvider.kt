/*
 * Feeds Glide's list preloader one Image per adapter position and builds the bitmap request that
 * loads it ahead of display. The preloader first asks getPreloadItems for a position, then asks
 * getPreloadRequestBuilder for each item it got back.
 */
package jp.quatenex.linemanga.android.ui_core.glide.preloader

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey

import jp.quatenex.linemanga.android.data.Image
import jp.quatenex.linemanga.android.ui_core.glide.ViewerBitmapSplitTransformation
import jp.quatenex.linemanga.android.ui_core.glide.loader.OriginalViewerUrl

/**
 * Supplies the image at each RecyclerView position to Glide's preloader.
 */
internal class VerticalPreloadModelProvider(
    private val context: Context,
    private val list: List<Image>,
) : ListPreloader.PreloadModelProvider<Image> {

    override fun getPreloadItems(position: Int): List<Image> {
        // A position past the end yields no items, so the preloader skips it instead of indexing
        // out of bounds.
        if (position >= list.size) {
            return emptyList()
        }
        return listOf(list[position])
    }

    override fun getPreloadRequestBuilder(item: Image): RequestBuilder<*>? {
        val url = item.url
        // A null or empty URL returns null, so the preloader has nothing to load for this item.
        if (url.isNullOrEmpty()) {
            return null
        }
        // The transformation takes the item's split index, height and split start position. The
        // signature is the fixed key 0 rather than a key derived from the item.
        return Glide.with(context)
            .asBitmap()
            .load(OriginalViewerUrl(item.url))
            .priority(Priority.NORMAL)
            .signature(ObjectKey(0))
            .transform(
                ViewerBitmapSplitTransformation(
                    item.splitIndex,
                    item.height,
                    item.splitHeightStartPosition,
                ),
            )
    }
}
