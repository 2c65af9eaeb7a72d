/*
 * Bundles thirteen small callbacks into one class: componentIndex picks the body, and receiver and
 * index are the values that body captures. Each body casts input and receiver to the types it
 * expects, so a mismatched pairing fails with a ClassCastException. Most bodies fill a
 * WebtoonParamBuilder or a Firebase Trace with logging parameters; one draws a drawable resource,
 * one forwards a list click to an adapter listener, and one returns a wrapped list position. Every
 * body except the wrapped-position one returns Unit.
 */
package app.scrollstate

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.content.ContextCompat
import androidx.media3.extractor.text.a_2
import com.google.firebase.perf.metrics.Trace
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.adapter.DradeDexRecommendBookItemAdapter
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2

class ViewerLogAction(val receiver: Any?, val index: Int, val componentIndex: Int) : Function1<Any?, Any> {

    /**
     * Takes index before receiver and stores both in the same fields, so either argument order
     * builds the same instance.
     */
    constructor(index: Int, receiver: Any?, componentIndex: Int) : this(receiver, index, componentIndex)

    // componentIndex selects which callback body this instance runs
    override fun invoke(input: Any?): Any {
        when (componentIndex) {
            0 -> {
                val drawScope = input as DrawScope
                val canvas = drawScope.drawContext.canvas
                // Here index is a drawable resource id and receiver is the Context; when no
                // drawable is returned, nothing is drawn.
                val drawable = ContextCompat.getDrawable(receiver as Context, index)
                drawable?.let {
                    // The drawable is stretched over the whole draw area, with its sizes truncated
                    // to whole pixels.
                    it.bounds = Rect(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
                    it.draw(canvas.nativeCanvas)
                }
            }

            1 -> {
                val webtoonParamBuilder = input as WebtoonParamBuilder
                val i = BaseOriginalPeriodicViewerActivity.playingVideoPosition
                val baseOriginalPeriodicViewerActivity = receiver as BaseOriginalPeriodicViewerActivity
                // putParam takes the value first and the key name second.
                webtoonParamBuilder.putParam("periodic", "product_type")
                webtoonParamBuilder.putParam(baseOriginalPeriodicViewerActivity.bookId, "book_id")
                // If product is null, product_id is logged as an empty string.
                webtoonParamBuilder.putParam(if (baseOriginalPeriodicViewerActivity.product != null) baseOriginalPeriodicViewerActivity.product!!.id else "", "product_id")
                // A readDirection of 1 is logged as vertical; every other value is logged as
                // horizontal.
                webtoonParamBuilder.putParam(if (baseOriginalPeriodicViewerActivity.readDirection == 1) "vertical" else "horizontal", "toggle_type")
                webtoonParamBuilder.putParam(baseOriginalPeriodicViewerActivity.getImageCount().toString(), "total_page")
                a_2.n(index, "current_page", "name", webtoonParamBuilder, "current_page")
            }

            2 -> {
                val webtoonParamBuilder2 = input as WebtoonParamBuilder
                webtoonParamBuilder2.position(index)
                // BookDTO receivers log the id of their nested product; case 4 does the same with
                // a Product directly.
                webtoonParamBuilder2.productId((receiver as BookDTO).product.id)
            }

            3 -> {
                val view = input as View
                val dradeDexRecommendBookItemAdapter = receiver as DradeDexRecommendBookItemAdapter
                // Only positions below the current list size are forwarded, so a click at an index
                // past the end of the list is ignored.
                if (dradeDexRecommendBookItemAdapter.currentList.size > index) {
                    val dradeDexProduct = dradeDexRecommendBookItemAdapter.currentList[index] as DradeDexProduct
                    dradeDexRecommendBookItemAdapter.listener.onItemClick(dradeDexProduct, index)
                }
            }

            4 -> {
                val webtoonParamBuilder3 = input as WebtoonParamBuilder
                webtoonParamBuilder3.position(index)
                webtoonParamBuilder3.productId((receiver as Product).id)
            }

            5 -> {
                val webtoonParamBuilder4 = input as WebtoonParamBuilder
                val chargeBoostItemUseDialogFragment = receiver as ChargeBoostItemUseDialogFragment
                // Both ids come from the fragment's use reason argument. A null productId or bookId
                // is logged as an empty string.
                val useReason = chargeBoostItemUseDialogFragment.arguments
                    ?.getSerializable("use_reason") as? ChargeBoostItemUseReason
                webtoonParamBuilder4.productId(useReason?.productId ?: "")
                webtoonParamBuilder4.bookId(useReason?.bookId ?: "")
                a_2.n(index, "boost_item_count", "name", webtoonParamBuilder4, "boost_item_count")
            }

            6 -> {
                val webtoonParamBuilder5 = input as WebtoonParamBuilder
                val searchSuggestItem = receiver as SearchSuggestItem
                webtoonParamBuilder5.putParam(searchSuggestItem.title, "search_suggestion_keyword")
                webtoonParamBuilder5.putParam(searchSuggestItem.type.logValue, "search_suggestion_keyword_type")
                a_2.n(index, "position", "name", webtoonParamBuilder5, "position")
            }

            7 -> {
                val webtoonParamBuilder6 = input as WebtoonParamBuilder
                webtoonParamBuilder6.position(index)
                // The tag's logContext map is added as extra entries after the position.
                webtoonParamBuilder6.addMapEntries((receiver as SearchResultTag).logContext)
            }

            8 -> {
                val webtoonParamBuilder7 = input as WebtoonParamBuilder
                // Here index is logged as the shortage_coin value, and a null receiver logs
                // item_name as free.
                webtoonParamBuilder7.putParam(index.toString(), "shortage_coin")
                webtoonParamBuilder7.putParam((receiver as BillingCoinItem?)?.coinName ?: "free", "item_name")
            }

            9 -> {
                val trace = input as Trace
                val epubGlobalLayoutAdapter = receiver as EpubGlobalLayoutAdapter
                // Cases 9 and 10 log the same attributes and differ only in the adapter type and
                // the product_type value, which is added only when the adapter's activity is
                // non-null.
                trace.putAttribute("toggle_type", if (ViewerType.VERTICAL_FREE == epubGlobalLayoutAdapter.viewerType) "vertical" else "horizontal")
                trace.putAttribute("book_id", "")
                trace.putAttribute("page_index", "" + index)
                if (epubGlobalLayoutAdapter.activity != null) {
                    trace.putAttribute("product_type", "periodic")
                }
            }

            10 -> {
                val trace2 = input as Trace
                val epubGlobalLayoutAdapter2 = receiver as EpubGlobalLayoutAdapter2
                trace2.putAttribute("toggle_type", if (ViewerType.VERTICAL_FREE == epubGlobalLayoutAdapter2.viewerType) "vertical" else "horizontal")
                trace2.putAttribute("book_id", "")
                trace2.putAttribute("page_index", "" + index)
                if (epubGlobalLayoutAdapter2.activity != null) {
                    trace2.putAttribute("product_type", "store")
                }
            }

            11 -> {
                // Wraps the shifted position into the list's index range
                val intValue = input as Int - index
                val list = receiver as List<*>
                val remainder = intValue % list.size
                return (if (remainder < 0) remainder + list.size else remainder)
            }

            else -> {
                val webtoonParamBuilder8 = input as WebtoonParamBuilder
                webtoonParamBuilder8.position(index)
                // The default body logs index as the position and the banner's link as the uri.
                webtoonParamBuilder8.uri((receiver as BannerData).link)
            }
        }
        // Only case 11 returns early; all other bodies end here with Unit.
        return Unit
    }
}
