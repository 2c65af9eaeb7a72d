/*
 * Shows one home-screen section of periodic recommended products in a grid and reports which of
 * its products have been seen. The product adapter is built once and attached in init, while bind
 * only swaps the data-binding variable, so every click reads whichever recommend is bound at that
 * moment. saveState and restoreState pass the layout manager's scroll state through to the caller.
 * collectLogEvents turns visible positions into at most one analytics parameter set and records
 * each new event object in a list the caller shares across calls.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.PersonalPeriodicRecommend
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalPeriodicRecommendBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

class PersonalPeriodicRecommendListViewHolder(
        private val binding: ItemHomeRecommendComponentPersonalPeriodicRecommendBinding,
        listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {
    /**
     * Each callback receives the recommend bound when the click happens, not one captured when the
     * holder was built.
     */
    interface Listener {
        fun onProductClick(item: PersonalPeriodicRecommend, product: PersonalPeriodicRecommendProduct, index: Int)
        fun onMoreClick(item: PersonalPeriodicRecommend)
        fun onTitleProductClick(title: String, product: PersonalPeriodicRecommendProduct)
    }

    // Declared before init so the delegate exists when the adapter is attached below
    private val adapter: RecommendRecyclerViewAdapter<PersonalPeriodicRecommendProduct> by lazy {
        RecommendRecyclerViewAdapter(object : RecommendRecyclerViewAdapter.Listener<PersonalPeriodicRecommendProduct> {
            override fun onItemClick(product: PersonalPeriodicRecommendProduct, index: Int) {
                // If nothing has been bound yet, the binding variable is null and the click is
                // dropped.
                binding.mPersonalPeriodicRecommend?.let { periodicRecommend ->
                    listener.onProductClick(
                            periodicRecommend,
                            product,
                            index
                    )
                }
            }

            // The hide button asks to hide the product; it is forwarded only when the bound
            // component has a title.
            override fun onHideClick(product: PersonalPeriodicRecommendProduct) {
                binding.mPersonalPeriodicRecommend?.let { componentItem ->
                    componentItem.title?.let { title ->
                        listener.onTitleProductClick(title, product)
                    }
                }
            }
        }, fullWidth = true, rewardEnabled = false)
    }

    /**
     * Runs once per holder, so this section always keeps the grid layout set here and never
     * switches to a linear one.
     */
    init {
        val recyclerView = binding.recyclerView
        setupGridLayout(recyclerView)
        recyclerView.apply {
            // Turning off clipping lets items scroll through the list's padding instead of being
            // cut off at its edge.
            clipToPadding = false
            adapter = this@PersonalPeriodicRecommendListViewHolder.adapter
        }
        // Like the product clicks, the more button does nothing until a recommend is bound.
        ViewUtils.setOnClickAction(binding.sectionHeader.moreButtonTouchArea) {
            binding.mPersonalPeriodicRecommend?.let {
                listener.onMoreClick(it)
            }
        }
    }

    override fun bind(item: HomeRecommendComponentItem) {
        // The cast throws if any other kind of component item reaches this holder, so callers must
        // send only PersonalPeriodicRecommend here.
        binding.setPersonalPeriodicRecommend(item as PersonalPeriodicRecommend)
        // Applies the binding now instead of on the next frame, so the views already show the new
        // item when the row is laid out.
        binding.executePendingBindings()
    }

    /**
     * Expects the Parcelable that saveState returned; with no layout manager the state is ignored.
     */
    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    /**
     * sentLAEventObjects belongs to the caller and is changed here, so a product already reported
     * in an earlier pass is not reported again. For example, if positions 0–2 were logged and 1–3
     * are now visible, only position 3 is new when equal event objects are built for the same
     * product.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val visibleItems = RecyclerViewUtils.getVisibleItemPositions(binding.recyclerView, null)

        val builder = LineAnalyticsUtil.ItemListBuilder()
        for (index in visibleItems) {
            // getOrNull skips visible positions that are past the end of the adapter's current
            // list.
            val product = adapter.currentList.getOrNull(index)
            val product2 = (product as PersonalPeriodicRecommendProduct?) ?: continue

            // A product with a null or empty id is never logged.
            val productId = product2.id?.takeIf { it.isNotEmpty() } ?: continue
            // MapExtensions supplies plus, which joins the holder's, the component's and the
            // product's log context into one map.
            val extra = with(MapExtensions) {
                this@PersonalPeriodicRecommendListViewHolder.logContext
                        .plus(binding.mPersonalPeriodicRecommend?.logContext)
                        .plus(product2.logContext)
            }
            val eventObject = LineAnalyticsUtil.NameValueEventObject().apply {
                putString("product_id", productId)
                // Unlike putString, putInt takes the value first and the key second.
                putInt(index, "position")
                putString("representative_product_id", product2.representativeProductId)
                putString("periodic_product_id", product2.periodicProductId)
                putString("store_product_id", product2.storeProductId)
                putAll(extra)
            }
            if (!sentLAEventObjects.contains(eventObject)) {
                sentLAEventObjects.add(eventObject)
                builder.addNameValues(eventObject)
            }
        }

        // If no visible product is new, an empty list is returned, so no event is sent with an
        // empty item list.
        if (builder.items.isNotEmpty()) {
            val builder2 = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", "home_periodic_u2i_recommend")
                putValue("itemlist", builder.toString())
                putAllParams(binding.mPersonalPeriodicRecommend?.logContext)
            }
            return listOf(builder2)
        } else {
            return emptyList()
        }
    }

    /** The recommend bound to this holder, null before the first bind. */
    internal val boundPersonalPeriodicRecommend get() = binding.mPersonalPeriodicRecommend

    /** The product adapter this holder builds once. */
    internal val productAdapter: RecommendRecyclerViewAdapter<PersonalPeriodicRecommendProduct> get() = adapter
}
