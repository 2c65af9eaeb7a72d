/*
 * Shows one book's detail page as a Compose screen inside a fragment, and turns the screen's
 * callbacks into navigation, purchase, sample, download, review and viewer actions. The view model
 * holds the UI state, and the fragment reads its current book to refresh the detail after a review
 * is submitted or a purchase event arrives. A BookStatusObserver is registered in onCreate and
 * unregistered in onDestroy, and it passes download start and end on to the view model. EventBus
 * registration lasts from onResume to onPause, so purchase events are handled only while the
 * screen is in the foreground.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import de.greenrobot.event.EventBus

import javax.inject.Inject

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToTankobon
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewFragment2
import jp.quatenex.linemanga.android.model.BookStore
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.showDefaultSnackBar
import jp.quatenex.linemanga.android.ui_core.log.BookDetailLogSender
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

@AndroidEntryPoint
class BookDetailFragment : Hilt_BookDetailFragment(), TabBarHidable {

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProviderToTankobon: DefaultAppProviderToTankobon

    private val viewModel: BookDetailViewModel by viewModels()

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires; results come back through onReviewInputResult.
     */
    private val reviewInputLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onReviewInputResult
    )

    /**
     * Download start sets the wish-list state to true and download end sets it to false; null
     * books are ignored, and term-expiry and bookshelf notifications are not acted on.
     */
    private val bookStatusObserver = BookStatusObserver(object : BookStatusListener {
        override fun onDownloadStart(book: Book?) {
            book?.let { viewModel.updateWishListState(it, true) }
        }

        override fun onDownloadEnded(book: Book?) {
            book?.let { viewModel.updateWishListState(it, false) }
        }

        override fun onTermExpired(book: Book?) {}

        override fun onAddedToBookshelf(book: Book?) {}
    })

    /**
     * The two checks are independent. A cancel whose data has key_reject_by_gate set to true
     * closes this screen and selects the store tab. A missing extra counts as false. An OK result
     * reloads the detail for the book currently in the state. Any other result does nothing.
     */
    private fun onReviewInputResult(result: ActivityResult) {
        // Reading the lateinit provider fails fast when injection has not happened.
        appProviderToTankobon
        // Kept in a local before finish(), so the tab switch does not read the fragment's activity
        // after the screen has been closed.
        val activity = activity
        if (result.resultCode == Activity.RESULT_CANCELED &&
            result.data?.getBooleanExtra("key_reject_by_gate", false) == true
        ) {
            finish()
            (activity as LineMangaMainActivity?)?.selectTab(TabType.STORE)
        }
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.uiStateFlow.value.book?.id?.let { bookId ->
                viewModel.updateBookDetail(bookId)
            }
        }
    }

    /**
     * Fixed title string, the same name that onResume logs to both analytics calls.
     */
    override fun getTabTitle(): String = "description_book"

    /**
     * The back click is logged only when the fragment has a context, with an empty id if no book
     * is loaded yet; the return value always comes from the superclass.
     */
    override fun onBackPressed(): Boolean {
        context?.let {
            BookDetailLogSender.sendDescriptionClick(
                "system_back",
                viewModel.uiState.value.book?.id ?: ""
            )
        }

        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, so the listener lives as long as the fragment
        // instance and not just its view.
        bookStatusObserver.register(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // The trace is started as the view is created and stopped in onFirstDraw, so it covers the
        // time from view creation to the screen's first draw.
        val trace = ScreenTrace.createIfTrackingEnabled(ScreenTrace.ViewIdentifier.DETAIL_STORE, composeView.context)
        trace.start()
        // Ties the composition to the view tree's lifecycle, so it is disposed with the fragment's
        // view rather than with the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MangaTheme(darkTheme = false) {
                Surface {
                    // reloadContent only closes this screen. Most navigation callbacks need a
                    // LineMangaMainActivity, and the ones that use a safe cast do nothing on any
                    // other host.
                    BookDetailScreen(
                        viewModel = viewModel,
                        reloadContent = {
                            finish()
                        },
                        onClickGoBooksInfo = { productId ->
                            appProviderToTankobon

                            (activity as? LineMangaMainActivity)?.showFragment(
                                ProductDetailFragment.newInstanceFromProductOnlyOld(productId)
                            )
                        },
                        onClickSeriesList = { author ->
                            screenRouter.showFragment(
                                activity,
                                AuthorProductListFragment.newInstance(author.id, author.name),
                            )
                        },
                        onClickMagazineTitleCard = { magazineId, magazineTitle ->
                            screenRouter.openMagazineProductList(
                                activity,
                                magazineId,
                                magazineTitle
                            )
                        },
                        onClickReviewList = { bookId ->
                            appProviderToTankobon

                            if (activity is LineMangaMainActivity) {
                                (activity as LineMangaMainActivity).showFragment(
                                    ReviewFragment2.newInstance(
                                        bookId,
                                        null,
                                        false
                                    )
                                )
                            }
                        },
                        onClickWriteReview = { bookId ->
                            appProviderToTankobon

                            val intent = Intent(activity, ReviewInputActivity::class.java)
                            intent.putExtra("book_id", bookId)
                            reviewInputLauncher.launch(intent)
                        },
                        onClickSubButtons = {
                            purchaseBook(it)
                        },
                        onShowViewer = { bookId ->
                            appProviderToTankobon

                            val mainActivity =
                                activity as LineMangaMainActivity?
                            mainActivity?.let {
                                // The main activity passes its own viewer navigation listener, so
                                // the purchase check can go on to the viewer through that
                                // activity.
                                ViewerUtil.checkBookPurchaseStatus(
                                    it,
                                    bookId,
                                    null,
                                    null,
                                    false,
                                    it.bookViewerNavigationListener
                                )
                            }
                        },
                        onDownloadBook = {
                            DownloadWorkManager.enqueueDownload(
                                requireContext(),
                                it,
                                viewLifecycleOwner,
                            ) { msg ->
                                activity?.showDefaultSnackBar(msg)
                            }
                        },
                        onShowBookDetail = {
                            openSampleBook(it)
                        },
                        onShowToast = {
                            activity?.showDefaultSnackBar(it)
                        },
                        onFirstDraw = { view ->
                            trace.stop()
                        },
                        onShowError = { error ->
                            handleThrowable(error)
                        }
                    )
                }
            }
        }

        return composeView
    }

    /**
     * Buying goes through BookStore's state check and purchase flow, with its default dialogs.
     */
    fun purchaseBook(book: Book) {
        // Returns without doing anything when the fragment is detached or its host is not an
        // AppCompatActivity.
        val activity = activity as? AppCompatActivity ?: return
        // The default listeners are set before checkState, so the outcome of the check is reported
        // through them.
        BookStore(activity).apply { setDefaultListeners() }.checkState(book)
    }

    /**
     * A thick sample is obtained like a purchase (it is free); a plain sample is downloaded and
     * opened by BookStore.
     */
    fun openSampleBook(book: Book) {
        val activity = activity as? AppCompatActivity ?: return
        val bookStore = BookStore(activity).apply { setDefaultListeners() }
        val thickSample = book.thickSampleBook
        // For example, a book whose thickSampleBook is set sends that thick sample through
        // checkState, while a book with no thick sample goes to downloadSample itself.
        if (thickSample != null) bookStore.checkState(thickSample) else bookStore.downloadSample(book)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the observer registered in onCreate.
        bookStatusObserver.unregister()
    }

    /**
     * EventBus calls this handler by its onEvent name while the fragment is registered, that is,
     * between onResume and onPause.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent?) {
        if (event == null) return

        // An event without a book id throws IllegalArgumentException here instead of being
        // ignored.
        val purchasedBookId = requireNotNull(event.bookId)
        // Events that arrive before any book is loaded are dropped.
        val book = viewModel.uiStateFlow.value.book ?: return
        val freeBook = book.freeBook
        // Reload only when the purchased book (or its free volume) was not yet owned.
        val purchasedNow = (book.id == purchasedBookId && !book.isPurchased) ||
            (freeBook != null && freeBook.id == purchasedBookId && !freeBook.isPurchased)
        // Example: the shown book A is not owned, and an event for A triggers a reload. If A is
        // owned and its unowned free volume is B, an event for B also reloads A. Events for any
        // other id, or for already owned books, do nothing.
        if (purchasedNow) {
            viewModel.updateBookDetail(book.id)
        }
    }

    override fun onPause() {
        // Unregistered before super.onPause, which mirrors the order used in onResume.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registered only after super.onResume. The screen is then logged under the same name to
        // two separate analytics services.
        EventBus.getDefault().register(this)
        LineAnalyticsUtil.logScreen(
            "description_book",
            null,
            ScreenSource.Fragment(this)
        )
        WebtoonAnalytics.logScreen(
            "description_book",
            ScreenSource.Fragment(this)
        )
    }

    companion object {
        /**
         * Always creates an instance with isNextBook false.
         */
        fun newInstance(
            bookId: String,
            isOpenDialogFlag: Boolean,
        ) = newInstanceWithOptions(bookId, isOpenDialogFlag)


        /**
         * Shortcut for an instance with the dialog flag off.
         */
        fun newInstanceForBookId(bookId: String) = newInstance(bookId, false)

        fun newInstanceWithOptions(
            bookId: String,
            isOpenDialogFlag: Boolean,
            isNextBook: Boolean = false
        ) = BookDetailFragment().apply {
            // The book id and both flags are stored in the fragment arguments under these exact
            // keys.
            arguments = bundleOf(
                "BOOK_ID" to bookId,
                "is_open_dialog_flag" to isOpenDialogFlag,
                "is_next_book" to isNextBook
            )
        }
    }
}
