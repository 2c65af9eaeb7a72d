/*
 * Runs one of many small UI actions, chosen by an integer case index, using up to three untyped
 * values that each branch casts to the types it needs. A caller builds a DeferredAction with the
 * values and an index, then calls it as a zero-argument function. invoke runs the chosen branch
 * and returns its result. Most branches pass values on to callbacks, view models or analytics
 * loggers and return Unit, while cases 1 and 2 compute a Boolean from scroll state that they also
 * update. State is shared only through the captured objects, such as Compose states and Ref boxes,
 * which branches read and write in place.
 */
package analytics.logging

import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import app.analytics.RetryCMRewardAction
import app.dispatch.DispatchRunnable
import app.layout.modifier.RecommendItemActionHandler
import de.greenrobot.event.EventBus
import java.io.File
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.ReviewUIModel
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.search.SearchBanner
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookEvent
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdBookViewModel
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicEvent
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicViewModel
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuEvent
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.feature_product_detail.BottomButtons
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiEvent
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel
import jp.quatenex.linemanga.android.feature_recommend.home.dialog.reportOpenUrlFailure
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListenerImp
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListViewModel
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui.draverio.DraveRioTabFragment
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.log.BottomBarType
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.json.JSONObject
import timber.log.Timber

/**
 * Callback holding up to three captured values; [caseIndex] selects which action runs on [invoke].
 */
class DeferredAction(
    val firstCaptured: Any?,
    val caseIndex: Int,
    val secondCaptured: Any?,
    val thirdCaptured: Any?
) : () -> Any? {
    /**
     * Each branch relies on the captured values having the exact types it casts to. A mismatch
     * throws ClassCastException when invoked, not when constructed. Every case returns Unit except
     * 1 and 2, whose Any? result is a Boolean. Any index outside 0 to 27, including a negative
     * one, goes to the else branch.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // The banner order comes from the third value, while the banner data passed to the
                // handler comes from the second, so both must describe the same item.
                val it = (thirdCaptured as HomeRecommendComponentItem.CampaignBanner).order
                (firstCaptured as RecommendItemActionHandler).invoke(
                    secondCaptured as BannerData,
                    it
                )
                Unit
            }

            1 -> {
                val value: Boolean
                // secondCaptured holds the first visible index seen on the last call and
                // thirdCaptured the scroll offset seen then; both are compared with the grid's
                // current values and then overwritten.
                val itState = (secondCaptured as MutableIntState)
                val scrollPositionState = itState.intValue
                val itState1 = (firstCaptured as LazyGridState).firstVisibleItemIndex
                // When the first visible index changed, the result is true only if the stored
                // index is larger: stored 5 and now 3 gives true, stored 3 and now 5 gives false.
                // With an unchanged index the offsets decide: stored 40 and now 10 gives true, and
                // equal offsets also give true.
                if (scrollPositionState != itState1) {
                    value = itState.intValue > firstCaptured.firstVisibleItemIndex
                } else {
                    value = (thirdCaptured as MutableIntState).intValue >=
                            firstCaptured.firstVisibleItemScrollOffset
                }
                // The current index and offset are saved after the comparison so the next call
                // compares against this one; saving them first would compare a position with
                // itself.
                itState.intValue = firstCaptured.firstVisibleItemIndex
                (thirdCaptured as MutableIntState).intValue =
                    firstCaptured.firstVisibleItemScrollOffset
                value
            }

            // Uses the same comparison and update as case 1, applied to a LazyListState instead of
            // a grid state; the two branches must stay in step if either rule changes.
            2 -> {
                val value: Boolean
                val itState2 = (secondCaptured as MutableIntState)
                val scrollPositionState = itState2.intValue
                val itState1 = (firstCaptured as LazyListState).firstVisibleItemIndex
                if (scrollPositionState != itState1) {
                    value = itState2.intValue > firstCaptured.firstVisibleItemIndex
                } else {
                    value = (thirdCaptured as MutableIntState).intValue >=
                            firstCaptured.firstVisibleItemScrollOffset
                }
                itState2.intValue = firstCaptured.firstVisibleItemIndex
                (thirdCaptured as MutableIntState).intValue =
                    firstCaptured.firstVisibleItemScrollOffset
                value
            }

            3 -> {
                (firstCaptured as DraveRioTabFragment).resetCallback = {}
                // If there is no current tab fragment, only the callback reset takes effect.
                firstCaptured.currentTabFragment?.let {
                    val it1 = it.getCurrentFragment()
                    // The 300 ms delayed dispatch is posted only when the current fragment is a
                    // DraveRioFragment. Otherwise nothing is scheduled.
                    if (it1 is DraveRioFragment) {
                        // getCurrentFragment is called a second time here; the cast relies on it
                        // returning the same DraveRioFragment that was checked just above.
                        val currentFragment = it.getCurrentFragment() as DraveRioFragment
                        (secondCaptured as LineMangaMainActivity).handler
                            .postDelayed(
                                DispatchRunnable(
                                    23,
                                    currentFragment,
                                    thirdCaptured as DraveRioTabType
                                ),
                                300L
                            )
                    }
                }
                // Unit is returned at once; the posted runnable runs later on the activity's
                // handler with the tab type that was captured when this case ran.
                Unit
            }

            // The third value is passed on unchanged as the dialog's completion callback.
            4 -> {
                // The viewer parameters are passed as a copy with isFree set to true.
                // The captured parameters are left unchanged.
                val param = (secondCaptured as DradeDexRecommendDialogManager.ViewerParam)
                (firstCaptured as MissionEventDelegator).showDradeDexRecommendDialog(
                    param.copy(
                        isFree = true
                    ), thirdCaptured as () -> Unit
                )
                Unit
            }

            5 -> {
                // The dialog reference is cleared first. The view model's pending request is
                // cleared only when the BooleanRef is false, so setting it to true elsewhere keeps
                // the request after the dismissal.
                val it = (firstCaptured as PeriodicPurchaseDialogHandler)
                it.dialog = null
                if (!(secondCaptured as Ref.BooleanRef).element) {
                    it.viewModel.pendingRequest = null
                }
                // A ChargeConfirmDialogDismiss event is posted on the default EventBus for every
                // button type except ChargeBoostItem, including when the ObjectRef still holds
                // null.
                if ((thirdCaptured as Ref.ObjectRef<PurchasePopupButtonBehavior.PurchasePopupButtonType>).element != PurchasePopupButtonBehavior.PurchasePopupButtonType.ChargeBoostItem) {
                    EventBus.getDefault().post(ChargeConfirmDialogDismiss())
                }
                Unit
            }

            6 -> {
                // The current event's ad network name and creative id are read for both the log
                // call and the close call before the state is replaced; moving the reset above
                // them would send the placeholder values instead.
                val openRetryEvent =
                    secondCaptured as MutableState<MyMenuEvent.OpenDailyBonusGachaRewardRetry>
                (firstCaptured as MyMenuListener).logRewardRetryClick(
                    openRetryEvent.value.adNetworkName, openRetryEvent.value.adCreativeId
                )
                (thirdCaptured as MyMenuViewModel).closeDailyBonusGacha(
                    openRetryEvent.value.adNetworkName,
                    openRetryEvent.value.adCreativeId,
                    true,
                    true
                )
                // The state is reset to a placeholder whose screen type is UNAVAILABLE, so later
                // reads of this state no longer see the retry that was just handled.
                openRetryEvent.value = MyMenuEvent.OpenDailyBonusGachaRewardRetry(
                    "", DailyBonusGachaStatusScreenType.UNAVAILABLE, "",
                    ""
                )
                Unit
            }

            7 -> {
                // A deleted comment goes to the second callback and any other comment to the
                // third, so exactly one of them runs.
                if ((firstCaptured as MyComment).isDeleted) {
                    (secondCaptured as (MyComment) -> Unit).invoke(
                        firstCaptured as MyComment
                    )
                } else {
                    (thirdCaptured as (MyComment) -> Unit).invoke(
                        firstCaptured as MyComment
                    )
                }
                Unit
            }

            8 -> {
                // The URL text from the first value is passed with the fixed context text "on
                // onGlobalLayout" and the two callbacks, second value first and then third.
                reportOpenUrlFailure(
                    firstCaptured as String,
                    "on onGlobalLayout",
                    secondCaptured as () -> Unit,
                    thirdCaptured as () -> Unit
                )
                Unit
            }

            // The daily bonus gacha is closed as both auto-closed and complete.
            9 -> {
                (firstCaptured as HomeRecommendListenerImp).viewModel.closeDailyBonusGacha(
                    secondCaptured as String,
                    thirdCaptured as String,
                    autoClose = true,
                    isGachaComplete = true
                )
                Unit
            }

            10 -> {
                // The sort type is read from the view model's current UI state before the reload,
                // so the forced reload keeps the user's sort while passing null and an empty list
                // as the other arguments.
                val selectedSortType =
                    (firstCaptured as RecommendListViewModel).mutableUiState.value.selectedSortType
                // isInitialLoading keeps its default value
                firstCaptured.loadRecommendList(
                    firstCaptured.uriPath,
                    null,
                    emptyList(),
                    selectedSortType,
                    force = true
                )
                // The log context is taken from the third value, a screen UI state, so it reflects
                // what that state held when this case ran.
                val logContext =
                    (thirdCaptured as State<RecommendListViewModel.ProductListUiState>).value.logContext
                val mainMenuLogSender = secondCaptured as RecommendListLogSender
                // The fixed keys are written first, then each logContext entry is added; a null
                // logContext adds nothing. referrer and referrer_menu are written here without a
                // null check, while cases 11 and 12 check both.
                val param = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue(
                        "screen",
                        "search_product_list"
                    )
                    putValue("menu", "search_tag_result_filter")
                    putValue(
                        "click_target", "search_tag_result_filter_clear_button"
                    )
                    putValue(
                        "content_id", mainMenuLogSender.contentId
                    )
                    putValue("referrer", mainMenuLogSender.referrer)
                    putValue("referrer_menu", mainMenuLogSender.referrerMenu)
                    logContext?.forEach {
                        this.putParam(it.key, it.value)
                    }
                }.params

                // The same click goes to two loggers. LineAnalyticsUtil gets the full parameter
                // map. WebtoonAnalytics gets the screen, menu and target strings plus a referrer
                // action built from the same logContext.
                LineAnalyticsUtil.logClick(param)
                WebtoonAnalytics.logClick(
                    "search_product_list", "search_tag_result_filter",
                    "search_tag_result_filter_clear_button",
                    mainMenuLogSender.buildReferrerAction(logContext)
                )
                Unit
            }

            11 -> {
                (firstCaptured as (() -> Unit)).invoke()
                val logContext =
                    (thirdCaptured as State<U2IRecommendListViewModel.ProductListUiState>).value.logContext
                // This case builds its referrer action with buildRecommendReferrerLogAction, while
                // case 10 uses buildReferrerAction.
                val mainMenuLogSender = secondCaptured as U2IRecommendListLogSender
                val param = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue(
                        "screen",
                        "search_personal_recommend_product_list"
                    )
                    putValue("menu", "search_tag_result_header")
                    putValue(
                        "click_target", "redisplay_button"
                    )
                    putValue("content_id", mainMenuLogSender.contentId)
                    // referrer and referrer_menu are added only when non-null, and referrer_menu
                    // takes its value from referrerDetail.
                    mainMenuLogSender.referrer?.let {
                        putValue("referrer", it)
                    }
                    mainMenuLogSender.referrerDetail?.let {
                        putValue("referrer_menu", it)
                    }
                    logContext?.forEach {
                        this.putParam(it.key, it.value)
                    }
                }.params

                LineAnalyticsUtil.logClick(param)
                WebtoonAnalytics.logClick(
                    "search_personal_recommend_product_list", "search_tag_result_header",
                    "redisplay_button",
                    mainMenuLogSender.buildRecommendReferrerLogAction(
                        logContext
                    )
                )
                Unit
            }

            12 -> {
                // The list is reloaded for recommendId with isRefresh set to true and the current
                // sort type. The logging after it matches case 11 except for the menu and the
                // click target.
                val selectedSortType =
                    (firstCaptured as U2IRecommendListViewModel).mutableUiState.value.selectedSortType
                // isInitialLoading keeps its default value
                firstCaptured.loadRecommendList(
                    firstCaptured.recommendId,
                    null,
                    emptyList(),
                    selectedSortType,
                    isRefresh = true
                )
                val logContext =
                    (thirdCaptured as State<U2IRecommendListViewModel.ProductListUiState>).value.logContext
                val mainMenuLogSender = secondCaptured as U2IRecommendListLogSender
                val param = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue(
                        "screen",
                        "search_personal_recommend_product_list"
                    )
                    putValue("menu", "search_tag_result_filter")
                    putValue(
                        "click_target", "search_tag_result_filter_clear_button"
                    )
                    putValue("content_id", mainMenuLogSender.contentId)
                    mainMenuLogSender.referrer?.let {
                        putValue("referrer", it)
                    }
                    mainMenuLogSender.referrerDetail?.let {
                        putValue("referrer_menu", it)
                    }
                    logContext?.forEach {
                        this.putParam(it.key, it.value)
                    }
                }.params

                LineAnalyticsUtil.logClick(param)
                WebtoonAnalytics.logClick(
                    "search_personal_recommend_product_list", "search_tag_result_filter",
                    "search_tag_result_filter_clear_button",
                    mainMenuLogSender.buildRecommendReferrerLogAction(
                        logContext
                    )
                )
                Unit
            }

            13 -> {
                // Any Throwable thrown while deleting the file is logged and swallowed, so the
                // scope cancellation and the flag update below still run. A delete that fails by
                // returning false is not logged.
                try {
                    (firstCaptured as File).delete()
                } catch (e: Throwable) {
                    Timber.e(
                        e
                    )
                }
                (secondCaptured as CoroutineScope).cancel()
                (thirdCaptured as Ref.BooleanRef).element = true
                // By the time Unit is returned, the scope has been cancelled and the BooleanRef
                // set to true, in that order.
                Unit
            }

            // Both genders are passed straight to the first value's callback, second value first
            // and then third.
            14 -> {
                (firstCaptured as (Gender, Gender) -> Unit).invoke(
                    secondCaptured as Gender,
                    thirdCaptured as Gender
                )
                Unit
            }

            // Makes the same close call as case 9, with both flags true, but through the
            // fragment's view model.
            15 -> {
                (firstCaptured as MyMenuFragment).myMenuViewModel.closeDailyBonusGacha(
                    secondCaptured as String, thirdCaptured as String,
                    true, true
                )
                Unit
            }

            16 -> {
                // The one-volume book id may be null and is passed on as is; the SERIES click is
                // logged afterwards in every case.
                val it = (firstCaptured as StoreProduct).bookIdOneVolume
                (secondCaptured as (String?) -> Unit).invoke(
                    it
                )
                // descriptionKey picks the log description from whether the periodic tab is
                // selected in the third value.
                IntegratedProductDetailLogSender.logBottomComponentClick(
                    IntegratedProductDetailLogSender.descriptionKey((thirdCaptured as TabsStatus).isPeriodicTabSelected),
                    BottomComponentType.SERIES, "list", null
                )
                Unit
            }

            17 -> {
                (firstCaptured as RepresentativeProduct?)?.let {
                    val it1 = it.firstAuthor
                    val authorId = it1?.id
                    val name = it1?.name
                    // Navigation needs both a non-empty id and a non-empty name. If either is
                    // missing, a WARN entry naming the author is logged and the callback is
                    // skipped.
                    if (authorId.isNullOrEmpty() || name.isNullOrEmpty()) {
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.WARN,
                            null,
                            "Failed to move BookList of same author because of invalid author: $it1"
                        )
                    } else {
                        (secondCaptured as (String, String) -> Unit).invoke(
                            authorId,
                            name
                        )
                    }
                    // The click is logged whether or not navigation happened; a missing author id
                    // is sent as an empty string.
                    IntegratedProductDetailLogSender.logBottomComponentClick(
                        IntegratedProductDetailLogSender.descriptionKey((thirdCaptured as TabsStatus).isPeriodicTabSelected),
                        BottomComponentType.AUTHOR_LIST,
                        "list",
                        mapOf("author_id" to it1?.id.orEmpty())
                    )
                }
                Unit
            }

            18 -> {
                (firstCaptured as BottomButtons.FirstRead?)?.let {
                    (secondCaptured as (Book) -> Unit).invoke(
                        it.book
                    )
                }
                // The read callback runs only when the first value is non-null, but the
                // FIRST_EPISODE bottom bar click is logged either way, keyed on whether the
                // current tab in the UI state is periodic.
                IntegratedProductDetailLogSender.logBottomBarClick(
                    IntegratedProductDetailLogSender.descriptionKey((thirdCaptured as State<ProductDetailUiState>).value.currentTabIsPeriodic),
                    BottomBarType.FIRST_EPISODE, "read"
                )
                Unit
            }

            19 -> {
                // The event is removed from the view model only after the callback has received
                // both alarm flags, either of which may be null.
                val event = secondCaptured as ProductDetailUiEvent
                // The event must be a RequireNotificationPermission; any other subtype makes this
                // cast throw before the callback runs or the event is removed.
                val eventNotification =
                    event as ProductDetailUiEvent.RequireNotificationPermission
                (firstCaptured as (Boolean?, Boolean?) -> Unit).invoke(
                    eventNotification.osAlarmOff,
                    eventNotification.appAlarmOff
                )
                (thirdCaptured as ProductDetailViewModel).removeEvent(event)
                Unit
            }

            20 -> {
                // Only the banner's uri, which may be null, is passed on, together with the
                // section from the second value.
                val banner = (thirdCaptured as SearchBanner)
                (firstCaptured as (SearchComponentListSectionV2, String?) -> Unit).invoke(
                    secondCaptured as SearchComponentListSectionV2, banner.uri
                )
                Unit
            }

            // The two filters are passed through, second value first and then third.
            21 -> {
                (firstCaptured as (SearchGenderFilter, SearchGenderFilter) -> Unit).invoke(
                    secondCaptured as SearchGenderFilter, thirdCaptured as SearchGenderFilter
                )
                Unit
            }

            // The retry action runs before the ComposeView is removed from its parent ViewGroup.
            22 -> {
                (firstCaptured as (RetryCMRewardAction)).invoke()
                (secondCaptured as ViewGroup).removeView(thirdCaptured as ComposeView)
                Unit
            }

            // The retry action runs first, then the ComposeView is removed from the ViewGroup, in
            // the same order as case 22.
            23 -> {
                (firstCaptured as (RetryCMRewardAction)).invoke()
                (secondCaptured as ViewGroup).removeView(thirdCaptured as ComposeView)
                Unit
            }

            // The event is marked consumed on the view model before the follow-up callback from
            // the third value runs.
            24 -> {
                (firstCaptured as StoreTagListViewModel).consumedEvent(
                    secondCaptured as StoreTagListViewModel.StoreTagListEvent
                )
                (thirdCaptured as () -> Unit).invoke()
                Unit
            }

            25 -> {
                val selectedTagList =
                    (thirdCaptured as State<CustomTagListViewModel.CustomTagListUiState>).value.selectedTagList
                val mainMenuLogSender = firstCaptured as CustomTagListLogSender
                // Each selected tag becomes a JSON object with its id and title. The objects are
                // joined with commas and later wrapped in brackets, so two tags give a value of
                // the form [{...},{...}] and no tags give [].
                val joinToString = selectedTagList.map {
                    JSONObject().apply {
                        put("search_tag_id", it.searchResultTag.id)
                        put("search_tag_title", it.searchResultTag.text)
                    }
                }.joinToString(
                    separator = ",",
                    transform = { it?.toString() ?: "" })
                val param = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue(
                        "screen", "custom_tag_list"
                    )
                    putValue("menu", "search_tag_result_filter")
                    putValue(
                        "click_target", "search_tag_result_filter_clear_button"
                    )
                    // Each referrer field is added only when it is non-empty.
                    if (!mainMenuLogSender.getReferrerScreen().isNullOrEmpty()) {
                        putValue("referrer", mainMenuLogSender.getReferrerScreen())
                    }
                    if (!mainMenuLogSender.getReferrerMenu().isNullOrEmpty()) {
                        putValue("referrer_menu", mainMenuLogSender.getReferrerMenu())
                    }
                    putValue("selected_search_tag_list", "[$joinToString]")
                    (mainMenuLogSender.getRootLogContext() as Map<String, String?>?)?.forEach {
                        // Root log context entries are copied except selected_search_tag_list, so
                        // that key carries only the list built above.
                        if (it.key != "selected_search_tag_list") {
                            putParam(it.key, it.value)
                        }
                    }
                }.params

                // Logging happens before the reload below, so it records the tags selected before
                // the refresh.
                LineAnalyticsUtil.logClick(param)
                WebtoonAnalytics.logClick(
                    "custom_tag_list", "search_tag_result_filter",
                    "search_tag_result_filter_clear_button",
                    mainMenuLogSender.buildReferrerAction(joinToString)
                )
                // The sort is read from the view model's current state, and the list is requested
                // again for the same customTagId with forceRefresh set to true.
                val selectedSortType =
                    (secondCaptured as CustomTagListViewModel).mutableUiState.value.sorting
                // isInitialLoading keeps its default value
                secondCaptured.requestCustomTagList(
                    secondCaptured.customTagId,
                    null,
                    emptyList(),
                    selectedSortType,
                    forceRefresh = true
                )
                Unit
            }

            26 -> {
                // The user's own post goes to the no-argument callback; any other post is passed
                // to the third callback.
                val reviewUIModel = firstCaptured as ReviewUIModel
                if (reviewUIModel.isMyselfPost) {
                    (secondCaptured as () -> Unit).invoke()
                } else {
                    (thirdCaptured as (ReviewUIModel) -> Unit).invoke(reviewUIModel)
                }
                Unit
            }

            // The Boolean state is set to false before the event is removed from the book view
            // model.
            27 -> {
                (firstCaptured as MutableState<Boolean>).value = false
                (secondCaptured as PurchasedByIntegratedIdBookViewModel).removeEvent(
                    thirdCaptured as PurchasedByIntegratedIdBookEvent
                )
                Unit
            }

            else -> {
                (firstCaptured as MutableState<Boolean>).value = false
                (secondCaptured as PurchasedByIntegratedIdPeriodicViewModel).removeEvent(
                    thirdCaptured as PurchasedByIntegratedIdPeriodicEvent
                )
                // Every index not matched above ends here. This branch clears the Boolean state
                // and removes the event from the periodic view model, the same way case 27 does
                // for the book view model.
                Unit
            }
        }
    }
}
