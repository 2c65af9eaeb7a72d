/*
 * Implements one two-argument function object whose behaviour is chosen by the integer branch, so
 * a single class serves as many UI callbacks: visible-range trackers for lazy lists and grids,
 * click and impression loggers for several product-list screens, a section-to-item mapper, and
 * click handlers for bookshelf lists. The three constructor values are cast in each branch to
 * whatever that branch needs, and the call arguments p and q carry per-event data such as indices,
 * a position or the clicked item. Logging branches read the latest UI state at call time, build
 * one parameter map for a first analytics logger and pass a callback object to a second one.
 * Impression branches record product ids on the log sender, so that branch skips any product
 * already recorded by an earlier call. Only branch 15 returns a value; all others return Unit.
 */
package analytics.logging

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import app.adapter.handlers.TrackingInvoker
import app.layout.modifier.RecommendItemClickLambda
import app.recommend.log.RecommendSortLogAction
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListItem
import jp.quatenex.linemanga.android.repository.HomeRecommendRepository2Impl
import jp.quatenex.linemanga.android.repository.mapper.toHomeRecommendItems
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeForFullyVisibleGridRange
import jp.quatenex.linemanga.android.ui_core.compose.component.invokeForFullyVisibleListRange
import recommendlist.RecommendListLogCallback
import timber.log.Timber

/**
 * What primary, secondary and tertiary hold differs per branch; nothing is checked at
 * construction, so a value that does not match the type its branch casts it to throws
 * ClassCastException only when the function is invoked.
 */
class RecommendLogLambda(val primary: Any, val branch: Int, val secondary: Any, val tertiary: Any) : (Any, Any) -> Any? {
    override fun invoke(p: Any, q: Any): Any? {
        // Even branches 0 to 8 track a LazyListState and odd branches 1 to 9 a LazyGridState; 10
        // onward are screen-specific handlers, and any value not listed, including negative ones,
        // falls through to else.
        when (branch) {
            // Uses the custom tag section's type name as the key and hands each fully visible
            // first and last index pair straight to the RecommendItemClickLambda held in tertiary.
            0 -> invokeForFullyVisibleListRange(
                primary as LazyListState,
                0,
                0,
                (secondary as HomeRecommendComponentItem.CustomTag).type.sectionType.name,
                { first, last -> (tertiary as RecommendItemClickLambda).invoke(first, last) },
            )

            // Grid tracking is skipped entirely while the grid is scrolling, so ranges are
            // reported only once it is at rest; the list branches have no such check.
            1 -> if (!(primary as LazyGridState).isScrollInProgress) {
                // Here secondary is already the key string, and the inner lambda ignores the range
                // it receives and forwards this call's own p and q to tertiary instead.
                invokeForFullyVisibleGridRange(
                    primary,
                    0,
                    0,
                    secondary as String,
                    { _, _ -> (tertiary as RecommendItemClickLambda).invoke(p, q) },
                )
            }

            // Identical to branch 0, including the custom tag section type used for the key.
            2 -> invokeForFullyVisibleListRange(
                primary as LazyListState,
                0,
                0,
                (secondary as HomeRecommendComponentItem.CustomTag).type.sectionType.name,
                { first, last -> (tertiary as RecommendItemClickLambda).invoke(first, last) },
            )

            // Same scroll check and forwarding of p and q as branch 1.
            3 -> if (!(primary as LazyGridState).isScrollInProgress) {
                invokeForFullyVisibleGridRange(
                    primary,
                    0,
                    0,
                    secondary as String,
                    { _, _ -> (tertiary as RecommendItemClickLambda).invoke(p, q) },
                )
            }

            // Same as branch 0 except that the key comes from a Bookshelf section's type name.
            4 -> invokeForFullyVisibleListRange(
                primary as LazyListState,
                0,
                0,
                (secondary as HomeRecommendComponentItem.Bookshelf).type.sectionType.name,
                { first, last -> (tertiary as RecommendItemClickLambda).invoke(first, last) },
            )

            // Same scroll check and forwarding of p and q as branch 1.
            5 -> if (!(primary as LazyGridState).isScrollInProgress) {
                invokeForFullyVisibleGridRange(
                    primary,
                    0,
                    0,
                    secondary as String,
                    { _, _ -> (tertiary as RecommendItemClickLambda).invoke(p, q) },
                )
            }

            // Same as branch 0 with the key taken from a MultiColumnsImpactSectionComponent's
            // section type.
            6 -> invokeForFullyVisibleListRange(
                primary as LazyListState,
                0,
                0,
                (secondary as HomeRecommendComponentItem.MultiColumnsImpactSectionComponent).type.sectionType.name,
                { first, last -> (tertiary as RecommendItemClickLambda).invoke(first, last) },
            )

            // Same scroll check and forwarding of p and q as branch 1.
            7 -> if (!(primary as LazyGridState).isScrollInProgress) {
                invokeForFullyVisibleGridRange(
                    primary,
                    0,
                    0,
                    secondary as String,
                    { _, _ -> (tertiary as RecommendItemClickLambda).invoke(p, q) },
                )
            }

            // Same as branch 0 with the key taken from a SubscribedAuthor section's type.
            8 -> invokeForFullyVisibleListRange(
                primary as LazyListState,
                0,
                0,
                (secondary as HomeRecommendComponentItem.SubscribedAuthor).type.sectionType.name,
                { first, last -> (tertiary as RecommendItemClickLambda).invoke(first, last) },
            )

            // Same scroll check and forwarding of p and q as branch 1.
            9 -> if (!(primary as LazyGridState).isScrollInProgress) {
                invokeForFullyVisibleGridRange(
                    primary,
                    0,
                    0,
                    secondary as String,
                    { _, _ -> (tertiary as RecommendItemClickLambda).invoke(p, q) },
                )
            }

            // Click on a product in the recommend list: q is the clicked ProductItem and p its Int
            // position; the callback in primary runs before any logging starts.
            10 -> {
                val productItem = q as ProductItem
                (primary as (ProductItem) -> Unit).invoke(productItem)

                // The State value is read at click time, so the log carries the sort and context
                // selected when the click happens.
                val value = (tertiary as State<RecommendListViewModel.ProductListUiState>).value
                // Sort id sent as the sort parameter; it is empty when no sort type is selected.
                val json = value.selectedSortType?.id ?: ""
                val logContext = value.logContext

                (secondary as RecommendListLogSender).apply {
                    // Sender fields are copied to locals so they resolve to the sender's values
                    // inside the nested apply, where the implicit receiver is the ParamBuilder.
                    val contentId = this.contentId
                    val referrer = this.referrer
                    val referrerMenu = this.referrerMenu

                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", "search_product_list")
                        putValue("menu", "search_tag_result_product_list")
                        putValue("click_target", "product")
                        putValue("content_id", contentId)
                        // p must be an Int here; it is cast again for the second logger below.
                        setPosition(p as Int)
                        putValue("referrer", referrer)
                        putValue("referrer_menu", referrerMenu)
                        // Screen-level log context is added first, then the product's own context,
                        // and the sort id last.
                        logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        productItem.logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        putValue("sort", json)
                    }
                    // The same click goes to two loggers: this parameter map, and a
                    // RecommendListLogCallback passed as the second logger's configureBlock.
                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick(
                        pageName = "search_product_list",
                        category = "search_tag_result_product_list",
                        label = "product",
                        configureBlock = RecommendListLogCallback(this, p as Int, productItem, logContext.orEmpty(), json),
                    )
                }
            }

            // Impression logging for the recommend list grid: p and q are read as a start index
            // and an end index.
            11 -> {
                val startIndex = p as Int
                val endIndex = q as Int
                // Visible grid items whose key is a String are left out, so only the remaining
                // visible items reduce the end bound.
                val list = (primary as LazyGridState).layoutInfo.visibleItemsInfo.filter { it.key !is String }
                // Worked example: endIndex 11 with 4 counted visible items gives listSize 7, so
                // with startIndex 0 the loop covers positions 0 to 6, because until excludes the
                // bound.
                val listSize = endIndex - list.size

                val value = (tertiary as State<RecommendListViewModel.ProductListUiState>).value
                val productList = value.productList
                val json = value.selectedSortType?.id ?: ""
                val logContext = value.logContext

                val logSender = secondary as RecommendListLogSender
                // With an empty product list nothing is logged, not even the debug line.
                if (productList.isNotEmpty()) {
                    Timber.Forest.d("#TSLog sendProductListImpEvent $startIndex $listSize")
                    // Errors while building or sending the impression go to the error logger and
                    // are swallowed; the casts above sit outside the try and still throw.
                    try {
                        LineAnalyticsUtil.ParamBuilder().apply {
                            putValue("screen", "search_product_list")
                            putValue("menu", "search_tag_result_product_list")
                            putValue("content_id", logSender.contentId)
                            putValue("referrer", logSender.referrer)
                            putValue("referrer_menu", logSender.referrerMenu)

                            val logContents = ItemListBuilder2()
                            // If startIndex is not below listSize, the loop body never runs and no
                            // event is sent.
                            for (i in startIndex until listSize) {
                                // Stops at the first position without a product
                                val element = productList.getOrNull(i) ?: break
                                // loggedContentIds lives on the sender and persists across calls,
                                // so this branch logs each product id at most once per sender,
                                // even when the grid scrolls back over it.
                                if (logSender.loggedContentIds.contains(element.productId)) continue
                                // Each entry holds the position plus every key of the product's
                                // log context; a context key named position replaces the index,
                                // since putAll runs after put.
                                val properties = buildMap<String, Any> {
                                    put("position", i)
                                    element.logContext?.let { putAll(it) }
                                }
                                logContents.addRaw(properties)
                                // The id is recorded while the entry is built, before the batched
                                // send, so if that send throws the product still counts as logged.
                                logSender.loggedContentIds.add(element.productId)

                                // The second logger gets one impression per newly seen product,
                                // while the parameter map logger gets a single batched event after
                                // the loop.
                                val event = RecommendListLogCallback(logSender, i, json, logContext.orEmpty(), element)
                                WebtoonAnalytics.logImpression(
                                    pageName = "search_product_list",
                                    category = "search_tag_result_product_list",
                                    configureBlock = event,
                                )
                            }

                            // When every position in range was already logged, no batched event is
                            // sent.
                            if (logContents.isNotEmpty()) {
                                setItemList(logContents.toString())

                                logContext?.forEach { (key, value) ->
                                    putParam(key, value)
                                }

                                putValue("sort", json)
                                LineAnalyticsUtil.logImpressionMap(params)
                            }
                        }
                    } catch (th: Throwable) {
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, th, th.message)
                    }
                }
            }

            // Same impression flow as branch 11 for the U2I list, except that referrer fields are
            // added only when not null, dedup uses loggedItemIds, and a missing product is skipped
            // rather than ending the loop.
            12 -> {
                val startIndex = p as Int
                val endIndex = q as Int
                val list = (primary as LazyGridState).layoutInfo.visibleItemsInfo.filter { it.key !is String }
                // Same bound as branch 11: endIndex minus the count of visible items whose key is
                // not a String.
                val listSize = endIndex - list.size

                val value = (tertiary as State<U2IRecommendListViewModel.ProductListUiState>).value
                val productList = value.productList
                val json = value.selectedSortType?.id ?: ""
                val logContext = value.logContext

                val logSender = secondary as U2IRecommendListLogSender
                if (productList.isNotEmpty()) {
                    try {
                        LineAnalyticsUtil.ParamBuilder().apply {
                            putValue("screen", "search_personal_recommend_product_list")
                            putValue("menu", "search_tag_result_product_list")
                            putValue("content_id", logSender.contentId)
                            logSender.referrer?.also {
                                putValue("referrer", it)
                            }
                            logSender.referrerDetail?.also {
                                putValue("referrer_menu", it)
                            }

                            val logContents = ItemListBuilder2()
                            // with makes the sender's loggedItemIds the receiver, so contains and
                            // add below act on that collection.
                            with(logSender.loggedItemIds) {
                                for (i in startIndex until listSize) {
                                    // A position past the end of productList is skipped, and the
                                    // loop keeps going up to listSize.
                                    val element = productList.getOrNull(i) ?: continue
                                    if (contains(element.productId)) continue
                                    val properties = buildMap<String, Any> {
                                        put("position", i)
                                        element.logContext?.let { putAll(it) }
                                    }
                                    logContents.addRaw(properties)
                                    // Recorded before the batched send, as in branch 11.
                                    add(element.productId)

                                    val event = RecommendSortLogAction(logSender, i, logContext, element, json, 2)
                                    WebtoonAnalytics.logImpression(
                                        pageName = "search_personal_recommend_product_list",
                                        category = "search_tag_result_product_list",
                                        configureBlock = event,
                                    )
                                }
                            }

                            // Nothing is sent when every position in range had already been
                            // logged.
                            if (logContents.isNotEmpty()) {
                                setItemList(logContents.toString())

                                logContext?.forEach { (key, value) ->
                                    putParam(key, value)
                                }

                                putValue("sort", json)
                                LineAnalyticsUtil.logImpressionMap(params)
                            }
                        }
                    } catch (th: Throwable) {
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, th, th.message)
                    }
                }
            }

            // Click handler for the U2I list, built like branch 10 except that referrer and
            // referrer_menu are added only when not null and referrer_menu comes from
            // referrerDetail.
            13 -> {
                val index = p as Int
                val productItem = q as ProductItem
                (primary as (ProductItem) -> Unit).invoke(productItem)

                val value = (tertiary as State<U2IRecommendListViewModel.ProductListUiState>).value
                val json = value.selectedSortType?.id ?: ""
                val logContext = value.logContext

                (secondary as U2IRecommendListLogSender).apply {
                    val contentId = this.contentId
                    val referrer = this.referrer
                    val referrerMenu = this.referrerDetail

                    // The parameter order matches branch 10: log contexts first, sort id last.
                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", "search_personal_recommend_product_list")
                        putValue("menu", "search_tag_result_product_list")
                        putValue("click_target", "product")
                        putValue("content_id", contentId)
                        setPosition(index)
                        referrer?.also {
                            putValue("referrer", it)
                        }
                        referrerMenu?.also {
                            putValue("referrer_menu", it)
                        }
                        logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        productItem.logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        putValue("sort", json)
                    }
                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick(
                        pageName = "search_personal_recommend_product_list",
                        category = "search_tag_result_product_list",
                        label = "product",
                        configureBlock = RecommendSortLogAction(this, index, logContext, productItem, json, 0),
                    )
                }
            }

            // Click on a product's option menu in the U2I list: primary receives the list title
            // and the product, and click_target is product_option_menu instead of product.
            14 -> {
                val index = p as Int
                val productItem = q as ProductItem
                // The title may be null and is handed to primary as it is.
                val title = (tertiary as State<U2IRecommendListViewModel.ProductListUiState>).value.title
                (primary as (String?, ProductItem) -> Unit).invoke(title, productItem)

                val value = (tertiary as State<U2IRecommendListViewModel.ProductListUiState>).value
                val json = value.selectedSortType?.id ?: ""
                val logContext = value.logContext

                (secondary as U2IRecommendListLogSender).apply {
                    val contentId = this.contentId
                    val referrer = this.referrer
                    val referrerMenu = this.referrerDetail

                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", "search_personal_recommend_product_list")
                        putValue("menu", "search_tag_result_product_list")
                        putValue("click_target", "product_option_menu")
                        putValue("content_id", contentId)
                        setPosition(index)
                        // Here sort is put before the log contexts, whereas branches 10 and 13 put
                        // it last.
                        putValue("sort", json)
                        referrer?.also {
                            putValue("referrer", it)
                        }
                        referrerMenu?.also {
                            putValue("referrer_menu", it)
                        }
                        logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        productItem.logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                    }
                    LineAnalyticsUtil.logClick(builder.params)
                    // This RecommendSortLogAction call takes five arguments in a different order
                    // from the six-argument form used in branches 12 and 13.
                    WebtoonAnalytics.logClick(
                        pageName = "search_personal_recommend_product_list",
                        category = "search_tag_result_product_list",
                        label = "product_option_menu",
                        configureBlock = RecommendSortLogAction(this, index, json, logContext, productItem),
                    )
                }
            }

            // Only branch that returns a value: maps the HomeRecommendSection in q to home
            // recommend items using the repository's appProviderToRepository, p as an Int, the
            // Gender in secondary and the UiViewType in tertiary.
            15 -> return (q as HomeRecommendSection).toHomeRecommendItems(
                (primary as HomeRecommendRepository2Impl).appProviderToRepository,
                p as Int,
                secondary as Gender,
                tertiary as UiViewType,
            )

            // Store ranking impressions: forwards the start index, a reduced end bound and the
            // ranking's books to the callback in tertiary.
            16 -> {
                val startIndex = p as Int
                val endIndex = q as Int
                // Counts visible list items whose key is not a String; for example, endIndex 9
                // with 3 such items passes 6 as the end.
                val list = (primary as LazyListState).layoutInfo.visibleItemsInfo.filter { it.key !is String }.size
                // Each ranking item is mapped to its book, and the callback receives the whole
                // list, not only the visible range.
                val subList = (secondary as List<StoreRankingListItem>).map { it.book }.toList()
                (tertiary as (Int, Int, List<*>) -> Unit).invoke(startIndex, endIndex - list, subList)
            }

            // Click on a product in the custom tag list: p is the position and q the
            // SearchProduct; logging comes first and the callback in secondary runs last, so an
            // exception while logging keeps it from running.
            17 -> {
                val index = p as Int
                val searchProduct = q as SearchProduct
                val value = (tertiary as State<CustomTagListViewModel.CustomTagListUiState>).value
                val uiType = value.uiType
                val sorting = value.sorting

                (primary as CustomTagListLogSender).apply {
                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", "custom_tag_list")
                        putValue("menu", "search_tag_result_product_list")
                        putValue("click_target", "product")
                        setPosition(index)
                        // referrer and referrer_menu are put only when non-null and non-empty;
                        // each getter is called twice.
                        if (!getReferrerScreen().isNullOrEmpty()) {
                            putValue("referrer", getReferrerScreen())
                        }
                        if (!getReferrerMenu().isNullOrEmpty()) {
                            putValue("referrer_menu", getReferrerMenu())
                        }
                        // Product context first, then the root log context, whose null values are
                        // sent as empty strings.
                        searchProduct.logContext?.forEach { (key, value) ->
                            putParam(key, value)
                        }
                        (getRootLogContext() as Map<String, String?>?)?.forEach { (key, value) ->
                            putParam(key, value ?: "")
                        }
                        // uiType is sent through toString, and the sort as the sorting's param
                        // value.
                        putValue("ui_type", uiType.toString())
                        putValue("sort", sorting.param)
                    }
                    LineAnalyticsUtil.logClick(builder.params)
                    // The second logger gets a block that builds a TrackingInvoker from the
                    // position, the sender pinned by this@apply, the product, ui type and sorting.
                    WebtoonAnalytics.logClick(
                        pageName = "custom_tag_list",
                        category = "search_tag_result_product_list",
                        label = "product",
                        configureBlock = { TrackingInvoker(index, this@apply, searchProduct, uiType, sorting, 10).invoke(this) },
                    )
                }
                (secondary as (SearchProduct) -> Unit).invoke(searchProduct)
            }

            // Read history click: p is the ReadProduct and q is cast to Int; the callback in
            // primary runs before the sender logs the click with the current sort impression and
            // search tag states.
            18 -> {
                (primary as (ReadProduct) -> Unit).invoke(p as ReadProduct)
                val value = (tertiary as ReadHistoryViewModel).uiState.value
                val sort = value.sort.impression
                val searchTagStateList = value.searchTagStateList
                (secondary as ReadHistoryLogSender).logProductClick(p, sort, q as Int, searchTagStateList)
            }

            else -> {
                (primary as (ReadProduct) -> Unit).invoke(p as ReadProduct)
                // Same as branch 18 for subscriptions, reading the current value of the
                // SubscriptionsViewModel's uiStateFlow.
                val value = (tertiary as SubscriptionsViewModel).uiStateFlow.value
                val sort = value.sort.impression
                val searchTagStateList = value.searchTagStateList
                (secondary as SubscriptionsLogSender).logProductClick(p, sort, q as Int, searchTagStateList)
            }
        }
        // Reached by every branch except 15, which returns early with its mapped items.
        return Unit
    }
}
