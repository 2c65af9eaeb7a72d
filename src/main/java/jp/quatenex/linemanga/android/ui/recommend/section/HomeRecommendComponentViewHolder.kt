/*
 * Base for the view holders of recommend home sections, each bound to one
 * HomeRecommendComponentItem subtype. Subclasses implement bind and collectLogEvents and may
 * override onRecycle, saveState and restoreState. The companion builds the item-list analytics
 * event from the visible positions of a section's inner list, using a shared sentLAEventObjects
 * list so that an equal tracking object is not sent twice. It also sets up the common grid layout,
 * decoration and centering margins on an inner RecyclerView.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.NameValueEventObject
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeItemDecoration
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.widget.GridLayoutManagerWithErrorHandling

abstract class HomeRecommendComponentViewHolder<T : HomeRecommendComponentItem>(
    itemView: View,
) : BindingViewHolder(itemView) {
    /**
     * Lets data-binding subclasses pass their binding; the binding's root becomes the holder's
     * view.
     */
    constructor(binding: ViewDataBinding) : this(binding.root)

    abstract fun bind(componentItem: T)

    open fun onRecycle() {}

    /**
     * Key such as "2_7" for view type 2 at adapter position 7. When the holder has no adapter
     * position, adapterPosition is -1 and the key ends in "_-1".
     */
    val positionKey: String
        get() {
            return "${itemViewType}_$adapterPosition"
        }

    /**
     * Null by default, meaning there is nothing to restore; override it together with
     * restoreState.
     */
    open fun saveState(): Parcelable? {
        return null
    }

    open fun restoreState(savedState: Parcelable) {}

    /**
     * Public and mutable so that whoever owns the holder can set it; InfinityCustomTagViewHolder
     * merges it into the context of each logged item.
     */
    var logContext: Map<String, String>? = null

    protected fun setupGridLayout(recyclerView: RecyclerView) = Companion.setupGridLayout(this, recyclerView)

    /**
     * The member setupGridLayout(recyclerView) and this extension both compile to
     * setupGridLayout(RecyclerView) on the JVM, so this one needs its own JVM name to avoid a
     * signature clash.
     */
    @JvmName("setupGridLayoutOfView")
    protected fun RecyclerView.setupGridLayout() = Companion.setupGridLayout(this@HomeRecommendComponentViewHolder, this)

    /**
     * buildItemListEvents appends newly reported objects to sentLAEventObjects, so the same list
     * must be passed on every call for repeats to be filtered.
     */
    abstract fun collectLogEvents(
        sentLAEventObjects: ArrayList<Any>,
    ): List<ParamBuilder>

    companion object {
        // For each visible position that has a data item with a non-empty id, builds a tracking
        // object from the position, product id and merged log context. It is added only if no
        // equal object is already in sentLAEventObjects, and the list is extended as a side
        // effect. Returns one event that holds all new items, or an empty list when nothing is
        // new. E.g. visible positions [0, 1, 2] over 2 items skip position 2.
        fun buildItemListEvents(
            sentLAEventObjects: ArrayList<Any>,
            visibleItemPositionList: ArrayList<Int>,
            menu: String,
            dataList: List<*>?,
            tag: TagInfo?,
            logContext: Map<String, String>?,
        ): List<ParamBuilder> {
            if (dataList.isNullOrEmpty()) {
                return emptyList()
            }

            val itemListBuilder = ItemListBuilder()
            visibleItemPositionList.forEach { position ->
                val dataItem = dataList.getOrNull(position) as HomeRecommendItem? ?: return@forEach
                val productId = dataItem.id.orEmpty()
                if (productId.isEmpty()) {
                    return@forEach
                }

                val trackingObject = NameValueEventObject().apply {
                    putInt(position, "position")
                    putString("product_id", productId)
                    putAll(with(MapExtensions) { logContext plus dataItem.logContext })
                }

                // contains compares with equals, so an object with the same position, id and
                // context is not sent again on later calls that share this list.
                if (!sentLAEventObjects.contains(trackingObject)) {
                    sentLAEventObjects.add(trackingObject)
                    itemListBuilder.addNameValues(trackingObject)
                }
            }

            // A call that finds only repeats or skipped positions returns no event rather than one
            // with an empty itemlist.
            if (itemListBuilder.items.isEmpty()) {
                return emptyList()
            }

            return ParamBuilder()
                .putValue("screen", "home")
                .putValue("menu", menu)
                .putValue("itemlist", itemListBuilder.toString())
                .setTargetType(
                    hashMapOf(
                        "activity_type" to tag?.activityType,
                        "gender" to tag?.gender,
                        "os" to tag?.os,
                        "age_range" to tag?.ageRange
                    )
                )
                .let(::listOf)
        }

        @JvmStatic
        fun setupGridLayout(holder: HomeRecommendComponentViewHolder<*>, recyclerView: RecyclerView) {
            val resources = holder.itemView.resources
            val spanCount = resources.getInteger(R.integer.home_recommend_item_span_count)
            val horizontalPadding =
                resources.getDimensionPixelSize(R.dimen.recommend_home_component_side_margin_parent)
            val gridWidthSpacingTotal =
                resources.getDimensionPixelSize(R.dimen.recommend_home_item_space_between_total)
            val gridHeightSpacing =
                resources.getDimensionPixelSize(R.dimen.recommend_home_item_grid_space_bottom)
            val lastRowHeightSpacing =
                resources.getDimensionPixelSize(R.dimen.recommend_home_item_grid_space_last_row_bottom)
            recyclerView.apply {
                layoutManager = GridLayoutManagerWithErrorHandling(context, spanCount)
                addItemDecoration(
                    HomeRecommendGridTypeItemDecoration(
                        context = context,
                        spanCount = spanCount,
                        horizontalPadding = horizontalPadding,
                        gridWidthSpacingTotal = gridWidthSpacingTotal,
                        gridSpaceHeight = gridHeightSpacing,
                        gridSpaceLastRowHeight = lastRowHeightSpacing
                    )
                )

                // Splits the width left over by the span count into side margins so the grid stays centered.
                OneShotPreDrawListener.add(this, {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // E.g. width 1000 with no margins and 3 spans gives remainder 1, so left 0 and
                    // right 1, leaving 999 px, a multiple of 3. This runs only at the first
                    // pre-draw; later size changes are not adjusted.
                    val remainder = (width + params.leftMargin + params.rightMargin).rem(spanCount)
                    params.leftMargin = remainder / 2
                    params.rightMargin = (remainder / 2) + (remainder % 2)
                    this.layoutParams = params
                })
            }
        }
    }
}
