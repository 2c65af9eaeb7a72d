/*
 * Shows one originals section of the home screen as a grid of products tagged with a TagInfo. The
 * constructor attaches the grid adapter to the list and wires the more button. bind stores the
 * section, submits its products and sets the title. The click paths use checkNotNull on the stored
 * section and on its tag, so they throw IllegalStateException if fired before bind or when the
 * section has no tag. collectLogEvents logs the visible positions under a fixed menu name and
 * labels every event with the tag id.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalProduct
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeLineOriginalComponentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class LineOriginalsViewHolder(
    val binding: RecommendGridTypeLineOriginalComponentBinding,
    listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    /**
     * Item clicks report the section, the tapped product, its grid position and the section's tag.
     * A missing tag fails the click rather than sending a null tag.
     */
    val adapter = lazy {
        HomeRecommendGridTypeAdapter<LineOriginalProduct>(SectionType.LINE_ORIGINALS) { item, position ->
            listener.onItemClicked(
                checkNotNull(this@LineOriginalsViewHolder.item),
                item,
                position,
                checkNotNull(this@LineOriginalsViewHolder.item?.tag)
            )
        }
    }

    init {
        binding.list.run {
            setupGridLayout()
            // Reading value creates the adapter as the holder is constructed.
            adapter = this@LineOriginalsViewHolder.adapter.value
        }

        binding.moreButton.setOnClickAction {
            // The more button is reported as a header click with the currently bound section.
            listener.onHeaderClicked(checkNotNull(item))
        }
    }

    var item: HomeRecommendComponentItem.LineOriginal? = null

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        // Nothing is logged until a section has been bound.
        val item = item ?: return emptyList()
        return buildItemListEvents(
            sentLAEventObjects,
            binding.list.getVisibleItemPositions(null),
            menu = "home_custom_tag_2",
            dataList = adapter.value.getCurrentList(),
            tag = item.tag,
            logContext = with(MapExtensions) { logContext plus item.logContext },
        )
            .onEach { it.setTagId(item.tag?.id.toString()) }
    }

    override fun bind(componentItem: HomeRecommendComponentItem) {
        // This statement-form cast smart-casts componentItem for the lines below and throws if a
        // different component type arrives.
        componentItem as HomeRecommendComponentItem.LineOriginal
        this.item = componentItem
        adapter.value.submitList(componentItem.list, null)
        binding.setTitle(componentItem.title)
        binding.executePendingBindings()
    }

    interface Listener {
        fun onHeaderClicked(lineOriginal: HomeRecommendComponentItem.LineOriginal)
        fun onItemClicked(lineOriginal: HomeRecommendComponentItem.LineOriginal, item: HomeRecommendItem, position: Int, tag: TagInfo)
    }
}
