/*
 * Implements one function object that holds a captured value and a case number, and runs one of
 * many unrelated one-argument actions when invoked. Each call to invoke switches on caseIndex,
 * casts the captured value and the argument to the types that case expects, and returns either
 * Unit, null, a Boolean, or a value built from the argument. A wrong pairing of caseIndex,
 * captured value and argument type fails with a ClassCastException at the first cast. Cases range
 * from Compose layer transforms and Realm writes to preference updates, analytics parameters and
 * screen navigation. Any case number outside 0 to 28 falls to the share branch, which starts an
 * activity through startActivityLogged.
 */
package app.crop

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.security.keystore.KeyGenParameterSpec
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.safedk.android.utils.Logger
import io.realm.Realm
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.KeyGenerator
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.search.SearchComponentBannerSection
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.IndiesReadingData
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData
import jp.quatenex.linemanga.android.datastore.crypto.CipherHelper
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.ClickedBannerPref
import jp.quatenex.linemanga.android.datastore.pref.model.DynamicConfigCache
import jp.quatenex.linemanga.android.datastore.pref.model.DynamicConfigCachePref
import jp.quatenex.linemanga.android.datastore.pref.model.SplashMediaStatePref
import jp.quatenex.linemanga.android.datastore.pref.model.SplashMediaStatePrefModel
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_mymenu.crop.ZoomState
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.recommend.RecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListFragment
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.showRetryDialog
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.repository.LoginManageRepositoryImpl
import jp.quatenex.linemanga.android.reward.RewardCoinPeriodicCoinBackLatePopupWindow
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.recommend.section.BookshelfViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.QuestViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RankingViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.TrendingNowViewHolder
import jp.quatenex.linemanga.android.ui_core.ui.webview.WebViewFragment
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

// Shared function object; [caseIndex] selects which behaviour runs on the [captured] value.
class LambdaDispatcher(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : (Any?) -> Any? {

    /**
     * caseIndex is fixed at construction, so a given instance always runs the same branch. Callers
     * must pass an argument of the type that branch casts to.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Applies the zoom state to a graphics layer. The same scale value drives both axes, so
        // zoom stays uniform. Clipping keeps the enlarged content inside the layer bounds.
        0 -> {
            val args = p1 as GraphicsLayerScope
            val captured = captured as ZoomState
            args.scaleX = captured.scale.value
            args.scaleY = captured.scale.value
            args.translationX = captured.offsetX.value
            args.translationY = captured.offsetY.value
            args.clip = true
            Unit
        }
        1 -> {
            // Predicate that is true only for items whose section type equals the captured one.
            val args = p1 as HomeRecommendComponentItem
            val captured = captured as SectionType
            args.type.sectionType == captured
        }
        2 -> {
            // Stores the number of BookShelfData rows into the captured counter, so the caller
            // reads the result from the counter rather than from the return value, which is null.
            val args = p1 as Realm
            val captured = captured as AtomicInteger
            // count() returns a Long, and toInt() narrows it to fit AtomicInteger.
            captured.set((args.where(BookShelfData::class.java).count()).toInt())
            null
        }
        3 -> {
            // Upserts reading progress keyed by indiesProductId. Realm requires changes to managed
            // objects to happen inside a write transaction, so it is opened before the lookup.
            val args = p1 as Realm
            args.beginTransaction()
            val captured = captured as IndiesReadingData
            // If no row with this id exists, a new object is built carrying only the id. In both
            // cases the remaining fields are then overwritten from the captured data.
            val realmObject: IndiesReadingData =
                (args.where(IndiesReadingData::class.java)
                    .equalTo("indiesProductId", captured.indiesProductId)
                    .findFirst() as IndiesReadingData?
                    ?: IndiesReadingData().apply { this.indiesProductId = captured.indiesProductId }).also {
                        it.imageUrl = captured.imageUrl
                        it.key = captured.key
                        it.timestamp = captured.timestamp
                        it.page = captured.page
                    }
            args.copyToRealm(realmObject)
            // Committing ends the transaction opened above. Without it the changes would not
            // persist and the Realm would stay in a write transaction.
            args.commitTransaction()
            Unit
        }
        4 -> {
            // Same upsert pattern as case 3, keyed by productId. It also copies the period and
            // count fields.
            val args = p1 as Realm
            args.beginTransaction()
            val captured = captured as PeriodicReadingData
            val realmObject: PeriodicReadingData =
                (args.where(PeriodicReadingData::class.java)
                    .equalTo("productId", captured.productId)
                    .findFirst() as PeriodicReadingData?
                    ?: PeriodicReadingData().apply { this.productId = captured.productId }).also {
                        it.label = captured.label
                        it.key = captured.key
                        it.timestamp = captured.timestamp
                        it.page = captured.page
                        it.period = captured.period
                        it.count = captured.count
                    }
            args.copyToRealm(realmObject)
            args.commitTransaction()
            Unit
        }
        5 -> {
            // Cases 5, 7 and 8 forward a "more" click to the captured listener and ignore the
            // argument.
            val captured = captured as BookshelfViewHolder.Listener
            captured.onMoreClick()
            Unit
        }
        6 -> {
            // The quest holder here reports its own clicks; nothing in the app creates this kind.
            captured as QuestViewHolder
            Unit
        }
        7 -> {
            val captured = captured as RankingViewHolder.Listener
            captured.onMoreClick()
            Unit
        }
        8 -> {
            val captured = captured as TrendingNowViewHolder.Listener
            captured.onMoreClicked()
            Unit
        }
        9 -> {
            // Fills analytics parameters for the web view. The screen class joins the activity,
            // parent fragment and WebViewFragment class names with slashes. A null activity or
            // parent becomes the text "null", giving for example "X/null/WebViewFragment".
            val args = p1 as WebtoonParamBuilder
            val captured = captured as WebViewFragment
            args.screenClass(captured.activity?.javaClass?.simpleName.toString() + "/" + captured.parentFragment?.javaClass?.simpleName.toString() + "/" + WebViewFragment::class.simpleName.toString())
            args.uri(captured.getUrl())
            Unit
        }
        10 -> {
            // Opens product detail from a recommendation item. Periodic products go through
            // openProductDetail, and others through openProductDetailFromId, both with the same
            // id.
            val args = p1 as ProductItem
            val internalProductId = args.productId
            if (args.isPeriodic) {
                val viewModel = captured as RecommendListFragment
                viewModel.screenRouter.openProductDetail(viewModel.activity, internalProductId)
            } else {
                val viewModel1 = captured as RecommendListFragment
                viewModel1.screenRouter.openProductDetailFromId(viewModel1.activity, internalProductId)
            }
            Unit
        }
        11 -> {
            val args = p1 as WebtoonParamBuilder
            // Adds the content id through a_2.s, then adds referrer and referrer_menu only when
            // they are non-null.
            val captured = captured as RecommendListLogSender
            androidx.media3.extractor.text.a_2.s(args, "content_id", "name", "content_id", captured.contentId)
            captured.referrer?.let {
                args.putParam(it, "referrer")
            }
            captured.referrerMenu?.let {
                args.putParam(it, "referrer_menu")
            }
            Unit
        }
        12 -> {
            // Returns the result of copy on the preferences with only the completion sorting
            // parameter of the gender filters replaced. The receiver itself is not reassigned
            // here.
            val args = p1 as AppSharedPreferences
            args.copy(
                genderContentFiltersPref = args.genderContentFiltersPref.copy(
                    completionSorting = (captured as CompletionSorting).param
                )
            )
        }
        13 -> {
            val args = p1 as AppSharedPreferences
            // Records the splash media watched time as the Date's epoch milliseconds.
            val viewModel = captured as Date
            args.copy(
                splashMediaWatchedStatePref = SplashMediaStatePref(
                    SplashMediaStatePrefModel(viewModel.time)
                )
            )
        }
        14 -> {
            val args = p1 as AppSharedPreferences
            // Encrypts the dynamic config cache with a fresh AES/GCM key in the Android keystore.
            // The key's validity ends at the config's cachedDataExpiry.
            val captured = captured as DynamicConfig
            val cachedDataExpiry = captured.cachedDataExpiry
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            val keySpec = KeyGenParameterSpec.Builder("manga_dynamic_config_cache_key", 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeyValidityEnd(cachedDataExpiry)
                .build()
            keyGenerator.init(keySpec)
            val key = keyGenerator.generateKey()
            try {
                // The config is converted to DynamicConfigCache, serialized to JSON, then
                // encrypted. The pair's first array is stored as the data and the second as the
                // IV. The try's value, the updated preferences, is what this case returns.
                val jsonFormatter = DynamicConfigCache.Companion
                val encrypt = CipherHelper.encrypt(
                    key,
                    Json.Default.encodeToString(
                        DynamicConfigCache.serializer(),
                        jsonFormatter.fromDynamicConfig(captured)
                    )
                )
                args.copy(
                    dynamicConfigCachePref = DynamicConfigCachePref(
                        originDataValue = encrypt.first.toList(),
                        ivDataValue = encrypt.second.toList()
                    )
                )
            } finally {
                // The key object is destroyed after use whether or not encryption succeeded. Any
                // error from destroy is swallowed, so it neither replaces the result nor hides an
                // earlier exception.
                try {
                    key.destroy()
                } catch (ex: Throwable) {
                    // Ignore
                }
            }
        }
        15 -> {
            val args = p1 as AppSharedPreferences
            // Looks up the stored filter value by the enum's name and maps it to a Gender. If no
            // entry exists, it returns null. toInt() throws if the stored text is not a number.
            val viewModel = captured as GenderContentFilters
            val viewerSettingValue = args.genderContentFiltersPref.filters[viewModel.name]?.toInt()
            viewerSettingValue?.let {
                Gender.Companion.valueOf(it)
            }
        }
        16 -> {
            val args = p1 as ProductItem
            val internalProductId = args.productId
            if (args.isPeriodic) {
                // Same periodic and non-periodic routing as case 10, for the U2I recommendation
                // list.
                val viewModel = captured as U2IRecommendListFragment
                viewModel.screenRouter.openProductDetail(viewModel.activity, internalProductId)
            } else {
                val viewModel1 = captured as U2IRecommendListFragment
                viewModel1.screenRouter.openProductDetailFromId(viewModel1.activity, internalProductId)
            }
            Unit
        }
        17 -> {
            val args = p1 as WebtoonParamBuilder
            // Same as case 11, except referrerDetail is written under the "referrer_menu" key.
            val captured = captured as U2IRecommendListLogSender
            androidx.media3.extractor.text.a_2.s(args, "content_id", "name", "content_id", captured.contentId)
            captured.referrer?.let {
                args.putParam(it, "referrer")
            }
            captured.referrerDetail?.let {
                args.putParam(it, "referrer_menu")
            }
            Unit
        }
        18 -> {
            val args = p1 as String
            val captured = captured as LoginManageRepositoryImpl
            // Saves the string argument under PREF_KEY_ADJUST_ID. apply() writes asynchronously
            // and does not report failure.
            captured.prefUtils.getPreferences().edit().putString("PREF_KEY_ADJUST_ID", args).apply()
            Unit
        }
        19 -> {
            val captured = captured as Activity
            // Sets the in-app review shown flag to true and ignores the argument.
            PrefUtils.getInstance(captured).putBoolean("PREF_KEY_IN_APP_REVIEW_SHOWN", true)
            Unit
        }
        20 -> {
            // Predicate matching stored clicked banners by bannerId alone.
            val args = p1 as ClickedBannerPref
            val captured = captured as ClickedBannerPref
            args.bannerId == captured.bannerId
        }
        21 -> {
            val args = p1 as DraveRioTabType
            // Predicate that keeps only tabs not present in the captured array.
            val captured = captured as Array<DraveRioTabType>
            args !in captured
        }
        22 -> {
            // Handles a coupon pick. When it differs from the current selection, the items are
            // rebuilt so that only the picked item is selected, and the listener is notified.
            val args = p1 as CouponSelector.CouponSelectorItem
            val captured = captured as CouponSelector
            if (captured.getSelectedCouponItem() != args) {
                captured.items = captured.items.map { it.withSelected(it == args) }
                captured.onSelectChange.invoke(args)
            }
            // The popup is dismissed even when the same coupon is picked again, in which case no
            // change is reported.
            captured.popupWindow?.dismiss()
            Unit
        }
        23 -> {
            val args = p1 as () -> Unit
            // Shows the ranking retry dialog, passing the argument as the retry action.
            val captured = captured as RankingFragment
            captured.showRetryDialog(args)
            Unit
        }
        24 -> {
            val args = p1 as WebtoonParamBuilder
            // genre_id is always logged. The gender tab is added only when the ranking category
            // uses the gender filter, and it is read from the current UI state.
            val captured = captured as RankingListFragment
            args.putParam(captured.genreId, "genre_id")
            if (captured.viewModel.rankingCategory.genderFilter) {
                args.genderTab(captured.viewModel.uiState.value.gender.tsTabParam)
            }
            Unit
        }
        25 -> {
            val captured = captured as RewardCoinPeriodicCoinBackLatePopupWindow
            // Starts the popup's exit animation and ignores the argument.
            captured.popupOutAnimator.start()
            Unit
        }
        26 -> {
            val args = p1 as WebtoonParamBuilder
            val captured = captured as SearchComponentBannerSection
            // Copies every entry of the banner section's log context into the analytics
            // parameters.
            args.addMapEntries(captured.logContext)
            Unit
        }
        27 -> {
            // Same periodic and non-periodic routing as case 10, for a search product.
            val args = p1 as SearchProduct
            val productId = args.productId
            if (args.isPeriodic) {
                val captured = captured as SearchTagResultFragment
                captured.screenRouter.openProductDetail(captured.activity, productId)
                Unit
            } else {
                val captured = captured as SearchTagResultFragment
                captured.screenRouter.openProductDetailFromId(captured.activity, productId)
                Unit
            }
        }
        28 -> {
            // Handles a tag tap on the search results. It logs the click to two analytics sinks,
            // then reloads the results with the toggled tag set.
            val args = p1 as SearchResultTagState
            val captured = captured as SearchTagResultViewModel
            val searchTags = captured.uiStateFlow.value.tagList

            val selectedIds = captured.getSelectedTagStates()
            // A tapped tag that was selected is removed from the logged list, and an unselected
            // one is added. This list describes the state after the tap.
            val updateIds =
                if (args.selected)
                    selectedIds - args
                else
                    selectedIds + args
            // Each tag becomes a JSON object with its id and title. They are joined with commas
            // and wrapped in brackets below, for example [{"search_tag_id":…},{…}].
            val selectedSearchTags = updateIds.map {
                JSONObject().apply {
                    put("search_tag_id", it.searchResultTag.id)
                    put("search_tag_title", it.searchResultTag.text)
                }
            }.joinToString(",") { it.toString() }

            val builder = androidx.media3.extractor.text.a_2.k(
                "screen",
                "search_tag_result",
                "menu",
                "search_tag_result_filter"
            )
            builder.putValue("click_target", "search_tag")
            // indexOf returns -1 when the tapped tag is not in the current list. That value is
            // logged as the position.
            builder.setPosition(searchTags.indexOf(args))
            builder.putValue(
                "clicked_search_tag",
                try {
                    // is_selected records the state before the tap. If building the JSON throws
                    // JSONException, an empty string is logged instead.
                    JSONObject().apply {
                        put("search_tag_id", args.searchResultTag.id)
                        put("is_selected", args.selected)
                        put("search_tag_title", args.searchResultTag.text)
                    }.toString()
                } catch (e: JSONException) {
                    ""
                }
            )
            builder.putValue(
                "base_search_tag_id",
                captured.searchTag?.baseSearchTagId.orEmpty()
            )
            builder.putValue(
                "base_search_tag_title",
                captured.searchTag?.text.orEmpty()
            )
            builder.putValue(
                "selected_search_tag_list",
                "[$selectedSearchTags]"
            )

            // Referrer values are added only when present and non-empty.
            captured.referrer?.let {
                if (it.isNotEmpty()) {
                    builder.putValue("referrer", it)
                }
            }
            captured.referrerMenu?.let {
                if (it.isNotEmpty()) {
                    builder.putValue("referrer_menu", it)
                }
            }

            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "search_tag_result",
                "search_tag_result_filter",
                "search_tag"
            ) {
                // The second analytics call logs the same position, base tag id and selected list
                // as string parameters.
                putParam(searchTags.indexOf(args).toString(), "position")
                putParam(captured.searchTag?.baseSearchTagId.orEmpty(), "base_search_tag_id")
                putParam("[$selectedSearchTags]", "selected_search_tag_list")
            }

            val uiState = captured.uiStateFlow.value
            // Recomputes the selected tag ids from the UI state and toggles the tapped tag's id
            // the same way as the logged list. The reload receives ids rather than tag states.
            val selectedTypedTags = uiState.tagList
                .filter { it.selected }
                .map { it.searchResultTag.id }
                .run {
                    if (args.selected) this - args.searchResultTag.id
                    else this + args.searchResultTag.id
                }

            // The reload starts again from the first page.
            captured.loadSearchTagResult(
                searchTag = captured.searchTag,
                continuationCursor = null,
                selectedTagIds = selectedTypedTags,
                sorting = uiState.sorting,
            )
            Unit
        }
        else -> {
            // Shares the string argument as plain text through a system chooser with no title.
            // When the captured context is null, nothing is started and Unit is still returned.
            val args = p1 as String
            val captured = captured as ContextWrapper?
            captured?.let {
                startActivityLogged(
                    it,
                    Intent.createChooser(Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, args)
                        type = "text/plain"
                    }, null)
                )
            }
            Unit
        }
    }

    companion object {
        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
