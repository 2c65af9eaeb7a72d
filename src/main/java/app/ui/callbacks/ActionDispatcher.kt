/*
 * Wraps a target object and an integer kind in a one-argument function. Calling the function casts
 * the target and the argument to the types that kind expects, then runs one UI, analytics or
 * navigation action. Most kinds return Unit. Kind 5 returns null, kind 8 returns the view it
 * creates, and kind 14 returns whatever v_2.k returns. Any kind outside 0 to 28 goes to the
 * image-crop result branch. A target or argument of the wrong type throws at the cast.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.text.a_2
import app.callbacks2.MainActionFunction
import app.callbacks2.DismissHandler
import com.ironsource.nh
import com.ironsource.sdk.controller.v_2
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.api.response.TagItemListResponse
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.data.purchase.PurchaseResult
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBinding
import jp.quatenex.linemanga.android.databinding.NoticeDialogFragmentBinding
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageEvent
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageViewModel
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerFragment2
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookHistoryType
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryViewModel
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.RewardCoinPopupWindow
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendFragment2
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookmarkListEvent
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookmarkListViewModel
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import jp.quatenex.linemanga.android.fragment.BaseTopHeaderAnimationFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPage
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendTask
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendComponentViewHolder
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.util.LineUtils
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.flow.update
import app.compose.ActionCallback
import app.analytics.PeriodicDialogAction

/**
 * Single-argument callback that runs one of several actions on [target], chosen by [kind].
 */
class ActionDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch casts p1 even when it then ignores the value, as kinds 1, 7, 12 and 26 do, so a
     * wrong argument type still throws. Casts to View? or Boolean? accept null, but non-nullable
     * casts such as Intent or String fail on null.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (target as AddToBookshelfByProductDownloadFragment).showSnackBarForFragment(p1 as String); Unit }
        1 -> { p1 as Intent; (target as AddToBookshelfListDownloadViewModel).fetchAddToBookshelfDownload(); Unit }
        2 -> {
            val url = p1 as String
            (target as HomeRecommendFragment2).appProvider.openBookDetail(target.activity, url)
            Unit
        }
        3 -> {
            // Only ON_RESUME logs section visibility. Every other lifecycle event falls through
            // and does nothing, so logging repeats on each resume.
            when (p1 as Lifecycle.Event) {
                Lifecycle.Event.ON_RESUME -> (target as HomeRecommendLogSender).logSectionVisible()
                else -> {}
            }
            Unit
        }
        4 -> {
            // A null list or an out-of-range position does nothing; queued events are kept.
            (target as BookmarkListViewModel).setDeleteBookmark(p1 as Int, true)
            Unit
        }
        5 -> {
            val info = p1 as DradeDexPage
            with(target as BaseOriginalPeriodicViewerActivity.LayoutAdapter) {
                // lastIndexOf gives -1 when the page is absent, and then nothing is refreshed.
                val index = items.lastIndexOf(info)
                // With items [A, B, A] and info A, lastIndexOf gives 2, so only the last matching
                // row is rebound.
                if (index >= 0) notifyItemChanged(index)
            }
            null
        }
        6 -> {
            // The cast allows null, so an event whose content comes back null reaches the else
            // branch just like a result without a reward promotion.
            val result = (p1 as Event<*>).getContentIfNotHandled() as PurchaseResult?
            val activity = target as LineMangaMainActivity
            // The reward popup appears only for a non-null result that has a reward promotion. It
            // is anchored to the window's decor view, and DismissHandler kind 0 handles its
            // dismissal. In every other case the purchase status event is set to true.
            if (result != null && result.hasRewardPromotion()) RewardCoinPopupWindow.show(
                activity,
                activity.window.decorView,
                result.getReward(),
                DismissHandler(activity, 0),
            )
            else activity.purchaseViewModel.purchaseStatus.setEvent(true)
            Unit
        }
        7 -> { p1 as Boolean; (target as MainActionFunction).invoke(); Unit }
        // Each call creates a new TextureView from the given Context, points the player's video
        // output at it, and returns it.
        8 -> TextureView(p1 as Context).also { (target as ExoPlayer).setVideoTextureView(it) }
        9 -> {
            p1 as View?
            with(target as BaseMangaTabFragment) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("click_target", "search")
                builder.putValue("menu", "header")
                builder.putValue("screen", this.tabTitle)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick("header", "header", "search", null)
                // The two click logs are sent on every search tap. The scheme referrer tracking
                // and the page refresh run only when getMenuName() is non-null.
                if (getMenuName() != null) {
                    AnalyticsAdditionalInfoUtil.trackSchemeReferrer(this.tabTitle)
                    refreshPage()
                }
                Unit
            }
        }
        10 -> { (p1 as WebtoonParamBuilder).tagId((target as TagItemListResponse.Tag).id); Unit }
        11 -> {
            p1 as View?
            with(target as BaseTopHeaderAnimationFragment) {
                val action = "mymenu"
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("click_target", "mymenu")
                builder.putValue("menu", "header")
                builder.putValue("screen", this.tabTitle)
                LineAnalyticsUtil.logClick(builder.params)
                // The LINE analytics log always goes out, even with a null screen value. The
                // Webtoon log is skipped when tabTitle is null. showHeaderContent runs in both
                // cases.
                this.tabTitle?.also { WebtoonAnalytics.logClick(it, "header", action, null) }
                showHeaderContent()
                Unit
            }
        }
        // The progress bar is hidden for whatever load state is reported.
        // The notice dialog layout here has no progress bar to hide.
        12 -> { p1 as ImageLoadState; target as NoticeDialogFragmentBinding; Unit }
        13 -> {
            p1 as View?
            with(target as PeriodicListFragment) {
                val type = HiddenRecommendTabType.FREE
                // The FREE hidden-recommend screen is pushed before the click is logged. Both logs
                // use the click target "redisplay".
                pushFragment(HiddenRecommendFragment2.createFragment(type))
                val paramBuilder = createParamBuilder()
                paramBuilder.putValue("screen", this.tabTitle)
                paramBuilder.putValue("menu", getMenuName())
                paramBuilder.setClickTarget("redisplay")
                LineAnalyticsUtil.logClick(paramBuilder.params)
                this.tabTitle?.let { WebtoonAnalytics.logClick(it, getMenuName(), "redisplay", null) }
                Unit
            }
        }
        // The result of v_2.k is passed straight back to the caller.
        14 -> v_2.k(target as v_2, p1 as nh)
        15 -> {
            p1 as View?
            (target as StorePurchaseConfirmExtraDialogBinding).couponCheckBox.toggle()
            // Each click flips the coupon checkbox, so two clicks restore its original state.
            Unit
        }
        16 -> {
            p1 as View?
            (target as ActionCallback).invoke()
            Unit
        }
        17 -> {
            p1 as View?
            (target as PeriodicDialogAction).invoke()
            Unit
        }
        18 -> { p1 as ImageLoadState; (target as ThumbnailTrace).stop(); Unit }
        19 -> {
            // The dialog confirms against the token current when the device was chosen.
            (target as LoginManageViewModel).onLogoutClick(p1 as LoginDevice)
            Unit
        }
        // Here the roles are reversed: the target is the styled text and the argument is the
        // TextView that receives it.
        20 -> { (p1 as TextView).setText(target as Spanned); Unit }
        21 -> {
            val scheme = p1 as String
            with(target as PresentFragment) {
                // Reading the lateinit provider throws if it has not been injected yet.
                defaultAppProvider
                // The scheme string is handed unchanged to Utils.openUrlDefault, together with the
                // fragment's activity.
                Utils.openUrlDefault(getActivity(), scheme)
            }
            Unit
        }
        // A null sticker id in the view model is sent as an empty string rather than being left
        // out.
        22 -> { a_2.s(p1 as WebtoonParamBuilder, "sticker_id", "name", "sticker_id", (target as SeriesStickerFragment2).viewModel.stickerId ?: ""); Unit }
        23 -> {
            val stickerId = p1 as String
            with(target as StickerFragment) {
                // Reading the lateinit provider throws if it has not been injected yet.
                appProvider
                // Each call pushes a new SeriesStickerFragment2 whose arguments carry the clicked
                // sticker id under "KEY_STICKER_ID".
                pushFragment(SeriesStickerFragment2().also {
                    it.arguments = bundleOf("KEY_STICKER_ID" to stickerId)
                })
                Unit
            }
        }
        24 -> {
            val data = p1 as StickerHistoryData
            with(target as StickerHistoryFragment) {
                // When LINE is installed, the history entry's shop URL is opened externally.
                // Otherwise the user is sent to LINE's store listing, and the URL goes unused.
                if (LineUtils.isLineInstalled(this.requireContext())) {
                    UrlOpener.openUrlExternally(target.getActivity(), data.line_shop_url)
                }
                else LineUtils.openLineInPlayStore(this.requireContext())
            }
            Unit
        }
        25 -> {
            val binding = p1 as FragmentHomeRecommendBinding
            with(target as Bundle) {
                val recyclerView = binding.recyclerView
                // Only the RecyclerView's current child views are visited, so holders that are not
                // attached save no state. Holders of other types, or a saveState() that returns
                // null, add nothing. Entries are keyed by positionKey, so a later holder with the
                // same key overwrites an earlier one.
                for (child in recyclerView.children) {
                    val holder = recyclerView.findContainingViewHolder(child)
                    if (holder is HomeRecommendComponentViewHolder<*>) {
                        holder.saveState()?.also {
                            putParcelable(holder.positionKey, it)
                        }
                    }
                }
            }
            Unit
        }
        26 -> { p1 as Boolean?; (target as HomeRecommendTask).invoke(); Unit }
        // Generic type arguments are not checked at runtime. Any Map passes the cast, and a key
        // that is not a String fails only later, when it is used.
        27 -> { (p1 as WebtoonParamBuilder).addMapValues(target as Map<String, Any?>); Unit }
        28 -> {
            val historyType = p1 as BookHistoryType
            with(target as BookPurchaseHistoryViewModel) {
                // The when has no else branch, so it compiles only while these two cases cover
                // every BookHistoryType. PURCHASE_ORDER maps to DATE and NAME_SORT_ORDER maps to
                // ALPHABETICAL.
                val purchaseHistoryType = when (historyType) {
                    BookHistoryType.PURCHASE_ORDER -> BookPurchaseHistoryType.DATE
                    BookHistoryType.NAME_SORT_ORDER -> BookPurchaseHistoryType.ALPHABETICAL
                }
                // Both fields change in a single update call, so collectors of the UI state never
                // see a new sort type paired with the old history type.
                mutableUiState.update { it.copy(type = purchaseHistoryType, bookHistoryType = historyType) }
            }
            Unit
        }
        else -> {
            // Every kind not handled above ends here, for example 29 or -1, and it needs a Uri
            // argument and an ImageCropActivity target.
            val data = p1 as Uri
            with(target as ImageCropActivity) {
                val intent = Intent()
                intent.setData(data)
                // The result is set before finish() so that the caller receives RESULT_OK with the
                // Uri as the intent data.
                target.setResult(Activity.RESULT_OK, intent)
                target.finish()
            }
            Unit
        }
    }
}
