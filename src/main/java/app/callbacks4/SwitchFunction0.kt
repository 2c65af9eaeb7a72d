/*
 * Runs one of thirty zero-argument actions, picked by caseId: 0 to 28 each have a branch and every
 * other value takes the last one. Each branch works on two untyped values, casting them to the
 * types it expects. Many branches forward primary, or a value read from it, to a callback held in
 * secondary and return Unit. Others log analytics or errors, return a section holder's adapter,
 * report scroll positions, or decrypt bytes with a key derived from the viewer user key. The casts
 * happen only inside invoke, so a mismatched pair fails there and not at construction.
 */
package app.callbacks4

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import app.compose.callback.CustomTagListHandler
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
import jp.quatenex.linemanga.android.ui.recommend.section.BookshelfViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendBookshelfRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.LineOriginalsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalPeriodicRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RecommendRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.TrendingNowViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment

/**
 * Zero-argument callback whose behaviour is selected by [caseId].
 */
class SwitchFunction0 : () -> Any? {
    /**
     * Negative values and values above 28 are not rejected; they reach the last branch, which
     * casts to the IntegratedProductDetail.Ranking callback types.
     */
    val caseId: Int
    /**
     * Per case this holds either the callback to call or the object whose members the branch
     * reads, such as a fragment, view model, repository or list state.
     */
    val secondary: Any?
    val primary: Any?

    constructor(caseId: Int, secondary: Any?, primary: Any?) {
        this.caseId = caseId
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Fixes caseId at 13 and swaps the argument order, so the function lands in secondary and the
     * view model in primary, the layout the kind 13 branch casts.
     */
    constructor(profileEditViewModel: ProfileEditViewModel, function: (Boolean) -> Unit) : this(13, function, profileEditViewModel)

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
                // The final true is passed the same way in kind 2; only the source of the network
                // and creative names differs.
                model.closeDailyBonusGacha(data.adNetworkName, data.adCreativeId, true)
                return Unit
            }
            2 -> {
                val model = (secondary as HomeRecommendFragment).homeRecommendViewModel
                val error = primary as DailyBonusGachaRewardError
                // The error type names its fields networkName and creativeId, whereas the retry
                // data above uses adNetworkName and adCreativeId.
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
            // Kinds 5 to 10 are the adapter factories of the home recommend section holders; each
            // holder builds its adapter once, so the holder's own adapter is returned.
            5 -> {
                // Primary is only type-checked here; a wrong type throws ClassCastException before
                // the adapter is returned.
                primary as BookshelfViewHolder.Listener
                // Kinds 5 to 7 read the adapter through value, while kinds 8 to 10 return
                // productAdapter, adapter and gridAdapter directly.
                return (secondary as BookshelfViewHolder).adapter.value
            }
            6 -> {
                primary as ItemRecommendListViewHolder.Listener
                return (secondary as ItemRecommendListViewHolder).adapter.value
            }
            7 -> {
                primary as LineOriginalsViewHolder.Listener
                return (secondary as LineOriginalsViewHolder).adapter.value
            }
            8 -> {
                primary as PersonalPeriodicRecommendListViewHolder.Listener
                return (secondary as PersonalPeriodicRecommendListViewHolder).productAdapter
            }
            9 -> {
                primary as SubscribedAuthorsViewHolder.Listener
                return (secondary as SubscribedAuthorsViewHolder).adapter
            }
            10 -> {
                primary as TrendingNowViewHolder.Listener
                return (secondary as TrendingNowViewHolder).gridAdapter
            }
            11 -> {
                // The dialog shows the generic error text from the ui_core resources, while the
                // failed URL held in primary goes only to the error log.
                val errorDefaultMessage = R.string.error_default_message
                val fragment: Fragment = secondary as WebViewFragment
                val message = fragment.getString(errorDefaultMessage)
                fragment.showErrorDialog(message)
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "3700_0001", "Failed to open url : " + primary as String)
                return Unit
            }
            // The comment list view model combines its busy flags itself, and the profile edit
            // state here has no link status to hand over, so kinds 12 and 13 have nothing left to
            // do; nothing in the app creates these kinds.
            12 -> {
                primary as CommentListViewModel
                return Unit
            }
            13 -> {
                primary as ProfileEditViewModel
                return Unit
            }
            14 -> {
                // While the profile is loading the action is skipped.
                return if ((secondary as ProfileEditViewModel).uiState.value.isLoading) {
                    Unit
                } else {
                    (primary as () -> Unit)()
                    Unit
                }
            }
            15 -> {
                val model = secondary as IndiesCustomTagListViewModel
                val fragment = primary as ScreenSource.Fragment
                // The screen view is logged twice: to LineAnalyticsUtil with the tag id, and to
                // WebtoonAnalytics, whose extra parameters come from CustomTagListHandler built
                // with kind 2.
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("tag_id", model.tagId)
                LineAnalyticsUtil.logScreen("custom_tag_indies", builder.params, fragment)
                WebtoonAnalytics.logPageView("custom_tag_indies", fragment, { CustomTagListHandler(model, 2).invoke(this) })
                return Unit
            }
            16 -> {
                val state = secondary as LazyListState
                // Two outcomes are possible. While scrolling, the result is the pair of first and
                // last visible item indexes; for example, items 3 to 8 on screen give Pair(3, 8),
                // and an empty layout gives the first index with -1. Otherwise the access time is
                // refreshed and null is returned.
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
                // Dashes are stripped before encoding, so keys that differ only in dashes yield
                // the same bytes; these bytes and their 16-byte MD5 digest are both passed to
                // decrypt.
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                // Primary must already be the raw encrypted bytes; kind 18 differs only in taking
                // its input from a ReserveResult.
                return impl.appProviderToRepository.decrypt(primary as ByteArray, bytes, bs)
            }
            18 -> {
                val impl = secondary as DownloadRepositoryImpl
                val userKey = impl.prefUtils.viewerUserKey
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                // The input here is the AES key string from the reserve result's image data,
                // encoded as UTF-8, not image bytes.
                return impl.appProviderToRepository.decrypt((primary as ReserveResult).result.imageData.aesKey.toByteArray(Charsets.UTF_8), bytes, bs)
            }
            19 -> {
                // The same key derivation as kinds 17 and 18, but read from the reserve book
                // repository's own prefUtils and provider.
                val impl = secondary as ReserveBookRepositoryImpl
                val userKey = impl.prefUtils.viewerUserKey
                val bytes = userKey.replace("-", "").toByteArray(Charsets.UTF_8)
                val sha = MessageDigest.getInstance("MD5")
                val bs = sha.digest(bytes)
                return impl.appProviderToRepository.decrypt(primary as ByteArray, bytes, bs)
            }
            20 -> {
                // The pager's current page index is mapped to a week tab by tab order before the
                // callback runs, so page order and tab order must agree.
                val weekTabByTabOrder = DraveRioTabType.getWeekTabByTabOrder((primary as PagerState).currentPage)
                (secondary as (DraveRioTabType) -> Unit)(weekTabByTabOrder)
                return Unit
            }
            21 -> {
                val impressionLogSender = (secondary as DraveRioViewModel).productImpressionLogSender
                val state = primary as DraveRioViewModel.DraveRioUiState
                val tabType = state.selectedDraveRioTabType
                // put replaces any list already stored for the selected tab with a new empty one,
                // clearing the products recorded for that tab.
                impressionLogSender.tabTypeProductMap.put(tabType, ArrayList())
                return Unit
            }
            22 -> {
                (secondary as (ZeroPassTag) -> Unit)(primary as ZeroPassTag)
                return Unit
            }
            23 -> {
                // The count is read at call time, so the indicator matches the adapter as it is
                // when invoked, not when this object was built.
                val itemCount = (primary as RecyclerView.Adapter<*>).itemCount
                (secondary as PagerDotIndicatorView).setItemCount(itemCount)
                return Unit
            }
            24 -> {
                (secondary as (DraveRioTabType) -> Unit)(primary as DraveRioTabType)
                return Unit
            }
            25 -> {
                // The view model is wrapped in a RankingListViewModelAction with kind 1 and handed
                // to the callback rather than called here.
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
                // The numeric banner id is turned into text; the callback receives the target URI
                // first and the id second.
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
