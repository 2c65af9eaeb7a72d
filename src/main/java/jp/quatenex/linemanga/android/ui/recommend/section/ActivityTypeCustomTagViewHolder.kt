/*
 * A home-recommend section row that shows the products of one custom tag, either as a grid or as a
 * horizontal list. On each bind, `bind` rebuilds the RecyclerView's layout and adapter and then
 * stores the item in the binding. The click callbacks read that stored tag lazily, when a click
 * happens, rather than capturing it at bind time. Impression events are built from the visible
 * adapter positions. Scroll state is saved and restored through the layout manager.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentActivityTypeCustomTagBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateNewUserItemWidth
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.sectionTypeToTag
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class ActivityTypeCustomTagViewHolder(
    internal val binding: ItemHomeRecommendComponentActivityTypeCustomTagBinding,
    internal val sectionType: SectionType,
    internal val listener: CustomTagViewHolder.Listener,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {

    init {
        // The tag is read when the click happens, so clicks before the first bind do nothing.
        ViewUtils.setOnClickAction(binding.moreButtonTouchArea) {
            binding.customTag?.let { listener.onMoreClicked(it) }
        }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val customTag = item as HomeRecommendComponentItem.CustomTag
        // For ACTIVITY_TYPE_CUSTOM_TAG the layout is a grid unless the item targets welcome users;
        // every other section type defers to the base class's rule.
        val isGridType =
            if (sectionType == SectionType.ACTIVITY_TYPE_CUSTOM_TAG) {
                !customTag.isForWelcomeUsers
            } else {
                HomeRecommendGridLinearSwitchComponentViewHolder.isGridType(customTag)
            }
        binding.tagRecyclerView.run {
            // The holder is reused, and the horizontal branch adds a decoration on every bind;
            // without this clear, spacing would stack up with each rebind.
            RecyclerViewUtils.clearItemDecorations(this)
            if (isGridType) {
                setupGridLayout()
                // The callback goes through binding.customTag, not the local customTag, so it
                // reports whichever tag is bound at click time. A click is dropped if that tag has
                // no tag info.
                adapter =
                    HomeRecommendGridTypeAdapter<TagProduct>(sectionType) { tagProduct, position ->
                        binding.customTag?.let { tag ->
                            tag.tag?.let { info ->
                                listener.onTagProductClicked(
                                    customTag = tag,
                                    tagProduct = tagProduct as TagProduct,
                                    itemIndex = position,
                                    tag = info,
                                    sectionType = sectionType,
                                )
                            }
                        }
                    }
            } else {
                // Horizontal and not reversed, so the first product sits at the start edge.
                layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                // Only bottom padding is set here; side spacing comes from the decoration below.
                setPadding(
                    0,
                    0,
                    0,
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin)
                )
                addItemDecoration(
                    HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_activity_new_user_type_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                    )
                )
                // Each item's width comes from calculateNewUserItemWidth, and its title gets a
                // fixed top margin.
                adapter =
                    HomeRecommendHorizontalTypeRecyclerViewAdapter(
                        calculateNewUserItemWidth(itemView.resources),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_activity_new_user_type_item_title_top_margin),
                        bigLayout = true,
                        listener = object :
                            HomeRecommendHorizontalTypeRecyclerViewAdapter.OnItemClickListener<TagProduct> {
                            override fun onItemClick(
                                item: HomeRecommendItem,
                                position: Int
                            ) {
                                // The click is dropped silently if nothing is bound yet or the tag
                                // has no info.
                                val tag = binding.customTag ?: return
                                val info = tag.tag ?: return
                                listener.onTagProductClicked(
                                    customTag = tag,
                                    tagProduct = item as TagProduct,
                                    itemIndex = position,
                                    tag = info,
                                    sectionType = sectionType,
                                )
                            }
                        },
                    )
            }
        }
        // This runs after the adapter setup, and the click callbacks above depend on this value.
        // executePendingBindings applies it now rather than on the next frame.
        binding.setCustomTag(customTag)
        binding.executePendingBindings()
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        // Nothing is logged before the first bind.
        val customTag = binding.customTag ?: return emptyList()

        val recyclerView = binding.tagRecyclerView
        val visibles = RecyclerViewUtils.getVisibleItemPositions(recyclerView, null)
        val sectionTag = sectionTypeToTag(sectionType)
        // This is null when the adapter is not a DiffAdapter, and it is passed on to
        // buildItemListEvents as is.
        val items = (recyclerView.adapter as? DiffAdapter<*>)?.getCurrentList()

        // The log context merges the holder's context with the tag's own context, and each
        // resulting event is then stamped with the tag id.
        return buildItemListEvents(
            sentLAEventObjects,
            visibles,
            sectionTag,
            items,
            customTag.tag,
            with(MapExtensions) { logContext plus customTag.logContext },
        ).onEach {
            it.setTagId(customTag.tag?.id.toString())
        }
    }

    override fun restoreState(savedState: Parcelable) {
        // If no layout manager is set, the saved state is ignored.
        binding.tagRecyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    /**
     * This returns null when there is no layout manager.
     */
    override fun saveState(): Parcelable? =
        binding.tagRecyclerView.layoutManager?.onSaveInstanceState()
}
