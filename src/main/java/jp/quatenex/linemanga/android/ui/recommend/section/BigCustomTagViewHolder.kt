/*
 * Binds a custom-tag recommendation section into a nested RecyclerView that bind() sets up as
 * either a grid or a horizontal row, depending on the section item. Each bind rebuilds the
 * decorations and the adapter, stores the section in the data binding, and then submits the
 * section's product list to the new adapter. Product clicks from either adapter reach the listener
 * only while the binding holds a section with a non-null tag. The bound section, the visible
 * positions and the adapter's current list feed the analytics events, and the nested layout
 * manager's scroll state is saved and restored through it.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCustomTagBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateNewUserItemWidth
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.sectionTypeToTag
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui.recommend.common.horizontal.HomeRecommendHorizontalTypeRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.clearItemDecorations
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class BigCustomTagViewHolder(
    internal val binding: ItemHomeRecommendComponentCustomTagBinding,
    internal val sectionType: SectionType,
    internal val listener: CustomTagViewHolder.Listener,
    private val showBottomSpace: Boolean,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {

    init {
        // The section is read from the binding at click time, so the header follows whatever
        // bind() last set and does nothing before the first bind.
        binding.sectionHeader.root.setOnClickAction { binding.mCustomTag?.let { listener.onMoreClicked(it) } }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val customTagSection = item as HomeRecommendComponentItem.CustomTag
        val isGridType = HomeRecommendGridLinearSwitchComponentViewHolder.isGridType(customTagSection)

        binding.recyclerView.run {
            // The holder is reused across sections, so without this each horizontal bind would add
            // another HorizontalItemDecoration and the item spacing would keep growing.
            clearItemDecorations()

            if (isGridType) {
                HomeRecommendComponentViewHolder.setupGridLayout(this@BigCustomTagViewHolder, this)
                // A new adapter is created on every bind, so the list submitted below always goes
                // into a fresh adapter of the matching layout type.
                adapter = HomeRecommendGridTypeAdapter<TagProduct>(sectionType, ::onClickItem)
            } else {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // Only the horizontal branch sets this bottom padding here.
                setPadding(0, 0, 0, itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin))
                addItemDecoration(
                    HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_activity_new_user_type_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin),
                    )
                )

                // The same width is passed to every item of the horizontal row.
                val itemWidth = calculateNewUserItemWidth(itemView.resources)
                val titleTopMargin =
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_activity_new_user_type_item_title_top_margin)
                adapter = HomeRecommendHorizontalTypeRecyclerViewAdapter(
                    itemWidth,
                    titleTopMargin,
                    true,
                    object : HomeRecommendHorizontalTypeRecyclerViewAdapter.OnItemClickListener<TagProduct> {
                        override fun onItemClick(item: HomeRecommendItem, position: Int) {
                            // A click is dropped when no section or no tag is bound, the same rule
                            // that onClickItem keeps for the grid adapter.
                            val bindingItem = binding.mCustomTag ?: return
                            val tag = bindingItem.tag ?: return
                            listener.onTagProductClicked(bindingItem, item as TagProduct, position, tag, sectionType)
                        }
                    },
                )
            }
        }
        // The click handlers and collectLogEvents read the section back from the binding, so it
        // must be stored here before any of them can act on it.
        binding.setCustomTag(customTagSection)

        (binding.recyclerView.adapter as? DiffAdapter<TagProduct>)?.submitList(customTagSection.list)

        // Applies the pending data-binding changes now, so the views show this section before
        // bind() returns.
        binding.executePendingBindings()

        // The flag comes from the constructor, so the holder shows or hides the space the same way
        // for every section it binds.
        binding.bottomSpace.adjustBottomSpace()
    }

    override fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>,
    ): List<LineAnalyticsUtil.ParamBuilder> {
        // Without a bound section, no events are built.
        val customTag = binding.mCustomTag ?: return emptyList()

        val itemPositions = binding.recyclerView.getVisibleItemPositions(null)
        val targetType = sectionTypeToTag(sectionType)
        val components = (binding.recyclerView.adapter as? DiffAdapter<*>)?.getCurrentList()

        // Merges the holder's log context with the section's log context, and both are passed
        // along with every item event.
        val baseParams = with(MapExtensions) { logContext.plus(binding.mCustomTag?.logContext) }

        // Every event gets the tag id as text, and when the tag is null, toString on the null id
        // gives the text "null".
        return buildItemListEvents(
            sentLAEventObjects,
            itemPositions,
            targetType,
            components,
            customTag.tag,
            baseParams,
        ).onEach { it.setTagId(customTag.tag?.id.toString()) }
    }

    private fun onClickItem(homeRecommendItem: HomeRecommendItem, position: Int) {
        val customTag = binding.mCustomTag ?: return
        val tag = customTag.tag ?: return

        listener.onTagProductClicked(customTag, homeRecommendItem as TagProduct, position, tag, sectionType)
    }

    /**
     * GONE also removes the space from the layout, while VISIBLE keeps it.
     */
    private fun View.adjustBottomSpace() {
        if (showBottomSpace) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Does nothing when no layout manager is set, and saveState then returns null.
     */
    override fun restoreState(state: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }
}
