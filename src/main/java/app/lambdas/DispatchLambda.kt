/*
 * Implements one function object that stands in for many small callbacks: the integer kind, fixed
 * at construction, picks a branch in invoke, and that branch casts the single input and the two
 * stored values to the types it expects. Many branches fill a WebtoonParamBuilder or
 * LineAnalyticsUtil builder with tracking fields. Others forward a tap to a stored function,
 * update view or view-model state, register a receiver across lifecycle events, or copy animation
 * values into a graphics layer. A branch can build another instance, as kind 15 passes a kind 14
 * instance to WebtoonAnalytics.logClick. The caller must pair each kind with arguments of the
 * matching types, or the casts throw ClassCastException.
 */
package app.lambdas

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.extractor.text.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.DismissHandler
import app.dispatch2.TabTitleConfigurator
import com.google.android.material.tabs.TabLayoutMediator
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentHeaderItem
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.MissionEventDialog
import jp.quatenex.linemanga.android.feature_product_detail.BottomButtons
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseEvent
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoViewModel
import jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2Binding
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingLogSender
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingPagerFragment
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_search.SearchHomeLogSender
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultViewModel
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PickUpAdImageSectionViewHolder
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorPopupBinding
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.NotificationListUtil
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopFragmentViewPager2Adapter
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity
import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import jp.quatenex.linemanga.android.viewer.util.DradeDexUtil
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Single-argument callback that runs one of several behaviours selected by [kind],
 * using the two captured values [captured] and [extra].
 */
class DispatchLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : (Any?) -> Unit {

    // Same callback with the captured values given in reverse order; the flag is not used.
    constructor(
        kind: Int,
        extra: Any?,
        @Suppress("UNUSED_PARAMETER") flag: Boolean,
        captured: Any?,
    ) : this(kind, captured, extra)

    /**
     * Generic and function-type casts below are erased at run time, so they check only the raw
     * class and the annotation quiets those warnings; a wrong type argument surfaces later, where
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (kind) {
            // Kind 0 fires the stored Gender callback only when the animation's current value is
            // exactly 0f; any other value, for example 0.5f mid-animation, does nothing.
            0 ->
                if ((input as Animatable<Float, *>).value == 0f) {
                    val onPress = captured as ((Gender) -> Unit)
                    onPress(extra as Gender)
                }
            1 -> {
                // The input cast only checks that a View was passed; the click then forwards the
                // stored pick-up ad item to the view holder's listener as a more-click.
                input as View
                (captured as PickUpAdImageSectionViewHolder).listener.onMoreClick(
                    extra as HomeRecommendComponentItem.PickUpAdImage,
                )
            }
            2 -> {
                // The coupon selector here opens its own drop-down; nothing in the app creates this
                // kind.
                captured as CouponSelector
            }
            // Kinds 3 and 4 add the same two fields, gender tab and genre_id. Kind 3 reads the
            // genre id from a fragment, while kind 4 derives it from a Category through
            // RankingLogSender.resolveGenreId.
            3 -> {
                val tab = extra as Gender
                val fragment = captured as RankingListFragment
                val logParam = input as WebtoonParamBuilder
                logParam.genderTab(tab.tsTabParam)
                // putParam takes the value first and the key second, the order used by every
                // putParam call in this class.
                logParam.putParam(fragment.genreId, "genre_id")
            }

            4 -> {
                val tab = extra as Gender
                val category = captured as Category
                val logParam = input as WebtoonParamBuilder
                logParam.genderTab(tab.tsTabParam)
                logParam.putParam(RankingLogSender.resolveGenreId(category), "genre_id")
            }

            5 -> {
                // The ranking pager fragment here sets up its own pager and tabs; nothing in the
                // app creates this kind.
                input as FragmentRankingTab2Binding
                captured as RankingPagerFragment
            }

            // Kind 6 logs ranking list impressions twice: once as a single LineAnalyticsUtil
            // impression map carrying all items, then once per item through WebtoonAnalytics.
            6 -> {
                val itemParamsList = input as List<LineAnalyticsUtil.NameValueEventObject>
                // Gender is read from the view model's current state at call time, not fixed when
                // the callback was built.
                val gender = (extra as RankingListViewModel).uiState.value.gender
                val items = captured as Category
                val builderItems = LineAnalyticsUtil.ItemListBuilder()
                // With an empty list, logImpressionMap is still called once, and the loop below
                // logs nothing.
                itemParamsList.forEach(builderItems::addNameValues)
                val paramBuilder = RankingLogSender.buildTrackingParams(items, gender)
                paramBuilder.setMenu("ranking_list")
                paramBuilder.setItemList(builderItems.toString())
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                // The event name is built once, before the loop, because it is the same for every
                // item.
                val eventName = WebtoonAnalytics.buildEventName("ranking_tab", "ranking_list", null, "IMPRESSION")
                for (impression in itemParamsList) {
                    val webtoonParams = WebtoonParamBuilder()
                    webtoonParams.addNameValueEvent(impression)
                    webtoonParams.putParam(RankingLogSender.resolveGenreId(items), "genre_id")
                    // The gender tab is added only when the category uses gender filtering;
                    // otherwise per-item events carry just the item fields and genre_id.
                    if (items.genderFilter) {
                        webtoonParams.genderTab(gender.tsTabParam)
                    }
                    WebtoonAnalytics.logEvent(eventName, webtoonParams, false)
                }
            }

            7 -> {
                // Kind 7 records the boosted hours from the result event. It also records three
                // values read from the UI state at the moment the builder is filled.
                val event = captured as ChargeBoostItemUseEvent.UseResult
                val uiState = extra as State<ChargeBoostItemUseUiState>
                val logParam = input as WebtoonParamBuilder
                logParam.putParam(
                    event.boostedHours.toString(),
                    "MANGACS-2663:boostedHours",
                )
                a_2.n(
                    uiState.value.remainingChargeTime,
                    "MANGACS-2663:remainingChargeTime",
                    "name",
                    logParam,
                    "MANGACS-2663:remainingChargeTime",
                )
                a_2.n(
                    uiState.value.maximumUsableItemCount,
                    "MANGACS-2663:maximumUsableItemCount",
                    "name",
                    logParam,
                    "MANGACS-2663:maximumUsableItemCount",
                )
                a_2.n(
                    uiState.value.usingItemCount,
                    "MANGACS-2663:usingItemCount",
                    "name",
                    logParam,
                    "MANGACS-2663:usingItemCount",
                )
            }

            // Kind 8 opens the description with the string passed in, then logs a banner click
            // whose first key depends on whether the periodic tab is selected.
            8 -> {
                val onOpenDescriptionEpisodeChurnWpOrCommonGenkaiDialog =
                    captured as ((String) -> Unit)
                val periodicTab = extra as TabsStatus
                onOpenDescriptionEpisodeChurnWpOrCommonGenkaiDialog(input as String)
                // The click is logged after the callback returns, so an exception thrown by the
                // callback skips the log.
                IntegratedProductDetailLogSender.trackClick(
                    IntegratedProductDetailLogSender.descriptionKey(periodicTab.isPeriodicTabSelected),
                    "description_common_genkai_banner",
                    "banner",
                    false,
                    null,
                )
            }
            // Kind 9 reads the periodic product, product id and distribution status from the state
            // at call time and forwards them with the input string. Both logged keys depend on
            // currentTabIsPeriodic.
            9 -> {
                val onOpenBannerPeriodicWp = captured as ((
                    String,
                    PeriodicProduct?,
                    IntegratedProductId?,
                    IntegratedProductDistributionStatus?,
                ) -> Unit)
                val uiState = extra as State<ProductDetailUiState>
                onOpenBannerPeriodicWp(input as String, uiState.value.periodicProduct, uiState.value.integratedProductId, uiState.value.distributionStatus)
                IntegratedProductDetailLogSender.trackClick(
                    IntegratedProductDetailLogSender.descriptionKey(uiState.value.currentTabIsPeriodic),
                    IntegratedProductDetailLogSender.listDescriptionKey(uiState.value.currentTabIsPeriodic),
                    "list",
                    false,
                    null,
                )
            }

            // Hides the I2I bottom button once it has been confirmed.
            10 -> {
                val requirementUseConfirm = input as Boolean
                val uiMergeStateMaxValueBackgroundColorAnimatableColor =
                    extra as State<ProductDetailUiState>
                // Both conditions are needed: a false input, or any bottom button other than
                // I2IButton, leaves the state unchanged. The check reads the State snapshot, while
                // the update below acts on the view model's flow.
                if (uiMergeStateMaxValueBackgroundColorAnimatableColor.value.bottomButtons is BottomButtons.I2IButton && requirementUseConfirm) {
                    val stateFlow: MutableStateFlow<ProductDetailUiState> =
                        (captured as ProductDetailViewModel).uiStateFlow
                    // Compare-and-set loop: if another writer changes the flow between the read
                    // and the write, compareAndSet fails and the copy is rebuilt from the new
                    // value, so concurrent changes to other fields are kept. The loop exits after
                    // the first successful write.
                    while (true) {
                        val value = stateFlow.value
                        if (stateFlow.compareAndSet(value, value.copy(bottomButtons = BottomButtons.None))) {
                            break
                        }
                    }
                }
            }

            // Keeps the download status receiver registered while the owner is started.
            11 -> {
                // Kind 11 receives lifecycle events. Registering on ON_START and unregistering on
                // ON_STOP limits the receiver to broadcasts between start and stop; other events
                // such as ON_RESUME are ignored.
                val manager = captured as LocalBroadcastManager
                val helper = extra as DownloadServiceStatusReceiver
                when (input as Lifecycle.Event) {
                    // Each ON_START registers with a freshly created filter from
                    // DownloadWorkerUtil.
                    Lifecycle.Event.ON_START -> manager.registerReceiver(
                        helper,
                        DownloadWorkerUtil.createDownloadIntentFilter(),
                    )
                    Lifecycle.Event.ON_STOP -> manager.unregisterReceiver(helper)
                    else -> Unit
                }
            }
            12 -> {
                // Kind 12 copies the current values of two animatables into the graphics layer
                // each time it runs. For example, scale 1.2f and offset (10, -4) give scaleX =
                // scaleY = 1.2 and a translation of (10, -4) pixels.
                val animatableScale = captured as Animatable<Float, *>
                val animatableOffset = extra as Animatable<Offset, *>
                (input as GraphicsLayerScope).apply {
                    // The same scale value drives both axes, so scaling is uniform.
                    scaleX = animatableScale.value
                    scaleY = animatableScale.value
                    translationX = animatableOffset.value.x
                    translationY = animatableOffset.value.y
                }
            }
            13 -> {
                // Kind 13 handles closing an in-app notification on the search screen. It logs the
                // close, clears the notification from both view models, then adds it to an ignore
                // list keyed by its key and timestamp.
                val notification = input as NotificationListResponse.Notification
                InAppNotificationLogSender.sendNoticeClosed(
                    "search",
                    notification,
                )
                val searchHomeFragment = captured as SearchHomeFragment
                searchHomeFragment.unreadNewestViewModel.setInAppNotification(null)
                searchHomeFragment.homeViewModel.setNotification(null)
                val composeView = extra as ComposeView
                // The ignore-list step is skipped when the view's context is null.
                composeView.context?.let { context ->
                    NotificationListUtil.addNotificationToIgnoreList(context, notification.key, notification.timestamp)
                }
            }
            // Kind 14 adds the section's log context, then adds the header's context only when the
            // header is an action header. A null header, or any other header type, adds nothing
            // more. Kind 15 creates instances of this kind.
            14 -> {
                val builder = input as WebtoonParamBuilder
                val section = captured as SearchComponentProductListSectionV2
                builder.addMapEntries(section.logContext)
                val header = extra as SearchComponentHeaderItem?
                if (header is SearchComponentActionHeader) {
                    builder.addMapEntries(header.logContext)
                }
            }
            // Kind 15 logs the tapped section as a click, with the target chosen by its subtype,
            // then passes it to the stored tap action. A section of neither subtype logs nothing
            // but is still forwarded.
            15 -> {
                val component = input as SearchComponentListSectionV2
                extra as SearchHomeLogSender
                val searchTapAction = captured as (SearchComponentListSectionV2) -> Unit
                when (component) {
                    is SearchComponentTagFlowListSectionV2 -> {
                        val builder = a_2.k("screen", "search", "menu", "search_home_header")
                        builder.putValue("click_target", "search_tag_list_navigatable")
                        LineAnalyticsUtil.logClick(builder.params)
                        WebtoonAnalytics.logClick("search", "search_home_header", "search_tag_list_navigatable")
                    }
                    is SearchComponentProductListSectionV2 -> {
                        val builder = a_2.k("screen", "search", "menu", "search_home_header")
                        builder.putValue("click_target", "search_tag_result_list_navigatable")
                        // Here the section and action-header log contexts go straight into the
                        // LineAnalyticsUtil builder. The same fields reach WebtoonAnalytics
                        // through the kind 14 instance below.
                        component.logContext?.forEach { (key, value) ->
                            builder.addParam(key, value)
                        }
                        val header = component.header
                        if (header is SearchComponentActionHeader) {
                            header.logContext?.forEach { (key, value) ->
                                builder.addParam(key, value)
                            }
                        }
                        LineAnalyticsUtil.logClick(builder.params)
                        WebtoonAnalytics.logClick(
                            "search",
                            "search_home_header",
                            "search_tag_result_list_navigatable",
                            DispatchLambda(14, component, header),
                        )
                    }
                }
                // The tap action runs after logging, whatever the section's subtype.
                searchTapAction(component)
            }
            // Kind 16 adds section_position only when the captured position is non-null, so 3
            // becomes "3". The extra map is then added as given, which may be null.
            16 -> {
                val builder = input as WebtoonParamBuilder
                (captured as Int?)?.toString()?.apply {
                    builder.putParam(this, "section_position")
                }
                builder.addMapEntries(extra as Map<String, String>?)
            }
            // Kind 17 adds the tag's base id, then copies referrer and referrer_menu from the
            // fragment arguments. Each field is skipped when the arguments are missing or the key
            // is absent.
            17 -> {
                val searchTag = captured as Tag
                val fragment = extra as SearchTagResultFragment
                val logParam = input as WebtoonParamBuilder
                logParam.putParam(searchTag.baseSearchTagId, "base_search_tag_id")
                fragment.arguments?.getString("referrer")?.let {
                    logParam.putParam(it, "referrer")
                }
                fragment.arguments?.getString("referrer_menu")?.let {
                    logParam.putParam(it, "referrer_menu")
                }
            }
            // Kind 18 skips referrer fields that are null or empty. The tag id falls back to the
            // tag's own id when baseSearchTagId is null.
            18 -> {
                val viewModel = captured as SearchTagResultViewModel
                val worksSort = extra as String?
                val logParam = input as WebtoonParamBuilder
                viewModel.referrer?.takeIf(String::isNotEmpty)?.let {
                    a_2.s(logParam, "referrer", "name", "referrer", it)
                }
                viewModel.referrerMenu?.takeIf(String::isNotEmpty)?.let {
                    a_2.s(logParam, "referrer_menu", "name", "referrer_menu", it)
                }
                viewModel.searchTag?.let { tag ->
                    a_2.s(
                        logParam,
                        "base_search_tag_id",
                        "name",
                        "base_search_tag_id",
                        tag.baseSearchTagId ?: tag.id,
                    )
                    logParam.putParam(tag.text, "base_search_tag_title")
                }
                // The sort is wrapped in brackets through a string template, so a value popular
                // gives "[popular]" and null gives "[null]".
                logParam.putParam("[$worksSort]", "product_list_sort")
            }
            // Kind 19 records the dialog's runtime class simple name as screen_class, so a
            // subclass logs its own name. It then sets the uri from the event key, which may be
            // null.
            19 -> {
                val dialog = captured as MissionEventDialog
                val eventKey = extra as String?
                (input as WebtoonParamBuilder).apply {
                    putParam(dialog.javaClass.simpleName, "screen_class")
                    uri(eventKey)
                }
            }
            // Kind 20 is a click handler. It clears the stored push setting, logs the not_receive
            // click to both analytics systems with the same screen, menu and target, and dismisses
            // the dialog last.
            20 -> {
                input as View
                val prefUtils = captured as PrefUtils
                val dialog = extra as CommonDialog
                prefUtils.clearPushSetting()
                val sender = LineAnalyticsUtil.ParamBuilder()
                sender.putValue("screen", "popup_push_cp_existing")
                sender.putValue("menu", "popup_push_cp_existing")
                sender.putValue("click_target", "not_receive")
                LineAnalyticsUtil.logClick(sender.params)
                WebtoonAnalytics.logClick(
                    "popup_push_cp_existing",
                    "popup_push_cp_existing",
                    "not_receive",
                    null,
                )
                dialog.dismiss()
            }
            // Kind 21 sets the integrated product id, then merges in the extra map. The cast to a
            // map with non-null keys changes only the static type; the entries themselves are not
            // checked.
            21 -> {
                val identifier = captured as IntegratedProductId
                val params = extra as HashMap<String?, String?>
                val builder = input as WebtoonParamBuilder
                builder.putIntegratedProductId(identifier)
                builder.addMapEntries(params as Map<String, String?>)
            }
            // Kind 22 runs on an image load result. The trace stops for every outcome, and only a
            // failure switches the view to CENTER_CROP, leaving the scale type of any other result
            // untouched.
            22 -> {
                val trace = captured as ThumbnailTrace
                val imageView = extra as ImageView
                trace.stop()
                if (input is ImageLoadState.Failure) {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
            // Kind 23 adds each part of the integrated product id that is non-null, so a product
            // with only a store id gets only store_product_id; nothing is added when the view
            // model has no id. The name-value event and the tag log context follow, in that order.
            23 -> {
                val builder = input as WebtoonParamBuilder
                val viewModel = captured as IntegratedProductInfoViewModel
                val params = extra as LineAnalyticsUtil.NameValueEventObject
                viewModel.integratedProductId?.let { integratedProductId ->
                    integratedProductId.id?.let { id ->
                        a_2.s(builder, "integrated_product_id", "name", "integrated_product_id", id)
                    }
                    integratedProductId.periodic?.let { periodicProductId ->
                        a_2.s(builder, "periodic_product_id", "name", "periodic_product_id", periodicProductId)
                    }
                    integratedProductId.store?.let { storeProductId ->
                        a_2.s(builder, "store_product_id", "name", "store_product_id", storeProductId)
                    }
                }
                builder.addNameValueEvent(params)
                builder.addMapEntries(viewModel.uiState.value.tagLogContext)
            }
            // Kind 24 adapts a position-only callback to the stored two-argument banner click by
            // pairing the position with the captured banner.
            24 -> {
                val position = input as Int
                val onBannerClick = captured as (StoreTopItem.BannerItem, Int) -> Unit
                onBannerClick(extra as StoreTopItem.BannerItem, position)
            }
            // Kind 25 builds an in-app link from the app's scheme string and the daily bonus gacha
            // popup path. The captured url is concatenated into the query as given, so a null url
            // gives url=null.
            25 -> {
                input as View
                val activity = captured as FragmentActivity
                val url = extra as String?
                Utils.openUrlDefault(
                    activity,
                    activity.getString(jp.quatenex.linemanga.android.R.string.scheme) + "://daily_bonus_gacha/popup?url=" + url + "&screenType=POPUP",
                )
                // The shared dialog is dismissed only if it is set; the retry click is logged
                // either way.
                AppLovinDailyBonusReward.dialog?.dismiss()
                DailyBonusGachaLogSender.sendLoadingErrorClick("retry_video_load")
            }
            // Kind 26 fills push notification fields: the genre, the fixed os value, the Android
            // release and the message extra, and marks the event as having no referrer.
            26 -> {
                val pushGenre = captured as String?
                val intent = extra as Intent
                val builder = input as WebtoonParamBuilder
                builder.putParam(pushGenre, "push_genre")
                builder.putParam("android", "os")
                builder.putParam(Build.VERSION.RELEASE, "os_version")
                builder.putParam(intent.getStringExtra("message"), "push_text")
                builder.noReferrer()
                // The timestamp is the arrival time stored in the intent when that extra is
                // present; otherwise it is the current time at logging.
                if (intent.hasExtra("ZERO_PASS_KEY_NOTIFICATION_ARRIVED_TIME")) {
                    builder.putParam(
                        intent.getLongExtra("ZERO_PASS_KEY_NOTIFICATION_ARRIVED_TIME", 0L)
                            .toString(),
                        "timestamp",
                    )
                } else {
                    builder.putParam(
                        System.currentTimeMillis().toString(),
                        "timestamp",
                    )
                }
            }
            // Kinds 27 and 28 do the same work for two viewer activity types. They add the book
            // and product ids from the outer activity, and add the read direction only when one is
            // given: VERTICAL maps to vertical and every other direction to horizontal.
            27 -> {
                val listener = captured as BaseBookViewerActivity<*>.LineMangaMenuListenerImpl
                val direction = extra as ReadDirection?
                val builder = input as WebtoonParamBuilder
                val viewerActivity = listener.getOuter()
                builder.putParam(viewerActivity.bookId, "book_id")
                builder.productId(viewerActivity.product?.id)
                direction?.let {
                    builder.toggleType(if (it == ReadDirection.VERTICAL) "vertical" else "horizontal")
                }
            }
            28 -> {
                val listener = captured as BaseProgressiveBookViewerActivity.LineMangaMenuListenerImpl
                val direction = extra as ReadDirection?
                val builder = input as WebtoonParamBuilder
                val viewerActivity = listener.getOuter()
                builder.putParam(viewerActivity.bookId, "book_id")
                builder.productId(viewerActivity.product?.id)
                direction?.let {
                    builder.toggleType(if (it == ReadDirection.VERTICAL) "vertical" else "horizontal")
                }
            }
            else -> {
                // Any kind not listed above, including negative values, lands here. The branch
                // updates the page holder with the banner, the book and product ids (empty strings
                // when null) and whether the captured book needs purchase.
                val banner = input as DradeDexCampaignBanner
                val activity = extra as LineMangaProgressiveBookViewerActivity
                val needPurchase = DradeDexUtil.needsPurchase(captured as Book, activity.product)
                // campaignBannerId is set before the page holder update, so the activity already
                // holds the id when the holder receives the banner.
                activity.campaignBannerId = banner.id.toString()
                val bookId = activity.bookId
                val productId = activity.productId
                activity.dradeDexPageHolder.update(
                    CampaignBannerInfo(banner, bookId.orEmpty(), productId.orEmpty(), needPurchase),
                )
            }
        }
    }
}
