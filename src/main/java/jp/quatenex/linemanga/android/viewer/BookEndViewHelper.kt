/*
 * Drives the end-of-book screen of a viewer activity: it builds a BookEndView, binds the current
 * book's rating, review count and next-book card, and fills recommendation and next-remind
 * sections from BookViewerDradeDexViewModel. initialize starts lifecycle-bound collectors that
 * read the externally assigned viewModel, resolves dataPath from the intent, starts loading and
 * applies the reading direction. It reads isReserved, which readIntentExtras sets from the intent.
 * Each click listener logs to LineAnalyticsUtil and WebtoonAnalytics, then leaves for a purchase,
 * review, book, product or remind destination, usually finishing the activity. bookEndView,
 * viewModel and the activity's book are shared by every method, and each method skips work while
 * they are null.
 */
package jp.quatenex.linemanga.android.viewer

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.analytics.MultiActionCallback
import app.analytics.TrackingAction
import app.bookshelf.realm.EpubDrmCheck
import app.bookshelf.realm.ReadingProgressSaver
import viewer.callbacks.BookDradeDexLogTask
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.data.viewer.DradeDexI2ISection
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeRemindSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.data.viewer.DradeDexSection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.data.viewer.DradeDexU2ISection
import jp.quatenex.linemanga.android.data.viewer.RecommendDradeDexUiType
import jp.quatenex.linemanga.android.database.realmexecutor.AccessReadingRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmexecutor.EpubReadingRealmExecutor
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2
import jp.quatenex.linemanga.android.feature_viewer.NovelViewer
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.NextRemindUtils
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextBookView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextRemindBookView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexRatingCommentView
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexRecommendBookView
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every read of the book, the viewer flags and the fragment manager goes through activity, so one
 * helper instance serves exactly one viewer activity.
 */
class BookEndViewHelper(val activity: BaseViewerActivity) {
    /**
     * Stays null until createEndView runs; every binder reaches it through safe calls, so binding
     * before creation silently does nothing.
     */
    var bookEndView: BookEndView? = null
    /**
     * Never assigned in this class; each collector, fetch and flag read here is skipped or falls
     * back to a default while it is null.
     */
    var viewModel: BookViewerDradeDexViewModel? = null
    /**
     * Reset to null in initialize and filled from the intent's data path only for non-reserved
     * starts; it is then passed to startProceedTask.
     */
    var dataPath: String? = null
    /**
     * Attached to the next-book card when bindBook creates that card.
     */
    val nextBookViewListener = object : DradeDexNextBookView.DradeDexNextBookViewListener {
        // Logs "bulk_buy", then opens GarriFenActivity for the current book's product with its
        // periodic flag and a null third argument; with no current book only the log is sent.
        override fun onPurchaseOrNextClick() {
            logNextBookClick("bulk_buy")
            val activity = activity
            activity.book?.let { book ->
                startActivitySafely(
                    activity,
                    GarriFenActivity.createIntent(
                        activity,
                        book.productId,
                        book.is_periodic,
                        null,
                    )
                )
            }
        }

        // Logs "purchase" first, so the log is sent even when the method returns early for a
        // missing book or next book.
        override fun onGarriFenClick() {
            logNextBookClick("purchase")
            val activity = activity
            val book = activity.book ?: return
            // A sample book closes and reopens as the full book; otherwise the next book is
            // prepared and opened.
            if (activity.isSampleBook) {
                activity.finishAndOpenBook(book)
            } else {
                val nextBook = book.nextBook ?: return
                // A missing next-book id falls back to an empty string instead of aborting, so
                // both executor tasks and the open still run.
                val bookId = nextBook.id ?: ""
                EpubReadingRealmExecutor.executeBlocking(
                    ReadingProgressSaver(
                        bookId,
                        0
                    )
                )
                // Both executeBlocking calls come before openMainWithBook, in this order.
                AccessReadingRealmExecutor.executeBlocking(
                    TrackingAction(
                        bookId,
                        "",
                        10,
                    )
                )
                activity.openMainWithBook(nextBook, false)
            }
        }
    }
    /**
     * Attached to the remind view that bindDradeDexSections adds for a NEXT_EPISODE_REMIND
     * section.
     */
    val nextRemindViewListener: DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener = object : DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener {
        // Notifies the view model, then logs the expand. The viewer type falls back to
        // VERTICAL_FREE when there is no end view, and the last argument is true when the current
        // book has no next book.
        override fun onMoreClick() {
            viewModel?.onNextRemindMore()

            val productId = productId
            val bookId = bookId

            val isPeriodic = activity.book?.is_periodic ?: false
            val type = bookEndView?.viewerType ?: ViewerType.VERTICAL_FREE

            NextRemindUtils.logEndRemindShowMore(
                productId,
                bookId,
                isPeriodic,
                type,
                false,
                activity.book?.nextBook == null,
            )
        }

        // Builds an internal scheme URL. For example, pid P1, bid B9 and isLastOne true give
        // "<scheme>://app_internal/next_remind/?pid=P1&bid=B9" with target "periodic" or "book".
        // When isLastOne is false only pid is added and the target is "detail". An empty productId
        // ends the method with no navigation and no log.
        override fun onItemClick(nextRemind: DradeDexNextEpisodeBook, isLastOne: Boolean) {
            if (TextUtils.isEmpty(nextRemind.productId)) {
                return
            }

            val activity = activity

            val encodedScheme = StringBuilder()
                .append(activity.resources.getString(R.string.scheme))
                .append("://app_internal/next_remind/?pid=")
                .append(nextRemind.productId)

            var clickTarget: String
            if (isLastOne) {
                encodedScheme.append("&bid=")
                    .append(nextRemind.bookId)
                clickTarget = if (nextRemind.isPeriodic) {
                    "periodic"
                } else {
                    "book"
                }
            } else {
                clickTarget = "detail"
            }

            // The result is set before finish so the caller receives it; finish does not stop this
            // method, so the URL is still opened and both logs still run.
            activity.setResult(10001)
            activity.finish()
            Utils.openUrlDefault(activity, encodedScheme.toString())

            // Read after finish, still from the same activity's book, so the logged ids are those
            // of the book that was being read.
            val productId = productId
            val bookId = bookId

            // Sends both the remind ids and the current ids, and merges the section's logContext
            // into the parameters.
            LineAnalyticsUtil.logClick(
                LineAnalyticsUtil.ParamBuilder()
                    .putValue("screen", "viewer")
                    .putValue("menu", "viewer_end_remind")
                    .putValue("click_target", clickTarget)
                    .putValue("product_type", "store")
                    .putValue("remind_product_id", nextRemind.productId)
                    .putValue("remind_book_id", nextRemind.bookId)
                    .putValue("book_id", bookId)
                    .putValue("product_id", productId)
                    .putAllParams(nextRemind.logContext)
                    .params,
            )

            WebtoonAnalytics.logClickWithParams(
                "viewer",
                "viewer_end_remind",
                clickTarget,
                MultiActionCallback(
                    nextRemind.productId,
                    nextRemind.bookId,
                    bookId,
                    productId,
                    nextRemind.logContext,
                    6,
                ),
            )
        }
    }
    /**
     * Each tap logs two click targets, then opens ReviewFragment2 for the current book. A book
     * viewer places it in its own container, and a novel viewer hands it to showFragment. For any
     * other activity type the fragment is created but never shown.
     */
    val ratingCommentViewListener: DradeDexRatingCommentView.Listener = DradeDexRatingCommentView.Listener {
        logNextBookClick("review_valuation")
        logNextBookClick("review_count")

        val activity = activity
        val book = activity.book ?: return@Listener

        val fragment = ReviewFragment2.newInstance(book.id, null, true)
        if (activity is LineMangaBookViewerActivity) {
            activity.apply {
                // Removing before adding keeps repeated taps from registering the listener more
                // than once, which would repeat the refresh on every back stack change.
                supportFragmentManager.removeOnBackStackChangedListener(
                    reviewFragmentBackStackChangedListener,
                )
                supportFragmentManager.addOnBackStackChangedListener(
                    reviewFragmentBackStackChangedListener,
                )
                // The commit is allowed after state has been saved, and in that case it is not
                // restored with the activity.
                supportFragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .replace(
                        R.id.fragment_container_view,
                        fragment,
                        "ReviewFragment2",
                    )
                    .commitAllowingStateLoss()
            }
        } else if (activity is LineMangaNovelViewerActivity) {
            activity.showFragment(
                fragment,
                "ReviewFragment2",
                reviewFragmentBackStackChangedListener,
            )
        }
    }
    /**
     * Runs on every back stack change but returns while ReviewFragment2 can still be found by tag,
     * so the rest runs only after it is gone. Non-novel viewers then restore orientation. When the
     * book id is not blank and the device is online, the book is refetched with true, where
     * fetchBookDradeDex passes false.
     */
    val reviewFragmentBackStackChangedListener = FragmentManager.OnBackStackChangedListener r@{
        if (activity.supportFragmentManager.findFragmentByTag("ReviewFragment2") != null) {
            return@r
        }

        val activity = activity
        if (activity !is LineMangaNovelViewerActivity) {
            activity.updateOrientation()
        }
        val book = activity.book
        if (book == null || !StringUtils.isNotBlank(book.id) || !NetworkStater.getInstance()
            .isNetworkConnected
        ) {
            return@r
        }

        viewModel?.fetchBook(book.id, true)
    }
    /**
     * Logs the click under the menu "viewer_end_item_recommend_book" with its list position, then
     * leaves for the product.
     */
    val i2IRecommendBookItemClickListener: DradeDexRecommendBookView.DradeDexRecommendBookViewListener = object : DradeDexRecommendBookView.DradeDexRecommendBookViewListener {
        override fun onItemClick(dradeDexProduct: DradeDexProduct, position: Int) {

            val productId = productId
            val bookId = bookId
            val viewerType = bookEndView?.viewerType

            BookViewerDradeDexTsLogger.logRecommendClick(
                productId,
                bookId,
                position,
                dradeDexProduct,
                "viewer_end_item_recommend_book",
                viewerType,
            )

            openRecommendedProduct(dradeDexProduct)
        }
    }
    /**
     * Same flow as the I2I listener; only the logged menu "viewer_end_u2i_recommend_store_book"
     * differs.
     */
    val u2IRecommendBookItemClickListener: DradeDexRecommendBookView.DradeDexRecommendBookViewListener = object : DradeDexRecommendBookView.DradeDexRecommendBookViewListener {
        override fun onItemClick(dradeDexProduct: DradeDexProduct, position: Int) {

            val productId = productId
            val bookId = bookId
            val viewerType = bookEndView?.viewerType

            BookViewerDradeDexTsLogger.logRecommendClick(
                productId,
                bookId,
                position,
                dradeDexProduct,
                "viewer_end_u2i_recommend_store_book",
                viewerType,
            )

            openRecommendedProduct(dradeDexProduct)
        }
    }

    /**
     * Empty when no book is loaded; callers log and pass it on as is.
     */
    val bookId: String
        get() = activity.book?.id ?: ""

    /**
     * Empty when no book is loaded, like bookId.
     */
    val productId: String
        get() = activity.book?.productId ?: ""

    /**
     * Periodic products open the main activity on the product's detail with a product_id extra;
     * every other product opens the book through the internal next_remind_book URL with its bid.
     * Both paths finish the viewer.
     */
    fun openRecommendedProduct(dradeDexProduct: DradeDexProduct) {
        val itemType = if (dradeDexProduct.isPeriodic) ItemType.PRODUCT else ItemType.BOOK
        val activity = activity

        // itemType is always BOOK or PRODUCT here; the else branch only completes the when over
        // ItemType.
        when (itemType) {
            ItemType.BOOK -> {
                Utils.openUrlDefault(
                    activity,
                    activity.getString(R.string.scheme) + "://app_internal/next_remind_book/?bid=" + dradeDexProduct.bookId
                )
                activity.finish()
            }
            ItemType.PRODUCT -> {
                val productId = dradeDexProduct.productId
                val intent = LineMangaMainActivity.createIntent(activity)
                intent.action = "linemanga.intent.action.OPEN_PERIODIC_PRODUCT_DETAIL_IN_CURRENT_TAB"
                intent.putExtra("product_id", productId)
                startActivitySafely(activity, intent)
                activity.finish()
            }
            else -> return
        }
    }

    /**
     * Logs one click to both analytics sinks with the current and next product and book ids, using
     * empty strings when the book or its next book is missing. toggle_type is "vertical" for a
     * null or VERTICAL_FREE viewer type and "horizontal" for any other type.
     */
    fun logNextBookClick(clickTarget: String) {
        val productId = productId

        val bookId = bookId
        val book = activity.book

        val viewerType = bookEndView?.viewerType

        val nextProductId = book?.nextBook?.productId ?: ""
        val nextBookId = book?.nextBook?.id ?: ""

        LineAnalyticsUtil.logClick(
            LineAnalyticsUtil.ParamBuilder()
                .putValue("screen", "dradedex")
                .putValue("menu", "viewer_end")
                .putValue("click_target", clickTarget)
                .putValue("product_type", "store")
                .putValue("product_id", productId)
                .putValue("book_id", bookId)
                .putValue("toggle_type", if (viewerType == null || viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                .putValue("next_product_id", nextProductId)
                .putValue("next_book_id", nextBookId)
                .params,
        )

        WebtoonAnalytics.logClickWithParams(
            "dradedex",
            "viewer_end",
            clickTarget,
            MultiActionCallback(
                productId,
                bookId,
                viewerType,
                nextProductId,
                nextBookId,
                5,
            ),
        )
    }

    /**
     * canChangeWayOfRead is true only when enableChangeWayOfRead is true and the book is not a
     * light novel. A non-zero stored direction wins only when changing is allowed; otherwise the
     * book's wayOfRead is used, with a null book or 0 mapped to 2. For example, allowed with
     * stored value 1 gives 1, while not allowed with wayOfRead 0 gives 2.
     */
    fun applyWayOfRead(book: Book?) {
        activity.canChangeWayOfRead = book?.enableChangeWayOfRead != null &&
                book.enableChangeWayOfRead == true && !book.is_light_novel()

        if (activity.canChangeWayOfRead &&
            PrefUtils.getInstance(activity)
                .preferences
                .getInt("PREF_KEY_VIEWER_READ_DIRECTION", 0) != 0
        ) {
            val prefReadDirection =
                PrefUtils.getInstance(activity)
                    .preferences
                    .getInt(
                        "PREF_KEY_VIEWER_READ_DIRECTION",
                        0,
                    )
            activity.readDirectionFlag = prefReadDirection
        } else {
            activity.readDirectionFlag =
                if (book == null || book.wayOfRead == 0) {
                    2
                } else {
                    book.wayOfRead
                }
        }
        // retryCount receives the same value as readDirectionFlag.
        activity.retryCount = activity.readDirectionFlag
        // readDirectionFlag 1 means horizontal reading. The menu shows that state only outside
        // NovelViewer.
        activity.getViewerMenu()?.setReadDirection((activity !is NovelViewer) && activity.readDirectionFlag == 1, activity.isTrialBook())
        // Every value other than 1, including 2 and any other stored value, counts as vertical.
        activity.isVerticalMode = activity.readDirectionFlag != 1
        // onViewerReady is called last, after the direction, the menu state and isVerticalMode are
        // set.
        activity.onViewerReady()
    }

    /**
     * Replaces any earlier bookEndView with a new one that fills its parent and has the lap
     * hidden. Only the rating listener is wired here; the other listeners are attached when
     * bindBook and bindDradeDexSections add their child views.
     */
    fun createEndView(viewerType: ViewerType): BookEndView {
        bookEndView =
            BookEndView(activity).apply {
                showLap = false
                this.viewerType = viewerType
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this.ratingCommentViewListener = this@BookEndViewHelper.ratingCommentViewListener
            }

        // Non-null because it was assigned just above.
        return bookEndView!!
    }

    /**
     * Needs a book, a non-blank id and a network connection. isRestoreRequired records whether the
     * recommendation was already shown for this book id, and the book is then fetched with false.
     */
    fun fetchBookDradeDex() {
        val book = activity.book ?: return

        val bookId: String = book.id
        if (bookId.isBlank() || !NetworkStater.getInstance().isNetworkConnected) {
            return
        }

        activity.isRestoreRequired = DradeDexRecommendDialogManager.getPrefUtils().isRecommendShown(bookId)

        viewModel?.fetchBook(bookId, false)
    }

    /**
     * True only when a next book exists and its book_unique_id is not blank; a next book with a
     * blank id counts as none.
     */
    fun hasNextBook(): Boolean {
        var hasNextBook = false
        val book = activity.book ?: return hasNextBook
        if (book.nextBook != null) {
            hasNextBook = StringUtils.isNotBlank(book.nextBook?.book_unique_id)
        }

        return hasNextBook
    }

    /**
     * Registers the collectors first, then resolves the data path. For a non-reserved start with
     * no intent data, it shows and logs an error, finishes the activity and returns before
     * startProceedTask and applyWayOfRead. For a reserved start, dataPath stays null.
     */
    fun initialize() {
        val activity = activity

        val intent = activity.intent

        // viewModel is read when each block starts; if it is null then, that block collects
        // nothing. The guide is fetched each time the screen is created.
        activity.launchRepeatOnLifecycle(lifecycleState = Lifecycle.State.CREATED) {
            fetchBookDradeDex()
        }
        activity.launchRepeatOnLifecycle {
            viewModel?.dradeDexSections?.collect {
                it?.let(::bindDradeDexSections)
            }
        }
        // This collector binds the first remind section even when it is disabled or has no uiType,
        // which bindDradeDexSections skips; when the section is enabled, both collectors bind it
        // for the same emission.
        activity.launchRepeatOnLifecycle {
            viewModel?.dradeDexSections?.collect { sections ->
                sections?.filterIsInstance<DradeDexNextEpisodeRemindSection>()?.firstOrNull()?.let { section ->
                    bindNextRemindSection(section.title.orEmpty(), section.items)
                }
            }
        }
        activity.launchRepeatOnLifecycle { collectViewerDetail() }
        activity.launchRepeatOnLifecycle {
            // A null emission counts as false.
            viewModel?.isGarriFenApplied?.collect {
                bookEndView?.nextBookView?.binding?.setGarriFenEnabled(it == true)
            }
        }
        activity.launchRepeatOnLifecycle {
            // Errors are reported and shown only when online; otherwise they are dropped
            // silently.
            viewModel?.errors?.collect {
                it?.let { exception ->
                    if (NetworkStater.getInstance().isNetworkConnected) {
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, exception, "0504_0007")
                        Utils.showErrorToast(activity, "0504_0007")
                    }
                }
            }
        }

        // Cleared here so a reserved start never reuses a path from an earlier call.
        dataPath = null

        if (!activity.isReserved) {
            val intentData = intent.data
            if (intentData == null) {
                Utils.showErrorToast(activity, "0401_0001")
                activity.neloHelper.logError("0401_0001", null, null)
                activity.finish()
                return
            }

            dataPath = intentData.path
        }

        // bookId is empty when the activity has no book yet.
        activity.startProceedTask(bookId, dataPath)

        applyWayOfRead(activity.book)

        activity.getViewerMenu()?.setPrevNextText(
            activity.getString(R.string.viewer_menu_prev_volume),
            activity.getString(R.string.viewer_menu_next_volume)
        )
    }

    /**
     * SAMPLE and STREAM_MODE default to false. isReserved is set here, and initialize reads it to
     * decide whether intent data is required.
     */
    fun readIntentExtras() {
        val activity = activity

        val intent = activity.intent
        activity.isSampleBook = intent.getBooleanExtra("SAMPLE", false)

        // Null when the extra is absent; a non-Book serializable value would make the cast throw.
        val book = intent.getSerializableExtra("BOOK") as Book?

        activity.saveRestoreViewer(book)
        activity.isReserved = intent.getBooleanExtra("STREAM_MODE", false)
    }

    /**
     * sectionType must match the concrete section class, or the cast throws. Disabled sections and
     * sections without a uiType are skipped like a loop continue, and unknown types are ignored.
     */
    fun bindDradeDexSections(dradeDexSections: List<DradeDexSection>) {

        dradeDexSections.forEach dradeDex@{ section ->
            when (section.sectionType) {
                DradeDexSectionType.I2I_RECOMMEND -> {
                    val i2IDradeDexSection = section as DradeDexI2ISection

                    if (!i2IDradeDexSection.isEnabled) {
                        return@dradeDex
                    }
                    val dradeDexRecommendUITypes = i2IDradeDexSection.uiType
                        ?: return@dradeDex

                    // The view is added first, and recommendView is read after the add; if it is
                    // still null, the item count is 0 and the divider is hidden.
                    bookEndView?.addRecommendView(dradeDexRecommendUITypes, i2IRecommendBookItemClickListener)

                    val items = i2IDradeDexSection.items
                    val logContext = i2IDradeDexSection.logContext
                    bookEndView?.apply {
                        // The divider and the list share one visibility, taken from
                        // calculateItemCount for this uiType and item count.
                        val viewItemCount = if (recommendView == null) {
                            0
                        } else {
                            DradeDexRecommendBookView.calculateItemCount(dradeDexRecommendUITypes, items.size)
                        }

                        val hasVisibleChildNodes = viewItemCount > 0

                        recommendDividerView?.visibility =
                            if (hasVisibleChildNodes) View.VISIBLE else View.GONE
                        recommendView?.visibility =
                            if (hasVisibleChildNodes) View.VISIBLE else View.GONE
                        recommendView?.submitProducts(dradeDexRecommendUITypes, items)

                        // A GRID layout titles the list with the current product name; every other
                        // layout uses the fixed recommend_book string.
                        if (dradeDexRecommendUITypes == RecommendDradeDexUiType.GRID) {
                            val productName = activity.book?.productName.orEmpty()
                            recommendView?.setTitleWithProductName(productName)
                        } else {
                            val title = context.getString(R.string.recommend_book)
                            recommendView?.setTitle(title)
                        }

                        // The log task runs about one second later on the main thread and holds
                        // the helper and the end view until then. It differs from the U2I task
                        // only in its last argument.
                        if (items.isNotEmpty()) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                BookDradeDexLogTask(this@BookEndViewHelper, items, logContext, this@apply, 1),
                                1000L
                            )
                        }
                    }
                }
                // Same flow as I2I on the second recommend view, except that the title comes from
                // the section and is not chosen by layout.
                DradeDexSectionType.U2I_RECOMMEND -> {
                    val u2IDradeDexSection = section as DradeDexU2ISection

                    if (!u2IDradeDexSection.isEnabled) {
                        return@dradeDex
                    }

                    val dradeDexRecommendUITypes = u2IDradeDexSection.uiType
                        ?: return@dradeDex

                    bookEndView?.addSecondRecommendView(dradeDexRecommendUITypes, u2IRecommendBookItemClickListener)

                    val title = u2IDradeDexSection.title.orEmpty()
                    val items = u2IDradeDexSection.items

                    val logContext = u2IDradeDexSection.logContext
                    bookEndView?.apply {
                        val viewItemCount = if (secondRecommendBookView == null) {
                            0
                        } else {
                            DradeDexRecommendBookView.calculateItemCount(dradeDexRecommendUITypes, items.size)
                        }

                        val hasVisibleChildNodes = viewItemCount > 0
                        secondRecommendDividerView?.visibility =
                            if (hasVisibleChildNodes) View.VISIBLE else View.GONE
                        secondRecommendBookView?.visibility =
                            if (hasVisibleChildNodes) View.VISIBLE else View.GONE

                        secondRecommendBookView?.submitProducts(dradeDexRecommendUITypes, items)
                        secondRecommendBookView?.setTitle(title)

                        if (items.isNotEmpty()) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                BookDradeDexLogTask(this@BookEndViewHelper, items, logContext, this@apply, 0),
                                1000L
                            )
                        }
                    }
                }
                // The remind view is added with nextRemindViewListener, then filled by
                // bindNextRemindSection.
                DradeDexSectionType.NEXT_EPISODE_REMIND -> {
                    val nextRemindDradeDexSection = section as DradeDexNextEpisodeRemindSection

                    if (!nextRemindDradeDexSection.isEnabled) {
                        return@dradeDex
                    }

                    val dradeDexRecommendUITypes = nextRemindDradeDexSection.uiType ?: return@dradeDex

                    bookEndView?.addNextRemindView(
                        dradeDexRecommendUITypes,
                        nextRemindViewListener
                    )

                    val title = nextRemindDradeDexSection.title.orEmpty()
                    val items = nextRemindDradeDexSection.items

                    bindNextRemindSection(title, items)
                }
                else -> {}
            }
        }
    }

    /**
     * Needs both a book and an end view. It sets the rating and the comment icon, count and colour
     * from isReview, then builds the next-book card. Last, it rebinds cached sections or fetches
     * them when online.
     */
    fun bindBook() {
        val activity = activity

        val book: Book = activity.book ?: return
        if (bookEndView == null) {
            return
        }

        bookEndView?.apply {
            setRating(book.getRoundedValuation())

            bookEndView?.apply {
                val isReview = book.isReview
                val reviewCount = book.reviewCount

                val ratingCommentView = binding.ratingCommentView
                ratingCommentView.binding.commentImage.setBackgroundResource(
                    if (isReview) R.drawable.viewer_dradedex_comment_on else R.drawable.viewer_dradedex_comment_off
                )
                val reviewCountText = ratingCommentView.binding.commentNum
                reviewCountText.text = Utils.formatCount(reviewCount)
                val textColor = if (isReview) R.color.end_guide_text_on else R.color.end_guide_text_off
                reviewCountText.setTextColor(ContextCompat.getColor(ratingCommentView.context, textColor))
            }
        }

        // A sample book shows the card even without a next book; its thumbnail, image flag and
        // reward come from the current book.
        if (hasNextBook() || activity.isSampleBook) {
            var thumbnailPath: String? = null

            // The card is created once and appended as the last child of the rating container;
            // later calls reuse it.
            if (bookEndView?.nextBookView == null) {
                bookEndView?.run {
                    nextBookView = DradeDexNextBookView(context, null, 0).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                    nextBookView?.visibility = View.GONE
                    nextBookView?.listener = nextBookViewListener
                    val container = binding.root.findViewById<LinearLayout>(R.id.dradedex_rating_next_book_container)
                    container.addView(nextBookView, container.childCount)
                }
            }

            var isNoImage = false
            if (activity.isSampleBook) {
                thumbnailPath = ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.LARGE)
                if (TextUtils.isEmpty(thumbnailPath)) {
                    thumbnailPath = book.thumbnail
                }
            } else {
                // Receives a null id when there is no next book.
                val bookShelfData = BookShelfManager.getInstance().findBookShelfData(book.nextBook?.id)
                if (!NetworkStater.getInstance().isNetworkConnected &&
                    bookShelfData != null &&
                    !TextUtils.isEmpty(bookShelfData.filePath)
                ) {
                    val file = File(bookShelfData.filePath)
                    if (file.exists()) {
                        thumbnailPath = "file://" + bookShelfData.filePath
                    } else {
                        thumbnailPath = ThumbnailsUtil.getThumbnail(
                            book.nextBook?.thumbnails,
                            ThumbnailsUtil.ImageSizeType.LARGE,
                        )
                        if (TextUtils.isEmpty(thumbnailPath)) {
                            thumbnailPath = book.nextBook?.thumbnail
                        }
                    }
                } else {
                    thumbnailPath = ThumbnailsUtil.getThumbnail(book.nextBook?.thumbnails, ThumbnailsUtil.ImageSizeType.LARGE)
                    if (TextUtils.isEmpty(thumbnailPath)) {
                        thumbnailPath = book.nextBook?.thumbnail
                    }
                }
            }

            val backgroundColor: String? = if (activity.isSampleBook) {
                book.thumbnails?.backgroundColor
            } else {
                book.nextBook?.thumbnails?.backgroundColor
            }

            // With no next book, isNoImage is false.
            isNoImage = if (activity.isSampleBook) book.isNoImage else book.nextBook?.isNoImage ?: false

            // The placeholder is filled with the parsed background colour, or 0 when parsing falls
            // back. No-image books and empty paths get the default thumbnail drawable.
            bookEndView?.nextBookView?.let { nextBookView ->
                if (!isNoImage && !TextUtils.isEmpty(thumbnailPath)) {
                    val color = ThumbnailUtils.parseColorOrDefault(0, backgroundColor)
                    val placeholder = GradientDrawable()
                    placeholder.setColor(ColorStateList.valueOf(color))
                    ImageLoader.load(nextBookView.binding.thumbnail, thumbnailPath, placeholder)
                } else {
                    ImageLoader.loadResource(nextBookView.binding.thumbnail, R.drawable.home_store_default_thumbnail)
                }
            }

            val isSample = activity.isSampleBook
            bookEndView?.nextBookView?.visibility = View.VISIBLE
            // Uses the current book's enableBuy even when the card shows the next book.
            bookEndView?.nextBookView?.setGarriFenVisibility(book.enableBuy)
            bookEndView?.nextBookView?.apply {
                // The button's label.
                binding.purchaseOrNextViewButton.contentDescription = if (isSample) {
                    resources.getString(R.string.read_next_book_sample_book)
                } else {
                    resources.getString(R.string.read_next_book_not_sample_book)
                }

                // A sample only counts when the full book is already on the book shelf
                suppressPromotions = !isSample || StringUtils.isNotEmpty(book.book_unique_id) && run {
                    val isOnBookShelf = AtomicBoolean(false)
                    // The flag is read right after executeBlocking returns; it is consulted only
                    // for samples with a non-empty book_unique_id.
                    BookShelfRealmExecutor.executeBlocking(EpubDrmCheck(book.book_unique_id, isOnBookShelf, 0))
                    isOnBookShelf.get()
                }
            }

            // Reward badges come from the current book for samples and from the next book
            // otherwise.
            if (isSample) {
                bookEndView?.nextBookView?.setCurrentBookRewardVisibility(book)
            } else {
                bookEndView?.nextBookView?.setNextBookRewardVisibility(book.nextBook)
            }

            // A cached campaign value is applied at once. Otherwise a fetch starts, and the
            // isGarriFenCampaign collector applies the result.
            viewModel?.isGarriFenApplied?.value?.let { isCampaign ->
                bookEndView?.apply {
                    nextBookView?.binding?.setGarriFenEnabled(isCampaign)
                }
            } ?: viewModel?.fetchGarriFenCampaign(productId)
        }

        val bookId = bookId
        // Cached sections are rebound at once; with none cached, a fetch runs only online, and the
        // else Unit keeps the elvis expression typed when offline.
        viewModel?.dradeDexSections?.value?.let(::bindDradeDexSections)
            ?: if (NetworkStater.getInstance().isNetworkConnected) viewModel?.fetchRecommendDradeDexSections(bookId)
            else Unit
    }

    /**
     * An empty list hides both the divider and the remind view. The expanded state comes from
     * isNextRemindShown and is false without a view model.
     */
    fun bindNextRemindSection(title: String, books: List<DradeDexNextEpisodeBook>) {
        bookEndView?.let {
            val isExpanded = viewModel?.isNextRemindShown ?: false
            it.remindDividerView?.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
            it.remindView?.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
            it.remindView?.showRemindBooks(
                title,
                books,
                isExpanded,
            )
        }
    }

    companion object {
        /**
         * Only a null intent is skipped; any exception from startActivity reaches the caller.
         * JvmStatic exposes the method as a static method to Java callers.
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
