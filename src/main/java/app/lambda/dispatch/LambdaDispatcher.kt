/*
 * Implements a single function object that serves many unrelated UI callbacks. An integer kind
 * fixed at construction picks the behaviour, and the three captured fields are cast to whatever
 * that kind expects. Callers build an instance with the objects a callback needs and pass it where
 * a one-argument lambda is expected. Each later invoke casts both the argument and the fields,
 * then does analytics logging, state updates, child placement, navigation or lifecycle handling.
 * Because the fields are untyped, pairing a kind with objects of the wrong types fails with a
 * ClassCastException only when invoke runs. Every branch returns Unit.
 */
package app.lambda.dispatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics2.addTagId
import app.interaction.ClickAction
import app.interaction.ClickAction3
import app.layout.modifier.TrackingLambda
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupSimpleProduct
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Simple
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryUiState
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.ReadProductLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsUiState
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsViewModel
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingLogSender
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsUiState
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopLogger
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopSectionType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendManualDialogFragment2
import jp.quatenex.linemanga.android.ui.dradedex.recommend.RecommendPopupSimpleParameter
import jp.quatenex.linemanga.android.ui.indies.IndiesTopCustomItemViewClickListener
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableState
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.viewer.access.original.EpubOriginalDeliveryManager
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.OutputStream
import java.util.ArrayList

/**
 * One-argument callback that runs one of several actions, chosen by [kind],
 * on the objects it was created with.
 */
class LambdaDispatcher(
    val source: Any?,
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor that takes the two captured lambdas before the kind and forwards them
     * reordered. Payload and owner therefore end up in the same fields the primary constructor
     * fills, and invoke reads them in the same way.
     */
    constructor(
        source: Any?,
        payload: Function1<*, *>,
        owner: Function1<*, *>,
        kind: Int,
    ) : this(source, kind, owner, payload)

    /**
     * Kinds 0 to 23 have their own branches, and any other value, negative ones included, falls to
     * the final else branch. The argument and the fields are cast without checks, so a kind
     * invoked with the wrong argument type throws before doing anything.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // ranking list item click
                val rankingItem = value as RankingItem
                val rankingInfo = rankingItem.rankingInfo
                // Ranks start at 1 and positions at 0, so rank 3 is logged as position 2. A
                // missing ranking info counts as rank 1 and gives position 0.
                val position = (rankingInfo?.rank ?: 1) - 1
                // The gender is read from the view model's UI state at the moment of the click, so
                // the logged value follows whatever state is current then.
                val gender = (owner as RankingListViewModel).uiState.value.gender
                val categoryItem = source as Category
                // The builder starts from category and gender parameters. The following lines add
                // the four product ids, the position, the badge, the campaign and the item's own
                // log context before anything is logged.
                val tsBuilder = RankingLogSender.buildTrackingParams(categoryItem, gender)
                tsBuilder.setMenu("ranking_list")
                tsBuilder.setClickTarget("product")
                tsBuilder.putParam("product_id", rankingItem.landingProductId)
                tsBuilder.putParam("representative_product_id", rankingItem.representativeProductId)
                tsBuilder.putParam("periodic_product_id", rankingItem.periodicProductId)
                tsBuilder.putParam("store_product_id", rankingItem.storeProductId)
                tsBuilder.setPosition(position)
                val updateBadgeType = UpdateBadgeType.fromId(rankingItem.updateBadgeType)
                tsBuilder.putParam("badge", updateBadgeType.tsParam)
                tsBuilder.putParam("campaign", rankingItem.campaignDescription)
                tsBuilder.putAllParams(rankingItem.logContext)
                // The same click is logged twice: once through LineAnalyticsUtil with the built
                // parameters, and once through WebtoonAnalytics. The WebtoonAnalytics block fills
                // its builder through a TrackingLambda made from the same category, gender, item
                // and position. Only after both logs does the payload callback receive the item.
                LineAnalyticsUtil.logClick(tsBuilder.params)
                WebtoonAnalytics.logClick(
                    "ranking_tab",
                    "ranking_list",
                    "product",
                    { TrackingLambda(categoryItem, gender, rankingItem, position, 7).invoke(this) },
                )
                (payload as (RankingItem) -> Unit).invoke(rankingItem)
                return Unit

            }
            1 -> {
                // place the three children of a custom layout
                val placeableScope = value as Placeable.PlacementScope
                val p1 = source as Placeable
                val p2 = owner as Placeable
                val p3 = payload as Placeable
                with(placeableScope) {
                    // The first child sits at the origin, and the second sits directly to its
                    // right, starting at the first child's width.
                    p1.place(0, 0)
                    p2.place(p1.width, 0)
                    // These are the first child's measured width and height. The width becomes the
                    // third child's x, and the height decides its y below.
                    val maxWidth = p1.measuredWidth
                    val maxHeight = p1.measuredHeight
                    val h2 = p2.measuredHeight
                    val h3 = p3.measuredHeight
                    // If the first child is taller than the second and third stacked, the third
                    // child is bottom-aligned with the first; otherwise it sits right under the
                    // second. For example, heights 100, 30 and 40 give 100 > 70, so y = 100 - 40 =
                    // 60; heights 60, 30 and 40 give 60 ≤ 70, so y = 30.
                    p3.place(maxWidth, if (maxHeight > h3 + h2) p1.measuredHeight - p3.measuredHeight else p2.measuredHeight)
                }
                return Unit

            }
            2 -> {
                // on resume, restart the search when the search item has changed
                val event = value as Lifecycle.Event
                // Every other lifecycle event leaves the search untouched.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val searchItem = source as SearchItem
                    // A blank keyword never restarts the search. An item equal, by equals, to the
                    // one the payload UI state already holds does not restart it either, so
                    // resuming on an unchanged search keeps its results.
                    if (searchItem.keyword.length > 0 &&
                        searchItem != ((payload as State<*>).value as SearchResultProductsUiState).searchItem
                    ) {
                        val viewModel = owner as SearchResultProductsViewModel
                        val uiState = viewModel.state
                        // Compare-and-set loop: it reads the state and builds a copy with no
                        // products, the new item and loading on. It retries whenever the value
                        // changed between the read and the set, so a concurrent update is never
                        // silently overwritten.
                        while (true) {
                            val currentState = uiState.value
                            val newState = currentState.copy(
                                products = emptyList(),
                                searchItem = searchItem,
                                isLoading = true,
                            )
                            if (uiState.compareAndSet(currentState, newState)) break
                        }
                        // The paging fields are reset to page 1 with more results expected before
                        // the fetch, so the fetch starts over for the new item instead of
                        // continuing the old paging.
                        viewModel.searchItem = searchItem
                        viewModel.hasNext = true
                        viewModel.page = 1
                        viewModel.fetchSearchResult()
                    }
                }
                return Unit

            }
            3 -> {
                // enable push notifications from the popup
                val prefUtils = source as PrefUtils
                val activity = owner as LineMangaMainActivity
                val dialog = payload as CommonDialog
                // The push-setting status is stored before the system settings screen opens. It is
                // therefore written whatever the user then chooses there.
                prefUtils.putInt("PREF_KEY_PUSH_SETTING_STATUS", 2)
                OpenPushNotificationSettingDialog.openNotificationSettings(activity)
                val tsBuilder = LineAnalyticsUtil.ParamBuilder()
                tsBuilder.putParam("screen", "popup_push_cp_existing")
                tsBuilder.putParam("menu", "popup_push_cp_existing")
                tsBuilder.putParam("click_target", "receive")
                LineAnalyticsUtil.logClick(tsBuilder.params)
                // The click goes to both analytics sinks with the same screen, menu and target.
                // The WebtoonAnalytics call gets no parameter block, and the dialog is dismissed
                // only after both logs.
                WebtoonAnalytics.logClick("popup_push_cp_existing", "popup_push_cp_existing", "receive", null)
                dialog.dismiss()
                return Unit

            }
            4 -> {
                // click params with an integrated product id
                val builder = value as WebtoonParamBuilder
                // The integrated product id is always added. The extra parameter needs both
                // strings non-null, and it is added with the payload string first and the owner
                // string second.
                builder.putIntegratedProductId(source as IntegratedProductId)
                val periodic = owner as String?
                val paramStr = payload as String?
                val str: String = paramStr ?: return Unit
                val str2: String = periodic ?: return Unit
                builder.putParam(str, str2)
                return Unit

            }
            5 -> {
                // The product info screen here lays out its own thumbnail row, so nothing is added;
                // nothing in the app creates this kind.
                value as LazyListScope
                return Unit
            }
            6 -> {
                // store top grid item impression
                val builder = value as WebtoonParamBuilder
                // Owner and payload are both cast to GridThumbItem. Owner supplies the position,
                // the id and the product-or-book choice; payload supplies the section type and the
                // tag fields.
                val outerLogger = source as StoreTopLogger
                val itemState = owner as StoreTopItem.GridThumbItem
                val logger = payload as StoreTopItem.GridThumbItem
                builder.tab(outerLogger.gender.param)
                builder.position(itemState.positionInSection)
                // Products log their id under the product key and everything else under the book
                // key. The id is passed first and the key name second.
                val param = if (itemState.isProduct)
                    "product_id"
                else
                    "book_id"
                builder.putParam(itemState.id, param)
                // Tag id and order are added only for items in the tags section, and each only
                // when non-null. The order is converted to Int before it is set.
                if (logger.sectionType == StoreTopSectionType.TAGS) {
                    val tagId = logger.tagId
                    if (tagId != null) {
                        builder.tagId(tagId)
                    }
                    val tagOrder = logger.tagOrder
                    if (tagOrder != null) {
                        builder.order(tagOrder.toInt())
                    }
                }
                return Unit

            }
            7 -> {
                // click on an annotated text, debounced
                val annotationKey = value as Int
                val annotation = source as AnnotatedString
                val cb = payload as (String?) -> Unit
                val cb2 = owner as (String?) -> Unit
                DebounceClick.instance.debounce(ClickAction3(annotation, annotationKey, cb, cb2))
                return Unit

            }
            8 -> {
                // click params with a book id
                val builder = value as WebtoonParamBuilder
                // The book id is always added. The extra parameter is added only when both strings
                // are non-null, with the payload string first and the owner string second, as in
                // kind 4.
                builder.bookId((source as Book).id)
                val str = owner as String?
                if (str == null) {
                } else {
                    val str2 = payload as String?
                    if (str2 == null) {
                    } else {
                        builder.putParam(str2, str)
                    }
                }
                return Unit

            }
            9 -> {
                // click params with book id and product id
                val builder = value as WebtoonParamBuilder
                // The product type is fixed to periodic, and source and owner must be non-null
                // Strings holding the book and product ids. Every entry of the payload map is
                // added after them.
                builder.productType("periodic")
                builder.bookId(source as String)
                builder.productId(owner as String)
                builder.addMapEntries(payload as Map<String, String?>)
                return Unit

            }
            10 -> {
                // The original-delivery EPUB manager here streams and caches its pages itself;
                // nothing in the app creates this kind.
                value as OutputStream
                source as EpubOriginalDeliveryManager
                return Unit
            }
            11 -> {
                // search tag click: log it, then reload the list with the tag toggled
                val searchTagState = value as SearchResultTagState
                val dispatchKey2 = payload as State<*>
                // Both lists come from the payload's current state. The full tag list gives the
                // click position, and the selected list is the base for the selection logged after
                // the toggle.
                val list = (dispatchKey2.value as CustomTagListViewModel.CustomTagListUiState).tagList
                val list2 = (dispatchKey2.value as CustomTagListViewModel.CustomTagListUiState).selectedTagList
                val loggerParent = source as CustomTagListLogSender
                // Toggle: a tag that is selected now is removed from the selected list, and an
                // unselected one is appended. The logged list is therefore the selection as it
                // will be after this click.
                val currentState = if (searchTagState.selected)
                    list2 - searchTagState
                else
                    list2 + searchTagState
                // Each tag in the new selection becomes a JSON object with its id and title. The
                // objects are joined with commas here and wrapped in brackets below, so two tags
                // give a two-element JSON array string and no tags give [].
                val loggerList = currentState.map { loggerItem ->
                    val item = JSONObject()
                    item.put("search_tag_id", loggerItem.searchResultTag.id)
                    item.put("search_tag_title", loggerItem.searchResultTag.text)
                    item
                }
                val loggerMap = loggerList.joinToString(
                    ",",
                    transform = { it.toString() },
                )
                val nvlog = androidx.media3.extractor.text.a_2.k(
                    "screen",
                    "custom_tag_list",
                    "menu",
                    "search_tag_result_filter",
                )
                nvlog.putParam("click_target", "search_tag")
                // indexOf gives -1 when the clicked tag is not in the full tag list, and that -1
                // is logged as the position.
                nvlog.position(list.indexOf(searchTagState))
                // If building the clicked-tag JSON throws JSONException, an empty string is used,
                // so the parameter is still set and the click is still logged.
                val value3 = try {
                    val jsonObject = JSONObject()
                    jsonObject.put("search_tag_id", searchTagState.searchResultTag.id)
                    jsonObject.put("is_selected", searchTagState.selected)
                    jsonObject.put("search_tag_title", searchTagState.searchResultTag.text)
                    jsonObject.toString()
                } catch (e: JSONException) {
                    ""
                }
                nvlog.putParam("clicked_search_tag", value3)
                nvlog.putParam("selected_search_tag_list", "[" + loggerMap + "]")
                // Referrer and referrer menu are added only when non-empty. Each getter is invoked
                // a second time to get the value that is actually logged.
                val referrer = loggerParent.getReferrerScreen.invoke() as CharSequence?
                if (referrer == null || referrer.length == 0) {
                } else {
                    nvlog.putParam("referrer", loggerParent.getReferrerScreen.invoke() as String?)
                }
                val referrerMenu = loggerParent.getReferrerMenu.invoke() as CharSequence?
                if (referrerMenu == null || referrerMenu.length == 0) {
                } else {
                    nvlog.putParam("referrer_menu", loggerParent.getReferrerMenu.invoke() as String?)
                }
                // The sender's root context comes as text, not as a map, so it is logged as one
                // value.
                loggerParent.getRootLogContext.invoke()?.let { nvlog.putParam("root_log_context", it) }
                LineAnalyticsUtil.logClick(nvlog.params)
                // The WebtoonAnalytics call reuses the same joined tag string to build its
                // referrer action, so both sinks report the same selection.
                WebtoonAnalytics.logClick(
                    "custom_tag_list",
                    "search_tag_result_filter",
                    "search_tag",
                    loggerParent.buildReferrerAction(loggerMap),
                )
                // The reload reads the owner view model's state again rather than the payload
                // state used for logging above.
                val viewModel = owner as CustomTagListViewModel
                val value5 = viewModel.uiState.value
                val selectedTagList = value5.selectedTagList
                // Tag ids of the current selection are collected through addTagId. The clicked
                // tag's id is then removed if it was selected or appended if not. List minus
                // removes only the first matching id.
                val list5 = ArrayList<String>(selectedTagList.size)
                for (tagState in selectedTagList) {
                    addTagId(tagState, list5)
                }
                val list6: List<String>
                if (searchTagState.selected) {
                    list6 = list5 - searchTagState.searchResultTag.id
                } else {
                    list6 = list5 + searchTagState.searchResultTag.id
                }
                val sort = value5.sorting
                // forceRefresh is true, so the list reloads for the new tag set.
                viewModel.requestCustomTagList(viewModel.customTagId, null, list6, sort, forceRefresh = true)
                return Unit

            }
            12 -> {
                // keyboard action: clear focus and run the action when the text is not blank
                val defaultAction = source as String
                val defaultActionLambda = owner as FocusManager
                val sendAction = payload as Function0<*>
                // xor(true) negates the emptiness test, so the branch runs only when the trimmed
                // text is not empty; whitespace-only text does nothing. Focus is cleared before
                // the action runs.
                if ((defaultAction.trim().isEmpty()).xor(true)) {
                    defaultActionLambda.clearFocus()
                    sendAction.invoke()
                } else {
                }
                return Unit

            }
            13 -> {
                // recommend popup item click: open the product and close the popup
                val fragment = source as DradeDexRecommendManualDialogFragment2
                // Navigation happens only when the fragment's activity is the main activity. With
                // any other activity, or none, the tracking and dismissal below still run.
                val activity = fragment.activity
                val mangaActivity = activity as? LineMangaMainActivity
                if (mangaActivity != null) {
                    val item = owner as RecommendPopupSimpleProduct
                    val landingProductId = item.landingProductId
                    val isPeriodic = item.isPeriodic
                    val tabDelegator = mangaActivity.tabDelegator
                    // Periodic items open the detail screen by product id, and other items through
                    // the older product-only factory. Both use the landing product id.
                    tabDelegator.showFragment(
                        if (isPeriodic) {
                            ProductDetailFragment.newInstanceForProductId(landingProductId)
                        } else {
                            ProductDetailFragment.newInstanceFromProductOnlyOld(landingProductId)
                        }
                    )
                }
                val parameter = payload as RecommendPopupSimpleParameter
                val viewerParam = parameter.viewerParameter
                // The popup is tracked with the receive action before it closes.
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved.
                fragment.trackPopupView(parameter.simpleData, viewerParam, "receive")
                fragment.dismissAllowingStateLoss()
                return Unit

            }
            14 -> {
                // recommend popup click params
                val builder = value as WebtoonParamBuilder
                // Source is not read in this kind. The parameters come from the viewer parameter
                // in owner and the popup data in payload.
                DradeDexRecommendManualDialogFragment2.addPopupParams(
                    builder,
                    owner as DradeDexRecommendDialogManager.ViewerParam,
                    payload as RecommendPopupV1Simple,
                )
                return Unit

            }
            15 -> {
                // new product result click params
                val builder = value as WebtoonParamBuilder
                val viewModel = source as NewProductResultViewModel
                val referrer = viewModel.referrer
                // Referrer and referrer menu are each added only when non-null and non-empty.
                if (referrer == null || referrer.length == 0) {
                } else {
                    androidx.media3.extractor.text.a_2.s(builder, "referrer", "name", "referrer", referrer)
                }
                val referrerMenu = viewModel.referrerMenu
                if (referrerMenu == null || referrerMenu.length == 0) {
                } else {
                    androidx.media3.extractor.text.a_2.s(builder, "referrer_menu", "name", "referrer_menu", referrerMenu)
                }
                val sortName = owner as String?
                builder.putParam("[" + sortName + "]", "recommend_product_list_sort")
                val sortProduct = payload as SearchProduct
                // The view model's log context is merged with the product's through MapExtensions'
                // plus, and every resulting entry is added to the builder.
                builder.addMapEntries(with(MapExtensions) { (viewModel.logContext) plus (sortProduct.logContext) })
                return Unit

            }
            16 -> {
                // The draggable grid here computes its own drag steps; nothing in the app creates
                // this kind.
                value as Long
                return Unit
            }
            17 -> {
                // download edit screen lifecycle: refresh and (un)register the status receiver
                val event = value as Lifecycle.Event
                // The screen refreshes on every resume. The status receiver is registered on start
                // and unregistered on the following stop, so it receives broadcasts only while the
                // screen is started.
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val viewModel = source as BookDownloadEditByBookViewModel
                        viewModel.fetchBookDownloadEditByBook()
                    }
                    Lifecycle.Event.ON_START -> {
                        val lbm = owner as LocalBroadcastManager
                        val receiver = payload as DownloadServiceStatusReceiver
                        lbm.registerReceiver(receiver, DownloadWorkerUtil.createDownloadIntentFilter())
                    }
                    Lifecycle.Event.ON_STOP -> {
                        val lbm = owner as LocalBroadcastManager
                        val receiver = payload as DownloadServiceStatusReceiver
                        lbm.unregisterReceiver(receiver)
                    }
                    else -> {}
                }
                return Unit

            }
            18 -> {
                // The download edit screen here lays out its own list and footer; nothing in the
                // app creates this kind.
                value as LazyListScope
                return Unit
            }
            19 -> {
                // clamp the thumbnail ratio of a loaded image
                val imageState = value as ImageLoadState
                // Only a successful load with a non-null drawable changes anything. Every other
                // state, and a missing drawable, leaves both states as they were.
                if (imageState is ImageLoadState.Success) {
                    val drawable = imageState.drawable
                    if (drawable == null) {
                    } else {
                        val mutableState = owner as MutableState<Boolean>
                        // Landscape means strictly wider than tall, so a square image counts as
                        // not landscape.
                        mutableState.value = drawable.intrinsicWidth > drawable.intrinsicHeight
                        // Sizes are converted to Float before dividing, so 300 by 200 gives 1.5
                        // rather than the integer 1.
                        val horizontalRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                        var defaultThumbRatio: Float
                        // Landscape ratios are capped at 1.545595, and portrait ratios are raised
                        // to at least 0.5. For example, 300x200 gives 1.5 and is kept, 400x200
                        // gives 2.0 and becomes the cap, and 100x300 gives 0.333 and becomes 0.5.
                        if (mutableState.value) {
                            defaultThumbRatio = 1.545595f
                            if (horizontalRatio >= 1.545595f) {
                            } else {
                                defaultThumbRatio = horizontalRatio
                            }
                        } else {
                            defaultThumbRatio = 0.5f
                            if (horizontalRatio <= 0.5f) {
                            } else {
                                defaultThumbRatio = horizontalRatio
                            }
                        }
                        val bookshelfItem = source as BookShelfItem
                        // Debug log of the raw ratio, the orientation, the chosen ratio and the
                        // item's stored ratio. The stored ratio appears only in this message.
                        Timber.Forest.d(
                            "ThumbRatio actualThumbRatio = " + horizontalRatio +
                                "\u3000actualHorizontal = " + mutableState.value +
                                " realValue = " + defaultThumbRatio +
                                " bookShelfItem.thumbnailRatio = " + bookshelfItem.thumbnailRatio
                        )
                        val actualThumbRatio = payload as MutableFloatState
                        actualThumbRatio.floatValue = defaultThumbRatio
                    }
                }
                return Unit

            }
            20 -> {
                // read history ordering chosen
                val readHistoryOrdering = value as ReadHistoryOrdering
                val viewModel = source as ReadHistoryViewModel
                val uiState = viewModel.mutableState
                // The sort is set with a compare-and-set retry loop, then persisted as the
                // ordering's param, then the list is reloaded. The sort click is logged last, with
                // the payload state's tag list.
                while (true) {
                    val currentState = uiState.value
                    val newState = currentState.copy(sort = readHistoryOrdering)
                    if (uiState.compareAndSet(currentState, newState)) break
                }
                val ordering = readHistoryOrdering.param
                val editor = viewModel.prefUtils.preferences.edit()
                editor.putString("PREF_KEY_READ_HISTORY_ORDERING", ordering)
                // apply writes the preference to disk asynchronously, while the in-memory
                // preferences see the new value at once.
                editor.apply()
                // Clearing the cursor before readProductList makes the read start from the first
                // page under the new ordering instead of continuing after the last one.
                viewModel.continuationCursor = null
                viewModel.readProductList()
                val impression = readHistoryOrdering.impression
                // The tag list is read from the payload state at click time and logged with the
                // ordering's impression through the owner log sender.
                val value2 = (payload as State<*>).value as ReadHistoryUiState
                (owner as ReadProductLogSender).logSortClick(impression, value2.searchTagStateList)
                return Unit

            }
            21 -> {
                // bookshelf sort click params
                val builder = value as WebtoonParamBuilder
                val sort = source as String?
                val list = payload as List<SearchResultTagState>
                // The sort string is passed first and its key second. The tag states are joined by
                // ReadProductLogSender's joinTagStates extension and logged under the tag list
                // key.
                builder.putParam(sort, "bookshelf_sort")
                owner as ReadProductLogSender
                builder.putParam(with(ReadProductLogSender) { list.joinTagStates() }, "tag_list")
                return Unit

            }
            22 -> {
                // notice bar impression params
                val builder = value as WebtoonParamBuilder
                val notice = source as BookWithCampaign
                // Product and book ids come from the campaign item. The owner and payload strings
                // are passed as they are, null included, under the notice bar and text keys.
                builder.productId(notice.productId)
                builder.bookId(notice.bookId)
                builder.putParam(owner as String?, "notice_bar")
                builder.putParam(payload as String?, "text")
                return Unit

            }
            23 -> {
                // subscriptions ordering chosen
                val subscriptionsOrdering = value as SubscriptionsOrdering
                val viewModel = source as SubscriptionsViewModel
                val uiState = viewModel.uiState
                // Same sequence as the read history ordering: a compare-and-set of the sort,
                // persisting under the subscriptions key, clearing the cursor, reloading and
                // logging the sort click.
                while (true) {
                    val currentState = uiState.value
                    val newState = currentState.copy(sort = subscriptionsOrdering)
                    if (uiState.compareAndSet(currentState, newState)) break
                }
                val ordering = subscriptionsOrdering.param
                val editor = viewModel.prefUtils.preferences.edit()
                editor.putString("PREF_KEY_SUBSCRIPTIONS_ORDERING", ordering)
                editor.apply()
                viewModel.continuationCursor = null
                viewModel.readProductList()
                val impression = subscriptionsOrdering.impression
                val value2 = (payload as State<*>).value as SubscriptionsUiState
                (owner as ReadProductLogSender).logSortClick(impression, value2.searchTagStateList)
                return Unit

            }
            else -> {
                // indies top custom item click params
                val builder = value as WebtoonParamBuilder
                // Every kind not matched above lands here. Only INDIES_TAG_NORMAL and INDIES_TAG_CARD add
                // parameters, and only with a non-null tag id.
                val customContentsType = source as CustomItemContentsType?
                val str = owner as String?
                val indiesTopCustomItemViewClickListener = payload as IndiesTopCustomItemViewClickListener
                // Normal and card tags differ only in the type value they log. Both add the tag id
                // and the position that the listener's fragment reports for that id when the click
                // happens.
                when (customContentsType) {
                    CustomItemContentsType.INDIES_TAG_NORMAL -> {
                        if (str != null) {
                            builder.tagId(str)
                            builder.order(indiesTopCustomItemViewClickListener.fragment.getTagPosition(str))
                            builder.putParam("normal", "type")
                        }
                    }
                    CustomItemContentsType.INDIES_TAG_CARD -> {
                        if (str != null) {
                            builder.tagId(str)
                            builder.order(indiesTopCustomItemViewClickListener.fragment.getTagPosition(str))
                            builder.putParam("card", "type")
                        }
                    }
                    else -> {}
                }
                return Unit

            }
        }
    }
}
