/*
 * Runs the reader for periodic books, one episode at a time, and fills the DradeDex end pages that
 * follow each episode. onCreate starts loadBook, the view model downloads the reserve and detail
 * data, and onBookDownloaded receives them through a flow collector, applies them with
 * applyBookDetailResult, opens the viewer and requests the end-page sections. Each emission of
 * those sections runs onViewerReady3, which sets up dradeDexPageHolder, registers the component
 * listeners and fills the pages through updateBelroNor. The listeners log impressions and clicks
 * and move to other episodes, recommendations or tags. Locked episodes go through
 * PeriodicPurchaseViewModel, whose events return to openPurchasedBook and openBookDetail.
 */
package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.flow.filterNotNull
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MissionSticker
import jp.quatenex.linemanga.android.data.ShowedNextRemindList
import jp.quatenex.linemanga.android.data.api.CouponDiscountInfo
import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.NoServiceRegionException
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.data.extensions.detectApplicableCoupon
import jp.quatenex.linemanga.android.data.extensions.isPeriodicRental
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss
import jp.quatenex.linemanga.android.extensions.getViewerUrls
import jp.quatenex.linemanga.android.extensions.toCommonErrorType
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexScreenTsLogger
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.CommentInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.FavoritePopupRequest
import jp.quatenex.linemanga.android.ui.dradedex.component.GuidanceInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LikeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.SubscribeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListInfo
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendUtil
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.appendItemRecommendParams
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.viewer.ViewerPreference
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.ui_core.livedata.Event
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.utils.NextRemindUtils
import jp.quatenex.linemanga.android.utils.SubscriptionTaskHelper
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.util.DradeDexUtil
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import viewer.callbacks.ProgressiveViewerEventHandler
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject
import kotlin.math.min

@AndroidEntryPoint(BaseViewerActivity::class)
class LineMangaProgressiveBookViewerActivity : Hilt_LineMangaProgressiveBookViewerActivity() {


    /**
     * Passed to AppLovinMovieReward.initialize in both openBook and applyBookDetailResult.
     */
    @Inject
    lateinit var appSharedPreferenceStore: AppSharedPreferenceStore

    /**
     * Book id the activity was started with, read from the intent or the saved state and handed to
     * the first loadBook; it is not updated when another episode loads, so onSaveInstanceState
     * saves bookId instead.
     */
    private lateinit var mBookId: String

    /**
     * Next-remind items already logged as impressions; refreshNextRemind passes a copy to the
     * tracking call and keeps the set it returns, and loadBook clears it to null for each new
     * book.
     */
    private var nextRemindBooks: Set<DradeDexNextEpisodeBook>? = null

    /**
     * Intent flag handed on to GuidanceInfo in updateBelroNor.
     */
    private var noRelatedBooks: Boolean = false

    /**
     * Read from the intent on a fresh start only.
     */
    private var ignoreLastReadIndex: Boolean = false

    /**
     * When true, updateBelroNor scrolls the pager to position 0 instead of keeping the current
     * position, then sets it back to false.
     */
    private var resetPosition: Boolean = false

    // Delayed work of this viewer; cancelPendingTasks drops whatever has not run yet.
    private val pendingTaskHandler = Handler(android.os.Looper.getMainLooper())

    /**
     * Id of the campaign banner last loaded by updateBelroNor; while it is null the banner
     * impression and click logs send an empty string.
     */
    private var bannerId: String? = null

    /**
     * Last mission sticker from the reserve result; finish returns it to the caller, and the
     * instance-state methods keep it across recreation.
     */
    private var missionSticker: MissionSticker? = null

    /**
     * Follow state of the product, taken from the product in applyBookDetailResult and saved in
     * the instance state; subscribe reads it to choose between turning the bookmark on or off.
     */
    var isSubscribed: Boolean = false

    private val subscriptionTaskHelper: SubscriptionTaskHelper = SubscriptionTaskHelper()

    // True while the previous episode is being opened from the viewer.
    private var isMovingToPrev: Boolean = false

    /**
     * Lets openBook initialize AppLovinMovieReward only for the first episode in this activity
     * instance that needs a purchase confirm.
     */
    private var purchaseConfirmShown: Boolean = false

    /**
     * Activity-scoped view models survive configuration changes; this one holds the download
     * flows, the section list and the per-book impression and expansion flags.
     */
    val viewerViewModel: LineMangaProgressiveBookViewerViewModel by viewModels()

    /**
     * Runs the purchase of locked episodes; its events are observed in
     * initPeriodicPurchaseViewModel.
     */
    val periodicPurchaseViewModel: PeriodicPurchaseViewModel by viewModels()

    /**
     * createDradeDexHolder returns this same instance, so the end pages the viewer shows are the
     * ones updateBelroNor and the listeners update.
     */
    val dradeDexPageHolder: DradeDexPageHolder = DradeDexPageHolder()

    /**
     * Created in onCreate and added to the lifecycle there.
     */
    lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager

    /**
     * Created in initPeriodicPurchaseViewModel; onConfigurationChanged calls it, so it must be set
     * before the first configuration change.
     */
    internal lateinit var periodicPurchaseDialogHandler: PeriodicPurchaseDialogHandler

    // The read direction is taken from the preferences or the book only once.
    private var readDirectionInitialized: Boolean = false

    /**
     * Set by subscribe to drop further requests while one is running.
     */
    var subscribing: Boolean = false

    /**
     * Recomputed by NextRemindUtils.shouldChargeNextBook for every detail result and sent with
     * most end-page logs.
     */
    var isNextRemindAvailable: Boolean = false

    /**
     * Coin-back values from the intent; hasPeriodicCoinback needs an amount above zero and a
     * non-null date.
     */
    var periodicCoinbackAmount: Int = 0

    var periodicCoinbackDate: Date? = null

    /**
     * Follows book, so it changes as soon as a new detail result replaces book.
     */
    private val nextBook: Book?
        get() = book?.nextBook

    /**
     * Only the two horizontal pager types count as horizontal; every other type, and a null
     * viewerType, gives "vertical".
     */
    val toggleType: String
        get() {
            val viewerType = this@LineMangaProgressiveBookViewerActivity.viewerType
            return if (viewerType != ViewerType.HORIZONTAL_SINGLE_PAGER && viewerType != ViewerType.HORIZONTAL_DOUBLE_PAGER) "vertical" else "horizontal"
        }

    /**
     * Each listener below is registered on dradeDexPageHolder in onViewerReady3. The lap
     * impression is logged once per loaded book, because its flag lives in the view model and
     * loadBook clears it.
     */
    private val lapComponentListener: LapComponentListener = object : LapComponentListener {
        override fun onImpression() {
            if (!viewerViewModel.isLapImpressionSent) {
                LapComponentView.trackToggle(productId.orEmpty(), bookId.orEmpty(), toggleType, isNextRemindAvailable)
                viewerViewModel.isLapImpressionSent = true
            }
        }

        override fun onLapClick() {
        }
    }

    /**
     * The banner logs carry the id stored by updateBelroNor and whether the current book has no
     * next book; the impression is sent once per loaded book.
     */
    private val campaignBannerComponentListener: CampaignBannerComponentListener = object : CampaignBannerComponentListener {
        override fun onImpression() {
            if (!viewerViewModel.isCampaignBannerImpressionSent) {
                DradeDexUtil.logBannerImpression(productId.orEmpty(), bookId.orEmpty(), bannerId ?: "", nextBook == null)
                viewerViewModel.isCampaignBannerImpressionSent = true
            }
        }

        override fun onBannerClick() {
            DradeDexUtil.logBannerClick(productId.orEmpty(), bookId.orEmpty(), bannerId ?: "", nextBook == null)
        }

        override fun onCloseClick() {
        }
    }

    /**
     * The like click goes through setupViewer, which this class overrides to toggle the like, and
     * the comment click through refreshView, which opens the comment list.
     */
    private val authorCommentComponentListener: AuthorCommentComponentListener = object : AuthorCommentComponentListener {
        override fun onImpression() {
        }

        override fun onLikeClick() {
            setupViewer()
            DradeDexScreenTsLogger.logViewerMenuClick(bookId, productId, "like", "viewer_end", null)
        }

        override fun onCommentClick() {
            refreshView()
            DradeDexScreenTsLogger.logViewerMenuClick(bookId, productId, "comment", "viewer_end", null)
        }

        override fun onRelatedBookClick(index: Int, relatedBookId: String) {
            // loadBook touches views and the view model, so it is posted to the UI thread; the
            // click log is sent at once with the current ids.
            runOnUiThread { loadBook(relatedBookId) }
            DradeDexScreenTsLogger.logCollectingClick(index, relatedBookId, bookId.orEmpty(), productId.orEmpty())
        }

        override fun onSubscribeClick() {
            subscribe()
        }

        override fun onAuthorsClick(authors: List<Author>) {
        }

        override fun onAuthorClick(author: Author) {
        }
    }

    /**
     * Logs the next-episode impression once per loaded book. The flag is set before the next-book
     * check, so for a book without a next book nothing is logged and nothing will be for that
     * load.
     */
    private val nextEpisodeComponentListener: NextEpisodeComponentListener = object : NextEpisodeComponentListener {
        override fun onImpression() {
            val model = viewerViewModel
            val currentBookId = bookId
            val currentProductId = productId
            val next = nextBook
            val nextRemindAvailable = isNextRemindAvailable
            val toggle = toggleType
            if (!model.isNextEpisodeImpressionSent) {
                model.isNextEpisodeImpressionSent = true
                if (next != null) {
                    // Falls back to the current product id when the next book has none, e.g. next
                    // product id "" with current "p1" logs "p1".
                    val nextProductId = if (!next.productId.isNullOrEmpty()) next.productId else currentProductId
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.put("screen", "dradedex")
                    builder.put("menu", "viewer_end_next")
                    builder.put("product_type", "periodic")
                    builder.put("product_id", currentProductId)
                    builder.put("book_id", currentBookId)
                    builder.put("next_product_id", nextProductId)
                    builder.put("next_book_id", next.id)
                    builder.put("toggle_type", toggle)
                    builder.put("is_last_volume", "false")
                    // Adds the item-recommend parameters, which depend on isNextRemindAvailable;
                    // the click log below does the same.
                    appendItemRecommendParams(builder, nextRemindAvailable)
                    LineAnalyticsUtil.logImpressionMap(builder.params)
                    WebtoonAnalytics.logImpression("dradedex", "viewer_end_next") {
                        putParam("periodic", "product_type")
                        putParam(currentProductId, "product_id")
                        putParam(currentBookId, "book_id")
                        putParam(nextProductId, "next_product_id")
                        putParam(next.id, "next_book_id")
                        putParam(toggle, "toggle_type")
                        putParam("false", "is_last_volume")
                    }
                }
            }
        }

        // The button and the rest of the component take the same path.
        override fun onNextEpisodeButtonClick() = onNextEpisodeClick()

        override fun onNextEpisodeClick() {
            // openNextBook is called first; the log below only runs when nextBook is non-null at
            // that point and reads the ids from book as it is then.
            openNextBook()
            val currentBookId = bookId
            val currentProductId = productId
            val next = nextBook
            val nextRemindAvailable = isNextRemindAvailable
            val toggle = toggleType
            if (next != null) {
                val nextProductId = if (!next.productId.isNullOrEmpty()) next.productId else currentProductId
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "dradedex")
                builder.put("menu", "viewer_end_next")
                builder.put("click_target", "periodic")
                builder.put("product_type", "periodic")
                builder.put("product_id", currentProductId)
                builder.put("book_id", currentBookId)
                builder.put("next_product_id", nextProductId)
                builder.put("next_book_id", next.id)
                builder.put("toggle_type", toggle)
                builder.put("is_last_volume", "false")
                appendItemRecommendParams(builder, nextRemindAvailable)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick("dradedex", "viewer_end_next", "periodic") {
                    putParam("periodic", "product_type")
                    putParam(currentProductId, "product_id")
                    putParam(currentBookId, "book_id")
                    putParam(nextProductId, "next_product_id")
                    putParam(next.id, "next_book_id")
                    putParam(toggle, "toggle_type")
                    putParam("false", "is_last_volume")
                }
            }
        }
    }

    private val recommendI2IComponentListener: RecommendI2IComponentListener = object : RecommendI2IComponentListener {
        override fun onImpression() {
            // Reads the first cached section list without waiting for one; before any list is
            // emitted, a null section is passed to the view model.
            val dradedexExperimentOption = reserveResult?.result?.dradedexExperimentOption
            val recommendSection = viewerViewModel.dradeDexSections.replayCache.firstOrNull()
                ?.sections
                ?.filterIsInstance<DradeDexI2ISection>()
                ?.firstOrNull()
            viewerViewModel.sendRecommendI2IImpressionLogIfNeeded2(
                bookId.orEmpty(),
                productId.orEmpty(),
                viewerType ?: ViewerType.VERTICAL_FREE,
                isNextRemindAvailable,
                dradedexExperimentOption,
                recommendSection,
                nextBook == null
            )
        }

        override fun onRecommendMoreClicked() {
            DradeDexItemRecommendUtil.sendShowMoreClick(
                productId,
                bookId.orEmpty(),
                isNextRemindAvailable,
                viewerType ?: ViewerType.VERTICAL_FREE,
                nextBook == null
            )
            // Marks the list as expanded, then runs onImpression again so the impression call sees
            // the expanded state.
            viewerViewModel.isRecommendI2IExpanded = true
            onImpression()
        }

        override fun onRecommendClosed() {
        }

        override fun onProductClicked(dradeDexRecommendItem: DradeDexProduct, index: Int) {
            // Sets a result code and finishes this viewer before the deep link is opened; the
            // logging after it still reads this activity's fields.
            setResult(10005)
            finish()
            val link: String =
                if (dradeDexRecommendItem.isPeriodic) {
                    getString(R.string.scheme) + "://app_internal/next_remind/?pid=" + dradeDexRecommendItem.productId
                } else {
                    getString(R.string.scheme) + "://app_internal/next_remind_book/?bid=" + dradeDexRecommendItem.bookId
                }
            Utils.openUrlDefault(this@LineMangaProgressiveBookViewerActivity, link)
            val currentBookId = bookId
            val currentProductId = productId
            val viewerType = this@LineMangaProgressiveBookViewerActivity.viewerType
            val nextRemindAvailable = isNextRemindAvailable
            val recommendProductId = dradeDexRecommendItem.productId
            val logContext = dradeDexRecommendItem.logContext
            val isLastVolume = nextBook == null
            val periodic = dradeDexRecommendItem.isPeriodic
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "viewer")
            builder.put("menu", "viewer_end_item_recommend")
            builder.put("click_target", if (periodic) "periodic" else "store")
            builder.put("product_type", if (periodic) "periodic" else "store")
            builder.put("book_id", currentBookId)
            builder.put("product_id", currentProductId)
            builder.setPosition(index)
            builder.put("recommend_product_id", recommendProductId)
            builder.put("is_last_volume", isLastVolume.toString())
            // Unlike toggleType, only VERTICAL_FREE counts as vertical here, so a null viewerType
            // gives "horizontal".
            builder.put("toggle_type", if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            appendItemRecommendParams(builder, nextRemindAvailable)
            // The item's log context is added after the fixed keys.
            builder.putAllParams(logContext)
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("viewer", "viewer_end_item_recommend", if (periodic) "periodic" else "store") {
                putParam(if (periodic) "periodic" else "store", "product_type")
                putParam(currentBookId, "book_id")
                putParam(currentProductId, "product_id")
                putParam(recommendProductId, "recommend_product_id")
                putParam(isLastVolume.toString(), "is_last_volume")
                putParam(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
            }
        }
    }

    /**
     * The next-remind impression is tracked once per loaded book; opening the list marks it
     * expanded and tracks again so newly shown items are logged.
     */
    private val nextRemindComponentListener: NextRemindComponentListener = object : NextRemindComponentListener {
        override fun onImpression() {
            if (!viewerViewModel.isNextRemindImpressionSent) {
                viewerViewModel.isNextRemindImpressionSent = true
                refreshNextRemind()
            }
        }

        override fun onRemindClick() {
            NextRemindUtils.logEndRemindShowMore(
                productId,
                bookId.orEmpty(),
                true,
                viewerType ?: ViewerType.VERTICAL_FREE,
                isNextRemindAvailable,
                nextBook == null
            )
            viewerViewModel.isNextRemindExpanded = true
            refreshNextRemind()
        }

        override fun onRemindDismiss() {
        }

        // Adding an episode takes the subscribe path: the next-remind link is opened with the book
        // id appended.
        override fun onRemindEpisodeAdded(book: DradeDexNextEpisodeBook) = onNextRemindSubscribeClick(book)

        override fun onRemindEpisodeRemoved(book: DradeDexNextEpisodeBook) {
        }

        fun onNextRemindItemClick(nextRemind: DradeDexNextEpisodeBook) {
            // The item click opens the same link without the book id, and its event carries false
            // as the last flag where the subscribe click carries true.
            openNextRemindLink(nextRemind, false)
            NextRemindComponentView.sendNextRemindEvent(
                productId.orEmpty(),
                bookId.orEmpty(),
                isNextRemindAvailable,
                viewerType ?: ViewerType.VERTICAL_FREE,
                nextBook == null,
                nextRemind.productId,
                nextRemind.bookId,
                false
            )
        }

        fun onNextRemindSubscribeClick(nextRemind: DradeDexNextEpisodeBook) {
            openNextRemindLink(nextRemind, true)
            NextRemindComponentView.sendNextRemindEvent(
                productId.orEmpty(),
                bookId.orEmpty(),
                isNextRemindAvailable,
                viewerType ?: ViewerType.VERTICAL_FREE,
                nextBook == null,
                nextRemind.productId,
                nextRemind.bookId,
                true
            )
        }

        fun refreshNextRemind() {
            val dradedexExperimentOption = reserveResult?.result?.dradedexExperimentOption
            // Takes the remind items from the first cached section list, or an empty list when
            // there is none, so items already in nextRemindBooks can be left out of the tracking.
            val items = viewerViewModel.dradeDexSections.replayCache.firstOrNull()
                ?.sections
                ?.filterIsInstance<DradeDexNextEpisodeRemindSection>()
                ?.firstOrNull()
                ?.items
            nextRemindBooks = NextRemindComponentView.trackNextRemindImpressions(
                productId.orEmpty(),
                bookId.orEmpty(),
                isNextRemindAvailable,
                viewerType ?: ViewerType.VERTICAL_FREE,
                nextBook == null,
                viewerViewModel.isNextRemindExpanded,
                dradedexExperimentOption,
                items ?: emptyList(),
                nextRemindBooks?.toMutableSet()
            )
        }
    }

    private val tagListComponentListener: TagListComponentListener = object : TagListComponentListener {
        override fun onImpression() {
            val tags = viewerViewModel.dradeDexSections.replayCache.firstOrNull()
                ?.sections
                ?.filterIsInstance<DradeDexTagListSection>()
                ?.firstOrNull()
                ?.tagList
            // The tag list impression uses the view model's tagListImpressionSent flag, which
            // loadBook clears for each book.
            viewerViewModel.sendTagListImpressionLogIfNeeded(tags.orEmpty(), productId.orEmpty(), viewerType ?: ViewerType.VERTICAL_FREE)
        }

        override fun onMoreClick() {
        }

        override fun onTagClick(item: SearchResultTag, index: Int) {
            // As with recommended products, the viewer finishes before the tag search link with
            // the tag id opens.
            setResult(10007)
            finish()
            Utils.openUrlDefault(
                this@LineMangaProgressiveBookViewerActivity,
                getString(R.string.scheme) + "://app_internal/search_tag_result/?base_search_tag_id=" + item.id
            )
            val currentProductId = productId
            val viewerType = this@LineMangaProgressiveBookViewerActivity.viewerType
            val toggle = if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal"
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "dradedex")
            builder.setPosition(index)
            builder.put("click_target", "search_tag")
            builder.setMenu("dradedex_search_tag_list")
            builder.put("product_id", currentProductId)
            builder.put("product_type", "periodic")
            builder.put("toggle_type", toggle)
            // Null values in the tag's log context are sent as empty strings.
            item.logContext?.forEach { (key, value) ->
                builder.putValue(key, value ?: "")
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("dradedex", "dradedex_search_tag_list", "search_tag") {
                putParam(currentProductId, "product_id")
                putParam("periodic", "product_type")
                putParam(toggle, "toggle_type")
            }
        }
    }

    private fun openNextRemindLink(nextRemind: DradeDexNextEpisodeBook, directSubscribe: Boolean) {
        if (!nextRemind.productId.isBlank()) {
            val link = getString(R.string.scheme) + "://app_internal/next_remind/?pid=" + nextRemind.productId
            val target = if (directSubscribe) link + "&bid=" + nextRemind.bookId else link
            setResult(10001)
            finish()
            Utils.openUrlDefault(this, target)
        }
    }

    /**
     * Ignored while subscribing is true; neither that flag nor the loading view is reset here,
     * SubscribeCallback receives the outcome. A subscribed product is turned off with click target
     * bookmark_off, otherwise it is turned on with bookmark_on.
     */
    private fun subscribe() {
        if (!subscribing) {
            subscribing = true
            showLoading()
            val callback = SubscribeCallback(this)
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("screen", "viewer")
            builder.put("menu", "viewer_end")
            builder.put("product_type", "periodic")
            builder.put("book_id", bookId)
            builder.put("product_id", productId)
            if (isSubscribed) {
                SubscriptionTaskHelper.updateSubscription(ItemType.PRODUCT, book?.productId, false, callback)
                builder.setClickTarget("bookmark_off")
            } else {
                SubscriptionTaskHelper.updateSubscription(ItemType.PRODUCT, book?.productId, true, callback)
                builder.setClickTarget("bookmark_on")
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("viewer", "viewer_end", "periodic") {
                putParam(bookId, "book_id")
                putParam(productId, "product_id")
            }
        }
    }

    override fun setupViewer() {
        // Disables the like button and shows the old count and state with the button disabled
        // while the toggle runs; the bookLikeInfoFlow collector in initViewModel enables it again
        // with the new values.
        binding!!.viewerMenu.setLikeBtnEnable(false)
        val likeInfo = viewerViewModel.bookLikeInfoFlow.value
        dradeDexPageHolder.update(LikeInfo(likeInfo.likeCount, false, likeInfo.isLiked))
        bookId?.let { viewerViewModel.toggleBookLikeInfo(it) }
        // The review prompt is only tried when the book was not liked before, that is, when this
        // click adds a like.
        if (!likeInfo.isLiked) {
            InAppReviewUtils.showReviewIfNeeded(this, InAppReviewTriggerType.LIKE)
        }
    }

    override fun createDradeDexHolder(): DradeDexPageHolder {
        return dradeDexPageHolder
    }

    /**
     * E.g. amount 50 with a date gives true; amount 50 without a date, or 0 with a date, gives
     * false.
     */
    fun hasPeriodicCoinback(): Boolean {
        return periodicCoinbackAmount > 0 && periodicCoinbackDate != null
    }

    override fun goToNextPage() {
        // Removes the quest item popup before leaving the episode; on the last episode
        // openNextBook does nothing.
        ItemGetPopupUtil.removeQuestItemGetPopup(findViewById<ViewGroup>(R.id.main_layout))
        openNextBook()
    }

    /**
     * Runs when the episode content is ready: sends the first-read events, shows the tutorial or
     * the menu, records that the product's remind was shown, logs the screen, then drops pending
     * delayed work and clears the end-page ad.
     */
    override fun onContentReady() {
        val viewerPrefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
        // The key defaults to true, so the first-read events go out while it is unset;
        // resetFirstTimeReading is called right after sending them.
        if (viewerPrefs.getBoolean("first_time_reading", true)) {
            AdjustEventUtil.sendEvent(AdjustSendEvent.FIRST_READ, prefUtils.getUUIdAndAdjustId())
            AppsFlyerManager.sendFirstRead()
            FirebaseEventUtils.logItemView("first_read")
            ViewerPreference.resetFirstTimeReading()
        }
        if (!ViewerTutorialDialogFragment.isShowing(supportFragmentManager)) {
            // The tutorial is shown once per install, with the menu hidden behind it, and the key
            // is stored as soon as it is shown.
            if (!viewerPrefs.getBoolean("free_tutorial_shown", false)) {
                hideMenu(true)
                val direction = ReadDirection.of(readDirectionFlag)
                val adapter = pageAdapter
                val isVerticalScroll = adapter != null && adapter.isToLeftDirection()
                ViewerTutorialDialogFragment.newInstance(
                    ViewerTutorialDialogFragment.Setting(direction, true, false, !isVerticalScroll)
                ).show(supportFragmentManager, ViewerTutorialDialogFragment.TAG)
                viewerPrefs.edit().putBoolean("free_tutorial_shown", true).apply()
            } else if (!isFirstOpen && !isResumeFromCache) {
                showMenu(true)
            } else {
                mainHandler.post { showMenu(false) }
                mainHandler.postDelayed(
                    hideMenuRunnable,
                    resources.getInteger(R.integer.viewer_popups_exposure_time).toLong()
                )
            }
        }
        val content = binding!!.content
        // Posted so the new layout request runs after the current layout pass.
        content.post { content.requestLayout() }
        // Remember that the end guide remind of this product has been shown.
        val currentProductId = productId
        if (currentProductId != null) {
            val utils = PrefUtils.getInstance(applicationContext)
            // The list is stored as JSON; a missing key or a null list starts empty. Each product
            // is added once, with the time it was first seen, e.g. a list holding "p1" is left
            // unchanged when "p1" is shown again.
            val json = utils.preferences.getString("PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST", null)
            val showedList = (if (json == null) null else GsonProvider.getInstance().fromJson(json, ShowedNextRemindList::class.java))
                ?: ShowedNextRemindList()
            var reminds = showedList.list
            if (reminds == null) {
                reminds = ArrayList()
            }
            if (reminds.none { it != null && it.productId != null && it.productId == currentProductId }) {
                val remind = ShowedNextRemindList.ShowedNextRemind()
                remind.productId = currentProductId
                remind.timestamp = System.currentTimeMillis()
                reminds.add(remind)
                showedList.list = reminds
                utils.preferences.edit()
                    .putString("PREF_KEY_SHOWED_DRADEDEX_REMIND_LIST", GsonProvider.getInstance().toJson(showedList))
                    .apply()
            }
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("menu", "viewer")
        builder.put("item_type", "periodic")
        builder.put("product_id", productId)
        builder.setBookId(bookId)
        LineAnalyticsUtil.logScreen("viewer", builder.params)
        WebtoonAnalytics.logPageView("viewer") {
            putParam("periodic", "item_type")
            putParam(productId, "product_id")
            putParam(bookId, "book_id")
        }
        // Drops a purchase start still waiting in pendingTaskHandler, then hands AdInfo.Empty to
        // the end pages.
        cancelPendingTasks()
        dradeDexPageHolder.update(AdInfo.Empty)
    }

    override fun goToPreviousPage() {
        ItemGetPopupUtil.removeQuestItemGetPopup(findViewById<ViewGroup>(R.id.main_layout))
        // Set even when there is no previous book; onBookDownloaded passes it to
        // openViewerWithOption and clears it.
        isMovingToPrev = true
        val currentBook = book
        if (currentBook != null) {
            val prevBook = currentBook.prevBook
            if (prevBook != null) {
                openBook(prevBook, false)
            }
        }
    }

    override fun refreshBookInfo() {
        bookId?.let { loadBook(it) }
    }

    /**
     * Ignored while a download runs, so a second request during a load is dropped, not queued. The
     * impression and expansion flags are cleared so the next book's end pages log and start
     * collapsed afresh, and the page-load status starts empty. The result arrives through
     * bookDownloadInfoFlow in onBookDownloaded.
     */
    private fun loadBook(bookId: String) {
        if (viewerViewModel.isBookInfoDownloading) {
            return
        }
        val model = viewerViewModel
        model.isNextEpisodeImpressionSent = false
        model.isLapImpressionSent = false
        model.isCampaignBannerImpressionSent = false
        model.isNextRemindImpressionSent = false
        model.tagListImpressionSent = false
        model.isNextRemindExpanded = false
        model.isRecommendI2IExpanded = false
        model.lastReadCompleteBookId = null
        nextRemindBooks = null
        neloHelper.pageLoadStatus.clear()
        showLoading()
        viewerViewModel.downloadBookInfo(bookId)
    }

    override fun finish() {
        val sticker = missionSticker
        // With a sticker, result code 1 carries it as "mission_sticker"; without one, any result
        // set earlier, such as the codes set by the listeners, stays as it was.
        val intent: Intent? = if (sticker != null) {
            Intent().apply { putExtra("mission_sticker", sticker) }
        } else {
            null
        }
        if (intent != null) {
            setResult(1, intent)
        }
        super.finish()
        // Zero resources for both animations make the viewer close without a transition.
        overridePendingTransition(0, 0)
    }

    override fun getBookParams(): Map<String, String>? {
        // Returns null in landscape on a phone.
        if (isLandscape && !Utils.isTabletDevice(applicationContext)) {
            return null
        }
        val params = HashMap<String, String>()
        if (BaseViewerActivity.DradeDexExtraType.RECOMMEND == null) {
            return null
        }
        if (BaseViewerActivity.DradeDexExtraType.COLLECTING == null) {
            // When a collecting book exists, only its params are returned, e.g. volume 3 and id
            // "b9" give collecting_book_volume "3", collecting_book_id "b9" and menu
            // "viewer_end_collecting".
            val currentBook = book
            if (currentBook?.collectingBook != null) {
                params["collecting_book_volume"] = "" + currentBook.collectingBook?.episodeVolume
                params["collecting_book_id"] = book?.collectingBook?.id ?: ""
                params["menu"] = "viewer_end_collecting"
                return params
            }
        }
        if (BaseViewerActivity.DradeDexExtraType.REMIND == null) {
            return null
        }
        return params
    }

    /**
     * Used by the error paths: the activity closes only when no book has been loaded yet; when one
     * is already open, the failed load only hides the loading view.
     */
    internal fun finishIfNoBook() {
        if (book == null) {
            finish()
        } else {
            hideLoading()
        }
    }

    internal fun onBookDownloaded(result: ReserveResult?, detailResult: BookDetailResult) {
        reserveResult = result
        // Each sticker id is added to the preferences, but only the last sticker in the list is
        // kept for finish.
        if (result != null && result.isValid() && result.hasMissionStickers()) {
            for (sticker in result.missionStickers) {
                prefUtils.addStickerId(sticker.id.toString())
                missionSticker = sticker
            }
        }
        val currentResult = reserveResult
        // A missing reserve result is reported as 0302_0001.
        if (currentResult == null) {
            neloHelper.logError("0302_0001", null, null)
            ToastUtility.showMessage(getString(R.string.error_toast_info, "0302_0001"))
            finishIfNoBook()
            return
        }
        // Content that is neither original delivery nor has a download link cannot be opened; a
        // region refusal gets its own message, while a missing response or any other error type
        // logs 0302_9999.
        if (!currentResult.isOriginalDelivery() && !currentResult.hasDownloadLink()) {
            val response = currentResult.rawData.response
            if (response == null) {
                neloHelper.logError("0302_9999", null, null)
                Utils.showErrorToast(applicationContext, "0302_9999")
                finishIfNoBook()
                return
            }
            when (response.toCommonErrorType()) {
                CommonErrorType.REGION_NOT_ALLOWED_TO_READ ->
                    ToastUtility.showMessage(getString(R.string.error_no_service_region))
                else -> {
                    neloHelper.logError("0302_9999", null, null)
                    Utils.showErrorToast(applicationContext, "0302_9999")
                }
            }
            finishIfNoBook()
            return
        }
        // Sets book and product first, so the steps below read the new episode.
        applyBookDetailResult(detailResult)
        val currentBook = book
        if (currentBook != null) {
            // The direction is set once, for the first book; later episodes keep it. When the
            // direction can be changed, a stored preference other than 0 wins over the book's
            // wayOfRead, e.g. stored 2 gives 2, stored 0 gives wayOfRead.
            if (!readDirectionInitialized) {
                readDirectionInitialized = true
                val direction = if (isReadDirectionChangeable) {
                    if (prefUtils.preferences.getInt("PREF_KEY_VIEWER_READ_DIRECTION", 0) != 0) {
                        prefUtils.preferences.getInt("PREF_KEY_VIEWER_READ_DIRECTION", 0)
                    } else {
                        currentBook.wayOfRead
                    }
                } else {
                    currentBook.wayOfRead
                }
                readDirectionFlag = direction
                retryCount = direction
            }
            // Vertical mode and the viewer type are recomputed for every book from the current
            // flag and orientation.
            isVerticalMode = readDirectionFlag == 1
            viewerType = resolveViewerType(isLandscape)
            binding!!.viewerMenu.setReadDirection(readDirectionFlag == 1, isTrialBook())
        }
        // isMovingToPrev is read here and cleared right after, so only the load started by
        // goToPreviousPage sees it.
        openViewerWithOption(book?.id, null, isMovingToPrev)
        isMovingToPrev = false
        // The fetched sections make dradeDexSections emit, which runs onViewerReady3 through the
        // collector in initViewModel.
        bookId?.let { viewerViewModel.fetchDradeDexSections(it) }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun openBook(target: Book, isNext: Boolean) {
        val id = target.id
        if (!id.isNullOrEmpty()) {
            if (target.rejectedAByAppstore) {
                val builder = CommonDialog.DialogBuilder()
                builder.setTitle(getString(R.string.periodic_episode_reject_popup_title))
                builder.setMessage(getString(R.string.periodic_episode_reject_popup_message))
                builder.setPositiveTextAndShow(getString(R.string.lm_ok))
                builder.show(supportFragmentManager)
                return
            }
            if (target.needShowPurchaseConfirm()) {
                if (!purchaseConfirmShown) {
                    purchaseConfirmShown = true
                    if (product != null) {
                        AppLovinMovieReward.initialize(this, appSharedPreferenceStore) { _, _ ->
                            pageAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                if (!Utils.isTablet()) {
                    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so phones are held in
                    // portrait while purchasing; onEvent sets the orientation again when the
                    // charge confirm dialog is dismissed.
                    requestedOrientation = 1
                }
                // Runs after 300 ms on pendingTaskHandler, so onContentReady or onDestroy can
                // still drop it; if product is null when it runs, no purchase starts.
                pendingTaskHandler.postDelayed({ periodicPurchaseViewModel.startPurchase(target, product ?: return@postDelayed) }, 300L)
                return
            }
            loadBook(id)
            isFirstOpen = isNext
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun openNextBook() {
        val currentBook = book
        if (currentBook != null) {
            val next = currentBook.nextBook
            if (next != null) {
                openBook(next, true)
            }
        }
    }

    override fun logScreenView() {
        // The favorite popup request is sent only when both book and product are set; the
        // read-complete report follows for the current book id.
        super.logScreenView()
        val currentBook = book
        if (currentBook != null) {
            val currentProduct = product
            if (currentProduct != null) {
                dradeDexPageHolder.update(FavoritePopupRequest(currentBook, currentProduct))
            }
        }
        bookId?.let { viewerViewModel.putReadComplete(it) }
    }

    internal fun applyBookDetailResult(result: BookDetailResult) {
        // Throws when the detail result has no book.
        val detailBook = result.result?.book!!
        val detailProduct = result.result.product
        if (detailProduct != null) {
            isSubscribed = detailProduct.isSubScribed
            detailBook.productId = detailProduct.id
        }
        product = detailProduct
        neloHelper.productId = detailProduct?.id
        book = detailBook
        // Every book opened in this viewer is marked periodic.
        detailBook.is_periodic = true
        if (detailProduct != null && detailProduct.enableZeroPass) {
            EventBus.getDefault().post(SubscriptionEvent)
        }
        // Initialized for each detail result; the pages are redrawn when its callback fires.
        AppLovinMovieReward.initialize(this, appSharedPreferenceStore) { _, _ ->
            pageAdapter?.notifyDataSetChanged()
        }
        if (TextUtils.isEmpty(detailBook.id)) {
            neloHelper.logError("0302_0001", null, null)
            ToastUtility.showMessage(getString(R.string.error_toast_info, "0302_0001"))
            finishIfNoBook()
            return
        }
        // A book outside the distribution region throws instead of returning; book and product
        // have already been replaced by then.
        if (!detailBook.distribution_region) {
            throw NoServiceRegionException()
        }
        isNextRemindAvailable = NextRemindUtils.shouldChargeNextBook(detailBook, detailProduct)
        viewerViewModel.changeBookLikeInfo(BookLikeInfo(detailBook.iineCount, detailBook.isIine))
        // The previous and next buttons are enabled only when those episodes exist.
        binding!!.viewerMenu.setPrevNextEnabled(detailBook.prevBook != null, detailBook.nextBook != null)
        val currentProduct = product
        if (currentProduct != null && currentProduct.canVideoReward) {
            AppLovinMovieReward.preloadAd(this, detailBook.getViewerUrls(this))
        }
    }

    /**
     * Opens a just-purchased episode: the next one loads as a first open, the previous one as not
     * first; any other id refetches the current book's detail.
     */
    fun openPurchasedBook(targetBookId: String) {
        val currentBook = book
        if (currentBook?.nextBook != null) {
            if (currentBook.nextBook?.id == targetBookId) {
                loadBook(targetBookId)
                isFirstOpen = true
                return
            }
        }
        val current = book
        if (current?.prevBook != null) {
            if (current.prevBook?.id == targetBookId) {
                loadBook(targetBookId)
                isFirstOpen = false
                return
            }
        }
        openBookDetail(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK. Request code 1, the comment list started by refreshView, and
        // 101 refetch the current book's detail, 1 only on OK; 20001 retries the pending purchase
        // on OK and otherwise drops it; other codes go to the base class.
        if (requestCode != 1) {
            if (requestCode != 101) {
                if (requestCode != 20001) {
                    super.onActivityResult(requestCode, resultCode, data)
                } else if (resultCode == -1) {
                    val model = periodicPurchaseViewModel
                    val pendingRequest = model.pendingRequest
                    if (pendingRequest != null) {
                        model.startPurchaseInternal(pendingRequest.book, true)
                    }
                } else {
                    periodicPurchaseViewModel.pendingRequest = null
                }
            } else {
                openBookDetail(null)
            }
        } else if (resultCode == -1) {
            openBookDetail(null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes true when the new configuration is portrait.
        periodicPurchaseDialogHandler.handleConfigChange(!isLandscape)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onEvent below receives ChargeConfirmDialogDismiss through the EventBus, which
        // BaseViewerActivity registers in onStart.
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = intent
            mBookId = intent.getStringExtra("key_book_id")!!
            ignoreLastReadIndex = intent.getBooleanExtra("key_is_ignore_last_read_index", false)
            noRelatedBooks = intent.getBooleanExtra("no_related_books", false)
            periodicCoinbackAmount = intent.getIntExtra("periodic_coinback_amount", 0)
            // -1 stands for no date; any value of 0 or more becomes a Date with that epoch time in
            // milliseconds.
            val coinbackTime = intent.getLongExtra("periodic_coinback_date", -1L)
            if (coinbackTime >= 0L) {
                val date = Date()
                date.time = coinbackTime
                periodicCoinbackDate = date
            }
        } else {
            // Recreation restores only the book id and the follow state; coin-back and the other
            // intent values keep their defaults.
            mBookId = savedInstanceState.getString("key_book_id")!!
            isSubscribed = savedInstanceState.getBoolean("key_is_subscription")
        }
        val currentBookId = mBookId
        neloHelper.viewerType = "VIEWER_TYPE_MD_PERIODIC"
        neloHelper.bookId = currentBookId
        // An empty book id is reported as 0301_0001 and closes the viewer before any view model is
        // set up.
        if (TextUtils.isEmpty(currentBookId)) {
            neloHelper.logError("0301_0001", null, null)
            Utils.showErrorToast(this, "0301_0001")
            finish()
            return
        }
        // Overscrolling past the end opens the next episode and past the start the previous one,
        // both debounced so one gesture does not trigger repeated loads.
        overScrollListener = object : RecyclerViewPager.OnOverScrollListener {
            override fun onOverScrollEnd() {
                DebounceClick.instance.debounce { goToNextPage() }
            }

            override fun onOverScrollStart() {
                DebounceClick.instance.debounce { goToPreviousPage() }
            }
        }
        notificationPermissionDialogManager = NotificationPermissionDialogManager(
            activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(this),
            null
        )
        lifecycle.addObserver(notificationPermissionDialogManager)
        // The collectors and observers are set up before the first loadBook requests the download.
        initViewModel()
        initPeriodicPurchaseViewModel()
        loadBook(mBookId)
    }

    /**
     * Collects four flows for the activity's lifecycle: the downloaded reserve and detail pair,
     * refetched detail results, which also refresh the end pages, the section list and the like
     * info.
     */
    private fun initViewModel() {
        lifecycleScope.launch {
            launch {
                viewerViewModel.bookDownloadInfoFlow.filterNotNull().collect { (reserve, detail) -> onBookDownloaded(reserve, detail) }
            }
            launch {
                viewerViewModel.bookDetailResultFlow.filterNotNull().collect { detail ->
                    applyBookDetailResult(detail)
                    updateBelroNor()
                }
            }
            launch {
                viewerViewModel.dradeDexSections.collect { onViewerReady3() }
            }
            launch {
                viewerViewModel.bookLikeInfoFlow.collect { likeInfo ->
                    binding!!.viewerMenu.setLikeBtnEnable(true)
                    dradeDexPageHolder.update(LikeInfo(likeInfo.likeCount, true, likeInfo.isLiked))
                }
            }
        }
    }

    private fun initPeriodicPurchaseViewModel() {
        // The dialog handler observes the purchase view model itself; this activity observes the
        // four events that lead back to opening or refreshing a book.
        periodicPurchaseDialogHandler = PeriodicPurchaseDialogHandler(periodicPurchaseViewModel)
        periodicPurchaseDialogHandler.observeViewModel(this)
        periodicPurchaseViewModel.openViewerEvent.observe(this, ::handlePeriodicPurchaseOpenViewer)
        periodicPurchaseViewModel.commitSuccessEvent.observe(this, ::handlePeriodicPurchaseCommitSuccess)
        periodicPurchaseViewModel.reloadEvent.observe(this, ::handlePeriodicPurchaseReload)
        periodicPurchaseViewModel.openCoinChargeEvent.observe(this, ::handlePeriodicPurchaseOpenCoinCharge)
    }

    private fun handlePeriodicPurchaseOpenViewer(event: Event<PeriodicPurchaseEvent.OpenViewer>) {
        // Each Event yields its content once, so a redelivered LiveData value does not open the
        // book twice.
        event.getContentIfNotHandled()?.let { openPurchasedBook(it.bookId) }
    }

    private fun handlePeriodicPurchaseCommitSuccess(event: Event<PeriodicPurchaseEvent.CommitSuccess>) {
        event.getContentIfNotHandled()?.let { openBookDetail(it.bookId) }
    }

    private fun handlePeriodicPurchaseReload(event: Event<PeriodicPurchaseEvent.Reload>) {
        event.getContentIfNotHandled()?.let { openBookDetail(null) }
    }

    private fun handlePeriodicPurchaseOpenCoinCharge(event: Event<PeriodicPurchaseEvent.OpenCoinCharge>) {
        // The coin charge request is handed to a new ProgressiveViewerEventHandler built with this
        // activity and 1.
        event.getContentIfNotHandled()?.let(ProgressiveViewerEventHandler(this, 1)::invoke)
    }

    private fun cancelPendingTasks() {
        // A null token removes every callback and message posted to this handler.
        pendingTaskHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Removes delayed work before the activity is torn down, so a waiting purchase start
        // cannot run afterwards.
        cancelPendingTasks()
        super.onDestroy()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onEvent(event: ChargeConfirmDialogDismiss) {
        // 4 is SCREEN_ORIENTATION_SENSOR and 1 SCREEN_ORIENTATION_PORTRAIT: rotation is unlocked
        // again only when the system auto-rotate setting is on.
        requestedOrientation = if (Utils.isAutoRotateEnabled(this)) 4 else 1
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The sticker is restored only here, not in onCreate.
        missionSticker = savedInstanceState.getSerializable("missionStickerItem") as MissionSticker?
    }

    override fun onResume() {
        super.onResume()
        // Posted so the pages are redrawn after resume has finished.
        pendingTaskHandler.post { pageAdapter?.notifyDataSetChanged() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves bookId, the id of the episode now shown, under the same key onCreate reads on
        // recreation.
        outState.putString("key_book_id", bookId)
        outState.putSerializable("key_is_subscription", isSubscribed)
        outState.putSerializable("missionStickerItem", missionSticker)
    }

    fun openBookDetail(targetBookId: String?) {
        // Does nothing without a current book. A target that is the next or previous episode is
        // loaded; any other id, or none, refetches the current book's detail, which arrives
        // through bookDetailResultFlow.
        val currentBook = book ?: return
        if (targetBookId != null) {
            if (targetBookId == currentBook.nextBook?.id) {
                loadBook(targetBookId)
                isFirstOpen = true
            } else if (targetBookId == book?.prevBook?.id) {
                loadBook(targetBookId)
                isFirstOpen = false
            } else {
                bookId?.let { viewerViewModel.fetchBooDetailResult(it) }
            }
        } else {
            bookId?.let { viewerViewModel.fetchBooDetailResult(it) }
        }
    }

    /**
     * Fills the end pages from the first cached section list and the current book; it returns
     * early when there is no book or no section list. Runs after each section emission and each
     * refetched detail.
     */
    fun updateBelroNor() {
        val currentBook = book ?: return
        val viewerType = this.viewerType ?: ViewerType.VERTICAL_FREE
        val next = currentBook.nextBook
        val sectionList = viewerViewModel.dradeDexSections.replayCache.firstOrNull() ?: return
        // Ads need the product's enable_ads flag plus the app-wide ad enabled and initialized
        // flags.
        val isAdEnabled = if (product?.enable_ads ?: false) {
            val manga = LineManga.instance
            manga.isAdEnabled && manga.isAdInitialized
        } else {
            false
        }
        for (section in sectionList.sections) {
            // Without a section order no section passes the check, so every section is skipped and
            // only the fixed parts below are updated.
            // The pages themselves place only the sections their order lists.
            sectionList.sectionOrder ?: continue
            when (section) {
                is DradeDexAdDisplaySection -> {
                    // The inventory key follows the viewer type and is empty when missing; it is
                    // only used when the ad unit id is null or blank.
                    val inventoryKey = (if (viewerType == ViewerType.VERTICAL_FREE) {
                        section.inventoryKeyVertical
                    } else {
                        section.inventoryKeyHorizontal
                    }) ?: ""
                    val adUnitId = section.adUnitId
                    if (adUnitId != null && !adUnitId.isBlank()) {
                        // Both callbacks redraw the pages once the ads report back.
                        dradeDexPageHolder.loadAds(
                            this,
                            isAdEnabled,
                            adUnitId,
                            productId,
                            bookId,
                            product?.publisher_id,
                            viewerType,
                            { pageAdapter?.notifyDataSetChanged() },
                            { pageAdapter?.notifyDataSetChanged() }
                        )
                    } else {
                        dradeDexPageHolder.loadLapAd(this, inventoryKey, bookId.orEmpty(), isAdEnabled)
                    }
                }
                is DradeDexI2ISection -> {
                    val items = section.items
                    val currentProduct = product
                    // Recommendations are shown only when a product is loaded.
                    if (currentProduct != null) {
                        val option = reserveResult?.result?.dradedexExperimentOption
                        dradeDexPageHolder.update(
                            RecommendI2IInfo(
                                currentProduct.name,
                                items,
                                isNextRemindAvailable,
                                option,
                                viewerType,
                                viewerViewModel.isRecommendI2IExpanded
                            )
                        )
                    }
                }
                is DradeDexNextEpisodeRemindSection -> {
                    val items = section.items
                    val option = reserveResult?.result?.dradedexExperimentOption
                    dradeDexPageHolder.update(
                        NextRemindInfo(items, option, viewerType, viewerViewModel.isNextRemindExpanded)
                    )
                }
                is DradeDexTagListSection -> {
                    // Passes 3 for VERTICAL_FREE and 2 for any other type.
                    dradeDexPageHolder.update(TagListInfo(section, if (viewerType == ViewerType.VERTICAL_FREE) 3 else 2))
                }
            }
        }
        // The direction guide is shown only when the direction is fixed and the flag is 1.
        val showDirectionGuide = !isReadDirectionChangeable && readDirectionFlag == 1
        dradeDexPageHolder.update(GuidanceInfo(showDirectionGuide, viewerType, nextBook != null, currentBook, noRelatedBooks))
        dradeDexPageHolder.update(SubscribeInfo(isSubscribed))
        val commentCount = currentBook.commentCount
        val isComment = currentBook.isComment
        binding?.viewerMenu?.setCommentCount(commentCount, isComment)
        dradeDexPageHolder.update(CommentInfo(isComment, commentCount))
        val isLiked = viewerViewModel.bookLikeInfoFlow.value.isLiked
        val likeCount = viewerViewModel.bookLikeInfoFlow.value.likeCount
        dradeDexPageHolder.update(LikeInfo(likeCount, true, isLiked))
        val hasNext = currentBook.nextBook != null
        // Both are false when there is no next episode.
        val isFreeReading = if (next != null) product?.isFreeReading(next) ?: false else false
        val isAdvanceVideoReward = if (next != null) next.isAdvanceVideoRewardAvailable && next.isReadingRestricted() else false
        if (hasNext) {
            val volume = next?.episodeVolume
            val name = next?.name ?: ""
            // Prefers a non-blank integrated thumbnail, then the thumbnail, then "".
            val thumbnail = next?.integratedThumbnail?.takeIf { !it.isBlank() } ?: next?.thumbnail ?: ""
            val coinBack = next?.periodicCoinback
            var discountInfo: CouponDiscountInfo? = null
            // A coupon discount is looked up only for a restricted next episode that is not
            // rejected, not free, not fully purchased and not a periodic rental.
            if (next != null && !next.isRejectedAByAppstore() && !next.isFree() && !next.didFullPurchase &&
                !next.isPeriodicRental() && next.isReadingRestricted()
            ) {
                discountInfo = next.detectApplicableCoupon()?.discountInfo
            }
            dradeDexPageHolder.update(
                NextEpisodeInfo(volume, name, thumbnail, isFreeReading, coinBack, discountInfo, isAdvanceVideoReward)
            )
        }
        // Loads the banner against the lifecycle; on success its id is kept for the banner logs,
        // and failures go to handleThrowable.
        DradeDexUtil.loadCampaignBannerInfo(
            lifecycle,
            productId,
            { banner: DradeDexCampaignBanner ->
                bannerId = banner.id.toString()
                dradeDexPageHolder.update(CampaignBannerInfo(banner, bookId.orEmpty(), productId.orEmpty(), true))
            },
            this::handleThrowable
        )
        val adapter = pageAdapter
        if (adapter != null) {
            val pager = pageRecyclerView
            if (pager != null) {
                // E.g. 20 items with 4 end pages redraw items 16 to 19; a saved position of 25 is
                // not below 20, so the pager goes to 0, and any position is capped at 19.
                var currentPosition = 0
                if (!resetPosition) {
                    currentPosition = pager.currentPosition
                    if (currentPosition >= adapter.itemCount) {
                        currentPosition = 0
                    }
                }
                resetPosition = false
                val itemCount = adapter.itemCount
                val size = dradeDexPageHolder.pages.size
                adapter.notifyItemRangeChanged(itemCount - size, size)
                pager.scrollToPosition(min(currentPosition, itemCount - 1))
            }
        }
    }

    override fun onViewerReady3() {
        // Returns when no section list is cached yet; otherwise the holder is set up for the
        // current viewer type before the listeners are added and the pages filled.
        val sectionList = viewerViewModel.dradeDexSections.replayCache.firstOrNull() ?: return
        val viewerType = this@LineMangaProgressiveBookViewerActivity.viewerType ?: ViewerType.VERTICAL_FREE
        dradeDexPageHolder.setup(viewerType, sectionList)
        dradeDexPageHolder.addListener(tagListComponentListener)
        dradeDexPageHolder.addListener(authorCommentComponentListener)
        dradeDexPageHolder.addListener(nextEpisodeComponentListener)
        dradeDexPageHolder.addListener(nextRemindComponentListener)
        dradeDexPageHolder.addListener(recommendI2IComponentListener)
        dradeDexPageHolder.addListener(campaignBannerComponentListener)
        dradeDexPageHolder.addListener(lapComponentListener)
        updateBelroNor()
    }

    // This viewer ends in the DradeDex pages, not in a BookEndView.
    override fun getBookEndView(): BookEndView? = null

    override fun refreshView() {
        val currentBook = book ?: return
        // Throws when the book id is null; request code 1 makes onActivityResult refetch the
        // detail when the list returns RESULT_OK.
        val id = currentBook.id!!
        startActivityForResult(CommentListActivity.createIntent(this, id, book?.episodeVolume), 1)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Puts the sticker before calling super.
        outState.putSerializable("missionStickerItem", missionSticker)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    companion object {
        fun createIntent(
            context: Context,
            bookId: String?,
            isIgnoreLastReadIndex: Boolean,
            noRelatedBooks: Boolean,
            periodicCoinbackAmount: Int?,
            periodicCoinbackDate: Date?
        ): Intent {
            // The coin-back date travels as epoch milliseconds, with -1 for none, matching what
            // onCreate reads back.
            val intent = Intent(context, LineMangaProgressiveBookViewerActivity::class.java)
            intent.putExtra("key_book_id", bookId)
            // setFlags replaces any flags set before it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("key_is_ignore_last_read_index", isIgnoreLastReadIndex)
            intent.putExtra("no_related_books", noRelatedBooks)
            // A null amount leaves getIntExtra in onCreate at its default of 0.
            intent.putExtra("periodic_coinback_amount", periodicCoinbackAmount)
            intent.putExtra("periodic_coinback_date", periodicCoinbackDate?.time ?: -1L)
            return intent
        }
    }

    /** The id of the campaign banner shown on the end page, used by its impression and click logs. */
    var campaignBannerId: String?
        get() = bannerId
        set(value) {
            // Same field the banner logs read, so a value set here is sent with them.
            bannerId = value
        }
}
