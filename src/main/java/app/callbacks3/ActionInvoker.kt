/*
 * Turns a target object plus an integer code into a zero-argument function, so one class can serve
 * as many different callbacks. invoke casts target to the type that code expects and runs a single
 * action on it. Depending on the code, a branch returns null, Unit, or a computed value such as a
 * log sender, a label string, a count, an activity or a view-model factory, so a caller must know
 * which code it built before using the result. If target and code don't match, the call fails with
 * a ClassCastException when invoke runs, not when the object is built.
 */
package app.callbacks3

import android.content.Intent
import android.view.LayoutInflater
import app.lambda.dispatch.StoreRankingLambda
import app.lambdas.DispatchLambda
import app.layout.modifier.RecommendClickAction
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.databinding.PaidCoinBackNoticeExampleBinding
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoFragment
import jp.quatenex.linemanga.android.feature_mymenu.LaboEvent
import jp.quatenex.linemanga.android.feature_mymenu.LaboFragment
import jp.quatenex.linemanga.android.feature_mymenu.LaboViewModel
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListFragment
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListViewModel
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.StickerFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryFragment
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryViewModel
import jp.quatenex.linemanga.android.feature_mymenu.StickerViewModel
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryFragment2
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditViewModel
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsViewModel
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.fragment.BaseDetailFragment
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.recommend.section.impactsection.MultiColumnsImpactSectionViewHolder
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewFragment
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showToast
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * `Function0` that runs one of several actions on [target], chosen by [actionId].
 */
class ActionInvoker(
    val target: Any?,
    val actionId: Int
) : Function0<Any?> {

    /**
     * Codes are matched exactly from 0 to 28. Every other value, negatives included, falls into
     * the else branch, which treats target as a ModalWebViewFragment.
     */
    override fun invoke(): Any? = when (actionId) {
        0 -> {
            (target as BaseDetailFragment).also {
                // After the push-setting screen is pushed, the episode-alarm view model is flagged
                // so that its needsReload check reads true.
                it.pushFragment(PushSettingFragment())
                it.episodeAlarmViewModel.needsReload = true
            }
            null
        }
        // The home tab fragment here keeps no header list, so there is none to give.
        1 -> {
            // This is only a cast, but it still throws if target is any other type. The branch
            // then yields null.
            target as HomeRecommendTabFragment
            null
        }
        2 -> {
            (target as IndiesProductDetailFragment).also {
                // Runs the in-app review check with the SHARE trigger against the fragment's
                // activity. requireActivity throws if the fragment is not attached.
                InAppReviewUtils.showReviewIfNeeded(it.requireActivity(), InAppReviewTriggerType.SHARE)
            }
            Unit
        }
        // Codes 3 and 4 run identical code: they invoke the wrapped RecommendClickAction, discard
        // its result and return Unit.
        3 -> {
            (target as RecommendClickAction).invoke()
            Unit
        }
        4 -> {
            (target as RecommendClickAction).invoke()
            Unit
        }
        5 -> {
            val handler = target as PeriodicPurchaseDialogHandler
            val activity = handler.activity
            // Code 5 shows a dialog that holds the paid coin-back notice example layout, with no
            // title and an OK button. When the handler has no activity, nothing is shown and the
            // branch still returns Unit.
            if (activity != null) {
                val helper = AlertDialogHelper(activity)
                val inflater = LayoutInflater.from(activity)
                val builder = CommonDialog.DialogBuilder()
                builder.setContentView(PaidCoinBackNoticeExampleBinding.inflate(inflater).root, null)
                builder.setTitle(null)
                val okText = helper.getString(jp.quatenex.linemanga.android.R.string.lm_ok)
                // The OK label is set on the builder's dialog object before build(), and that same
                // object is then shown through the activity's support fragment manager.
                val dialog = builder.dialog
                dialog.positiveButtonText = okText
                builder.build()
                val fm = activity.supportFragmentManager
                dialog.showDialog(fm)
            }
            Unit
        }
        6 -> {
            // The app info screen here opens its own links; nothing in the app creates this kind.
            target as AppInfoFragment
            Unit
        }
        7 -> {
            // The labo screen here reloads itself; nothing in the app creates this kind.
            target as LaboFragment
            Unit
        }
        8 -> {
            val vm = target as LaboViewModel
            // Code 8 only queues a ShowCacheClearDialog event on the labo view model. Whatever
            // collects that event decides when the dialog appears.
            vm.addEvent(LaboEvent.ShowCacheClearDialog)
            Unit
        }
        9 -> {
            val fragment = target as MyPostListFragment
            // The toast text comes from the feature module's R, not the app-level R.
            // requireActivity throws if the fragment is not attached.
            fragment.requireActivity().showToast(fragment.getString(R.string.error_delete_failed))
            Unit
        }
        10 -> {
            // The post list view model here pages by itself; nothing in the app creates this kind.
            target as MyPostListViewModel
            Unit
        }
        11 -> {
            (target as NotificationListViewModel).loadNotifications()
            Unit
        }
        12 -> {
            // The sticker history screen here switches its tabs and restarts paging itself;
            // nothing in the app creates this kind.
            target as StickerHistoryFragment
            Unit
        }
        13 -> {
            val vm = target as StickerHistoryViewModel
            // Incremented before getStickerHistory so the request asks for the next page.
            vm.page++
            vm.getStickerHistory()
            Unit
        }
        14 -> {
            (target as StickerViewModel).loadMissionStickers()
            Unit
        }
        15 -> {
            val fragment = target as CoinHistoryFragment2
            // Fails fast while the provider has not been injected yet.
            fragment.myMenuProvider
            val ctx = fragment.requireContext()
            // Opens the coin purchase screen with an explicit intent built from the fragment's
            // context.
            ctx.startActivity(Intent(ctx, CoinPurchaseActivity::class.java))
            Unit
        }
        16 -> {
            (target as ProfileEditViewModel).resetNickname()
            Unit
        }
        17 -> {
            val fragment = target as RecommendListFragment
            // Code 17 returns a new RecommendListLogSender built from three argument strings. A
            // missing bundle or key becomes an empty string, so no "referrer" key gives a referrer
            // of "".
            RecommendListLogSender(
                fragment.arguments?.getString("uri_path_key") ?: "",
                fragment.arguments?.getString("referrer") ?: "",
                fragment.arguments?.getString("referrer_menu") ?: ""
            )
        }
        18 -> {
            val kViewHolder = target as MultiColumnsImpactSectionViewHolder
            val sectionTypeName = kViewHolder.sectionTypeName
            // Maps the section type name to a fixed tracking label. For example, the jsonName of
            // MULTI_COLUMNS_IMPACT_SECTION_3 gives "home_multi_cols_impact_section_3", and any
            // name that matches none of the five gives "".
            when (sectionTypeName) {
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_1.jsonName -> "home_multi_cols_impact_section_1"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_2.jsonName -> "home_multi_cols_impact_section_2"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_3.jsonName -> "home_multi_cols_impact_section_3"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_4.jsonName -> "home_multi_cols_impact_section_4"
                SectionType.MULTI_COLUMNS_IMPACT_SECTION_5.jsonName -> "home_multi_cols_impact_section_5"
                else -> ""
            }
        }
        19 -> {
            val fragment = target as MyMenuFragment
            // Code 19 returns the dialog-once flag from the arguments: null when the fragment has
            // no arguments, and false when the key is missing.
            fragment.arguments?.getBoolean("KEY_NEED_SHOW_GACHA_EVENT_DIALOG_ONCE")
        }
        20 -> {
            val vm = target as SearchHeaderViewModel
            // Code 20 submits an empty query first. It then logs the cancel-button click twice,
            // once through LineAnalyticsUtil as screen/menu/click_target params and once through
            // WebtoonAnalytics with the same three values.
            vm.submitSearch(String.EMPTY)
            val params = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "search")
                putValue("menu", "search_input")
                putValue("click_target", "search_input_cancel_button")
            }.params
            LineAnalyticsUtil.logClick(params)
            WebtoonAnalytics.logClick("search", "search_input", "search_input_cancel_button")
            Unit
        }
        21 -> {
            (target as SearchResultProductsViewModel).fetchSearchResult()
            Unit
        }
        22 -> {
            // Code 22 logs the filter-clear click to both analytics sinks, then reloads the tag
            // results.
            val vm = target as SearchTagResultViewModel
            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "search_tag_result")
                putValue("menu", "search_tag_result_filter")
            }
            paramBuilder.putValue("click_target", "search_tag_result_filter_clear_button")
            val referrer = vm.referrer
            // The referrer and referrer_menu keys are added only when non-null and non-empty, so
            // the log leaves them out rather than sending blanks.
            if (!referrer.isNullOrEmpty()) {
                paramBuilder.putValue("referrer", referrer)
            }
            val referrerMenu = vm.referrerMenu
            if (!referrerMenu.isNullOrEmpty()) {
                paramBuilder.putValue("referrer_menu", referrerMenu)
            }
            val searchTag = vm.searchTag
            if (searchTag != null) {
                // When baseSearchTagId is null, the base tag id falls back to the tag's own id.
                paramBuilder.putValue("base_search_tag_id", searchTag.baseSearchTagId ?: searchTag.id)
                paramBuilder.putValue("base_search_tag_title", searchTag.text)
            }
            val searchTags = vm.getSelectedTagStates()
            // Each selected tag state becomes one JSON object with its id and title. The list is
            // presized to the number of states.
            val points = ArrayList<JSONObject>(searchTags.size)
            for (state in searchTags) {
                val tagJson = JSONObject()
                tagJson.put("search_tag_id", state.searchResultTag.id)
                tagJson.put("search_tag_title", state.searchResultTag.text)
                points.add(tagJson)
            }
            // Each object is turned into text by StoreRankingLambda(10), the texts are joined with
            // commas, and the result is wrapped in brackets. Two tags with texts a and b give
            // "[a,b]", and no selected tags give "[]".
            val tagListStr = points.joinToString(separator = ",", transform = { StoreRankingLambda(10).invoke(it) as CharSequence })
            paramBuilder.putValue("selected_search_tag_list", "[$tagListStr]")
            val params = paramBuilder.params
            LineAnalyticsUtil.logClick(params)
            // The Webtoon log receives a DispatchLambda built from the view model and the same
            // tagListStr, so both logs draw on one joined string.
            WebtoonAnalytics.logClick(
                "search_tag_result",
                "search_tag_result_filter",
                "search_tag_result_filter_clear_button",
                DispatchLambda(18, vm, tagListStr)
            )
            // The reload runs only after both click logs are sent. It keeps the current tag and
            // the sorting from the current UI state, and passes null and an empty list for the
            // other two arguments.
            vm.loadSearchTagResult(
                vm.searchTag,
                null, emptyList(),
                vm.uiStateFlow.value.sorting
            )
            Unit
        }
        23 -> {
            // The product info fragment here tracks its own resume impression; nothing in the app
            // creates this kind.
            target as IntegratedProductInfoFragment
            Unit
        }
        // Codes 24 and 25 return an Int count: the size of the banner item's list, or the size of
        // an ArrayList of any element type.
        24 -> (target as StoreTopItem.BannerItem).itemList.size
        25 -> (target as ArrayList<*>).size
        26 -> {
            // Code 26 reads a dialog held in a Kotlin Ref.ObjectRef and dismisses it if one is
            // set. A null element does nothing.
            val ref = target as Ref.ObjectRef<*>
            (ref.element as CommonDialog?)?.dismiss()
            Unit
        }
        27 -> {
            (target as ProductDetailBookListFragment).requireActivity()
        }
        // Code 28 and every unmatched code return the web-view fragment's view-model factory
        // without creating a view model.
        28 -> (target as DailyBonusGachaMainWebViewFragment).viewModelFactory
        else -> (target as ModalWebViewFragment).viewModelFactory
    }
}
