/*
 * Sends impression logs for a visible range of the custom tag list, with type 0 covering the
 * search product list and any other type covering the tag filter list. The two arguments become
 * inclusive 0-based start and end indices, each item in range is logged on its own through
 * WebtoonAnalytics with a per-item callback, and all items are gathered into one item list sent
 * with LineAnalyticsUtil.logImpressionMap. Lists, referrers and root log context are read from
 * uiState and sender when invoked. Failures inside the logging block go to NeloUtil at ERROR level
 * and are not rethrown.
 */
package app.analytics2

import androidx.compose.runtime.State
import filterlog.TagFilterImpressionLogCallback
import impressionlog.CustomTagListImpressionLogCallback
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import timber.log.Timber

class CustomTagListImpressionAction(
    sender: CustomTagListLogSender,
    uiState: State<CustomTagListViewModel.CustomTagListUiState>,
    type: Int,
) : (
    Any?,
    Any?,
) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (this.type) {
            0 -> {
                // Both arguments are shifted down by one, so p1 = 1 and p2 = 3 give i = 0 and
                // endIndex = 2; the casts run outside runCatching, so a non-Int argument throws to
                // the caller.
                var i = (p1 as Int) - 1
                val endIndex = (p2 as Int) - 1
                // The list, ui type and sort are read once here, so every item in this batch is
                // logged with the same state.
                val productList = uiState.value.searchProductList
                val uiType = uiState.value.uiType
                val sort = uiState.value.sorting
                val referrerMenu = sender.getReferrerMenu
                val referrerScreen = sender.getReferrerScreen
                // An empty list sends nothing, not even the debug log line.
                if (productList.isNotEmpty()) {
                    val tsLog =
                        buildString {
                            append("#TSLog")
                            append(" sendProductListImpEvent ")
                            append(i)
                            append(" ")
                            append(endIndex)
                        }
                    Timber.d(tsLog)
                    // Any exception in this block, including a ClassCastException from the
                    // referrers or root log context, is reported to NeloUtil and ends logging for
                    // this call.
                    runCatching {
                        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        paramBuilder.putValue("screen", "custom_tag_list")
                        paramBuilder.putValue("menu", "search_tag_result_product_list")
                        if (!(referrerScreen() as CharSequence?).isNullOrEmpty()) {
                            paramBuilder.putValue("referrer", referrerScreen() as String)
                        }
                        if (!(referrerMenu() as CharSequence?).isNullOrEmpty()) {
                            paramBuilder.putValue("referrer_menu", referrerMenu() as String)
                        }
                        val item = LineAnalyticsUtil.ItemListBuilder()
                        // When the start is past the end, for example p1 = 5 and p2 = 3, the loop
                        // is skipped and the aggregate event is not sent.
                        if (i <= endIndex) {
                            while (true) {
                                // An index outside the list, including -1 from p1 = 0, ends the
                                // loop, so a range running past the end is cut short instead of
                                // failing.
                                val searchProduct = productList.getOrNull(i) ?: break
                                val model =
                                    LineAnalyticsUtil.NameValueEventObject().apply {
                                        // position is the 0-based index i, so p1 = 1 yields
                                        // position 0 for the first item.
                                        putInt(i, "position")
                                        val logContext = searchProduct.logContext
                                        if (logContext != null) {
                                            for ((key, value) in logContext) {
                                                putString(key, value)
                                            }
                                        }
                                    }
                                item.addNameValues(model)
                                WebtoonAnalytics.logImpression(
                                    "custom_tag_list",
                                    "search_tag_result_product_list",
                                    CustomTagListImpressionLogCallback(
                                        sender,
                                        model,
                                        uiType,
                                        sort,
                                        25,
                                    ),
                                )
                                // endIndex is inclusive: the item at endIndex is logged before the
                                // loop stops.
                                if (i == endIndex) break
                                i++
                            }
                        }
                        // The aggregate event is sent only when at least one item was added.
                        if (item.items.isNotEmpty()) {
                            paramBuilder.setItemList(item.toString())
                            val map = sender.getRootLogContext() as Map<*, *>?
                            if (map != null) {
                                for ((key, value) in map) {
                                    // Each root log context key and value must be a String; any
                                    // other type throws inside runCatching, and the aggregate
                                    // event is then not sent.
                                    paramBuilder.putValue(key as String, value as String)
                                }
                            }
                            // ui_type and sort are added only in the product branch; the tag
                            // filter branch sends neither.
                            paramBuilder.putValue("ui_type", uiType.toString())
                            paramBuilder.putValue("sort", sort.param)
                            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                        }
                    }.onFailure { e ->
                        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
                    }
                }
                Unit
            }

            else -> {
                // Same index conversion and range rules as the product branch, applied to the tag
                // list.
                var i = (p1 as Int) - 1
                val endIndex = (p2 as Int) - 1
                val searchResultTagList = uiState.value.tagList
                val referrerMenu = sender.getReferrerMenu
                val referrerScreen = sender.getReferrerScreen
                if (searchResultTagList.isNotEmpty()) {
                    val tsLogImp =
                        buildString {
                            append("#TSLog")
                            append(" sendTagFilterImpEvent ")
                            append(i)
                            append(" ")
                            append(endIndex)
                        }
                    Timber.d(tsLogImp)
                    runCatching {
                        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        paramBuilder.putValue("screen", "custom_tag_list")
                        paramBuilder.putValue("menu", "search_tag_result_filter")
                        if (!(referrerScreen() as CharSequence?).isNullOrEmpty()) {
                            paramBuilder.putValue("referrer", referrerScreen() as String)
                        }
                        if (!(referrerMenu() as CharSequence?).isNullOrEmpty()) {
                            paramBuilder.putValue("referrer_menu", referrerMenu() as String)
                        }
                        val item = LineAnalyticsUtil.ItemListBuilder()
                        if (i <= endIndex) {
                            while (true) {
                                val searchResultTagState =
                                    searchResultTagList.getOrNull(i) ?: break
                                val model =
                                    LineAnalyticsUtil.NameValueEventObject().apply {
                                        putInt(i, "position")
                                        // is_selected records the tag's selected flag as the
                                        // string true or false.
                                        putString(
                                            "is_selected",
                                            searchResultTagState.selected.toString(),
                                        )
                                        val logContext = searchResultTagState.searchResultTag.logContext
                                        if (logContext != null) {
                                            for ((key, value) in logContext) {
                                                putString(key, value)
                                            }
                                        }
                                    }
                                item.addNameValues(model)
                                WebtoonAnalytics.logImpression(
                                    "custom_tag_list",
                                    "search_tag_result_filter",
                                    TagFilterImpressionLogCallback(
                                        8,
                                        sender,
                                        model,
                                    ),
                                )
                                if (i == endIndex) break
                                i++
                            }
                        }
                        if (item.items.isNotEmpty()) {
                            paramBuilder.setItemList(item.toString())
                            val map = sender.getRootLogContext() as Map<*, *>?
                            if (map != null) {
                                for ((key, value) in map) {
                                    paramBuilder.putValue(key as String, value as String)
                                }
                            }
                            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                        }
                    }.onFailure { e ->
                        NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
                    }
                }
                Unit
            }
        }

    /**
     * Read on every invocation for the referrers and the root log context.
     */
    val sender: CustomTagListLogSender = sender

    /**
     * Read through value when invoked, so the logged lists reflect the state at that moment.
     */
    val uiState: State<CustomTagListViewModel.CustomTagListUiState> = uiState

    val type: Int = type
}
