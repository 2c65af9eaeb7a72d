/*
 * Shows one home-screen section of personal recommended products, either as a grid or as a
 * horizontal list, and reports which products have been seen. Each bind chooses the layout with
 * isGridType, clears the old decorations, installs a new adapter and then sets the data-binding
 * variable. Clicks read the recommend that is bound at click time. collectLogEvents works like the
 * periodic section's version but reads the adapter from the RecyclerView and logs a different menu
 * name.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.PersonalRecommend
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalRecommendBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration

class PersonalRecommendViewHolder(
        private val binding: ItemHomeRecommendComponentPersonalRecommendBinding,
        private val listener: Listener
) : HomeRecommendGridLinearSwitchComponentViewHolder<HomeRecommendComponentItem>(binding) {
    interface Listener {
        fun onProductClick(item: PersonalRecommend, product: PersonalRecommendProduct, index: Int)
        fun onMoreClick(item: PersonalRecommend)
        fun onTitleProductClick(title: String, product: PersonalRecommendProduct)
    }

    /**
     * Only the more button is wired here, because the layout and the adapter depend on the item
     * and are set up in bind.
     */
    init {
        ViewUtils.setOnClickAction(binding.sectionHeader.moreButtonTouchArea) {
            binding.mPersonalRecommend?.let {
                listener.onMoreClick(it)
            }
        }
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visibleItems = RecyclerViewUtils.getVisibleItemPositions(binding.recyclerView, null)

        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        for (index in visibleItems) {
            // Reads the adapter from the RecyclerView, so it expects bind to have installed a
            // RecommendRecyclerViewAdapter first.
            val adapter = binding.recyclerView.adapter as RecommendRecyclerViewAdapter<PersonalRecommendProduct>
            val product = adapter.currentList.getOrNull(index)
            // Positions past the end of the adapter's current list give null and are skipped.
            val product2 = (product as PersonalRecommendProduct?) ?: continue

            // Products with a null or empty id are left out of the log.
            val productId = product2.id?.takeIf { it.isNotEmpty() } ?: continue
            val extra = with(MapExtensions) {
                this@PersonalRecommendViewHolder.logContext
                        .plus(binding.mPersonalRecommend?.logContext)
                        .plus(product2.logContext)
            }
            val eventObject = LineAnalyticsUtil.NameValueEventObject().apply {
                putString("product_id", productId)
                // putInt takes the value before the key, unlike putString.
                putInt(index, "position")
                putString("representative_product_id", product2.representativeProductId)
                putString("periodic_product_id", product2.periodicProductId)
                putString("store_product_id", product2.storeProductId)
                putAll(extra)
            }
            // The caller's list is changed here, so an event object equal to one sent in an
            // earlier pass is not sent again.
            if (!sentLAEventObjects.contains(eventObject)) {
                sentLAEventObjects.add(eventObject)
                itemListBuilder.addNameValues(eventObject)
            }
        }

        // If nothing new is visible, an empty list is returned instead of an event with an empty
        // item list.
        if (itemListBuilder.items.isNotEmpty()) {
            val builder2 = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", "home_recommend_product")
                putValue("itemlist", itemListBuilder.toString())
                putAllParams(binding.mPersonalRecommend?.logContext)
            }
            return listOf(builder2)
        } else {
            return emptyList()
        }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val recommendItem = item as PersonalRecommend
        // A recycled holder can switch between grid and linear layout from one bind to the next.
        val isGrid = isGridType(recommendItem)
        val binding = this.binding
        // Clearing is needed because this holder is reused; without it, each linear bind would add
        // another HorizontalItemDecoration and the spacing would grow every time.
        RecyclerViewUtils.clearItemDecorations(binding.recyclerView)
        with(binding.recyclerView) {
            if (isGrid) {
                setupGridLayout(this)
                clipToPadding = false
            } else {

                // The list scrolls horizontally and is not reversed.
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

                // setPadding also sets the left, top and right padding to zero and leaves only the
                // bottom margin as padding.
                setPadding(0, 0, 0, itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_bottom_margin))
                // The first size sets the gap between items and the second sets the margin at the
                // list's ends.
                addItemDecoration(HorizontalItemDecoration(
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                        itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
                ))

            }

            // A new adapter is made on every bind, so the previous adapter and its list are
            // dropped. The grid choice is also passed in.
            adapter = RecommendRecyclerViewAdapter(object : RecommendRecyclerViewAdapter.Listener<PersonalRecommendProduct> {
                override fun onItemClick(product: PersonalRecommendProduct, index: Int) {
                    binding.mPersonalRecommend?.let { recommendItem ->
                        listener.onProductClick(recommendItem, product, index)
                    }
                }

                // The hide button asks to hide the product from this section.
                override fun onHideClick(product: PersonalRecommendProduct) {
                    binding.mPersonalRecommend?.let { componentItem ->
                        componentItem.title?.let { title ->
                            listener.onTitleProductClick(title, product)
                        }
                    }
                }
            }, isGrid, false)
        }
        // Set after the adapter is replaced, and then applied at once, so the new adapter is in
        // place when the bound data reaches the views.
        binding.setPersonalRecommend(recommendItem)
        binding.executePendingBindings()
    }

    /**
     * Restores into whichever layout manager the latest bind installed, so it should be called
     * after bind.
     */
    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    /** The recommend bound to this holder, null before the first bind. */
    internal val boundPersonalRecommend get() = binding.mPersonalRecommend
}
