/*
 * Shows one custom-tag section of the home recommend list as a grid of tag products with a
 * clickable header. The grid adapter is created once in init. bind feeds it each CustomTag's
 * product list and stores the item in the binding. Click handlers and collectLogEvents read that
 * stored item back when they run, so they always reflect the most recent bind. saveState and
 * restoreState carry the grid's scroll position through its layout manager.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCustomTagBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui.recommend.sectionTypeToTag
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter

class CustomTagViewHolder(
    internal val binding: ItemHomeRecommendComponentCustomTagBinding,
    internal val sectionType: SectionType,
    internal val listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    /**
     * Callbacks for the two kinds of tap in this section; itemIndex is the tapped product's
     * position within the grid adapter.
     */
    interface Listener {
        fun onTagProductClicked(
            customTag: CustomTag,
            tagProduct: TagProduct,
            itemIndex: Int,
            tag: TagInfo,
            sectionType: SectionType,
        )

        fun onMoreClicked(customTag: CustomTag)
    }

    init {
        binding.recyclerView.apply {
            setupGridLayout()
            setAdapter(
                HomeRecommendGridTypeAdapter<TagProduct>(
                    sectionType = sectionType,
                    onClickItem = { item, position ->
                        val tagProduct = item as TagProduct
                        val customTag = binding.mCustomTag
                        val tag = customTag?.tag
                        if (customTag != null && tag != null) {
                            // The section item is read from the binding at tap time, so a tap
                            // before the first bind, or on a section whose tag is null, is dropped
                            // without a callback.
                            listener.onTagProductClicked(
                                customTag = customTag,
                                tagProduct = tagProduct,
                                itemIndex = position,
                                tag = tag,
                                sectionType = sectionType,
                            )
                        }
                    }
                )
            )
        }
        binding.sectionHeader.root.setOnClickAction {
            listener.onMoreClicked(binding.mCustomTag!!)
        }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val customTag = item as CustomTag
        binding.setCustomTag(customTag)
        // Generic types are erased at runtime, so the cast only checks for
        // HomeRecommendGridTypeAdapter; if the adapter is of another type, the list is quietly not
        // submitted.
        @Suppress("UNCHECKED_CAST")
        (binding.recyclerView.adapter as? HomeRecommendGridTypeAdapter<TagProduct>)?.submitList(customTag.list, null)
        // Applies the new binding values now instead of on the next frame, so a recycled view does
        // not briefly show the previous section.
        binding.executePendingBindings()
    }

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>
    ): List<LineAnalyticsUtil.ParamBuilder> {
        val customTag = binding.mCustomTag

        // Nothing is logged before the holder has been bound.
        if (customTag == null) { return emptyList()}

        val itemIndexes =
            binding.recyclerView.getVisibleItemPositions(null)
        val sectionId = sectionTypeToTag(sectionType)

        // The adapter's current list is passed along with the visible positions; it stays null
        // when the adapter is not a DiffAdapter.
        val products = (binding.recyclerView.adapter as? DiffAdapter<*>)?.getCurrentList()
        val events = buildItemListEvents(
            sentLAEventObjects,
            itemIndexes,
            menu = sectionId,
            dataList = products,
            tag = customTag.tag,
            logContext = with(MapExtensions) { logContext.plus(binding.mCustomTag?.logContext) }
        )
        // Every event also carries the id of the shown tag
        events.forEach { it.setTagId(customTag.tag?.id.toString()) }
        return events
    }

    override fun saveState(): Parcelable? {
        // Only the layout manager's own state, such as its scroll position, is saved; the result
        // is null when no layout manager is set.
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun restoreState(savedState: Parcelable) {
        (binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState))
    }
}
