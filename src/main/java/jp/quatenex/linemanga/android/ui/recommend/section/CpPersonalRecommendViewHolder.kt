/*
 * Shows a personal recommendation section whose "more" touch area and product list call into a
 * Listener, with the product list laid out as a grid or a horizontal row, chosen by isGridType on
 * every bind. Product callbacks read the section from binding.mPersonalRecommend when they fire,
 * so they act only once bind has set it. Unlike the campaign holders, collectLogEvents builds its
 * impression events here: one entry for each visible product that has an id and has not yet been
 * recorded in the shared sentLAEventObjects list. State saving and restoring go through whatever
 * layout manager bind last installed.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalRecommendBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class CpPersonalRecommendViewHolder(
    binding: ItemHomeRecommendComponentPersonalRecommendBinding,
    val listener: Listener,
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem.PersonalRecommend>(binding) {

    val binding: ItemHomeRecommendComponentPersonalRecommendBinding = binding

    init {
        // Only the header's more-button touch area responds, not the whole header.
        ViewUtils.setOnClickAction(binding.sectionHeader.moreButtonTouchArea) {
            val personalRecommend: HomeRecommendComponentItem.PersonalRecommend? = binding.mPersonalRecommend
            if (personalRecommend != null) {
                listener.onMoreClick(personalRecommend)
            }
        }
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visibleLogContentPositions: MutableList<Int> = RecyclerViewUtils.getVisibleLogContentPositions(
            binding.recyclerView, null
        )
        // Collects one entry per newly seen visible product; those entries become the itemlist of
        // a single screen event.
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

        for (visibleLogContentPosition in visibleLogContentPositions) {
            val position: Int = visibleLogContentPosition
            // The cast is re-done on each pass and throws if the adapter is null or of another
            // class, so a visible position must come from a bound RecommendRecyclerViewAdapter.
            @Suppress("UNCHECKED_CAST")
            val adapter = binding.recyclerView.adapter as RecommendRecyclerViewAdapter<PersonalRecommendProduct>
            // getOrNull skips positions past the end of the adapter's list, for example position 5
            // when the list holds 5 items.
            val product: PersonalRecommendProduct? = adapter.currentList.getOrNull(position)
            if (product == null) {
                continue
            }

            val productId: String? = product.id
            // A product with a null or empty id is not logged at all.
            if (productId == null || productId.isEmpty()) {
                continue
            }

            // Contexts are combined in the order holder, section, product; a null section context
            // before bind still leaves the other two.
            val logContext: Map<String, String>? = with(MapExtensions) { this@CpPersonalRecommendViewHolder.logContext plus binding.mPersonalRecommend?.logContext plus product.logContext }

            val nameValueEvent = LineAnalyticsUtil.NameValueEventObject()
            nameValueEvent.putString("product_id", productId)
            nameValueEvent.putInt(position, "position")
            nameValueEvent.putString("representative_product_id", product.representativeProductId)
            nameValueEvent.putString("periodic_product_id", product.periodicProductId)
            nameValueEvent.putString("store_product_id", product.storeProductId)
            nameValueEvent.putAll(logContext)

            // contains uses equals, so an event with the same fields and context as one already
            // sent is skipped; a product seen again at another position makes a new event.
            if (sentLAEventObjects.contains(nameValueEvent)) {
                continue
            }

            // Recording the event in the caller's list is what stops later calls from sending it
            // again.
            sentLAEventObjects.add(nameValueEvent)

            itemListBuilder.addNameValues(nameValueEvent)
        }

        // When nothing new is visible, no screen event is produced at all.
        if (itemListBuilder.items.isEmpty()) {
            return emptyList()
        }

        // A single screen event bundles every new product under menu home_cp_personal_recommend,
        // with the section's log context added at the top level.
        val screenEvent = LineAnalyticsUtil.ParamBuilder()
        screenEvent.putValue("screen", "home")
        screenEvent.putValue("menu", "home_cp_personal_recommend")
        screenEvent.putValue("itemlist", itemListBuilder.toString())
        screenEvent.putAll(binding.mPersonalRecommend?.logContext)

        return listOf(screenEvent)
    }

    override fun bind(componentItem: HomeRecommendComponentItem.PersonalRecommend) {
        val useGridType: Boolean = isGridType(componentItem)

        val recyclerView: RecyclerView = binding.recyclerView
        // Decorations are cleared because bind repeats on recycled holders and addItemDecoration
        // would otherwise stack spacing.
        RecyclerViewUtils.clearItemDecorations(recyclerView)

        if (useGridType) {
            HomeRecommendComponentViewHolder.setupGridLayout(this, recyclerView)
            recyclerView.clipToPadding = false
        } else {
            // A new layout manager on each linear bind resets scrolling until restoreState runs.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

            recyclerView.setPadding(
                0, 0, 0,
                itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin)
            )
            recyclerView.addItemDecoration(
                HorizontalItemDecoration(
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                    itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                )
            )
        }

        // The final flag passed here is true, whereas the campaign holder passes false; the
        // adapter is rebuilt on each bind for the current layout mode.
        val adapter = RecommendRecyclerViewAdapter(
            object : RecommendRecyclerViewAdapter.Listener<PersonalRecommendProduct> {
                override fun onItemClick(item: PersonalRecommendProduct, position: Int) {
                    val recommend: HomeRecommendComponentItem.PersonalRecommend? = binding.mPersonalRecommend
                    if (recommend != null) {
                        listener.onProductClick(recommend, item, position)
                    }
                }

                // The hide action needs the section's title; when the section or its title is
                // null, the request is dropped.
                override fun onHideClick(item: PersonalRecommendProduct) {
                    val recommend: HomeRecommendComponentItem.PersonalRecommend? = binding.mPersonalRecommend
                    if (recommend != null) {
                        val title: String? = recommend.title
                        if (title != null) {
                            listener.onProductActionRequested(title, item)
                        }
                    }
                }
            },
            useGridType, true
        )

        // The section is stored after the adapter is attached, and executePendingBindings pushes
        // it into the views at once.
        recyclerView.adapter = adapter
        binding.setPersonalRecommend(componentItem)
        binding.executePendingBindings()
    }

    override fun saveState(): Parcelable? {
        val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
        if (layoutManager != null) {
            return layoutManager.onSaveInstanceState()
        }
        return null
    }

    /**
     * Has no effect until bind has set a layout manager.
     */
    override fun restoreState(savedState: Parcelable) {
        val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
        if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Argument order differs from the campaign holder's listener, and the product-action callback
     * takes the section title instead of a position.
     */
    interface Listener {
        fun onProductClick(recommend: HomeRecommendComponentItem.PersonalRecommend, product: PersonalRecommendProduct, position: Int)

        fun onProductActionRequested(title: String, product: PersonalRecommendProduct)

        fun onMoreClick(recommend: HomeRecommendComponentItem.PersonalRecommend)
    }
}
