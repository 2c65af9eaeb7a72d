/*
 * Logs a no-result impression for the search result screen as a zero-argument function bound to a
 * SearchResultProductsViewModel. For keyword or history searches only, it sends the "all" tab and
 * the current keyword twice: as an impression map through LineAnalyticsUtil, and as an IMPRESSION
 * event through WebtoonAnalytics.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** Sends the impression logs for a keyword or history search that returned no products. */
internal class SearchNoResultLogFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function0<Any?> {
    override fun invoke() {
        // The bound receiver must be this view model, or the cast throws ClassCastException.
        val viewModel = receiver as SearchResultProductsViewModel
        val searchItem = viewModel.searchItem
        // Any other kind of search item returns without logging anything.
        if (searchItem !is SearchItem.Keyword && searchItem !is SearchItem.History) {
            return
        }
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "search_result")
            putValue("menu", "search_no_result")
        }
        builder.putValue("tab", "all")
        builder.putValue("search_keyword", viewModel.searchItem.keyword)
        LineAnalyticsUtil.logImpressionMap(builder.params)
        val webtoonParams = WebtoonParamBuilder()
        webtoonParams.putParam("all", "search_result_tab")
        webtoonParams.putParam(viewModel.searchItem.keyword, "search_keyword")
        // The event name uses the same screen and menu values as the first log.
        WebtoonAnalytics.logEvent(
            WebtoonAnalytics.buildEventName("search_result", "search_no_result", null, "IMPRESSION"),
            webtoonParams,
            false
        )
    }
}
