/*
 * Holds many unrelated zero-argument callbacks in one class, with variant choosing the branch and
 * target cast to the type that branch expects. Some branches return a value: a view or binding
 * root, a screen content object, a ScreenSource wrapping a fragment, or a boolean. The rest act
 * and then return Unit, for example by forwarding a click to a component view's listener, opening
 * a fragment, logging analytics or calling a view-model method. Because the cast happens inside
 * each branch, a mismatched variant and target only fails with ClassCastException when invoked.
 */
package app.ui.callbacks3

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.callbacks8.CallbackDispatcher
import garrifen.LazyListLambda
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.databinding.PeriodicViewerItemGetPopupViewBinding
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuFragment
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdFragment
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.feature_bookshelf.WishListFragment
import jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeViewModel2
import jp.quatenex.linemanga.android.feature_recommend.NewProductListFragment
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreFragment2
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RelatedBookComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentView
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui.webview.WebViewActivity
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableState
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity
import org.json.JSONObject
import timber.log.Timber

class ComponentClickAction(
    private val target: Any?,
    private val variant: Int
) : Function0<Any?> {
    /**
     * Branches that return leave early; every other branch reaches the final return of Unit.
     */
    override fun invoke(): Any? {
        // Each variant is a separate callback sharing this class.
        when (this.variant) {
            0 -> {
                return (target as WebViewActivity).content
            }
            1 -> {
                val activity = target as BaseViewerActivity
                InAppReviewUtils.showReviewIfNeeded(activity, InAppReviewTriggerType.SHARE)
            }
            2 -> {
                val bookStoreFragment2 = target as BookStoreFragment2
                val screenRouter = bookStoreFragment2.screenRouter
                val activity = bookStoreFragment2.activity

                // Navigation requires the concrete DefaultScreenRouter; any other router
                // implementation makes this cast throw.
                val defaultScreenRouter = screenRouter as DefaultScreenRouter
                defaultScreenRouter.showFragment(activity, MyMenuFragment.create(false))
            }
            3 -> {
                return (target as AuthorCommentComponentView).onViewDraw()
            }
            4 -> {
                // When no listener is attached the click is dropped silently; the same holds for
                // the listener branches that follow.
                val bannerClick = (target as CampaignBannerComponentView).listener
                if (bannerClick != null) {
                    bannerClick.onBannerClick()
                }
            }
            5 -> {
                val lapClick = (target as LapComponentView).listener
                if (lapClick != null) {
                    lapClick.onLapClick()
                }
            }
            6 -> {
                val nextEpisodeClick = (target as NextEpisodeComponentView).listener
                if (nextEpisodeClick != null) {
                    nextEpisodeClick.onNextEpisodeClick()
                }
            }
            7 -> {
                val remindClick = (target as NextRemindComponentView).listener
                if (remindClick != null) {
                    remindClick.onRemindClick()
                }
            }
            8 -> {
                val recommendMoreClicked = (target as RecommendI2IComponentView).listener
                if (recommendMoreClicked != null) {
                    recommendMoreClicked.onRecommendMoreClicked()
                }
            }
            9 -> {
                val moreClickListener = (target as RelatedBookComponentView).listener
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick()
                }
            }
            10 -> {
                val tagListMoreClick = (target as TagListComponentView).listener
                if (tagListMoreClick != null) {
                    tagListMoreClick.onMoreClick()
                }
            }
            11 -> {
                val sender = target as CustomTagListLogSender
                val referrerMenuProvider = sender.getReferrerMenu
                val referrerProvider = sender.getReferrerScreen
                Timber.d("#TSLog sendCustomTagBannerImpEvent")
                try {
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.putValue("screen", "custom_tag_list")
                    builder.putValue("menu", "search_tag_banner")
                    // Each provider is invoked again when its value is put, so it is called twice
                    // here and once more for the second logger.
                    val referrer = referrerProvider.invoke() as CharSequence?
                    if (referrer != null && referrer.length != 0) {
                        builder.putValue("referrer", referrerProvider.invoke() as String?)
                    }
                    val referrerMenu = referrerMenuProvider.invoke() as CharSequence?
                    if (referrerMenu != null && referrerMenu.length != 0) {
                        builder.putValue("referrer_menu", referrerMenuProvider.invoke() as String?)
                    }
                    // The sender's root context comes as text, not as a map, so it is logged as one
                    // value when set.
                    sender.getRootLogContext.invoke()?.let { builder.putValue("root_log_context", it) }
                    // Two analytics systems receive the same impression, first as a parameter map
                    // and then through the screen and menu pair with referrer fields.
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                    WebtoonAnalytics.logImpression("custom_tag_list", "search_tag_banner") {
                        putParam(referrerProvider.invoke(), "referrer")
                        putParam(referrerMenuProvider.invoke(), "referrer_menu")
                    }
                } catch (e: Throwable) {
                    // Any failure while building or sending the logs is reported and swallowed, so
                    // the callback never throws from this branch.
                    NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
                }
            }
            12 -> {
                (target as ReviewListViewModel).loadMore()
            }
            13 -> {
                (target as ReviewViewModel2).scrollToTop()
            }
            14 -> {
                // A null controller, for example when no keyboard is available, means nothing is
                // hidden.
                val softwareKeyboardController = target as SoftwareKeyboardController?
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.hide()
                }
            }
            15 -> {
                // Leaving the screen goes through the view model's back handling.
                (target as ShortenChargeViewModel2).onBackPressed()
            }
            16 -> {
                return target as ComposeView
            }
            17 -> {
                val root: View = (target as PeriodicViewerItemGetPopupViewBinding).root
                return root
            }
            18 -> {
                return ScreenSource.Fragment(target as NewProductListFragment)
            }
            19 -> {
                val newProductResultViewModel = target as NewProductResultViewModel
                val logParams = androidx.media3.extractor.text.a_2.k("screen", "new_product_menu", "menu", "search_tag_result_filter")
                // Every call adds the clear-button click target, before the optional referrer
                // fields.
                logParams.putValue("click_target", "search_tag_result_filter_clear_button")
                val referrer = newProductResultViewModel.referrer
                if (referrer != null && referrer.length != 0) {
                    logParams.putValue("referrer", referrer)
                }
                val referrerMenu = newProductResultViewModel.referrerMenu
                if (referrerMenu != null && referrerMenu.length != 0) {
                    logParams.putValue("referrer_menu", referrerMenu)
                }
                val selectedTags = newProductResultViewModel.getSelectedTags()
                // Each selected tag becomes a JSON object holding its id and title, in selection
                // order.
                val searchTag = ArrayList<JSONObject>(selectedTags.size)
                for (searchTagState in selectedTags) {
                    val jsonObject = JSONObject()
                    jsonObject.put("search_tag_id", searchTagState.searchResultTag.id)
                    jsonObject.put("search_tag_title", searchTagState.searchResultTag.text)
                    searchTag.add(jsonObject)
                }
                // Two tags give "[{...},{...}]" once wrapped below; with none selected the value
                // is "[]".
                val joinToString = searchTag.joinToString(",") { it.toString() }
                logParams.putValue("selected_search_tag_list", "[" + joinToString + "]")
                LineAnalyticsUtil.logClick(logParams.params)
                // The same click goes to the second analytics system, and joinToString is handed
                // to the dispatcher building its extra parameters.
                WebtoonAnalytics.logClick("new_product_menu", "search_tag_result_filter", "search_tag_result_filter_clear_button", { CallbackDispatcher(16, newProductResultViewModel, joinToString).invoke(this) })
                // The new search request is made only after both click logs, so the logged tags
                // are the ones selected before the request.
                newProductResultViewModel.requestSearchTagResult(null, emptyList(), false)
            }
            20 -> {
                return target as RecommendPopupViewerProduct
            }
            21 -> {
                // True exactly when the draggable state currently holds a non-null index.
                return if ((target as DraggableState).currentIndex.value != null) true else false
            }
            22 -> {
                return ScreenSource.Fragment(target as BookshelfMenuFragment)
            }
            23 -> {
                return target as ScreenSource.Fragment
            }
            24 -> {
                return ScreenSource.Fragment(target as PurchasedByIntegratedIdFragment)
            }
            25 -> {
                val list = target as WishListFragment
                // The message shown is the sell_ranking string resource, displayed on the
                // fragment's activity, which must be attached or requireActivity throws.
                list.requireActivity().showMessage(list.getString(R.string.sell_ranking))
            }
            else -> {
                (target as WishListViewModel).loadList()
            }
        }
        // Action branches return Unit, so callers get a non-null result from every variant.
        return Unit
    }
}
