/*
 * Shows a custom-tag section made of a clickable header and a grid of tag products. init builds
 * the grid and its adapter once, and bind stores the CustomTag in the binding and submits its
 * product list. The click handlers and collectLogEvents read that bound tag back, so they do
 * nothing before the first bind. saveState and restoreState pass the grid's layout manager state
 * through, and collectLogEvents reports the visible products under a menu name built from the tag
 * group.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCustomTagBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class InfinityCustomTagViewHolder(
    internal val binding: ItemHomeRecommendComponentCustomTagBinding,
    sectionType: SectionType,
    internal val listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onMoreClick(customTag: HomeRecommendComponentItem.CustomTag)
        fun onProductClick(tagProduct: TagProduct, productPosition: Int, customTag: HomeRecommendComponentItem.CustomTag)
    }

    /**
     * The tag is read from the binding at click time rather than captured here, so a recycled
     * holder reports the tag it was most recently bound to.
     */
    init {
        binding.apply {
            setupGridLayout(this@InfinityCustomTagViewHolder, recyclerView)
            val infinityAdapter = HomeRecommendGridTypeAdapter<TagProduct>(sectionType) { tagProduct, position ->
                mCustomTag?.let { listener.onProductClick(tagProduct as TagProduct, position, it) }
            }
            recyclerView.adapter = infinityAdapter
            sectionHeader.root.setOnClickAction {
                listener.onMoreClick(mCustomTag ?: return@setOnClickAction)
            }
        }
    }

    override fun bind(componentItem: HomeRecommendComponentItem) {
        // Only CustomTag items may be bound; any other component type throws ClassCastException.
        val item = componentItem as HomeRecommendComponentItem.CustomTag
        with(binding) {
            setCustomTag(item)
            // If the adapter is missing or of another type, the list is not submitted, but the
            // header binding still updates.
            val adapter = recyclerView.adapter as? HomeRecommendGridTypeAdapter<TagProduct>
            adapter?.submitList(item.list, null)
            executePendingBindings()
        }
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>,
    ): List<ParamBuilder> {
        // Nothing is logged before a tag has been bound.
        val customTag = binding.mCustomTag ?: return emptyList()
        val customTagRecyclerView = binding.recyclerView
        val visibleItemPositionList = customTagRecyclerView.getVisibleItemPositions(null)
        // E.g. tag group "abc" gives the menu "home_abc".
        val menu = "home_${customTag.tag?.tagGroup ?: "unknown_tag_group"}"
        val dataList = (customTagRecyclerView.adapter as? HomeRecommendGridTypeAdapter<*>)?.getCurrentList()
        return buildItemListEvents(
            sentLAEventObjects = sentLAEventObjects,
            visibleItemPositionList = visibleItemPositionList,
            menu = menu,
            dataList = dataList,
            tag = customTag.tag,
            logContext = with(MapExtensions) { logContext plus binding.mCustomTag?.logContext }
        ).onEach {
            // The tag id is applied to each returned event; a null tag or null id becomes the text
            // "null".
            it.setTagId((customTag.tag?.id).toString())
        }
    }
}
