/*
 * Shows one periodic episode in a paged RecyclerView and, after its pages, a set of end-of-episode
 * guide pages assembled by DradeDexPageHolder. onCreate wires OriginalPeriodicViewModel and
 * PeriodicPurchaseViewModel, registers observers and ends by calling loadBook, which asks the view
 * model to download the episode. The observers route results back into onBookDetailLoaded,
 * updateViewerUi and renderDradeDex, which rebuild the trailing guide pages. The listener objects
 * for each guide component and for the viewer menu send click and impression logs to
 * LineAnalyticsUtil and WebtoonAnalytics, then move to another episode, the comment list, a tag
 * search or a recommendation. Episodes that need purchase go through showPurchaseConfirm, and
 * onActivityResult resumes or drops the pending purchase.
 */
package jp.quatenex.linemanga.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Date
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetailResult
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.data.extensions.detectApplicableCoupon
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss
import jp.quatenex.linemanga.android.extensions.dismissProgressDialog
import jp.quatenex.linemanga.android.extensions.getViewerUrls
import jp.quatenex.linemanga.android.feature_viewer.ReadDirection
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.realm.ProgressiveManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPage
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageHolder
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexScreenTsLogger
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorsComment
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.CommentInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.FavoritePopupRequest
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LikeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.SubscribeInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendUtil
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putNextRemindHiddenParam
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.viewer.SaveReadDirectionUseCase
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView
import app.callbacks2.DradeDexSectionConsumer
import app.callbacks2.PeriodicViewActions
import app.callbacks2.PeriodicViewObserver
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.ui_core.extensions.showToast
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils as CoreViewUtils
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.log.ViewerLogSender
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.utils.NextRemindUtils
import jp.quatenex.linemanga.android.utils.SubscriptionTaskHelper
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.BookLikeInfo
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel
import jp.quatenex.linemanga.android.viewer.ui.epubview.BitmapUtils
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager
import jp.quatenex.linemanga.android.viewer.ui.epubview.ScaleDetectLayout
import jp.quatenex.linemanga.android.viewer.ui.epubview.ViewUtils
import jp.quatenex.linemanga.android.viewer.util.DradeDexUtil
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil
import org.apache.commons.lang3.StringUtils

class OriginalPeriodicViewActivity : Hilt_OriginalPeriodicViewActivity() {
    /**
     * Id of the episode for which putReadComplete was last sent from logViewerImpression. Repeated
     * impressions of the same episode do not send it again.
     */
    @JvmField
    var lastBookId: String? = null

    /**
     * The current episode. onBookDetailLoaded replaces it only when a result carries a book. It
     * stays null until the first load, and most navigation and rendering methods return early
     * while it is null.
     */
    override var book: Book? = null

    /**
     * Set in onBookDetailLoaded to the negation of NextRemindUtils.shouldChargeNextBook. It is
     * passed to almost every end-page log and to putNextRemindHiddenParam, so those logs carry the
     * same flag for the whole episode.
     */
    @JvmField
    var shouldHideNextRemind = false

    /**
     * Limits the AppLovinMovieReward.initialize call in showPurchaseConfirm to the first purchase
     * prompt of this activity instance. onBookDetailLoaded initializes the reward separately on
     * every load that carries a product.
     */
    @JvmField
    var isRewardShown = false

    /**
     * Set of next-remind episodes already logged. renderRemind hands a mutable copy to
     * trackNextRemindImpressions and stores whatever set it returns. It is null before the first
     * impression.
     */
    @JvmField
    var nextRemindBooks: Set<DradeDexNextEpisodeBook>? = null

    /**
     * Assigned in onCreate through ViewModelProvider, so it outlives configuration changes. The
     * once-only impression flags (isLapImpressionSent, isAuthorImpressionSent and the others) live
     * here and are not reset when the activity is recreated.
     */
    lateinit var viewModel: OriginalPeriodicViewModel

    lateinit var periodicPurchaseViewModel: PeriodicPurchaseViewModel

    /**
     * Built in onCreate around periodicPurchaseViewModel. onCreate attaches it to this activity's
     * lifecycle, and onConfigurationChanged tells it about orientation changes.
     */
    internal lateinit var purchaseDialogHandler: PeriodicPurchaseDialogHandler

    /**
     * Set only when a detail result carries a product, so an episode loaded without one keeps the
     * previous product. A non-null product is required for the reward initialization, the favorite
     * popup request, ad enablement and the delayed purchase start.
     */
    override var product: Product? = null

    /**
     * Id of the campaign banner that renderDradeDex last loaded. The failure callback clears it to
     * null, and the banner logs then send an empty string.
     */
    @JvmField
    var bannerId: String? = null

    /**
     * Created in onCreate and added as a lifecycle observer. It is asked for notification
     * permission only after a subscribe request succeeds.
     */
    @JvmField
    var notificationPermissionDialogManager: NotificationPermissionDialogManager? = null

    @Inject
    lateinit var saveReadDirectionUseCase: SaveReadDirectionUseCase

    /**
     * Passed to every AppLovinMovieReward.initialize call in this class.
     */
    @Inject
    lateinit var appSharedPreferenceStore: AppSharedPreferenceStore

    @JvmField
    val subscriptionTaskHelper = SubscriptionTaskHelper()

    /**
     * Builds the guide pages shown after the episode. updateViewerUi calls setup and registers the
     * listeners, the update calls push info objects into it, and renderDradeDex appends its pages
     * to the adapter. getDradeDexPageHolder returns this same instance.
     */
    @JvmField
    val dradeDexPageHolder = DradeDexPageHolder()

    /**
     * Makes onBookDetailLoaded pick the read direction (saved preference or the book's wayOfRead)
     * only on the first successful load. Later episodes in the same activity keep the current
     * readDirection.
     */
    @JvmField
    var isReadDirectionInitialized = false

    /**
     * Holds loadBook's argument for whatever handles the downloaded book. openBook and
     * refreshBookDetail pass true for the next episode and false for the previous one, and
     * openPrevBook passes its caller's value.
     */
    var isSeekCurrentIndex = false
    // The saved reading position is looked up once per activity (DownloadInfoObserver).
    var isDradeDexInitialized = false
    // Set by DownloadInfoObserver when an episode opens at its first page; nothing in the tree reads it.
    var isReadDirectionSet = false
    /**
     * Read from the launch intent only when savedInstanceState is null. After recreation it keeps
     * its default of false.
     */
    var isIgnoreLastReadIndex = false
    /**
     * Copied from book.volume on each successful detail load.
     */
    var bookVolume = 0

    // Pager positions match page indexes except in vertical mode, where images are split in parts.
    val isPageIndexFixed: Boolean
        get() = viewerType != ViewerType.VERTICAL_FREE

    /**
     * Lap component callbacks. The impression is logged only while viewModel.isLapImpressionSent
     * is false, so it is sent once per view model. Clicks on the lap do nothing here.
     */
    @JvmField
    val lapComponentListener: LapComponentListener = object : LapComponentListener {
        override fun onImpression() {
            if (!viewModel.isLapImpressionSent) {
                LapComponentView.trackToggle(productIdOrEmpty(), bookIdOrEmpty(), getToggleType(), shouldHideNextRemind)
                viewModel.isLapImpressionSent = true
            }
        }

        override fun onLapClick() {
        }
    }

    /**
     * Campaign banner callbacks. The last log argument is true when the current episode has no
     * following episode, which is the same test used for is_last_volume elsewhere.
     */
    @JvmField
    val campaignBannerListener: CampaignBannerComponentListener =
        object : CampaignBannerComponentListener {
            // Logged once per view model through isCampaignBannerImpressionSent. bannerId may
            // still be null if the banner load has not finished or has failed.
            override fun onImpression() {
                if (!viewModel.isCampaignBannerImpressionSent) {
                    DradeDexUtil.logBannerImpression(
                        productIdOrEmpty(),
                        bookIdOrEmpty(),
                        bannerId ?: "",
                        getNextBook() == null
                    )
                    viewModel.isCampaignBannerImpressionSent = true
                }
            }

            // Unlike the impression, each banner click is logged with no once-only guard.
            override fun onBannerClick() {
                DradeDexUtil.logBannerClick(
                    productIdOrEmpty(),
                    bookIdOrEmpty(),
                    bannerId ?: "",
                    getNextBook() == null
                )
            }

            override fun onCloseClick() {
            }
        }

    /**
     * Callbacks for the author, comment, like and subscribe controls on the guide pages.
     */
    @JvmField
    val authorCommentListener: AuthorCommentComponentListener =
        object : AuthorCommentComponentListener {
            override fun onImpression() {
            }

            // toggleLike disables the menu's like button. In this class, renderDradeDex is where
            // it is enabled again.
            override fun onLikeClick() {
                toggleLike(this@OriginalPeriodicViewActivity)
                DradeDexScreenTsLogger.logViewerMenuClick(
                    bookIdOrEmpty(),
                    productIdOrEmpty(),
                    "like",
                    "viewer_end",
                    null
                )
            }

            // Opens the comment list with request code 100. onActivityResult refreshes the book
            // detail when that request returns RESULT_OK. The click is logged even when book is
            // null and nothing opens.
            override fun onCommentClick() {
                val co = this@OriginalPeriodicViewActivity
                val book = co.book
                if (book != null) {
                    co.startActivityForResult(
                        CommentListActivity.createIntent(
                            co,
                            co.bookIdOrEmpty(),
                            book.episodeVolume
                        ), 100
                    )
                }
                DradeDexScreenTsLogger.logViewerMenuClick(
                    co.bookIdOrEmpty(),
                    co.productIdOrEmpty(),
                    "comment",
                    "viewer_end",
                    null
                )
            }

            // The log is still sent after finish(), because finish() only schedules the activity
            // to close. The coin count is sent as a string.
            override fun onCommentPosted(gainCoinCount: Int, commentId: String) {
                val co = this@OriginalPeriodicViewActivity

                // The result code is set before finish() so the caller receives it. The transition
                // override is applied right after finish() so the close animation is suppressed.
                co.setResult(10006)
                co.finish()

                co.overridePendingTransition(0, 0)

                DradeDexScreenTsLogger.logViewerMenuClick(
                    co.bookIdOrEmpty(),
                    co.productIdOrEmpty(),
                    "comment_posted",
                    "viewer_end",
                    hashMapOf<String, String?>("gain_coin_count" to gainCoinCount.toString(), "comment_id" to commentId)
                )
            }

            // Toggles the product subscription. isSubscribeRequesting blocks further taps until
            // the callback clears it, and nothing is sent when there is no book or the product id
            // is empty. The direction sent is the opposite of the current isSubscribed: true sends
            // false (bookmark_off), while false or null sends true (bookmark_on).
            override fun onSubscribeClick() {
                val co = this@OriginalPeriodicViewActivity
                if (co.book == null) {
                    return
                }

                val itemType = ItemType.PRODUCT
                val productId = co.productIdOrEmpty()
                if (!co.isSubscribeRequesting && !TextUtils.isEmpty(productId)) {
                    co.isSubscribeRequesting = true
                    co.showProgressDialog(R.style.SimpleCustomDialog)
                    val callBack = object : ApiCallback<ApiResponse>() {
                        // On failure the API status is turned into a message id for a toast. The
                        // request flag is cleared so the user can tap again, and isSubscribed is
                        // left unchanged.
                        override fun failure(response: ApiResponse) {
                            val errorStringIdByStatus = ApiCallback.errorStringIdByStatus(response.status)
                            co.showToast(co.getString(errorStringIdByStatus))
                            co.dismissProgressDialog()
                            co.isSubscribeRequesting = false
                        }

                        override fun success(response: ApiResponse) {
                            super.success(response)
                            co.dismissProgressDialog()
                            // On success the flag is flipped rather than read from the response:
                            // true becomes false, false becomes true. It was already set to false
                            // if it was null.
                            co.isSubscribed = co.isSubscribed != true
                            // The push guide and the permission request appear only when the
                            // result is "subscribed" and the activity is not finishing.
                            // Unsubscribing shows neither.
                            if (!co.isFinishing && co.isSubscribed == true) {
                                val product = co.product
                                OpenPushNotificationSettingDialog.showPushNotificationGuide(
                                    co,
                                    product?.id.orEmpty(),
                                    R.layout.popup_content_open__push_notification_type_1_periodic
                                )
                                co.notificationPermissionDialogManager?.requestIfNeeded(
                                    co,
                                    co.supportFragmentManager
                                )
                            }
                            co.dradeDexPageHolder.update(SubscribeInfo(co.isSubscribed == true))
                            co.isSubscribeRequesting = false
                        }
                    }

                    // A null state is normalized to false before the branch below, so an unknown
                    // subscription state always sends a subscribe request.
                    if (co.isSubscribed == null) {
                        co.isSubscribed = false
                    }

                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "viewer")
                        put("menu", "viewer_end")
                        put("product_type", "periodic")
                        put("book_id", co.bookIdOrEmpty())
                        put("product_id", co.productIdOrEmpty())
                    }

                    if (co.isSubscribed == true) {
                        SubscriptionTaskHelper.updateSubscription(
                            itemType,
                            productId,
                            false,
                            callBack
                        )
                        builder.setClickTarget("bookmark_off")
                    } else {
                        SubscriptionTaskHelper.updateSubscription(
                            itemType,
                            productId,
                            true,
                            callBack
                        )
                        builder.setClickTarget("bookmark_on")
                    }

                    LineAnalyticsUtil.logClick(builder.params)
                    WebtoonAnalytics.logClick(
                        "viewer", "viewer_end",
                        if (co.isSubscribed == true) "bookmark_off" else "bookmark_on"
                    ) {
                        putParam("periodic", "product_type")
                        putParam(co.bookIdOrEmpty(), "book_id")
                        putParam(co.productIdOrEmpty(), "product_id")
                    }
                }
            }

            // Logs the author impression once per view model. Author ids are joined with ", ", so
            // authors with ids a1 and a2 give "a1, a2". Any viewer type other than VERTICAL_FREE
            // is reported as horizontal.
            override fun onAuthorsLoaded(authors: List<Author>) {
                val vm = viewModel
                if (!vm.isAuthorImpressionSent) {
                    vm.isAuthorImpressionSent = true

                    val productId = productIdOrEmpty()
                    val bookId = bookIdOrEmpty()
                    val type = viewerType

                    val authorIds = StringBuilder()
                    for (author in authors) {
                        if (authorIds.isNotEmpty()) authorIds.append(", ")
                        authorIds.append(author.id)
                    }

                    val builder = LineAnalyticsUtil.ParamBuilder().apply {
                        put("screen", "dradedex")
                        put("menu", "dradedex_periodic_author")
                        put("product_id", productId)
                        put("author_ids", authorIds.toString())
                        put("book_id", bookId)
                        setToggleType(if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                    }

                    LineAnalyticsUtil.logImpressionMap(builder.params)

                    WebtoonAnalytics.logImpression(
                        "dradedex",
                        "dradedex_periodic_author"
                    ) {
                        putParam(productId, "product_id")
                        putParam(authorIds.toString(), "author_ids")
                        putParam(bookId, "book_id")
                        putParam(if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
                    }
                }
            }

            // Authors without an id or name are ignored. Otherwise the click is logged, this
            // viewer finishes, and the main activity opens with the author action and the id and
            // name as extras.
            override fun onAuthorClick(author: Author) {
                if (author.id == null || author.name == null) {
                    return
                }

                val co = this@OriginalPeriodicViewActivity
                val type = co.viewerType
                val bookId = co.bookIdOrEmpty()
                val productId = co.productIdOrEmpty()

                val builder = LineAnalyticsUtil.ParamBuilder().apply {
                    put("screen", "dradedex")
                    put("menu", "dradedex_periodic_author")
                    put("toggle_type", if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                    put("click_target", author.name ?: "")
                    put("author_id", author.id ?: "")
                    put("book_id", bookId)
                    setProductId(productId)
                }

                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "dradedex",
                    "dradedex_periodic_author",
                    author.name ?: ""
                ) {
                    putParam(if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
                    putParam(author.id ?: "", "author_id")
                    putParam(bookId, "book_id")
                    putParam(productId, "product_id")
                }

                co.finish()
                val intent = LineMangaMainActivity.createIntent(co)
                intent.action = "linemanga.intent.action.OPEN_AUTHOR_BOOK_LIST"
                intent.putExtra("author_id", author.id)
                intent.putExtra("author_name", author.name ?: "")
                co.startActivity(intent)
            }
        }

    /**
     * Callbacks for the next-episode card. Both the impression and the click report
     * next_product_id as the next book's productId, or the current product id when that is null or
     * empty. For example, a next book with an empty productId in product P1 is logged as P1.
     */
    @JvmField
    val nextEpisodeListener: NextEpisodeComponentListener = object : NextEpisodeComponentListener {
        override fun onImpression() {
            val vm = viewModel
            val bookId = bookIdOrEmpty()
            val productId = productIdOrEmpty()
            val nextBook = getNextBook()
            val hideNextRemind = shouldHideNextRemind
            val toggleType = getToggleType()

            // No impression is logged when there is no next book, and the once-only flag is set
            // only when the log is actually sent.
            if (!vm.isNextEpisodeImpressionSent && nextBook != null) {
                val actualProductId = if (!nextBook.productId.isNullOrEmpty()) {
                    nextBook.productId
                } else {
                    productId
                }
                vm.isNextEpisodeImpressionSent = true
                val builder = OriginalPeriodicViewModel.createDradeDexParamBuilder().apply {
                    put("menu", "viewer_end_next")
                    put("product_type", "periodic")
                    put("product_id", productId)
                    put("book_id", bookId)
                    put("next_product_id", actualProductId)
                    put("next_book_id", nextBook.id)
                    put("toggle_type", toggleType)
                    put("is_last_volume", "false")
                }
                putNextRemindHiddenParam(builder, hideNextRemind)

                LineAnalyticsUtil.logImpressionMap(builder.params)
                WebtoonAnalytics.logImpression("dradedex", "viewer_end_next") {
                    putParam("periodic", "product_type")
                    putParam(productId, "product_id")
                    putParam(bookId, "book_id")
                    putParam(actualProductId, "next_product_id")
                    putParam(nextBook.id, "next_book_id")
                    putParam(toggleType, "toggle_type")
                    putParam("false", "is_last_volume")
                }
            }
        }

        // The button and the card share one handler, so both produce the same navigation and the
        // same click log.
        override fun onNextEpisodeButtonClick() = onNextEpisodeClick()

        // openNextBook may show the rejection dialog or the purchase prompt instead of loading the
        // episode. The click log is sent in every case where a next book exists.
        override fun onNextEpisodeClick() {
            openNextBook(this@OriginalPeriodicViewActivity)

            val bookId = bookIdOrEmpty()
            val productId = productIdOrEmpty()
            val nextBook = getNextBook()
            val hideNextRemind = shouldHideNextRemind
            val toggleType = getToggleType()

            if (nextBook != null) {
                val actualProductId = if (!nextBook.productId.isNullOrEmpty()) {
                    nextBook.productId
                } else {
                    productId
                }

                val builder = OriginalPeriodicViewModel.createDradeDexParamBuilder().apply {
                    put("menu", "viewer_end_next")
                    put("click_target", "periodic")
                    put("product_type", "periodic")
                    put("product_id", productId)
                    put("book_id", bookId)
                    put("next_product_id", actualProductId)
                    put("next_book_id", nextBook.id)
                    put("toggle_type", toggleType)
                    put("is_last_volume", "false")
                }
                putNextRemindHiddenParam(builder, hideNextRemind)

                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    "dradedex",
                    "viewer_end_next",
                    "periodic"
                ) {
                    putParam("periodic", "product_type")
                    putParam(productId, "product_id")
                    putParam(bookId, "book_id")
                    putParam(actualProductId, "next_product_id")
                    putParam(nextBook.id, "next_book_id")
                    putParam(toggleType, "toggle_type")
                    putParam("false", "is_last_volume")
                }
            }
        }
    }

    /**
     * Callbacks for the item recommendation section. The decision whether to send the impression
     * log is left to viewModel.sendRecommendI2IImpressionLogIfNeeded2.
     */
    @JvmField
    val recommendI2IListener: RecommendI2IComponentListener = object : RecommendI2IComponentListener {
        override fun onImpression() {
            viewModel.sendRecommendI2IImpressionLogIfNeeded2(
                bookIdOrEmpty(),
                productIdOrEmpty(),
                viewerType,
                shouldHideNextRemind,
                getDradeDexExperimentOption(),
                getNextBook() == null
            )
        }

        override fun onRecommendClosed() {
        }

        // isRecommendButtonClicked is set before the impression call is repeated, so that second
        // call sees the expanded state.
        override fun onRecommendMoreClicked() {
            DradeDexItemRecommendUtil.sendShowMoreClick(
                productIdOrEmpty(),
                bookIdOrEmpty(),
                shouldHideNextRemind,
                viewerType,
                getNextBook() == null
            )

            viewModel.isRecommendButtonClicked = true
            viewModel.sendRecommendI2IImpressionLogIfNeeded2(
                bookIdOrEmpty(),
                productIdOrEmpty(),
                viewerType,
                shouldHideNextRemind,
                getDradeDexExperimentOption(),
                getNextBook() == null
            )
        }

        // Sets result 10005, finishes, and opens an in-app link. Periodic items link by product id
        // to next_remind, and other items link by book id to next_remind_book. The same choice
        // sets click_target and product_type to "periodic" or "store".
        override fun onProductClicked(item: DradeDexProduct, position: Int) {
            setResult(10005)
            finish()

            Utils.openUrlDefault(
                this@OriginalPeriodicViewActivity,
                if (item.isPeriodic) {
                    getString(R.string.scheme) + "://app_internal/next_remind/?pid=" + item.productId
                } else {
                    getString(R.string.scheme) + "://app_internal/next_remind_book/?bid=" + item.bookId
                }
            )

            val bookId = bookIdOrEmpty()
            val productId = productIdOrEmpty()
            val type = viewerType
            val hideNextRemind = shouldHideNextRemind
            val recommendProductId = item.productId
            val logContext = item.logContext
            val isLastVolume = getNextBook() == null
            val periodic = item.isPeriodic
            val clickTarget = if (periodic) "periodic" else "store"

            val builder = LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "viewer")
                put("menu", "viewer_end_item_recommend")
                put("click_target", clickTarget)
                put("product_type", clickTarget)
                put("book_id", bookId)
                put("product_id", productId)
                setPosition(position)
                put("recommend_product_id", recommendProductId)
                put("is_last_volume", isLastVolume.toString())
                put("toggle_type", if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            }
            putNextRemindHiddenParam(builder, hideNextRemind)
            // The item's log context is added after the fixed parameters, and the same map goes
            // into the Webtoon log when it is not null.
            builder.putAllParams(logContext)

            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "viewer", "viewer_end_item_recommend",
                clickTarget
            ) {
                putParam(clickTarget, "product_type")
                putParam(bookId, "book_id")
                putParam(productId, "product_id")
                putParam(position.toString(), "position")
                putParam(recommendProductId, "recommend_product_id")
                putParam(isLastVolume.toString(), "is_last_volume")
                putParam(if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
                if (logContext != null) {
                    params.putAll(logContext)
                }
            }
        }
    }

    // Sends the next-remind impression log and keeps the set of already logged episodes.
    private fun renderRemind() {
        // Uses the first next-remind section of the current section list. When there is none, an
        // empty item list is passed on.
        val nextRemindSection =
            viewModel.dradeDexSectionList.value?.sections
                ?.filterIsInstance<DradeDexNextEpisodeRemindSection>()
                ?.firstOrNull()

        val episodeBooks = nextRemindSection?.items ?: emptyList()

        // Without an experiment option from the reserve result, nothing is logged and
        // nextRemindBooks stays unchanged.
        val experimentOption = getDradeDexExperimentOption() ?: return

        nextRemindBooks = NextRemindComponentView.trackNextRemindImpressions(
            productIdOrEmpty(),
            bookIdOrEmpty(),
            shouldHideNextRemind,
            viewerType,
            getNextBook() == null,
            viewModel.isNextRemindButtonClicked,
            experimentOption,
            episodeBooks,
            nextRemindBooks?.toMutableSet()
        )
    }

    /**
     * Callbacks for the next-remind section. The impression is handled once per view model. A
     * click on show more sets isNextRemindButtonClicked and runs renderRemind again, so the
     * tracker sees the expanded state while skipping episodes in nextRemindBooks.
     */
    @JvmField
    val nextRemindListener: NextRemindComponentListener =
        object : NextRemindComponentListener {
            override fun onImpression() {
                if (!viewModel.isNextRemindImpressionSent) {
                    viewModel.isNextRemindImpressionSent = true
                    renderRemind()
                }
            }

            override fun onRemindClick() {
                NextRemindUtils.logEndRemindShowMore(
                    productIdOrEmpty(),
                    bookIdOrEmpty(),
                    true,
                    viewerType,
                    shouldHideNextRemind,
                    getNextBook() == null
                )

                viewModel.isNextRemindButtonClicked = true
                renderRemind()
            }

            override fun onRemindDismiss() {
            }

            override fun onRemindEpisodeRemoved(book: DradeDexNextEpisodeBook) {
            }

            // Opens the product's next-remind page without a book id and logs the event with false
            // as the last argument.
            fun onRemindProductClick(book: DradeDexNextEpisodeBook) {
                openNextRemind(this@OriginalPeriodicViewActivity, book, false)

                NextRemindComponentView.sendNextRemindEvent(
                    productIdOrEmpty(),
                    bookIdOrEmpty(),
                    shouldHideNextRemind,
                    viewerType,
                    getNextBook() == null,
                    book.productId,
                    book.bookId,
                    false
                )
            }

            // Adding an episode opens the next-remind page with &bid appended (see openNextRemind)
            // and logs the event with true as the last argument.
            override fun onRemindEpisodeAdded(book: DradeDexNextEpisodeBook) {
                openNextRemind(this@OriginalPeriodicViewActivity, book, true)

                NextRemindComponentView.sendNextRemindEvent(
                    productIdOrEmpty(),
                    bookIdOrEmpty(),
                    shouldHideNextRemind,
                    viewerType,
                    getNextBook() == null,
                    book.productId,
                    book.bookId,
                    true
                )
            }
        }

    /**
     * Callbacks for the search tag list. The impression takes the first tag list section, or an
     * empty list when there is none, and leaves the once-only decision to the view model.
     */
    @JvmField
    val tagListListener: TagListComponentListener = object : TagListComponentListener {
        override fun onImpression() {
            val tags = viewModel.dradeDexSectionList.value?.sections
                ?.filterIsInstance<jp.quatenex.linemanga.android.data.viewer.DradeDexTagListSection>()
                ?.firstOrNull()
                ?.tagList
            viewModel.sendTagListImpressionLogIfNeeded(tags.orEmpty(), productIdOrEmpty(), viewerType)
        }

        override fun onMoreClick() {
        }

        // Sets result 10007, finishes, and opens the tag search for tag.id. Entries in the tag's
        // log context with a null value are added to the analytics builder as empty strings.
        override fun onTagClick(tag: SearchResultTag, position: Int) {
            setResult(10007)
            finish()
            Utils.openUrlDefault(
                this@OriginalPeriodicViewActivity,
                getString(R.string.scheme) + "://app_internal/search_tag_result/?base_search_tag_id=" + tag.id
            )

            val productId = productIdOrEmpty()
            val type = viewerType

            val builder = OriginalPeriodicViewModel.createDradeDexParamBuilder()
            builder.setPosition(position)
            builder.put("click_target", "search_tag")
            builder.setMenu("dradedex_search_tag_list")
            builder.put("product_id", productId)
            builder.put("product_type", "periodic")
            builder.put("toggle_type", if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
            val logContext = tag.logContext
            if (logContext != null) {
                for ((key, value) in logContext) {
                    builder.putValue(key, value ?: "")
                }
            }

            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick(
                "dradedex",
                "dradedex_search_tag_list",
                "search_tag"
            ) {
                putParam(position.toString(), "position")
                putParam(productId, "product_id")
                putParam("periodic", "product_type")
                putParam(if (type == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
                putParam(tag.id.toString(), "search_tag_id")
            }
        }
    }

    @JvmField
    // Overrides follow the buttons as ViewerMenuActionHandler dispatches them (see BaseBookViewerActivity).
    val viewerMenuListener: ViewerMenuListener = object : ViewerMenuListener {
        // Here the bookmark button toggles the episode like and logs click_target "like".
        override fun onBookmarkClick() {
            toggleLike(this@OriginalPeriodicViewActivity)
            sendMenuClickLog("like", null)
        }

        // Opens the comment list with request code 100, the same as the guide page's comment
        // button, and logs "comment".
        override fun onSettingsClick() {
            val co = this@OriginalPeriodicViewActivity
            val book = co.book
            if (book != null) {
                co.startActivityForResult(
                    CommentListActivity.createIntent(co, co.bookIdOrEmpty(), book.episodeVolume),
                    100
                )
            }
            sendMenuClickLog("comment", null)
        }

        // Cancels the pending hideMenuRunnable so the menu stays visible while the thumb is
        // dragged, and makes sure the pager is shown.
        override fun onSeekBarStartTracking() {
            handler.removeCallbacks(hideMenuRunnable)
            viewPager?.visibility = View.VISIBLE
        }

        override fun onSeekBarStopTracking(progress: Int) {
            keepMenuOnScroll = false
        }

        // Logs the exit with navigation_back, marks isBackPressed, hides the menu without
        // animation and closes the viewer.
        override fun onShareClick() {
            sendExitLog("navigation_back")
            isBackPressed = true
            hideMenu(false)
            finish()
        }

        override fun onBackClick() {}

        override fun onBrightnessClick() {}

        // Switches readDirection between 1 (vertical) and 2 (horizontal: double pager on wide
        // screens, single otherwise). Any other value is left unchanged, and the log then carries
        // no toggle_type. The Webtoon log reads the new direction, so a switch from 1 reports
        // "horizontal".
        override fun onReadDirectionChange() {
            val builder = LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "viewer")
                put("menu", "viewer_menu")
                put("product_type", "periodic")
                put("click_target", "toggle_type")
            }
            val co = this@OriginalPeriodicViewActivity
            builder.put("book_id", co.bookIdOrEmpty())
            builder.put("product_id", co.productIdOrEmpty())
            val direction = co.readDirection
            if (direction == 1) {
                co.readDirection = 2
                if (co.isWideScreen()) co.switchToHorizontalDouble() else co.switchToHorizontalSingle()
                builder.put("toggle_type", "horizontal")
            } else if (direction == 2) {
                co.readDirection = 1
                co.switchToVertical(false)
                builder.put("toggle_type", "vertical")
            }
            val useCase = co.saveReadDirectionUseCase
            val canChangeReadMode = co.canChangeReadMode
            val newDirection = co.readDirection
            // The chosen direction is only remembered for books that allow changing it.
            if (canChangeReadMode) {
                // commit() writes the preference synchronously. onBookDetailLoaded reads this key
                // on the next first load when the book allows changing the read mode.
                val editor = PrefUtils.getInstance(co).preferences.edit()
                editor.putInt("PREF_KEY_VIEWER_READ_DIRECTION", newDirection)
                editor.commit()
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("viewer", "viewer_menu", "toggle_type") {
                putParam("periodic", "product_type")
                putParam(co.bookIdOrEmpty(), "book_id")
                putParam(co.productIdOrEmpty(), "product_id")
                putParam(if (co.readDirection == 1) "vertical" else "horizontal", "toggle_type")
            }
        }

        // Logs click_target "next" with the current direction and opens the following episode
        // through openNextBook.
        override fun onPreviousEpisodeClick() {
            val co = this@OriginalPeriodicViewActivity
            sendMenuClickLog("next", ReadDirection.of(co.readDirection))
            openNextBook(co)
        }

        // Shares the current episode when a share sheet controller and a book are present.
        // ItemType.valueOf throws if book.type is not an ItemType name.
        override fun onEpisodeListClick() {
            val co = this@OriginalPeriodicViewActivity
            val controller = co.shareSheetController
            val book = co.book
            if (controller != null && book != null) {
                controller.shareItem(
                    ItemType.valueOf(book.type),
                    co.bookIdOrEmpty(),
                    co.productIdOrEmpty()
                )
            }
            sendMenuClickLog("share", null)
        }

        // Only changes made by the user move the pager. On the double pager the progress is mapped
        // to a page index through BitmapUtils, and the menu shows it one-based, so progress 4 on
        // another layout reads as page 5 of pageCount.
        override fun onSeekBarProgressChanged(progress: Int, fromUser: Boolean) {
            val co = this@OriginalPeriodicViewActivity
            // While the page index is fixed, keepMenuOnScroll is left unchanged.
            if (!co.isPageIndexFixed) {
                co.keepMenuOnScroll = fromUser
            }
            if (fromUser) {
                val pageCount = co.getImageCount()
                val pageIndex = if (co.viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) {
                    BitmapUtils.getSafePageIndex(progress, co.getImageCount(), co.startPoint, false, true)
                } else {
                    progress
                }
                if (co.canChangeReadMode || co.isPageIndexFixed) {
                    co.viewerMenu?.setPageInfo(pageIndex + 1, pageCount)
                    co.viewerMenu?.updatePageHint()
                }
                var position = progress
                // In vertical mode a page can span several adapter items, and
                // splitPageStartPositions gives the first item of each page. With [0, 3, 5],
                // progress 2 scrolls to item 5. A progress at or beyond the list size is used
                // unchanged.
                if (!CollectionUtils.isEmpty(co.splitPageStartPositions) && !co.isPageIndexFixed && position < co.splitPageStartPositions.size) {
                    position = co.splitPageStartPositions[position]
                }
                val holder = BaseOriginalPeriodicViewerActivity.playingVideoHolder.get()
                // A video playing at another position is stopped before the pager jumps away from
                // it.
                if (holder != null && BaseOriginalPeriodicViewerActivity.playingVideoPosition != position) {
                    holder.stopVideo()
                }
                co.viewPager?.scrollToPositionAligned(position, false, true)
            }
        }

        // Logs click_target "prev" with the current direction and opens the previous episode,
        // keeping the seek flag true.
        override fun onNextEpisodeClick() {
            val co = this@OriginalPeriodicViewActivity
            sendMenuClickLog("prev", ReadDirection.of(co.readDirection))
            openPrevBook(co, true)
        }

        override fun onHelpClick() {}

        override fun onCommentClick() {}

        // Shared builder for viewer menu clicks. toggle_type is added only when a direction is
        // given, for example for the next and prev clicks.
        fun sendMenuClickLog(clickTarget: String, direction: ReadDirection?) {
            val builder = LineAnalyticsUtil.ParamBuilder().apply {
                put("screen", "viewer")
                put("menu", "viewer_menu")
                put("product_type", "periodic")
                put("click_target", clickTarget)
            }
            val co = this@OriginalPeriodicViewActivity
            builder.put("book_id", co.bookIdOrEmpty())
            builder.setProductId(co.productIdOrEmpty())
            if (direction != null) {
                builder.setToggleType(if (direction == ReadDirection.VERTICAL) "vertical" else "horizontal")
            }
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("viewer", "viewer_menu", clickTarget) {
                putParam("periodic", "product_type")
                putParam(co.bookIdOrEmpty(), "book_id")
                putParam(co.productIdOrEmpty(), "product_id")
                if (direction != null) {
                    putParam(if (direction == ReadDirection.VERTICAL) "vertical" else "horizontal", "toggle_type")
                }
            }
        }
    }

    @JvmField
    var coinbackAmount = 0

    @JvmField
    var coinbackDate: Date? = null

    @JvmField
    var enableTransitionAnimation = false

    @JvmField
    var isSubscribeRequesting = false

    /**
     * Counts as the last episode only when there is no next book and the book is marked as a
     * conclusion. A null book is never the last episode.
     */
    override fun isLastEpisode(): Boolean {
        val book = book ?: return false
        return book.nextBook == null && book.isConclusion
    }

    /**
     * Both the coinback amount and the date come from the launch intent, so the popup is disabled
     * only when both extras were present and the amount is positive.
     */
    override fun isReadDirectionPopupDisabled(): Boolean {
        return this.coinbackAmount > 0 && this.coinbackDate != null
    }

    /**
     * The favorite popup is requested once per view model, and only when both a book and a product
     * are loaded. putReadComplete is sent each time the episode id differs from lastBookId: b1
     * sends, b1 again does not, then b2 sends.
     */
    override fun logViewerImpression() {
        super.logViewerImpression()

        val book = book
        if (book != null) {
            val product = product
            if (product != null && !viewModel.isFavoritePopupRequested) {
                viewModel.isFavoritePopupRequested = true
                dradeDexPageHolder.update(FavoritePopupRequest(book, product))
            }
        }
        val lastBookId = lastBookId
        if (lastBookId == null || lastBookId != bookIdOrEmpty()) {
            this.lastBookId = bookIdOrEmpty()
            viewModel.putReadComplete(bookIdOrEmpty())
        }
    }

    /**
     * Saves nothing unless the pager and adapter exist and both ids are non-empty. The record is
     * keyed by book id, holds the product id and the current time, and stores currentPageIndex as
     * it is, without mapping split pages.
     */
    override fun saveReadPosition() {
        if (viewPager != null && adapter != null && !TextUtils.isEmpty(productIdOrEmpty()) && !TextUtils.isEmpty(
                bookIdOrEmpty()
            )
        ) {
            val periodicReadingData = PeriodicReadingData()
            periodicReadingData.productId = productIdOrEmpty()
            periodicReadingData.key = bookIdOrEmpty()
            periodicReadingData.timestamp = System.currentTimeMillis()
            periodicReadingData.page = currentPageIndex()
            ProgressiveManager.saveProgressiveReading(periodicReadingData)
        }
    }

    /**
     * Asks for portrait on devices without a large screen while the purchase dialog is up.
     * onEvent(ChargeConfirmDialogDismiss) sets the orientation again when the dialog closes.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun showPurchaseConfirm(book: Book) {
        if (!isRewardShown) {
            isRewardShown = true
            if (this.product != null) {
                AppLovinMovieReward.initialize(this, appSharedPreferenceStore) { _, _ -> refreshBookDetail(null) }
            }
        }
        if (!LineManga.getInstance().resources.getBoolean(R.bool.has_large_screen)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The purchase confirmation is shown 300 ms after the orientation request.
        // The request id is kept so that only this purchase's events are handled (PeriodicViewObserver).
        Handler().postDelayed({ viewModel.currentPosition = periodicPurchaseViewModel.startPurchase(book, product ?: return@postDelayed) }, 300L)
    }

    // Clears the state of the episode being left, so the next one starts fresh.
    private fun resetViewer() {
        // Stops any video still playing from the episode being left before its flags and page
        // bounds are reset.
        BaseOriginalPeriodicViewerActivity.playingVideoHolder.get()?.stopVideo()
        isDataLoaded = false
        isReadFinished = false
        isDradeDexShown = false
        isDradeDexImpressionSent = false
        minPageIndex = 0
        maxPageIndex = 0
    }

    /**
     * resetViewer runs only when an episode was already shown, so the first load from onCreate
     * skips it. The seek flag is stored before the download request so that the download observer
     * can read it.
     */
    fun loadBook(bookId: String, isSeekCurrentIndex: Boolean) {
        if (book != null) {
            resetViewer()
        }
        this.isSeekCurrentIndex = isSeekCurrentIndex
        viewModel.downloadBookInfo(bookId)
    }

    /**
     * Returns null when no reserve result has been received. renderRemind then skips its
     * impression tracking, and the recommendation logs receive null.
     */
    fun getDradeDexExperimentOption(): DradeDexExperimentOption? {
        val reserveResult = reserveResult
        return reserveResult?.result?.dradedexExperimentOption
    }

    fun getNextBook(): Book? {
        val book = book ?: return null
        return book.nextBook
    }

    /**
     * Every viewer type other than the two horizontal pagers counts as vertical, including a null
     * type.
     */
    fun getToggleType(): String {
        val type = viewerType
        return if (type != ViewerType.HORIZONTAL_SINGLE_PAGER && type != ViewerType.HORIZONTAL_DOUBLE_PAGER) "vertical" else "horizontal"
    }

    fun sendExitLog(clickTarget: String) {
        val curIndex = currentPageIndex()
        // The exit log uses a one-based page number. In vertical reading the adapter index is
        // first mapped with toOriginalPageIndex. An index of 11 in horizontal reading is reported as
        // 12.
        val pageNumber = (if (readDirection == 1) toOriginalPageIndex(curIndex) else curIndex) + 1
        // The page number is capped at the image count, so on a guide page after 30 images an
        // index of 32 gives 33 and is reported as 30.
        val clampedPageNumber = if (pageNumber > getImageCount()) getImageCount() else pageNumber
        val productId = productId ?: ""
        val contentId = bookId ?: ""
        ViewerLogSender.logViewerPage(
            getImageCount(), clampedPageNumber,
            clickTarget, "periodic", productId, contentId
        )
    }

    /**
     * Shown in place of navigation when the target episode is marked rejected. It only offers an
     * OK button.
     */
    fun showRejectedDialog() {
        val builder = CommonDialog.DialogBuilder()
        val title = getString(R.string.periodic_episode_reject_popup_title)
        builder.setTitle(title)
        builder.setMessage(getString(R.string.periodic_episode_reject_popup_message))
        builder.setPositiveTextAndShow(getString(R.string.lm_ok))
        builder.show(supportFragmentManager)
    }

    /**
     * Applies a loaded detail result. A null result, a missing inner result or an empty book id
     * leads to the error toast and finish(). When the result has no book, the previous book is
     * kept and checked instead.
     */
    fun onBookDetailLoaded(result: BookDetailResult?) {
        if (result != null && result.result != null) {
            book = result.result.book
        }
        val book = book
        val helper = neloHelper
        if (result != null && book != null && !TextUtils.isEmpty(book.id) && result.result != null) {
            bookId = book.id
            startPoint = book.startPoint
            helper.bookId = bookIdOrEmpty()
            helper.extraInfo = null
            val resultProduct = result.result.product
            // Without a product in the result, the previous product, read-mode permission and
            // subscription state stay in place.
            if (resultProduct != null) {
                this.product = result.result.product
                productId = result.result.product.id
                canChangeReadMode = result.result.product.enableChangeWayOfRead
                isSubscribed = this.product!!.isSubScribed
                if (this.product != null) {
                    AppLovinMovieReward.initialize(this, appSharedPreferenceStore) { _, _ -> refreshBookDetail(null) }
                }
            }
            if (!isReadDirectionInitialized) {
                isReadDirectionInitialized = true
                val localReadDirection = PrefUtils.getInstance(this).preferences.getInt(
                    "PREF_KEY_VIEWER_READ_DIRECTION",
                    0
                )
                // The saved direction wins only for books that allow changing the read mode and
                // only when it is non-zero (0 means nothing stored). Stored 2 with wayOfRead 1
                // gives 2. When changes are not allowed, wayOfRead is used.
                if (this.canChangeReadMode && localReadDirection != 0) {
                    readDirection = localReadDirection
                } else {
                    readDirection = book.wayOfRead
                }
                savedReadDirection = readDirection
            }
            // Maps 1 to VERTICAL_FREE and 2 to a horizontal pager chosen by screen width. Other
            // values leave viewerType as it was.
            val direction = readDirection
            if (direction == 1) {
                viewerType = ViewerType.VERTICAL_FREE
            } else if (direction == 2) {
                viewerType =
                    if (isWideScreen()) ViewerType.HORIZONTAL_DOUBLE_PAGER else ViewerType.HORIZONTAL_SINGLE_PAGER
            }
            bookVolume = book.volume
            shouldHideNextRemind = !NextRemindUtils.shouldChargeNextBook(book, this.product)
            viewModel.setBookLikeInfo(BookLikeInfo(book.iineCount, book.isIine))
            // The reward ad is preloaded with this episode's viewer URLs only when the product
            // allows video rewards.
            if (resultProduct != null && resultProduct.canVideoReward) {
                AppLovinMovieReward.preloadAd(this, book.getViewerUrls(this))
            }
            return
        }
        helper.logError("0702_0001", null, null)
        Utils.showErrorToast(this, "0702_0001")
        finish()
    }

    /**
     * Loads the neighbour whose id matches, seeking for the next episode and not for the previous
     * one. Any other id, including null, refetches the current episode's detail. Nothing happens
     * without a current book.
     */
    fun openBook(bookId: String?) {
        val book = book ?: return
        val next = book.nextBook
        if (next != null && next.id == bookId) {
            loadBook(next.id, true)
            return
        }
        val prev = book.prevBook
        if (prev != null && prev.id == bookId) {
            loadBook(prev.id, false)
            return
        }
        refreshBookDetail(null)
    }

    /**
     * With a non-empty id, only the next or previous episode is loaded, and any other id is
     * ignored. With a null or empty id, the current detail is fetched again. This is the callback
     * given to the video reward.
     */
    fun refreshBookDetail(bookId: String?) {
        val book = book ?: return
        if (!TextUtils.isEmpty(bookId)) {
            if (book.nextBook != null && bookId == book.nextBook?.id) {
                loadBook(bookId!!, true)
            } else if (book.prevBook != null && bookId == book.prevBook?.id) {
                loadBook(bookId!!, false)
            }
        } else {
            viewModel.fetchBookDetailResult(bookIdOrEmpty())
        }
    }

    /**
     * Rebuilds the guide pages from the current section list and book. Nothing happens until both
     * are available. isSubscribed must be set by now, which onBookDetailLoaded does when the
     * result carries a product. bookLikeInfo must hold a value, which onBookDetailLoaded sets.
     */
    fun renderDradeDex() {
        if (book == null) {
            return
        }

        val sectionList = viewModel.dradeDexSectionList.value ?: return

        val currentProduct = product
        // Ads are enabled only when the product allows them and ads are both enabled and
        // initialized app-wide.
        val isAdEnabled = if (currentProduct != null && currentProduct.enable_ads) {
            val manga = LineManga.getInstance()
            manga.isAdsEnabled && manga.isAdInitialized
        } else {
            false
        }

        sectionList.sections.forEach(DradeDexSectionConsumer(this, sectionList, isAdEnabled))

        val hasNextBook = getNextBook() != null

        var authors: List<Author>? = book!!.authors
        authors = authors ?: ArrayList<Author>()
        var comment = book!!.authorComment
        comment = comment ?: ""
        val authorsComment =
            AuthorsComment(hasNextBook, authors, comment)
        dradeDexPageHolder.update(authorsComment)
        dradeDexPageHolder.update(SubscribeInfo(isSubscribed!!))

        val commentCount: Int = book!!.commentCount
        val isComment: Boolean = book!!.isComment
        viewerMenu?.setCommentCount(commentCount, isComment)
        dradeDexPageHolder.update(CommentInfo(isComment, commentCount))

        val iineCount: Int = (viewModel.bookLikeInfo.value as BookLikeInfo).likeCount
        val isIine: Boolean = (viewModel.bookLikeInfo.value as BookLikeInfo).isLiked

        viewerMenu?.setLikeCount(iineCount, isIine)
        viewerMenu?.setLikeBtnEnable(true)
        dradeDexPageHolder.update(LikeInfo(iineCount, true, isIine))

        val nextBook = getNextBook()
        if (nextBook != null) {
            val productForNext = product
            // The free flag is decided by the current product for the next book, and is false
            // without a product. The thumbnail prefers the integrated one when it is not blank.
            val isFreePeriod = if (productForNext != null) {
                productForNext.isFreeReading(nextBook)
            } else {
                false
            }
            val couponInfo = nextBook.detectApplicableCoupon()
            val nextCouponDiscountInfo = couponInfo?.discountInfo
            val thumbnail = if (StringUtils.isNotBlank(nextBook.integratedThumbnail)) {
                nextBook.integratedThumbnail
            } else {
                nextBook.thumbnail
            }
            val nextEpisodeInfo = NextEpisodeInfo(
                nextBook.episodeVolume,
                nextBook.name ?: "",
                thumbnail ?: "",
                isFreePeriod,
                nextBook.periodicCoinback,
                nextCouponDiscountInfo,
                nextBook.isAdvanceVideoRewardAvailable && nextBook.isReadingRestricted
            )

            dradeDexPageHolder.update(nextEpisodeInfo)
        }

        // The banner loads under this lifecycle and may finish after the pages below are added.
        // Its success callback then updates the holder.
        DradeDexUtil.loadCampaignBannerInfo(
            lifecycle,
            productIdOrEmpty(),
            { banner: DradeDexCampaignBanner ->
                bannerId = banner.id.toString()
                dradeDexPageHolder.update(CampaignBannerInfo(banner, bookIdOrEmpty(), productIdOrEmpty(), true))
            },
            { bannerId = null }
        )
        val adapter = adapter
        val viewPager = viewPager
        if (adapter != null && viewPager != null) {
            val items = adapter.items

            if (items != null && !items.isEmpty()) {
                // If the guide was not yet shown, the current position is kept. Otherwise the
                // pager returns to item 0. The flag is cleared so the next render keeps the
                // position.
                val indexToMaintain =
                    if (!isDradeDexShown) viewPager.currentPosition else 0
                isDradeDexShown = false
                // Drop the end guide pages from the previous render before appending the new ones.
                for (i in items.indices.reversed()) {
                    if (items[i] is DradeDexPage) {
                        items.removeAt(i)
                    } else {
                        break
                    }
                }

                // Example: 20 content items and 4 old guide pages at position 10. The 4 are
                // removed, 5 new pages are appended to make 25 items, items 20 to 24 are notified,
                // and the pager scrolls to min(10, 24) = 10.
                val pages = dradeDexPageHolder.pages
                val addItemCount = pages.size
                items.addAll(pages)
                val itemCount = items.size
                adapter.notifyItemRangeChanged(itemCount - addItemCount, addItemCount)
                viewPager.scrollToPosition(
                    Math.min(
                        indexToMaintain,
                        itemCount - 1
                    )
                )
            }
        }
    }

    /**
     * Sets up the holder for the current viewer type (vertical when none is set), attaches every
     * component listener, then renders. Does nothing until the section list has loaded.
     */
    override fun updateViewerUi() {
        val sectionList = viewModel.dradeDexSectionList.value ?: return
        val viewerType: ViewerType? = this.viewerType
        dradeDexPageHolder.setup(
            viewerType ?: ViewerType.VERTICAL_FREE, sectionList
        )
        dradeDexPageHolder.setListener(tagListListener)
        dradeDexPageHolder.setListener(authorCommentListener)
        dradeDexPageHolder.setListener(nextEpisodeListener)
        dradeDexPageHolder.setListener(nextRemindListener)
        dradeDexPageHolder.setListener(recommendI2IListener)
        dradeDexPageHolder.setListener(campaignBannerListener)
        dradeDexPageHolder.setListener(lapComponentListener)
        renderDradeDex()
    }

    /**
     * Request 101 refreshes the detail whatever the result. Request 20001 with OK restarts the
     * pending purchase with true as its second argument, and any other result drops it. Request
     * 100 refreshes only on OK and otherwise falls through to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101) {
            refreshBookDetail(null)
        } else if (requestCode == 20001) {
            if (resultCode == Activity.RESULT_OK) {
                val purchaseViewModel = periodicPurchaseViewModel
                val request = purchaseViewModel.pendingRequest

                if (request != null) {
                    purchaseViewModel.startPurchaseInternal(request.book, true)
                }
            } else {
                periodicPurchaseViewModel.pendingRequest = null
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshBookDetail(null)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The exit log is sent before super, which may finish the activity.
     */
    override fun onBackPressed() {
        sendExitLog("system_back")
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog handler only learns whether the new orientation is portrait.
        purchaseDialogHandler.handleConfigChange(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * The views must be looked up after setContentView. The pager has no item animator, so
     * swapping guide pages does not animate. Its layout manager is a vertical LinearLayoutManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.epub_viewer_activity)
        val view = findViewById<View?>(R.id.main_layout)
        view?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        val pager = findViewById<View>(R.id.list) as RecyclerViewPager
        viewPager = pager
        pager.itemAnimator = null
        pager.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        scaleDetectLayout = findViewById<View>(R.id.scale_detect) as ScaleDetectLayout
        readDirectionPopup = findViewById(R.id.read_mode)
        directionIcon = findViewById(R.id.read_mode_img)
        directionText = findViewById(R.id.read_mode_text)
        pageBackground = findViewById(R.id.video_sound)
        transitionImageView = findViewById(R.id.image_thumb)
        val menuView = findViewById<View>(R.id.webtoon_menu) as ViewerMenuView?
        viewerMenu = menuView

        if (menuView != null) {
            menuView.setOnWebtoonMenuListener(viewerMenuListener)
            if (view != null) CoreViewUtils.applyWindowInsets(view, true, false, true, true, false)
            CoreViewUtils.applyWindowInsets(menuView, false, true, false, false, true)
            // The over-scroll listeners are registered only when the menu view exists. Both edges
            // are debounced, and the log callback gets 1 at the end and 0 at the start.
            pager.setOnOverScrollListener(object : RecyclerViewPager.OnOverScrollListener {
                override fun onOverScrollEnd() {
                    DebounceClick.instance.debounce {
                        DradedexLogCallback(this@OriginalPeriodicViewActivity, 1).invoke()
                    }
                }

                override fun onOverScrollStart() {
                    DebounceClick.instance.debounce {
                        DradedexLogCallback(this@OriginalPeriodicViewActivity, 0).invoke()
                    }
                }
            })
        }
        viewModel = ViewModelProvider(this).get(OriginalPeriodicViewModel::class.java)
        viewModel.errorEventView.observe(
            this,
            EventObserver { error: Throwable ->
                val errorCode = "0702_0001"
                neloHelper.logError(errorCode, error.message, error)
                Utils.showErrorToast(this, errorCode)
                finish()
            }
        )
        // All observers are registered before the loadBook call at the end of onCreate, so the
        // download and detail results reach this activity.
        viewModel.bookDownloadInfo.observe(this, DownloadInfoObserver(this))
        viewModel.bookDetailResult.observe(this, PeriodicViewObserver(this, 1))
        viewModel.dradeDexSectionList.observe(this, PeriodicViewObserver(this, 5))
        viewModel.bookLikeInfo.observe(this, PeriodicViewObserver(this, 6))
        viewModel.downloading.observe(this, PeriodicViewObserver(this, 7))
        viewModel.readCompleteEventView.observe(this, EventObserver { event: OriginalPeriodicViewModel.Event -> PeriodicViewActions(this, 9).invoke(event) })
        periodicPurchaseViewModel = ViewModelProvider(this)
            .get(PeriodicPurchaseViewModel::class.java)
        purchaseDialogHandler = PeriodicPurchaseDialogHandler(periodicPurchaseViewModel)
        purchaseDialogHandler.observeViewModel(this)

        periodicPurchaseViewModel.openViewerEvent.observe(this, PeriodicViewObserver(this, 0))
        periodicPurchaseViewModel.commitSuccessEvent.observe(this, PeriodicViewObserver(this, 2))
        periodicPurchaseViewModel.reloadEvent.observe(this, PeriodicViewObserver(this, 3))
        periodicPurchaseViewModel.openCoinChargeEvent.observe(this, PeriodicViewObserver(this, 4))
        val intent = intent
        // The launch book id is taken from the intent only if bookId has not already been set.
        if (this.bookId == null) {
            this.bookId = intent.getStringExtra("key_book_id")
        }
        val bookId = bookIdOrEmpty()
        val helper = neloHelper
        helper.viewerType = "VIEWER_TYPE_ORIGINAL_PERIODIC"
        helper.bookId = bookId
        // Launch extras are read only on a fresh start. A missing coinback date reads as -1, so
        // any value of 0 or more sets coinbackDate.
        if (savedInstanceState == null) {
            isIgnoreLastReadIndex = intent.getBooleanExtra("key_is_ignore_last_read_index", false)
            this.coinbackAmount = intent.getIntExtra("periodic_coinback_amount", 0)
            val coinbackTime = intent.getLongExtra("periodic_coinback_date", -1L)
            if (coinbackTime >= 0L) {
                val date = Date()
                date.time = coinbackTime
                this.coinbackDate = date
            }
            this.enableTransitionAnimation =
                intent.getBooleanExtra("enable_transition_animation_to_viewer", false)
        }

        val permissionDialogManager = NotificationPermissionDialogManager(
            activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(this),
            null
        )
        notificationPermissionDialogManager = permissionDialogManager

        // The permission manager follows the activity lifecycle before the first load starts.
        lifecycle.addObserver(permissionDialogManager)
        loadBook(bookIdOrEmpty(), true)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onEvent(dismiss: ChargeConfirmDialogDismiss) {
        // Releases the portrait lock taken for the purchase dialog.
        requestedOrientation = if (Utils.isAutoRotateEnabled(this)) 4 else 1
    }

    /**
     * Pauses the playing video only when a position is recorded (-1 means none), its view holder
     * is currently bound, and the adapter has a non-empty video URL for that position.
     */
    override fun onPause() {
        super.onPause()
        val position = BaseOriginalPeriodicViewerActivity.playingVideoPosition
        val viewPager = viewPager
        if (position != -1 && viewPager != null) {
            val viewHolder =
                viewPager.findViewHolderForAdapterPosition(position) as BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder?
            if (viewHolder != null) {
                val layoutAdapter = viewPager.adapter as BaseOriginalPeriodicViewerActivity.LayoutAdapter
                if (!TextUtils.isEmpty(layoutAdapter.getVideoUrl(BaseOriginalPeriodicViewerActivity.playingVideoPosition))) {
                    viewHolder.pauseVideo()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val menuView = this.viewerMenu
        if (menuView != null) {
            // Feeds the menu's current seek bar progress back through setSeekBarProgress.
            menuView.setSeekBarProgress(menuView.seekBarProgress)
        }
    }

    override fun getDradeDexPageHolder(): DradeDexPageHolder {
        return dradeDexPageHolder
    }

    override fun getViewerIdentifier(): ScreenTrace.ViewerIdentifier {
        return ScreenTrace.ViewerIdentifier.VIEWER_ORIGINAL_PERIODIC
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * The extra keys must match the ones read in onCreate. The coinback date is stored as
         * epoch milliseconds and only when it is not null, so onCreate then leaves coinbackDate
         * unset.
         */
        @JvmStatic
        fun createIntent(
            context: Context?,
            bookId: String?,
            isIgnoreLastReadIndex: Boolean,
            coinbackAmount: Int,
            coinbackDate: Date?,
            enableTransitionAnimationToViewer: Boolean
        ): Intent {
            return Intent(context, OriginalPeriodicViewActivity::class.java)
                .apply {
                    putExtra("key_book_id", bookId)
                    putExtra(
                        "key_is_ignore_last_read_index", isIgnoreLastReadIndex
                    )
                    putExtra(
                        "periodic_coinback_amount", coinbackAmount
                    )
                    coinbackDate?.run {
                        putExtra("periodic_coinback_date", this.time)
                    }
                    putExtra(
                        "enable_transition_animation_to_viewer", enableTransitionAnimationToViewer
                    )
                }
        }

        /**
         * Removes the quest item popup first. A rejected next episode shows the dialog, one
         * needing purchase opens the purchase flow, and any other loads with seeking. Nothing
         * happens without a current or next book.
         */
        @JvmStatic
        fun openNextBook(co: OriginalPeriodicViewActivity) {
            ItemGetPopupUtil.removeQuestItemGetPopup(co.findViewById<View>(R.id.main_layout) as ViewGroup?)
            val book: Book = co.book ?: return
            val nextBook: Book = book.nextBook ?: return

            when {
                nextBook.isRejectedAByAppstore -> co.showRejectedDialog()
                nextBook.needShowPurchaseConfirm() -> co.showPurchaseConfirm(nextBook)
                else -> {
                    co.loadBook(nextBook.id, true)
                }
            }
        }

        /**
         * Same decision as openNextBook for the previous episode. It also hides the menu before
         * loading and passes the caller's seek flag.
         */
        @JvmStatic
        fun openPrevBook(co: OriginalPeriodicViewActivity, isSeekCurrentIndex: Boolean) {
            ItemGetPopupUtil.removeQuestItemGetPopup(co.findViewById<View>(R.id.main_layout) as ViewGroup?)
            val book: Book = co.book ?: return
            val prevBook: Book = book.prevBook ?: return

            when {
                prevBook.isRejectedAByAppstore -> co.showRejectedDialog()
                prevBook.needShowPurchaseConfirm() -> co.showPurchaseConfirm(prevBook)
                else -> {
                    co.hideMenu(false)
                    co.loadBook(prevBook.id, isSeekCurrentIndex)
                }
            }
        }

        /**
         * A next-remind entry without a product id does nothing and the viewer stays open.
         * Otherwise it sets result 10001, finishes, and opens a link such as
         * ...next_remind/?pid=P1&bid=B9 when withBookId is true. The click target is "periodic"
         * with a book id and "detail" without.
         */
        @JvmStatic
        fun openNextRemind(
            co: OriginalPeriodicViewActivity,
            nextBook: DradeDexNextEpisodeBook,
            withBookId: Boolean
        ) {
            if (TextUtils.isEmpty(nextBook.productId)) {
                return
            }

            var params =
                co.getString(R.string.scheme) + "://app_internal/next_remind/?pid=" + nextBook.productId
            val clickTarget: String

            if (withBookId) {
                params = "$params&bid=${nextBook.bookId}"
                clickTarget = "periodic"
            } else {
                clickTarget = "detail"
            }

            co.setResult(10001)
            co.finish()
            Utils.openUrlDefault(co, params)

            NextRemindUtils.logEndRemindClick(
                clickTarget,
                co.productIdOrEmpty(),
                co.bookIdOrEmpty(),
                co.viewerType,
                co.shouldHideNextRemind,
                nextBook.productId,
                nextBook.bookId,
                false
            )
        }

        /**
         * Reads the like state before toggling it, using (0, not liked) when none is loaded. The
         * in-app review prompt is considered only when the episode was not liked before, that is,
         * when the tap adds a like.
         */
        @JvmStatic
        fun toggleLike(co: OriginalPeriodicViewActivity) {
            co.viewerMenu?.setLikeBtnEnable(false)
            val bookLikeInfo: BookLikeInfo =
                co.viewModel.bookLikeInfo.value ?: BookLikeInfo(
                    0,
                    false
                )

            co.viewModel.toggleBookLikeInfo(co.bookIdOrEmpty())

            if (!bookLikeInfo.isLiked) {
                InAppReviewUtils.showReviewIfNeeded(co, InAppReviewTriggerType.LIKE)
            }
        }
    }
}
