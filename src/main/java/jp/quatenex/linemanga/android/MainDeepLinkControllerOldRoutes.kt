/*
 * Registers deep-link routes on a UrlRouterHost and holds the screen actions those routes call.
 * exactRoute and patternRoute wrap a route body so that it receives a RouteContext: the link's
 * query values, with its path values laid over them. Each wrapper also records the route's path as
 * a regex for its host. The fallback setter copies those regexes and runs its body only for paths
 * that none of them matches, so it must be set after every other route of the host. Actions choose
 * a tab and fragment and go through openIn, or show a screen, dialog or activity directly; a
 * missing id ends in notFound, which only logs.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.quatenex.linemanga.android.data.InMemoryStore
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListFragment2
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListFragment
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListFragment
import jp.quatenex.linemanga.android.feature_mymenu.LaboFragment
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerFragment2
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingFragment2
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.router.UrlRouterHost
import jp.quatenex.linemanga.android.ui_core.router.compilePattern
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil
import jp.quatenex.linemanga.android.utils.MissionEventUtils
import jp.quatenex.linemanga.android.utils.NoticeUtils
import jp.quatenex.linemanga.android.utils.OpenViewerSchemaUtil
import timber.log.Timber
import java.util.WeakHashMap

/*
 * The route table of MainDeepLinkControllerOldRouterFactoryImpl written on UrlRouterHost, and the
 * controller actions it calls. Each action opens the current screen for its host and path.
 */

/** What a route body receives: the deep link, and its query and path values by name. */
class RouteContext(val uri: Uri, val selectedParameters: Bundle)

/** Item types a route passes on. */
object NoteConstants {
    /**
     * The default item type of itemDetail and the ranking type of bookRanking. Any itemType other
     * than NAME_PERIODIC, this one included, sends itemDetail to the STORE tab.
     */
    const val NAME_PRODUCT = "product"
    /**
     * itemDetail and homeChartNew send this type to the WEEKLY tab, and rankingPeriodic passes it
     * as its ranking type.
     */
    const val NAME_PERIODIC = "periodic"
    /**
     * recommendList opens the U2I recommend list for this type whatever name holds, unless a tagId
     * is given.
     */
    const val NAME_PERIODIC_U2I = "periodic_u2i"
}


/**
 * Query values go in first and path values second, so a path value replaces a query value of the
 * same name. For example, ?id=1 with path value id=2 leaves id="2". For a repeated query name,
 * getQueryParameter gives only its first value.
 */
private fun routeContext(uri: Uri, pathValues: Map<String, String>?): RouteContext {
    val values = Bundle()
    uri.queryParameterNames.forEach { values.putString(it, uri.getQueryParameter(it)) }
    pathValues?.forEach { (name, value) -> values.putString(name, value) }
    return RouteContext(uri, values)
}

// The path patterns of each host's routes, compiled the way UrlRouterHost compiles them, so that a
// fallback can tell whether any route of its host takes a path.
private val routePaths = WeakHashMap<UrlRouterHost, MutableList<Regex>>()

/**
 * The host's list is made when its first route is recorded. The map holds hosts weakly, so a
 * host's list goes away with the host once nothing else refers to it.
 */
private fun UrlRouterHost.rememberPath(pattern: String) {
    routePaths.getOrPut(this) { mutableListOf() }.add(Regex(pattern))
}

internal fun UrlRouterHost.exactRoute(route: String, body: (RouteContext) -> Unit) {
    // Example: route "books" becomes "/books" and is recorded as "/books/?", so the fallback
    // treats both /books and /books/ as taken. Route "books/" becomes "/books/" and is also
    // recorded as "/books/?".
    val path = if (route.startsWith("/")) route else "/$route"
    rememberPath(path + if (path.endsWith("/")) "?" else "/?")
    // The body runs with no path values, so only query values reach it. The route reports true
    // after the body, whatever the body did, including when it only called notFound.
    addSimpleRoute(route) { body(routeContext(it, null)); true }
}

internal fun UrlRouterHost.patternRoute(route: String, body: (RouteContext) -> Unit) {
    // The recorded regex uses the same leading-slash form as exactRoute, so the fallback can
    // compare every route against one normalized path.
    rememberPath(compilePattern(if (route.startsWith("/")) route else "/$route"))
    // Path values captured by the pattern are laid over the query values, and the route reports
    // true once the body has run.
    addRoute(route) { uri, values -> body(routeContext(uri, values)); true }
}

/** Set after the routes of a host: runs for a path that none of them matches. */
internal var UrlRouterHost.fallback: (RouteContext) -> Unit
    get() = throw UnsupportedOperationException("fallback is write-only")
    set(body) {
        // The list is copied when the fallback is assigned, so routes added to the host afterwards
        // are not seen. A host with no recorded routes makes the fallback run for every path.
        // Reading the property throws.
        val others = routePaths[this].orEmpty().toList()
        // Registered under the pattern .* after the host's other routes, which must already be in
        // place for the copied list to hold them.
        addSimpleRoute(".*") { uri ->
            val path = "/" + (uri.path ?: "").removePrefix("/")
            // A null path becomes "/", and both "books" and "/books" become "/books" before
            // matching. When a recorded route matches, the body is skipped, but the route still
            // reports true.
            if (others.none { it.matches(path) }) body(routeContext(uri, null))
            true
        }
    }

// Shows the fragment in the current tab for in_current_tab=true, else in the given tab.
private fun MainDeepLinkControllerOld.openIn(tab: TabType, fragment: Fragment, context: RouteContext? = null) {
    // Without a context, as in bookRanking or recommendList, the screen always goes to the given
    // tab.
    if (context != null && isInCurrentTab(context.uri)) {
        activity.showFragment(fragment)
    } else {
        // The tab is selected before its fragment is replaced, so the new screen lands in the tab
        // that is now shown.
        activity.selectTab(tab, false)
        activity.replaceTabFragment(tab, fragment)
    }
}

private fun MainDeepLinkControllerOld.openViewer(context: RouteContext, idKey: String) {
    // A link without the id ends in notFound and opens nothing. The type value may be missing, in
    // which case it is passed on as null.
    val id = context.selectedParameters.getString(idKey) ?: return notFound()
    OpenViewerSchemaUtil(activity, activity.openViewerSchemeRepository)
        .openBookViewerByType(id, context.selectedParameters.getString("type"), false)
}

private fun MainDeepLinkControllerOld.tag(tab: TabType, context: RouteContext, tagId: String?) {
    // A missing tag id ends in notFound before any fragment is made.
    tagId ?: return notFound()
    openIn(tab, CustomTagListFragment.newInstance(tagId, "schema", null), context)
}

/**
 * Only logs a warning. The user stays on the current screen, and callers return right after it.
 */
fun MainDeepLinkControllerOld.notFound() {
    Timber.w("no screen for this deep link")
}

fun MainDeepLinkControllerOld.productDetail(context: RouteContext, productId: String?) {
    productId ?: return notFound()
    // The link has only the id: the title's representative side (serial or store) comes from the backend.
    activity.lifecycleScope.launch {
        // The request runs on the IO dispatcher. An exception, a missing body or a missing result
        // each give null, and a null detail counts as not-store.
        val detail = withContext(Dispatchers.IO) {
            runCatching { LineManga.createApi(IntegratedProductApi::class.java).getIntegratedProductDetail(productId, "", false).execute().body()?.result }.getOrNull()
        }
        val isStore = detail?.representativeProductType == IntegratedProductDetailResponse.Result.REPRESENTATIVE_PRODUCT_TYPE_STORE
        // Store titles get newInstanceFromProductOnlyOld; every other case, failed requests
        // included, gets newInstanceForProductId. The screen opens only after the reply, inside
        // the activity's lifecycleScope, which is cancelled when the activity is destroyed.
        openIn(TabType.STORE, if (isStore) ProductDetailFragment.newInstanceFromProductOnlyOld(productId) else ProductDetailFragment.newInstanceForProductId(productId), context)
    }
}

fun MainDeepLinkControllerOld.itemDetail(context: RouteContext, itemType: String = NoteConstants.NAME_PRODUCT) {
    // The id is read only from itemId, whether it came from the query or from a path value.
    val itemId = context.selectedParameters.getString("itemId") ?: return notFound()
    // Example: itemType "periodic" opens WEEKLY with newInstanceForProductId, while "product" or
    // "periodic_u2i" opens STORE with newInstanceFromProductOnlyOld.
    val tab = if (itemType == NoteConstants.NAME_PERIODIC) TabType.WEEKLY else TabType.STORE
    openIn(tab, if (tab == TabType.WEEKLY) ProductDetailFragment.newInstanceForProductId(itemId) else ProductDetailFragment.newInstanceFromProductOnlyOld(itemId), context)
}

fun MainDeepLinkControllerOld.bookRanking() = openIn(TabType.STORE, RankingFragment.newInstance(NoteConstants.NAME_PRODUCT, null))

/**
 * bookId is used whenever that name is in the bundle, even with no usable value, and productId is
 * then not consulted. A null value there ends in notFound.
 */
fun MainDeepLinkControllerOld.viewerKindleProduct(context: RouteContext) =
    openViewer(context, if (context.selectedParameters.containsKey("bookId")) "bookId" else "productId")

fun MainDeepLinkControllerOld.recommendList(
    typeText: String,
    topic: String?,
    rankingType: String?,
    pId: String?,
    category: String?,
    subTopic: String?,
    name: String?,
    title: String?,
    originTitle: String?,
    tagId: String?,
) {
    // The order matters: a tagId wins over every other argument, then a u2i type or name, then the
    // general list. The list path joins the first non-empty of name or typeText with topic and
    // subTopic. For example, name null, typeText "product", topic "new" and subTopic null give
    // "product/new". An empty name falls back to typeText; if both are empty, that part is
    // dropped.
    val fragment = when {
        tagId != null -> CustomTagListFragment.newInstance(tagId, "schema", null)
        // With no pId, the U2I_PERIODIC id is used.
        typeText == NoteConstants.NAME_PERIODIC_U2I || name == "u2i" -> U2IRecommendListFragment.newInstance(
            pId ?: U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC.id, "schema", null
        )
        else -> RecommendListFragment.newInstance(
            listOfNotNull(name?.takeIf { it.isNotEmpty() } ?: typeText.takeIf { it.isNotEmpty() }, topic, subTopic)
                .joinToString("/"),
            "schema",
            null,
        )
    }
    // No context is passed, so in_current_tab is not honored and the HOME tab always gets the
    // screen.
    openIn(TabType.HOME, fragment)
}

fun MainDeepLinkControllerOld.freeBookNew() = openIn(TabType.HOME, NewProductListFragment.createDefault())

/**
 * Only the tab depends on typeText: periodic goes to WEEKLY and anything else to HOME. Both open
 * the same default list.
 */
fun MainDeepLinkControllerOld.homeChartNew(typeText: String) =
    openIn(if (typeText == NoteConstants.NAME_PERIODIC) TabType.WEEKLY else TabType.HOME, NewProductListFragment.createDefault())

fun MainDeepLinkControllerOld.homeChartRecommend() = openIn(
    TabType.HOME,
    U2IRecommendListFragment.newInstance(U2IRecommendListFragment.U2IRecommendListRecommendId.U2I_PERIODIC.id, "schema", null)
)

/**
 * webtoon and draveRio both only switch to the WEEKLY tab and leave the screen there as it is.
 */
fun MainDeepLinkControllerOld.webtoon() = activity.selectTab(TabType.WEEKLY)

fun MainDeepLinkControllerOld.draveRio() = activity.selectTab(TabType.WEEKLY)

fun MainDeepLinkControllerOld.search(url: String?) = activity.selectTab(TabType.SEARCH)

fun MainDeepLinkControllerOld.tagHomeBook(context: RouteContext, tagId: String?, tabCode: Int) = tag(TabType.HOME, context, tagId)

/**
 * tabCode 1 opens in WEEKLY; 0, 2 or any other code opens in STORE.
 */
fun MainDeepLinkControllerOld.tagBook(context: RouteContext, tagId: String?, tabCode: Int) =
    tag(if (tabCode == 1) TabType.WEEKLY else TabType.STORE, context, tagId)

/**
 * The same indies tag list as tagIndies, but placed in HOME; tagIndies always uses WEEKLY.
 */
fun MainDeepLinkControllerOld.tagHomeIndies(context: RouteContext, tagId: String?, tabCode: Int) {
    tagId ?: return notFound()
    openIn(TabType.HOME, IndiesCustomTagListFragment.newInstance(tagId, ""), context)
}

fun MainDeepLinkControllerOld.tagIndies(context: RouteContext, tagId: String?, tabCode: Int) {
    tagId ?: return notFound()
    openIn(TabType.WEEKLY, IndiesCustomTagListFragment.newInstance(tagId, ""), context)
}

fun MainDeepLinkControllerOld.matSticker() = activity.showFragment(StickerFragment())

/**
 * Without a sticker id, the sticker list opens instead of a series.
 */
fun MainDeepLinkControllerOld.sticker(context: RouteContext, selectedStickerID: String?) =
    selectedStickerID?.let { activity.showFragment(SeriesStickerFragment2.newInstance(it)) } ?: matSticker()

fun MainDeepLinkControllerOld.notice() = WnmUtil.openNotice(activity, null)

fun MainDeepLinkControllerOld.help(needGuide: Boolean) = WnmUtil.openHelp(activity)

fun MainDeepLinkControllerOld.termsOfService() = NoticeUtils.openTermOfUse(activity)

fun MainDeepLinkControllerOld.contract() = NoticeUtils.openSpecifiedCommercialTransactionsLaw(activity)

fun MainDeepLinkControllerOld.myMenu(isLabs: Boolean = false) =
    activity.showFragment(if (isLabs) LaboFragment.create() else MyMenuFragment.newInstance())

fun MainDeepLinkControllerOld.rankingPeriodic() = openIn(TabType.WEEKLY, RankingFragment.newInstance(NoteConstants.NAME_PERIODIC, null))

fun MainDeepLinkControllerOld.rankingIndies() = openIn(TabType.WEEKLY, IndiesRankingFragment2.newInstance(null))

fun MainDeepLinkControllerOld.indies() = openIn(TabType.WEEKLY, IndiesTopFragment())

fun MainDeepLinkControllerOld.indiesUpdate() = openIn(TabType.WEEKLY, IndiesProductListFragment.newUpdateInstance())

fun MainDeepLinkControllerOld.indiesNew() = openIn(TabType.WEEKLY, IndiesProductListFragment.newRecentInstance())

fun MainDeepLinkControllerOld.indiesHeatingup() = openIn(TabType.WEEKLY, IndiesProductListFragment.newHeatingUpInstance())

fun MainDeepLinkControllerOld.bookshelf() = activity.openBookshelfTab(BookshelfTab.SUBSCRIPTION)

/**
 * Both history routes open the same READ_HISTORY bookshelf tab.
 */
fun MainDeepLinkControllerOld.legacyHistoryBook() = activity.openBookshelfTab(BookshelfTab.READ_HISTORY)

fun MainDeepLinkControllerOld.legacyHistoryPeriodic() = activity.openBookshelfTab(BookshelfTab.READ_HISTORY)

fun MainDeepLinkControllerOld.freeCoinOffer() = activity.showFragment(BonusCoinListFragment.newInstance())

/**
 * Opens the same bonus coin list as freeCoinOffer.
 */
fun MainDeepLinkControllerOld.matEventBonusBalanceItem() = activity.showFragment(BonusCoinListFragment.newInstance())

fun MainDeepLinkControllerOld.matEventBalanceUseItem() = activity.showFragment(ChargeBoostItemListFragment())

fun MainDeepLinkControllerOld.matHistoryPurchasedSticker() = activity.showFragment(StickerHistoryFragment())

fun MainDeepLinkControllerOld.matPersonalEdit() = activity.startActivity(ProfileEditActivity.createIntent(activity, null))

fun MainDeepLinkControllerOld.author(authorId: String) = activity.showFragment(AuthorProductListFragment.newInstance(authorId, null))

fun MainDeepLinkControllerOld.series(context: RouteContext) {
    // The id may come from the query or from a path value, since both are in the bundle.
    val seriesId = context.selectedParameters.getString("seriesId") ?: return notFound()
    activity.showFragment(SeriesProductListFragment2.newInstance(seriesId))
}

// The mission event and login bonus pages open in MissionEventDialog, as MissionEventTask opens them.
fun MainDeepLinkControllerOld.homeMissionEventCard(eventId: String? = null) {
    // When there is no current fragment manager, the activity's own manager shows the dialog.
    MissionEventUtils.showMissionEvent(activity.getCurrentFragmentManager() ?: activity.supportFragmentManager, eventId, null)
}

// MissionEventDialog opens the gift list as the present screen.
fun MainDeepLinkControllerOld.homeMissionEventGiftList() = activity.showFragment(PresentFragment())

fun MainDeepLinkControllerOld.homeLoginBonusEventCard() {
    // A missing event, a missing URL or an empty URL ends in notFound before any dialog state
    // changes.
    val url = InMemoryStore.eventInfo?.loginBonusEvent?.url?.takeIf { it.isNotEmpty() } ?: return notFound()
    MissionEventUtils.prepare()
    // prepare runs before the dialog is made, and the dialog is stored in MissionEventUtils before
    // show. Unlike homeMissionEventCard, this path always uses the activity's fragment manager.
    MissionEventDialog.newInstance(url, false).also { MissionEventUtils.dialog = it }.show(activity.supportFragmentManager, null)
}

fun MainDeepLinkControllerOld.pushNotificationSetting() = activity.showFragment(PushSettingFragment.newInstance())

// The viewers' end-of-book "next remind" link (?pid=&bid=) opens that title's detail.
fun MainDeepLinkControllerOld.nextWithInterval(uri: Uri) = ProductDetailRouteHandler(this)(uri)
