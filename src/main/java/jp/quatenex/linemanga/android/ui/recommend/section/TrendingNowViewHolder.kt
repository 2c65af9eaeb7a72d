/*
 * Shows a trending-now section as a product grid. It has a title and a button whose label comes
 * from the item's gender. bind stores the section item in trendingNow and submits its product list
 * to the grid adapter. The click lambda reads trendingNow at click time. Both the button root and
 * its inner layout forward to onMoreClicked. Deduplication for analytics uses a small
 * LAEventObject, while the reported entry carries several product ids and the merged log context.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeTrendingNowComponentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils

class TrendingNowViewHolder(
    val binding: RecommendGridTypeTrendingNowComponentBinding,
    listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {
    interface Listener {
        fun onProductClicked(
            trendingNow: HomeRecommendComponentItem.TrendingNow,
            product: TrendingNowProduct,
            position: Int
        )

        fun onMoreClicked()
        fun onLogEvent(name: String, params: Map<String, String>?)
    }

    /**
     * Lazy, with its first access in init. The lambda reads trendingNow only when a click arrives,
     * so it sees whatever bind stored last.
     */
    val gridAdapter by lazy {
        HomeRecommendGridTypeAdapter<TrendingNowProduct>(SectionType.TRENDING_NOW) { product, position ->
            trendingNow?.let { listener.onProductClicked(it, product as TrendingNowProduct, position) }
        }
    }

    /**
     * Set by bind. It stays null until the first bind, and product clicks in that window are
     * dropped.
     */
    var trendingNow: HomeRecommendComponentItem.TrendingNow? = null

    init {
        val recyclerView = binding.list
        // Layout and adapter are installed once per holder, so bind only needs to submit a new
        // list.
        recyclerView.setupGridLayout()
        recyclerView.adapter = gridAdapter

        ViewUtils.setOnClickAction(binding.arrangeButton.root) { listener.onMoreClicked() }
        ViewUtils.setOnClickAction(binding.arrangeButton.arrangeLayout) { listener.onMoreClicked() }
    }


    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val productIds = LineAnalyticsUtil.ItemListBuilder()
        RecyclerViewUtils.getVisibleItemPositions(binding.list, null).forEach { position ->
            gridAdapter.getCurrentList().getOrNull(position)?.let { item ->
                item.id?.takeIf { it.isNotEmpty() }?.let { id ->
                    val eventObject = LineAnalyticsUtil.LAEventObject(0).apply {
                        this.menu = "home_popular_product"
                        this.position = position
                        this.name = "product_id"
                        this.value = id
                    }
                    if (!sentLAEventObjects.contains(eventObject)) {
                        sentLAEventObjects.add(eventObject)
                        // The context is merged only for items not reported before.
                        val logContext = with(MapExtensions) {
                            this@TrendingNowViewHolder.logContext plus trendingNow?.logContext plus item.logContext
                        }

                        productIds.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                            putString("representative_product_id", item.representativeProductId)
                            putString("periodic_product_id", item.periodicProductId)
                            putString("store_product_id", item.storeProductId)
                            putString("product_id", item.id)
                            putInt(position, "position")
                            putAll(logContext)
                        })
                    }
                }
            }
        }
        // Null when no new entry was added, which makes listOfNotNull return an empty list.
        val result = productIds.takeIf { it.items.isNotEmpty() }?.toString()

        return listOfNotNull(result?.let {
            LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue("menu", "home_popular_product").apply {
                putValue(
                    "itemlist",
                    it
                )
            }
        })
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val trendingNowItem = item as HomeRecommendComponentItem.TrendingNow
        trendingNow = trendingNowItem
        gridAdapter.submitList(trendingNowItem.list, null)
        // The button label is a string resource chosen by the item's gender.
        binding.arrangeButton.arrangeText.setText(trendingNowItem.gender.nameResource)
        binding.setTitle(trendingNowItem.title)
        // Applies the pending bindings immediately rather than on the next frame, so a recycled
        // holder gets its new title before layout.
        binding.executePendingBindings()
    }
}
