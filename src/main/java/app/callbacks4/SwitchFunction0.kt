package app.callbacks4

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import app.compose.callback.CustomTagListHandler
import app.layout.modifier.ActionLogFunction
import app.lambda.dispatch.RankingListViewModelAction
import java.security.MessageDigest
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardRetryData
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.MissionSticker2
import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel
import jp.quatenex.linemanga.android.repository.DownloadRepositoryImpl
import jp.quatenex.linemanga.android.repository.ReserveBookRepositoryImpl
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.comment.CommentListViewModel
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.common.gridtype.HomeRecommendGridTypeAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.BookshelfAdapterCallback
import jp.quatenex.linemanga.android.ui.recommend.section.BookshelfViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendBookshelfRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.LineOriginalsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalPeriodicAdapterCallback
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalPeriodicRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RecommendRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsAdapterCallback
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.TrendingNowViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showFragmentErrorMessage
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment

/**
 * Zero-argument callback whose behaviour is selected by [caseId].
 */
class SwitchFunction0 : () -> Any? {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own branch, and any other value
     * runs the IntegratedProductDetail.Ranking branch.
     */
    val caseId: Int
    /**
     * The types of secondary and primary depend on caseId. A mismatch fails with
     * ClassCastException when invoke runs, not at construction.
     */
    val secondary: Any?
    val primary: Any?

    constructor(caseId: Int, secondary: Any?, primary: Any?) {
        this.caseId = caseId
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Fixes caseId 13, with the callback as secondary and the view model as primary, matching the
     * casts in branch 13.
     */
    constructor(profileEditViewModel: ProfileEditViewModel, function: (Boolean) -> Unit) : this(13, function, profileEditViewModel)

    /**
     * Side-effect branches return Unit. Cases 5 to 10 return a new adapter, 16 returns a Pair or
     * null, and 17 to 19 return whatever decrypt returns.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val id = (primary as MissionSticker2).id
                (secondary as (String) -> Unit)(id)
                return Unit
            }
            1 -> {
                val model = (secondary as HomeRecommendFragment).homeRecommendViewModel
                val data = primary as DailyBonusGachaRewardRetryData
                model.closeDailyBonusGacha(data.adNetworkName, data.adCreativeId, true)
                return Unit
            }
            2 -> {
                val model = (secondary as HomeRecommendFragment).homeRecommendViewModel
                val error = primary as DailyBonusGachaRewardError
                model.closeDailyBonusGacha(error.networkName, error.creativeId, true)
                return Unit
            }
            3 -> {
                (secondary as (SortType) -> Unit)(primary as SortType)
                return Unit
            }
            4 -> {
                (secondary as (HiddenRecommendTabType) -> Unit)(primary as HiddenRecommendTabType)
                return Unit
            }
            5 -> {
                val zeroIndex = BookshelfViewHolder.ZERO_INDEX
                val holder = secondary as BookshelfViewHolder
                // The bookshelf adapter's minimum item count comes from an integer resource, read
                // through the holder's root view.
                val bookshelfListeners = HomeRecommendBookshelfRecyclerViewAdapter(
                    BookshelfAdapterCallback(primary as BookshelfViewHolder.Listener, holder),
                    holder.binding.root.resources.getInteger(jp.quatenex.linemanga.android.R.integer.home_recommend_bookshelf_item_minimum_count)
                )
                return bookshelfListeners
            }
            6 -> {
                val stabilityParameters = ItemRecommendListViewHolder.STABILITY_PARAMETERS
                // Cases 6, 7 and 10 wrap their holder and listener in ActionLogFunction kinds 4, 5
                // and 6 respectively.
                return HomeRecommendGridTypeAdapter(
                    SectionType.ITEM_RECOMMEND_LIST,
                    ActionLogFunction(4, secondary as ItemRecommendListViewHolder, primary as ItemRecommendListViewHolder.Listener)
                )
            }
            7 -> {
                val stabilityParameters = LineOriginalsViewHolder.STABILITY_PARAMETERS
                return HomeRecommendGridTypeAdapter(
                    SectionType.LINE_ORIGINALS,
                    ActionLogFunction(5, secondary as LineOriginalsViewHolder, primary as LineOriginalsViewHolder.Listener)
                )
            }
            8 -> {
                val defaultIndex = PersonalPeriodicRecommendListViewHolder.DEFAULT_INDEX
                return RecommendRecyclerViewAdapter(
                    PersonalPeriodicAdapterCallback(secondary as PersonalPeriodicRecommendListViewHolder, primary as PersonalPeriodicRecommendListViewHolder.Listener),
                    true, false
                )
            }
            9 -> {
                val viewType = SubscribedAuthorsViewHolder.viewType
                return SubscribedAuthorsAdapter(SubscribedAuthorsAdapterCallback(secondary as SubscribedAuthorsViewHolder, primary as SubscribedAuthorsViewHolder.Listener))
            }
            10 -> {
                val viewType = TrendingNowViewHolder.viewType
                return HomeRecommendGridTypeAdapter(
                    SectionType.TRENDING_NOW,
                    ActionLogFunction(6, secondary as TrendingNowViewHolder, primary as TrendingNowViewHolder.Listener)
                )
            }
            11 -> {
                val errorDefaultMessage = R.string.error_default_message
                val fragment: Fragment = secondary as WebViewFragment
                // The user sees the default error message before the failure is logged. Primary
                // must be the URL as a String.
                val message = fragment.getString(errorDefaultMessage)
                showFragmentErrorMessage(fragment, message)
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "3700_0001", "Failed to open url : " + primary as String)
                return Unit
            }
            12 -> {
                val model = primary as CommentListViewModel
                // Any one of the three flags being true makes the mediator true. A null value
                // counts as false because each flag is compared with == true.
                val value = model.isDeleting.getValue() == true || model.isPosting.getValue() == true || model.isLiking.getValue() == true
                (secondary as MediatorLiveData<Boolean>).setValue(value)
                return Unit
            }
            13 -> {
                val model = primary as ProfileEditViewModel
                // While the UI state is busy, the callback is skipped. Otherwise it receives the
                // current linkStatus.
                return if (model.uiState.value.isBusy) {
                    Unit
                } else {
                    val b = model.uiState.value.linkStatus
                    (secondary as (Boolean) -> Unit)(b)
                    Unit
                }
            }
            14 -> {
                // Same busy guard as case 13, but here the view model is secondary and the action
                // is primary.
                return if ((secondary as ProfileEditViewModel).uiState.value.isBusy) {
                    Unit
                } else {
                    (primary as () -> Unit)()
                    Unit
                }
            }
            15 -> {
                val model = secondary as IndiesCustomTagListViewModel
                val fragment = primary as ScreenSource.Fragment
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("tag_id", model.tagId)
                LineAnalyticsUtil.logScreen("custom_tag_indies", builder.params, fragment)
                WebtoonAnalytics.logPageView("custom_tag_indies", fragment, { CustomTagListHandler(model, 2).invoke(this) })
                return Unit
            }
            16 -> {
                val state = secondary as LazyListState
                // While scrolling, this returns the first visible index and the last visible
                // index, or -1 as the last index when no item is visible. The access time is
                // updated only when not scrolling, and then the result is null.
                if (state.isScrollInProgress) {
                    val info: LazyListItemInfo? = state.layoutInfo.visibleItemsInfo.lastOrNull()
                    return Pair(state.firstVisibleItemIndex, info?.index ?: -1)
                }
                (primary as CheckIntervalBoolean).updateAccessTime()
                return null
            }
            17 -> {
                // The dash-less viewer user key and its MD5 digest are passed along with the data.
                val impl = secondary as DownloadRepositoryImpl
                val userKey = impl.prefUtils.viewerUserKey
                // Dashes are removed before UTF-8 encoding, so a key "ab-cd" yields the 4 bytes of
                // "abcd". The MD5 digest is always 16 bytes, whatever the key length.
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                return impl.appProviderToRepository.decrypt(primary as ByteArray, bytes, bs)
            }
            18 -> {
                val impl = secondary as DownloadRepositoryImpl
                val userKey = impl.prefUtils.viewerUserKey
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                // Unlike case 17, the decrypted input is the reserve result's AES key string
                // encoded as UTF-8, not a raw byte array.
                return impl.appProviderToRepository.decrypt((primary as ReserveResult).result.imageData.aesKey.toByteArray(Charsets.UTF_8), bytes, bs)
            }
            19 -> {
                // Same key derivation as case 17, but the key and decrypt come from
                // ReserveBookRepositoryImpl.
                val impl = secondary as ReserveBookRepositoryImpl
                val userKey = impl.prefUtils.viewerUserKey
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                return impl.appProviderToRepository.decrypt(primary as ByteArray, bytes, bs)
            }
            20 -> {
                // The pager's current page is treated as a tab order, so the page order must match
                // the week tab order.
                val weekTabByTabOrder = DraveRioTabType.getWeekTabByTabOrder((primary as PagerState).currentPage)
                (secondary as (DraveRioTabType) -> Unit)(weekTabByTabOrder)
                return Unit
            }
            21 -> {
                val impressionLogSender = (secondary as DraveRioViewModel).impressionLogSender
                val state = primary as DraveRioViewModel.DraveRioUiState
                val tabType = state.draveRioTabType
                // put replaces any existing list for this tab with a new empty one.
                impressionLogSender.tabTypeProductMap.put(tabType, ArrayList())
                return Unit
            }
            22 -> {
                (secondary as (ZeroPassTag) -> Unit)(primary as ZeroPassTag)
                return Unit
            }
            23 -> {
                val stabilityParameters = PagerDotIndicatorView.STABILITY_PARAMETERS
                // The dot count takes the adapter's item count at call time and does not follow
                // later changes to the adapter.
                val itemCount = (primary as RecyclerView.Adapter<*>).itemCount
                (secondary as PagerDotIndicatorView).setItemCount(itemCount)
                return Unit
            }
            24 -> {
                (secondary as (DraveRioTabType) -> Unit)(primary as DraveRioTabType)
                return Unit
            }
            25 -> {
                // Wraps the view model in action kind 1 before handing it to the callback.
                val action = RankingListViewModelAction(primary as RankingListViewModel, 1)
                (secondary as (RankingListViewModelAction) -> Unit)(action)
                return Unit
            }
            26 -> {
                val uri = (primary as GenkaitoppaBanner).uri
                (secondary as (String) -> Unit)(uri)
                return Unit
            }
            27 -> {
                val banner = primary as ImageBanner
                val targetUri = banner.targetUri
                // The banner id is passed as its string form, after the target URI.
                val bannerIdText = banner.bannerId.toString()
                (secondary as (String, String) -> Unit)(targetUri, bannerIdText)
                return Unit
            }
            28 -> {
                (secondary as (IntegratedProductCampaign) -> Unit)(primary as IntegratedProductCampaign)
                return Unit
            }
            else -> {
                (secondary as (IntegratedProductDetail.Ranking) -> Unit)(primary as IntegratedProductDetail.Ranking)
                return Unit
            }
        }
    }
}
