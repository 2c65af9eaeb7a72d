/*
 * Shows a subscribed author's products in an inner list and reports the visible ones for
 * analytics. The inner adapter and its spacing decoration are attached once, in init. bind only
 * sets the section item on the binding, and clicks read that item back through
 * SubscribedAuthorsAdapterListener. collectLogEvents records each visible product once in the
 * shared sentLAEventObjects list and returns at most one parameter set.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.HorizontalItemDecoration
import jp.quatenex.linemanga.android.R
import android.os.Parcelable
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils

class SubscribedAuthorsViewHolder(
    val binding: HomeRecommendSubscribedAuthorsBinding,
    listener: Listener
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onAuthorProductClicked(
            subscribedAuthor: HomeRecommendComponentItem.SubscribedAuthor,
            product: SubscribedAuthorProduct
        )
    }

    /**
     * Created lazily; its first access is in init, which attaches it to the list.
     */
    val adapter by lazy { SubscribedAuthorsAdapter(SubscribedAuthorsAdapterListener(this, listener)) }

    init {
        // Adding the decoration here rather than in bind means each holder gets it exactly once.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            HorizontalItemDecoration(
                itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_item_space),
                itemView.resources.getDimensionPixelSize(R.dimen.home_recommend_component_side_margin)
            )
        )
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val positions = RecyclerViewUtils.getVisibleItemPositions(binding.recyclerView, null)
        val productIds = LineAnalyticsUtil.ItemListBuilder()
        val authorsAdapter = binding.recyclerView.adapter as SubscribedAuthorsAdapter
        // getOrNull skips positions beyond the current list, and items without a non-empty id are
        // skipped too.
        positions.forEach { position ->
            (authorsAdapter.currentList.getOrNull(position) as SubscribedAuthorProduct?)?.let { item ->
                item.id?.takeIf { it.isNotEmpty() }?.let { id ->
                    val logContext = with(MapExtensions) {
                        this@SubscribedAuthorsViewHolder.logContext plus binding.subscribedAuthor?.logContext plus item.logContext
                    }
                    val eventObject = LineAnalyticsUtil.NameValueEventObject().apply {
                        putString("author_id", id)
                        putInt(position, "position")
                        // Each merged context entry is copied as a string, and a null merged
                        // context adds nothing.
                        logContext?.forEach { (key, value) -> putString(key, value) }
                    }
                    // The event object's equality decides whether this author product was already
                    // reported in an earlier pass.
                    if (!sentLAEventObjects.contains(eventObject)) {
                        sentLAEventObjects.add(eventObject)
                        productIds.addNameValues(eventObject)
                    }
                }
            }
        }
        // Returns one parameter set that lists the new entries under authorList, or an empty list
        // when this pass added none.
        return productIds.items.takeIf { it.isNotEmpty() }?.let {
            listOf(
                LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue("menu", "home_bookmark_author_product_recommend").apply {
                    putValue("authorList", productIds.toString())
                }
            )
        } ?: emptyList()
    }

    override fun bind(item: HomeRecommendComponentItem) {
        val subscribedAuthorItem = item as HomeRecommendComponentItem.SubscribedAuthor
        binding.subscribedAuthor = subscribedAuthorItem
    }

    override fun saveState(): Parcelable? {
        return binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }
}
