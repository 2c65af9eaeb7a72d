/*
 * Fills a lazy list for a custom tag screen in a fixed order: banner row, header row, one row per
 * tag, and a load-more row when a callback is supplied. The expanded flag is a shared MutableState
 * handed to the banner row, so changes made there are seen by every holder of that state.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Tag

class CustomTagListContentLambda(
    private val expandedState: MutableState<Boolean>,
    private val tag: Tag?,
    private val tagId: Long,
    private val showBanner: Boolean,
    private val bannerHeight: Dp,
    private val onBannerClick: (CustomTagBanner) -> Unit,
    private val onBackClick: () -> Unit,
    private val tags: List<IndiesTag>,
    private val onLoadMore: (() -> Unit)?,
    private val onTagClick: (Long) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazy: LazyListScope) {
        lazy.item {
            // Top padding is bannerHeight only when showBanner is true, otherwise 0.dp. For
            // example, showBanner false with a bannerHeight of 120.dp still gives 0.dp.
            BannerImageItemLambda(
                tagId = tagId,
                tag = tag,
                expandedState = expandedState,
                contentPaddingTop = if (showBanner) bannerHeight else 0.dp,
                onBackClick = onBackClick,
                onBannerClick = onBannerClick,
            ).invoke(this)
        }
        lazy.item {
            CustomTagListHeaderItem()
        }
        // Each tag row receives the whole tag list and the banner height along with its own index.
        lazy.itemsIndexed(tags) { index, indiesTag ->
            CustomTagListItemLambda(
                tags = tags,
                bannerHeight = bannerHeight,
                onTagClicked = onTagClick
            ).invoke(this, index, indiesTag)
        }
        // A null onLoadMore drops the final row, so the list ends at the last tag.
        if (onLoadMore != null) {
            lazy.item {
                LoadMoreLambda(
                    onLoadMore = onLoadMore
                ).invoke(this)
            }
        }
    }
}
