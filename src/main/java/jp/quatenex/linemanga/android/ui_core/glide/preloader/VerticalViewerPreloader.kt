/*
 * Builds a Glide RecyclerViewPreloader once, in the constructor, from the model provider and a
 * fixed original-size provider. The class does nothing else: the preloader is a scroll listener,
 * so it preloads only once it is added to the RecyclerView.
 */
package jp.quatenex.linemanga.android.ui_core.glide.preloader

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.FixedPreloadSizeProvider

import jp.quatenex.linemanga.android.data.Image

class VerticalViewerPreloader(
    recyclerView: RecyclerView,
    imageList: List<Image>,
) {
    val preloader: RecyclerViewPreloader<Image>

    init {
        // Original size, so a split piece is cut from the page at its own pixel positions.
        val sizeProvider = FixedPreloadSizeProvider<Image>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        // The provider reads from this list directly, so positions map one to one onto imageList
        // indices.
        val modelPreloader = VerticalPreloadModelProvider(recyclerView.context, imageList)
        preloader = RecyclerViewPreloader(Glide.with(recyclerView), modelPreloader, sizeProvider, MAX_PRELOAD)
    }

    private companion object {
        /**
         * The preloader loads at most this many items ahead in the scroll direction.
         */
        const val MAX_PRELOAD = 3
    }
}
