/*
 * Hosts a Compose series product list screen and connects its callbacks to navigation, analytics
 * and error display. The factory methods put the series and book ids into the fragment arguments.
 * onCreateView hands the view model and the callback functions to SeriesProductListScreen. Product
 * clicks open the product detail screen. Item impressions are deduplicated through logSender's key
 * set, which lasts as long as this fragment instance. Screen-view logging runs on every onResume.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

class SeriesProductListFragment2 : Hilt_SeriesProductListFragment2() {
    override fun getTabTitle(): String = "series_list_product"

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    companion object {
        fun newInstance(seriesId: String): SeriesProductListFragment2 {
            // Calls create with a null bookId, so the "book_id" argument is stored as null.
            return create(seriesId,null)
        }

        fun create(seriesId: String?,bookId:String?): SeriesProductListFragment2 {
            return SeriesProductListFragment2().apply {
                val args = Bundle()
                args.putString("series_id", seriesId)
                args.putString("book_id", bookId)
                arguments = args
            }
        }
    }

    private val viewModel: SeriesProductListViewModel2 by viewModels()
    /**
     * Created once per fragment instance, so sent impression keys are forgotten when the fragment
     * is recreated.
     */
    private val logSender = SeriesProductListLogSender()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // onLoadMore goes straight to the view model, the same call the public
                        // loadNextPage wrapper makes.
                        SeriesProductListScreen(
                            viewModel = viewModel,
                            onClickProductItem = ::onClickProductItem,
                            onItemsImpression = ::onItemsImpression,
                            onBackPressed = ::finish,
                            onLoadMore = viewModel::loadNextPage,
                            onErrorFlow = ::onErrorFlow,
                            onNetworkError = ::onNetworkError
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val screenSource = ScreenSource.Fragment(this)
        // Logs to both analytics systems on each resume, so coming back from the product detail
        // screen logs the page view again.
        LineAnalyticsUtil.logScreen(tabTitle, direction = screenSource)
        WebtoonAnalytics.logPageView(tabTitle, screenSource)
    }

    private fun onClickProductItem(product: Product) {
        screenRouter.openProductDetailFromId(activity, product.id)
        // Navigation always happens, but the click is logged only when the view model has a
        // non-null seriesId.
        viewModel.seriesId?.let{ seriesId ->
            LineAnalyticsUtil.logClick(
                LineAnalyticsUtil.ParamBuilder()
                    .setScreen(tabTitle)
                    .setMenu(tabTitle)
                    .setProductId(product.id)
                    .setClickTarget("store")
                    .putValue("series_id", seriesId)
                    .params
            )
        }
    }

    private fun onItemsImpression(
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int, productList: List<Product>
    ) {
        viewModel.seriesId?.let { seriesId ->
            if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= productList.size) return
            if (lastVisibleItemPosition < 0) return
            val itemList = ItemListBuilder2()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                // For example, first=8, last=12 and a list of size 10 log positions 8 and 9, then
                // the loop breaks.
                val product = productList.getOrNull(i) ?: break
                // An impression is logged once per product and position
                val impressionKey = product.id + i
                // Pairs already logged are skipped, so scrolling back over the same rows sends
                // nothing new.
                if (logSender.sentImpressionKeys.contains(impressionKey)) continue

                val webtoonParamBuilder = WebtoonParamBuilder().apply {
                    position(i)
                    productId(product.id)
                    putParam("series_id", seriesId)
                }
                // The Webtoon event is sent once per new item, while the LINE impressions are
                // collected and sent in one batch after the loop.
                WebtoonAnalytics.logEvent(
                    WebtoonAnalytics.buildEventName(tabTitle, tabTitle, null, "IMPRESSION"),
                    webtoonParamBuilder,
                    false
                )
                itemList.addRaw(
                    mapOf("position" to i, "product_id" to product.id)
                )
                logSender.sentImpressionKeys.add(impressionKey)
            }
            // When every visible item was already logged, no batch call is made.
            if (itemList.items.isNotEmpty()) {
                LineAnalyticsUtil.logImpressionMap(
                    LineAnalyticsUtil.ParamBuilder()
                        .setScreen(tabTitle)
                        .setMenu(tabTitle)
                        .putValue("series_id", seriesId)
                        .setItemList(itemList.toJson())
                        .params
                )
            }
        }
    }


    fun loadNextPage() {
        viewModel.loadNextPage()
    }

    private fun onErrorFlow(appError: Throwable) {
        // Errors that arrive while the fragment is hidden or not ready are dropped without being
        // shown.
        if (isVisible && isFragmentReady(this)) {
            handleAppError(appError)
        }
    }

    private fun onNetworkError() {
        // When the fragment is detached, activity is null and no snackbar is shown.
        activity?.let {
            val message = getString(R.string.network_error)
            it.showSnackBar(message = message)
        }
    }

}
