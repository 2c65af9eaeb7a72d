/*
 * Binds one ranking component of the home recommendation list. bind rebuilds the inner product
 * grid and stores the Ranking on the binding, where click handlers and log collection read it back
 * as mRanking. Taps on the arrange button and on grid products go to Listener. saveState and
 * restoreState carry the grid's scroll position through its layout manager. collectLogEvents turns
 * visible, not yet reported products into a single impression event.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRankingBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.clearItemDecorations
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffAdapter

class RankingViewHolder(
    val binding: ItemHomeRecommendComponentRankingBinding,
    val listener: Listener,
    ) :
    HomeRecommendComponentViewHolder<HomeRecommendComponentItem.Ranking>(binding) {

    interface Listener {
        fun onRankingClick(ranking: HomeRecommendComponentItem.Ranking)
        /**
         * Receives the bound ranking together with the tapped product and its grid position.
         */
        fun onProductClick(
            ranking: HomeRecommendComponentItem.Ranking,
            product: RankingProduct,
            position: Int,
        )
        fun onMoreClick()
    }

    init {

        // One view, one action: a second setOnClickAction here would replace this one.
        binding.arrangeButton.root.setOnClickAction {
            // mRanking is set in bind, so a tap before the first bind would throw here.
            listener.onRankingClick(binding.mRanking!!)
        }

    }

    override fun bind(componentItem: HomeRecommendComponentItem.Ranking) {
        binding.recyclerView.run {
            // The holder is rebound for each component, so earlier decorations are removed before
            // setupGridLayout runs again.
            clearItemDecorations()

            setupGridLayout(this)

            clipToPadding = false

            itemAnimator = null

            // A new adapter is created on every bind, so whatever list the previous adapter held
            // is discarded.
            adapter = RankingRecyclerGridViewAdapter(RankingItemListener(this@RankingViewHolder))
        }

        binding.setRanking(componentItem)

        val gender = componentItem.gender
        binding.arrangeButton.arrangeText.setText(gender.nameResource)

        // Applies setRanking and the gender text now rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun saveState(): Parcelable? {
        // Returns null when the grid has no layout manager, so nothing is saved.
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        // Before the first bind there is no ranking, so no events are produced.
        val ranking = binding.mRanking ?: return emptyList()

        val recyclerView = binding.recyclerView
        val visibleItemPositions = recyclerView.getVisibleItemPositions()
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        // A visible position past the end of the adapter's list, or a product with a null or empty
        // id, is skipped.
        visibleItemPositions.forEach { index ->
            val product = (recyclerView.adapter as? RankingRecyclerGridViewAdapter)?.currentList?.getOrNull(index)
                ?: return@forEach
            val productId = product.id?.takeIf { it.isNotEmpty() } ?: return@forEach

            // Merges the component's log context with the ranking's and the product's. All of
            // these entries are added to the item after its own fields.
            val events = with(MapExtensions) { logContext plus binding.mRanking?.logContext plus product.logContext }
            val item = LineAnalyticsUtil.NameValueEventObject().apply {
                putString(
                    "product_id",
                    productId,
                )
                putInt(
                    index,
                    "position",
                )
                putString(
                    "representative_product_id",
                    product.representativeProductId,
                )
                putString(
                    "periodic_product_id",
                    product.periodicProductId,
                )
                putString(
                    "store_product_id",
                    product.storeProductId,
                )
                putAll(events)
            }
            // sentLAEventObjects is shared across calls, and membership uses the item's equality.
            // So a product still visible at the next collection is reported once, while a product
            // at a new position counts as new.
            if (!sentLAEventObjects.contains(item)) {
                sentLAEventObjects.add(item)
                itemListBuilder.addNameValues(item)
            }
        }
        // No event is sent when every visible product was skipped or had already been reported.
        if (itemListBuilder.items.isEmpty()) {
            return emptyList()
        }

        val eventObject = LineAnalyticsUtil.ParamBuilder()
        eventObject.putValue("screen", "home")
        eventObject.putValue("menu", "home_today_ranking")
        eventObject.putValue("home_ranking_tab", ranking.rankingTab)
        // All new items go out together as one itemlist value inside a single event.
        eventObject.putValue("itemlist", itemListBuilder.toString())
        return listOf(eventObject)
    }

}
