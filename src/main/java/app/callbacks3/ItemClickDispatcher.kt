/*
 * Routes AdapterView item clicks to behaviour chosen by an integer code, casting the stored
 * fragment to the type that code needs. On a periodic list, a click on the delete button asks to
 * hide the product and sends click and impression logs immediately, while a click anywhere else
 * opens the book and logs the click. In the dialog cases, the position goes to the dialog's
 * optional item listener before dismissal. If the fragment and code don't match, the click throws
 * a ClassCastException.
 */
package app.callbacks3

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import app.dispatch2.TrackingLambda
import app.listeners.ListenerDispatcher
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.dialog.HideRecommendDialog
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil

/**
 * AdapterView.OnItemClickListener that handles item clicks for [fragment],
 * choosing the behaviour by [actionId]:
 *   0 BasePeriodicListFragment: delete_button hides the recommended product,
 *     any other view opens the clicked BookDTO and sends the click log
 *   1 CommonDialog: forwards the position to its listener and dismisses
 *   2 HideRecommendDialog: forwards the position to its listener and dismisses
 */
class ItemClickDispatcher(
    val fragment: Fragment,
    val actionId: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, clickedView: View, position: Int, id: Long) {
        // Any code other than 0 and 1 takes the last branch, so every code of 2 or higher, or
        // below 0, casts to HideRecommendDialog.
        when (actionId) {
            0 -> {
                val fragment = this.fragment as BasePeriodicListFragment
                // Returns quietly when the grid binding or the adapter is null. Every later !! on
                // these two values relies on this check within the same call.
                if (fragment.gridBinding == null || fragment.periodicAdapter == null) return
                if (clickedView.id == R.id.delete_button) {
                    val item = fragment.periodicAdapter!!.getItem(position)
                    val product = item?.getProduct()
                    // Only PRODUCT items that carry a product can be hidden. Any other item under
                    // the delete button is ignored.
                    if (item == null || item.type != ItemType.PRODUCT || product == null) return
                    // The hide dialog receives a ListenerDispatcher built with code 1, the clicked
                    // view and the item. The logs below are sent right away, without waiting for
                    // the user's answer in the dialog.
                    HiddenRecommendUtil.showHideDialog(
                        fragment.activity,
                        fragment.childFragmentManager,
                        product.id,
                        fragment.tabTitle,
                        fragment.getString(R.string.hide_this_description_periodic),
                        ListenerDispatcher(fragment, 1, clickedView, item)
                    )
                    val paramBuilder = fragment.createParamBuilder()
                    paramBuilder.putValue("screen", fragment.tabTitle)
                    paramBuilder.putValue("menu", fragment.getMenuName())
                    // The logged position subtracts header views, so with one header a click at
                    // adapter position 5 is logged as position 4.
                    paramBuilder.setPosition(position - fragment.gridBinding!!.gridView.headerViewCount)
                    paramBuilder.putValue("product_id", product.id)
                    paramBuilder.setClickTarget("hidden")
                    LineAnalyticsUtil.logClick(paramBuilder.params)
                    val tabTitle = fragment.tabTitle
                    // Webtoon events need a non-null tab title. When it is null, both the Webtoon
                    // click and the Webtoon impression are skipped, while the LineAnalytics events
                    // are still sent.
                    if (tabTitle != null) {
                        val menuName = fragment.getMenuName()
                        WebtoonAnalytics.logClick(
                            tabTitle,
                            menuName,
                            "hidden",
                            { TrackingLambda(fragment, position, item, 3).invoke(this) }
                        )
                    }
                    // An impression for the recommend_hidden menu, keyed by product id, is
                    // recorded right after the hide click.
                    val impressionBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", fragment.tabTitle)
                        putValue("menu", "recommend_hidden")
                        setProductId(product.id)
                    }
                    LineAnalyticsUtil.logImpressionMap(impressionBuilder.params)
                    if (tabTitle != null) {
                        val webtoonBuilder = WebtoonParamBuilder().apply {
                            productId(product.id)
                        }
                        WebtoonAnalytics.logEvent(
                            WebtoonAnalytics.buildEventName(tabTitle, "recommend_hidden", null, "IMPRESSION"),
                            webtoonBuilder,
                            false
                        )
                    }
                } else {
                    val headerCount = fragment.headerCount
                    val columnCount = fragment.gridBinding!!.gridView.numColumns
                    val adapter = parent.adapter
                    // Compares the position, less header rows times columns, with the last adapter
                    // index. With 1 header, 3 columns and a count of 10, the test is position - 3
                    // <= 9, so positions up to 12 pass.
                    if (position - headerCount * columnCount <= adapter.count - 1) {
                        val item = adapter.getItem(position)
                        // Items that are not BookDTO instances are ignored.
                        if (item is BookDTO) {
                            fragment.openBookDtoAsProduct(item)
                            // The click log uses headerViewCount for its offset, not headerCount
                            // times columns as the range check above does.
                            fragment.sendItemClickLog(
                                item as BookDTO,
                                position - fragment.gridBinding!!.gridView.headerViewCount
                            )
                        }
                    }
                }
            }
            1 -> {
                val dialog = this.fragment as CommonDialog
                // The item listener is optional. When it is null, the dialog is still dismissed.
                dialog.itemClickListener?.onItemClick(position)
                dialog.dismiss()
            }
            else -> {
                val dialog = this.fragment as HideRecommendDialog
                // Same handling as code 1, here for the hide-recommend dialog's own listener
                // field.
                dialog.onItemClickListener?.onItemClick(position)
                dialog.dismiss()
            }
        }
    }
}
