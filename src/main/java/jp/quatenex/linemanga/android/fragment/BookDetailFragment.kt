/*
 * Shows a store book's detail screen: it builds a BookDetailViewModel for the book id in its
 * arguments, observes that view model's LiveData streams, and rebuilds the purchase and wish-list
 * button bar through updateBookPurchaseUi. Snapping the thumbnail strip to a different book
 * flushes the current book's impressions, resets the impression flags and asks the view model to
 * load the new book. Lifecycle order matters. onCreate builds the view model and review adapter,
 * and onCreateView inflates the binding. onViewCreated wires listeners and starts loading, while
 * onResume and onPause attach and detach the EventBus subscription and the snap listener. Helper
 * classes in this package hold the fragment and read or write its public fields, such as binding,
 * scrollX/scrollY, listHeight and the in-progress flags.
 */
package jp.quatenex.linemanga.android.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import de.greenrobot.event.EventBus
import java.text.DateFormat
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaBaseTabActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.ReviewAdapter
import jp.quatenex.linemanga.android.api.IineApi
import jp.quatenex.linemanga.android.api.WishListApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.FragmentBookDetailBinding
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailThumbnailAdapter
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailUiEvent
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailViewModel
import jp.quatenex.linemanga.android.ui.book.detail.BookDetailViewModelFactory
import jp.quatenex.linemanga.android.ui.book.detail.OnSnapScrollListener
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber

@SuppressLint("DefaultLocale")
class BookDetailFragment : BaseInTabFragment(), TabBarHidable {

    /**
     * Created in onCreate with a factory that receives the book id from the arguments; the snap
     * listener checks isInitialized before touching it.
     */
    lateinit var viewModel: BookDetailViewModel

    lateinit var binding: FragmentBookDetailBinding
    /**
     * The book currently shown; several methods guard on isInitialized, but updateWishButton and
     * WishCallback read it directly, so it must be set before those run.
     */
    lateinit var book: Book
    /**
     * Cleared by WishCallback on both success and failure, before it checks whether the fragment
     * is still attached.
     */
    var requestInProgress: Boolean = false
    lateinit var reviewAdapter: ReviewAdapter
    // Impression flags: [0] buttons, [1] sticker campaign, [2] review
    var impressionSent: BooleanArray? = null
    /**
     * Cleared by UpdateIineCallback when its request finishes, whether it succeeded or failed.
     */
    var iineRequestInProgress: Boolean = false
    /**
     * The review whose iine state UpdateIineCallback toggles on success; when it is null no counts
     * change.
     */
    var selectedReview: Review? = null
    /**
     * Scroll position that ScrollRestorePreDrawListener applies to the scroll view before the next
     * draw; both coordinates start at DEFAULT_VALUE (0).
     */
    var scrollX: Int = DEFAULT_VALUE
    var scrollY: Int = DEFAULT_VALUE
    /**
     * Book id for a dialog requested through PARAM_IS_OPEN_DIALOG; only onCreate writes it.
     */
    var pendingDialogBookId: String? = null
    val iineApi = LineManga.createApi(IineApi::class.java)
    val wishListApi = LineManga.createApi(WishListApi::class.java)
    /**
     * Registered against the activity in onCreate and unregistered in onDestroy, so it spans the
     * fragment instance rather than its view.
     */
    val bookStatusObserver: BookStatusObserver = BookStatusObserver(BookStatusListener2(this))
    /**
     * Started in onCreateView, just before the layout is inflated.
     */
    val screenTrace: ScreenTrace = ScreenTrace.create(ScreenTrace.ViewIdentifier.DETAIL_STORE, LineManga.getContext())
    /**
     * Review list height in pixels, written by ListHeightLayoutListener after it resizes the list.
     */
    var listHeight: Int = 0

    /**
     * Reacts when the thumbnail strip settles on a position; it is attached in onResume and
     * detached in onPause.
     */
    val snapScrollListener: OnSnapScrollListener = object : OnSnapScrollListener() {
        override fun onSnapPositionChanged(position: Int) {
            // Returns early until the view model and binding exist and the strip's adapter is a
            // BookDetailThumbnailAdapter, since the cast below needs that type.
            if (!this@BookDetailFragment::viewModel.isInitialized || !this@BookDetailFragment::binding.isInitialized || binding.bookThumbnailList.adapter !is BookDetailThumbnailAdapter) return
            val thumbnailAdapter = binding.bookThumbnailList.adapter as BookDetailThumbnailAdapter
            thumbnailAdapter.setSelectedPosition(position)

            // No thumbnail at that position means there is nothing to load.
            val thumbnails = thumbnailAdapter.getThumbnailAt(position) ?: return
            val id = thumbnails.id
            // Only a snap to a different book counts. For example, moving from book A to book B
            // first passes A's impressions through sendImpEventIfIntervalPassed. It then gives B
            // three fresh false flags and loads B's detail. Snapping back onto the book already
            // shown does nothing.
            if (this@BookDetailFragment::book.isInitialized && book.id != id) {
                sendImpEventIfIntervalPassed()
                impressionSent = BooleanArray(3)
                viewModel.loadBookDetail(id)
            }
        }
    }
    /**
     * Created lazily by sendImpEventIfIntervalPassed with SEND_IMPRESSION_CHECK_INTERVAL (1000L).
     */
    var checkInterval: CheckIntervalBoolean? = null
    var dateFormat: DateFormat? = null

    override fun isTabBarHidden(): Boolean {
        return true
    }

    /**
     * Decides whether the bottom of view has scrolled above the fixed button bar. It treats
     * view.bottom as an offset in the scroll content, adds the scroll view's top, subtracts the
     * scroll offset and pulls the result up by the divider margin. It then compares the result
     * with the bar's top. Example: top 100, bottom 900, margin 16 and scrollY 300 give 684, which
     * counts as visible when the bar starts at 1200. Views that are not VISIBLE are never reported
     * visible.
     */
    fun isViewVisibleOnScreen(view: View): Boolean {
        if (view.visibility != View.VISIBLE) return false
        val scrollY = binding.scrollView.scrollY
        val svTop = binding.scrollView.top
        val verticalMargin = view.resources.getDimensionPixelSize(
            R.dimen.book_detail_bottom_component_divider_margin_top)
        return svTop + view.bottom - verticalMargin - scrollY < binding.buttons.root.top
    }

    /**
     * Acts only on a cancelled result from the authentication request that carries
     * key_reject_by_gate = true. In that case the tab content is reset and the main activity
     * switches to the store tab. Every other result is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_TO_AUTHENTICATION_ACTIVITY
            && resultCode == Activity.RESULT_CANCELED
            && data != null && data.getBooleanExtra("key_reject_by_gate", false)
        ) {
            refreshTabContent()
            (activity as LineMangaMainActivity).openTab(jp.quatenex.linemanga.android.data.tab.TabType.STORE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing book id argument shows the default error message and resets the tab content.
        if (arguments == null || !arguments!!.containsKey(PARAM_BOOK_ID)) {
            showErrorDialog(getString(R.string.error_default_message), null, null, null)
            refreshTabContent()
        }
        val bookId = arguments!!.getString(PARAM_BOOK_ID)
        if (TextUtils.isEmpty(bookId)) {
            showErrorDialog(getString(R.string.error_default_message), null, null, null)
            refreshTabContent()
        }
        val params = arguments
        // savedInstanceState is null only on first creation, so a fragment recreated from saved
        // state does not set the pending dialog again.
        if (savedInstanceState == null && params!!.getBoolean(PARAM_IS_OPEN_DIALOG, false)) {
            pendingDialogBookId = bookId
        }
        reviewAdapter = ReviewAdapter(activity)
        impressionSent = BooleanArray(3)
        bookStatusObserver.register(activity)

        // ViewModelProvider returns the existing view model when this fragment is recreated, so
        // the factory and the id it carries are used only on the first creation.
        viewModel = ViewModelProvider(this, BookDetailViewModelFactory(bookId)).get(BookDetailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        screenTrace.start()
        binding = FragmentBookDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        bookStatusObserver.unregister()
    }

    /**
     * greenrobot EventBus delivers this by its onEvent name while the fragment is registered
     * between onResume and onPause. Because && binds tighter than ||, the detail reloads in two
     * cases. Either the event names the shown book and that book is not yet purchased, or it names
     * that book's free volume and the free volume is not yet purchased. Any other id is ignored.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent?) {
        if (event == null) return
        viewModel.uiModel.value?.let {
            it.book?.let { book ->
                val freeBook = book.freeBook
                if (book.id == event.bookId && !book.isPurchased || freeBook != null && freeBook.id == event.bookId && !freeBook.isPurchased) {
                    viewModel.loadBookDetail(book.id)
                }
            }
        }
    }

    override fun onPause() {
        // Unregisters before super.onPause, the reverse of onResume, so no purchase event reaches
        // the fragment while it is paused.
        EventBus.getDefault().unregister(this)
        super.onPause()
        // Impressions of views already on screen are logged when the screen is left.
        sendImpEvent()
        if (this::binding.isInitialized) {
            val recyclerView = binding.bookThumbnailList
            // Passing null detaches the snap helper and clears the RecyclerView's fling listener,
            // which lets onResume attach it again.
            snapScrollListener.snapHelper.attachToRecyclerView(null)
            recyclerView.removeOnScrollListener(snapScrollListener.scrollListener)
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        if (this::binding.isInitialized) {
            val recyclerView = binding.bookThumbnailList
            // SnapHelper.attachToRecyclerView throws when a fling listener is already set, so the
            // helper is attached only when none is present.
            if (recyclerView.onFlingListener == null) {
                snapScrollListener.snapHelper.attachToRecyclerView(recyclerView)
            }
            // Added on every resume and removed on every pause, so at most one registration exists
            // at a time.
            recyclerView.addOnScrollListener(snapScrollListener.scrollListener)
        }
        LineAnalyticsUtil.logScreen("description_book", null)
    }

    override fun getScreenName(): String? {
        return "description_book"
    }

    /**
     * Wires the fixed click listeners and hides the review and purchase areas until data arrives.
     * It then subscribes to four LiveData streams and the ui-event stream and starts the first
     * load. Observing with viewLifecycleOwner ties the subscriptions to this view, so a recreated
     * view does not receive doubled callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtils.setOnClickListener(binding.header.shareButton, ActionClickListener(this, ActionClickListener.Type.SHARE))
        ViewUtils.setOnClickListener(binding.header.detailButton, ActionClickListener(this, ActionClickListener.Type.DETAIL))
        binding.permitEndText.setText(R.string.purchase_restricted_description)
        binding?.run {
            progressContainer.visibility = View.GONE
        }

        ViewUtils.setOnClickListener(
            binding.review.showMoreReviews,
            ActionClickListener(this, ActionClickListener.Type.MORE_REVIEW))
        binding.review.reviewListEmpty.visibility = View.GONE
        binding.review.showMoreReviews.visibility = View.GONE
        binding.review.reviewList.isFocusableInTouchMode = false
        // Rows come from the adapter built in onCreate, which outlives any single view.
        binding.review.reviewList.setAdapter(reviewAdapter)
        binding.review.reviewList.setOnItemClickListener(ItemClickHandler(this, 1))
        ViewUtils.setOnClickListener(
            binding.review.createReview,
            ActionClickListener(this, ActionClickListener.Type.WRITE_REVIEW)
        )
        binding.review.reviewList.visibility = View.GONE
        binding.review.reviewCount.visibility = View.GONE
        hidePurchaseViews()

        // One handler serves both wish buttons; their listeners differ only by the BUTTON and SUB
        // types.
        val wishClickHandler = WishClickHandler(this, WishClickHandler.Type.WISH)
        binding.buttons.wishButtonTop.setText(R.string.wish)
        ViewUtils.setOnClickListener(
            binding.buttons.wishButtonTop,
            WishClickListener(wishClickHandler, WishClickListener.Type.BUTTON))
        ViewUtils.setOnClickListener(
            binding.buttons.wishButtonBottom,
            WishClickListener(wishClickHandler, WishClickListener.Type.SUB))
        binding.buttons.wishButtonBottom.setText(R.string.wish)

        binding.scrollView.setOnScrollChangeListener(DialogCallback2(this))

        binding.periodicNoDistribute.root.visibility = View.GONE

        viewModel.detailAndThumbnailsLoading.observe(viewLifecycleOwner, LiveDataObserver(this, LiveDataObserver.Type.LOADING))
        viewModel.detailLoading.observe(viewLifecycleOwner, LiveDataObserver(this, LiveDataObserver.Type.DETAIL_LOADING))
        viewModel.thumbnails.observe(viewLifecycleOwner, LiveDataObserver(this, LiveDataObserver.Type.THUMBNAILS))
        viewModel.uiModel.observe(viewLifecycleOwner, LiveDataObserver(this, LiveDataObserver.Type.UI_MODEL))
        viewModel.uiEvents.observe(viewLifecycleOwner, EventObserver<BookDetailUiEvent> { ActionClickListener(this, ActionClickListener.Type.RESULT).onEvent(it) })

        // Issued only after every observer above is attached.
        viewModel.loadBookDetailAndThumbnails()
    }

    /**
     * Opens the shelf entry matching the book's book_unique_id. If none exists yet, it calls
     * recordBookRead and looks again. Nothing is opened when the entry is still missing or when
     * the host is not LineMangaMainActivity.
     */
    fun openBookInShelf(book: Book) {
        if (activity !is LineMangaMainActivity) return

        var data = BookShelfManager.getInstance().findByUniqueId(book.book_unique_id)
        if (data == null) {
            recordBookRead(book)
            data = BookShelfManager.getInstance().findByUniqueId(book.book_unique_id)
        }
        if (data == null) return

        (activity as LineMangaMainActivity).showBookShelfData(data)
    }

    /**
     * Rebuilds the button bar for book from scratch. hidePurchaseViews first resets every toggled
     * view, then one branch turns on the views for the purchased, buyable or unbuyable state. The
     * reward text is set afterwards in every case. updateWishButton reads the book field, so that
     * field must be set before this runs.
     */
    fun updateBookPurchaseUi(book: Book) {
        if (!this::binding.isInitialized) return

        hidePurchaseViews()

        updateWishButton()
        val freeBook: Book?
        val thickSampleBook: Book?
        if (book.hasAlreadyPurchased()) {
            val bookId = book.id
            if (bookId != null) {
                binding.buttons.buttonsTopContainer.visibility = View.VISIBLE
                if (this::book.isInitialized && this.book.hasAlreadyPurchased()) {
                    binding.buttons.readButton.visibility = View.VISIBLE
                    // While a download for this id runs, the read button becomes a blinking
                    // downloading label instead of getting the read listener.
                    if (DownloadWorkManager.isDownloading(requireContext(), bookId)) {
                        // 読むボタン -> ダウンロード中ボタン
                        binding.buttons.readButton.setText(R.string.downloading)
                        ViewUtils.startBlinking(binding.buttons.readButton)
                    } else {
                        binding.buttons.readButton.setText(R.string.read)
                        ViewUtils.setOnClickListener(
                            binding.buttons.readButton,
                            ActionClickListener(this, ActionClickListener.Type.RELEASE))
                    }
                } else {
                    binding.buttons.wishButtonTop.visibility = View.VISIBLE
                }
            }

        } else if (book.enableBuy) {
            // Buyable: the purchase button and prices are shown, then at most one of the free
            // volume, thick sample, plain sample or no-sample areas, checked in that order.
            binding.buttons.buttonsTopContainer.visibility = View.VISIBLE
            binding.buttons.purchaseButton.setVisibility(View.VISIBLE)

            binding?.let {
                val regularPrice = Utils.formatPrice(book.regularPrice)
                val sellingPrice = Utils.formatPrice(book.sellingPrice)
                // hasSale compares the raw prices. Example: regular 500 and selling 400 show 500
                // struck through in manga_text_05, plus 400 in sellingPriceText. With both at 400,
                // regularPriceText shows 400 unstruck in manga_text_01 and sellingPriceText is
                // gone.
                val hasSale = book.sellingPrice != book.regularPrice

                binding.buttons.regularPriceText.setVisibility(View.VISIBLE)
                binding.buttons.regularPriceText.setTextColor(
                    resources.getColor(if (hasSale) R.color.manga_text_05 else R.color.manga_text_01)
                )
                binding.buttons.regularPriceText.setIsShowStrikeThrough(hasSale)
                binding.buttons.regularPriceText.setText(if (hasSale) regularPrice else sellingPrice)

                binding.buttons.sellingPriceText.setVisibility(if (hasSale) View.VISIBLE else View.GONE)

                binding.buttons.sellingPriceText.setText(sellingPrice)
            }

            ViewUtils.setOnClickListener(
                binding.buttons.purchaseButton,
                PurchaseClickListener(this, book, PurchaseClickListener.Type.VOLUME))

            freeBook = book.freeBook
            thickSampleBook = book.thickSampleBook
            // A free volume takes precedence over both thick and plain samples.
            if (freeBook != null) {
                var isDownloading = DownloadWorkManager.isDownloading(requireContext(), freeBook.id)
                // The bottom container and bottom wish button appear only when the free volume can
                // be bought or is already owned.
                if (freeBook.enableBuy || freeBook.hasAlreadyPurchased()) {
                    binding.buttons.buttonsBottomContainer.visibility = View.VISIBLE
                    binding.buttons.wishButtonBottom.visibility = View.VISIBLE
                }
                // A running download wins over the owned and buyable states and shows a blinking
                // downloading button.
                if (isDownloading) {
                    binding.buttons.freeBookLabelArea.visibility = View.VISIBLE
                    binding.buttons.freeCampaignDownloadingButton.setVisibility(View.VISIBLE)
                    ViewUtils.startBlinking(binding.buttons.freeCampaignDownloadingButton)
                } else if (freeBook.hasAlreadyPurchased()) {
                    binding.buttons.freeBookLabelArea.visibility = View.VISIBLE
                    binding.buttons.freeCampaignReadButton.setVisibility(View.VISIBLE)
                    // fixed_term is parsed as YYYYMMDD; when parsing yields null the expiry line
                    // is hidden.
                    val sampleExpire = DateFormatUtils.parseYYYYMMDD(freeBook.fixed_term)
                    if (sampleExpire != null) {
                        val expireText = getString(
                            R.string.expire_date,
                            DateFormatUtils.formatYMDShortDot(requireContext(), sampleExpire)
                        )
                        binding.buttons.freeCampaignReadExpireDate.text = expireText
                        binding.buttons.freeCampaignReadExpireDate.visibility = View.VISIBLE
                    } else {
                        binding.buttons.freeCampaignReadExpireDate.visibility = View.GONE
                    }
                    ViewUtils.setOnClickListener(
                        binding.buttons.freeCampaignReadButton,
                        PurchaseClickListener(this, freeBook, PurchaseClickListener.Type.FREE_VOLUME_EXPIRE))
                } else if (freeBook.enableBuy) {
                    binding.buttons.freeBookLabelArea.visibility = View.VISIBLE
                    binding.buttons.freeCampaignPurchaseButton.setVisibility(View.VISIBLE)
                    val sampleExpire = DateFormatUtils.parseYYYYMMDD(freeBook.fixed_term)
                    if (sampleExpire != null) {
                        val expireText = getString(
                            R.string.free_volume_duration_before_purchase,
                            DateFormatUtils.formatYMDShortDot(requireContext(), sampleExpire)
                        )
                        binding.buttons.freeCampaignPurchaseUntilDate.text = expireText
                        binding.buttons.freeCampaignPurchaseUntilDate.visibility = View.VISIBLE
                    } else {
                        binding.buttons.freeCampaignPurchaseUntilDate.visibility = View.GONE
                    }
                    ViewUtils.setOnClickListener(
                        binding.buttons.freeCampaignPurchaseButton,
                        PurchaseClickListener(this, freeBook, PurchaseClickListener.Type.FREE_VOLUME))
                }
            } else if (thickSampleBook != null) {
                // Thick sample: its purchase listener receives the main book, not the sample book,
                // with type THICK_SAMPLE.
                binding.buttons.freeBookLabelArea.visibility = View.VISIBLE
                binding.buttons.thickSampleViewingButton.setVisibility(View.VISIBLE)
                binding.buttons.buttonsBottomContainer.visibility = View.VISIBLE
                binding.buttons.wishButtonBottom.visibility = View.VISIBLE
                val sampleExpire = DateFormatUtils.parseYYYYMMDD(thickSampleBook.fixed_term)
                if (sampleExpire != null) {
                    val expireText = getString(
                        R.string.free_volume_duration_before_purchase,
                        DateFormatUtils.formatYMDShortDot(requireContext(), sampleExpire))
                    binding.buttons.thickSampleViewingButtonUntilDate.text = expireText
                    binding.buttons.thickSampleViewingButtonUntilDate.visibility = View.VISIBLE
                } else {
                    binding.buttons.thickSampleViewingButtonUntilDate.visibility = View.GONE
                }
                ViewUtils.setOnClickListener(
                    binding.buttons.thickSampleViewingButton,
                    PurchaseClickListener(this, book, PurchaseClickListener.Type.THICK_SAMPLE)
                )
            } else if (!TextUtils.isEmpty(book.sampleBookId)) {
                // Plain sample, chosen when sampleBookId is non-empty; like the thick sample, its
                // listener receives the main book.
                binding.buttons.freeBookLabelArea.visibility = View.VISIBLE
                binding.buttons.sampleReadButton.setVisibility(View.VISIBLE)
                binding.buttons.buttonsBottomContainer.visibility = View.VISIBLE
                binding.buttons.wishButtonBottom.visibility = View.VISIBLE
                ViewUtils.setOnClickListener(
                    binding.buttons.sampleReadButton,
                    PurchaseClickListener(this, book, PurchaseClickListener.Type.SAMPLE)
                )
            } else {
                // No free or sample option: the sample area and the top wish button are shown
                // instead.
                binding.buttons.sampleArea.visibility = View.VISIBLE
                binding.buttons.wishButtonTop.visibility = View.VISIBLE
            }
        } else {
            // Neither purchased nor buyable: only the top wish button is offered.
            binding.buttons.buttonsTopContainer.visibility = View.VISIBLE
            binding.buttons.wishButtonTop.visibility = View.VISIBLE
        }
        // Decided independently of the branches above; the string is filled with the promotion's
        // reward value.
        if (book.isAvailableRewardPromotion) {
            binding.buttons.purchaseRewardAppealText.text = getString(
                R.string.return_coin_detail_text,
                book.rewardPromotion?.reward
            )
            binding.buttons.purchaseRewardAppealText.visibility = View.VISIBLE
        } else {
            binding.buttons.purchaseRewardAppealText.visibility = View.GONE
        }
        // doOnLayout runs the action once. It runs immediately if the bar is already laid out and
        // not waiting for layout, otherwise after the bar's next layout.
        binding.buttons.root.doOnLayout {
            ActionClickListener(this, ActionClickListener.Type.FIRST_VIEW_LAYOUT_DONE).onClick(it)
        }
    }

    /**
     * Logs a click with screen, menu, book id and click target. Nothing is logged before the book
     * is set. The optional extra parameter is added only when both its name and value are
     * non-null.
     */
    fun sendMenuEvent(menu: String, type: String, typeParamName: String?, typeParamValue: String?) {
        if (!this::book.isInitialized) return
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", "description_book")
        builder.put("menu", menu)
        builder.put("book_id", book.id)
        builder.setClickTarget(type)
        if (typeParamName != null && typeParamValue != null) {
            builder.put(typeParamName, typeParamValue)
        }
        LineAnalyticsUtil.logClick(builder.params)
    }

    /**
     * Logs each of the three impressions at most once per flag array. The buttons impression goes
     * on the first qualifying call, and the sticker and review impressions only once
     * isViewVisibleOnScreen reports them visible. The snap listener replaces the flags when the
     * book changes, so the next book logs afresh. Any exception is logged with Timber and
     * swallowed.
     */
    fun sendImpEvent() {
        if (activity == null || !isAdded || !this::book.isInitialized || !this::binding.isInitialized) return
        try {
            // impressionSent is assigned in onCreate, which precedes the binding checked by the
            // guard above, so the !! holds here.
            if (!impressionSent!![0]) {
                impressionSent?.let { it[0] = true }
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "description_book")
                builder.put("menu", "description_book_button")
                builder.setBookId(book.id)
                LineAnalyticsUtil.logImpressionMap(builder.params)
            }
            if (!impressionSent!![1] && isViewVisibleOnScreen(binding.stickerCampaign.root)) {
                impressionSent?.let { it[1] = true }
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "description_book")
                builder.put("menu", "description_book_sticker")
                builder.setBookId(book.id)
                LineAnalyticsUtil.logImpressionMap(builder.params)
            }
            if (!impressionSent!![2] && isViewVisibleOnScreen(binding.review.root)) {
                impressionSent?.let { it[2] = true }
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "description_book")
                builder.put("menu", "description_book_review")
                builder.setBookId(book.id)
                LineAnalyticsUtil.logImpressionMap(builder.params)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Throttles sendImpEvent. The first call creates the checker and stamps its access time, and
     * every call sends only when isWithinInterval is false.
     */
    fun sendImpEventIfIntervalPassed() {
        if (checkInterval == null) {
            checkInterval = CheckIntervalBoolean(SEND_IMPRESSION_CHECK_INTERVAL)
            checkInterval!!.updateAccessTime()
        }
        if (!checkInterval!!.isWithinInterval) {
            sendImpEvent()
        }
    }

    /**
     * Sets every toggled purchase view to GONE so each update starts from a blank bar. It
     * dereferences binding without a check, so callers must run after onCreateView.
     */
    fun hidePurchaseViews() {
        binding.buttons.buttonsTopContainer.visibility = View.GONE
        binding.buttons.readButton.visibility = View.GONE
        binding.buttons.purchaseButton.setVisibility(View.GONE)
        binding.buttons.purchaseRewardAppealText.visibility = View.GONE
        binding.buttons.sampleArea.visibility = View.GONE
        binding.buttons.wishButtonTop.visibility = View.GONE
        binding.buttons.freeBookLabelArea.visibility = View.GONE
        binding.buttons.sampleReadButton.setVisibility(View.GONE)
        binding.buttons.buttonsBottomContainer.visibility = View.GONE
        binding.buttons.wishButtonBottom.visibility = View.GONE
        binding.buttons.freeCampaignDownloadingButton.setVisibility(View.GONE)
        binding.buttons.freeCampaignPurchaseButton.setVisibility(View.GONE)
        binding.buttons.freeCampaignReadButton.visibility = View.GONE
        binding.buttons.thickSampleViewingButton.setVisibility(View.GONE)
    }

    /**
     * Labels both wish buttons from book.isWishList; WishCallback calls this after reverting the
     * flag on failure.
     */
    fun updateWishButton() {
        if (!this::binding.isInitialized) return

        if (book.isWishList) {
            binding.buttons.wishButtonTop.setText(R.string.unwish)
            binding.buttons.wishButtonBottom.setText(R.string.unwish)
        } else {
            binding.buttons.wishButtonTop.setText(R.string.wish)
            binding.buttons.wishButtonBottom.setText(R.string.wish)
        }
    }

    companion object {
        const val PARAM_BOOK_ID = "BOOK_ID"
        const val PARAM_IS_OPEN_DIALOG = "is_open_dialog_flag"
        private const val REQUEST_CODE_TO_AUTHENTICATION_ACTIVITY = 0
        private const val SEND_IMPRESSION_CHECK_INTERVAL = 1000L

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun dismissProgressDialog(fragment: BookDetailFragment) {
            val dialog: BaseDialogFragment? = fragment.parentFragmentManager
                .findFragmentByTag("SimpleProgressDialogFragment") as SimpleProgressDialogFragment?
            Timber.d("dialog = $dialog")
            dialog?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun newInstance(selectedBookId: String, isOpenDialog: Boolean): BookDetailFragment {
            val f = BookDetailFragment()
            val args = Bundle()
            args.putSerializable(PARAM_BOOK_ID, selectedBookId)
            args.putBoolean(PARAM_IS_OPEN_DIALOG, isOpenDialog)
            f.arguments = args
            return f
        }
    }

    /**
     * Completes an iine toggle on selectedReview and releases iineRequestInProgress.
     */
    inner class UpdateIineCallback : ApiCallback<ApiResponse>() {

        /**
         * Shows the message mapped from the response status, then frees the fragment for another
         * request.
         */
        override fun failure(apiResponse: ApiResponse) {
            val errorId = ApiCallback.errorStringIdByStatus(apiResponse.status)
            this@BookDetailFragment.showErrorDialog(getString(errorId), null, null, null)
            iineRequestInProgress = false
        }

        /**
         * Flips finOfIine and moves the count with it. A review at 5 that was not yet iine'd
         * becomes iine'd at 6, and a second success brings it back to 5. The in-progress flag is
         * cleared even when the fragment has detached.
         */
        override fun success(apiResponse: ApiResponse) {
            super.success(apiResponse)
            val review = selectedReview
            if (isAdded && activity != null && review != null) {
                review.finOfIine = !review.finOfIine
                review.iineCount += if (review.finOfIine) 1 else -1
                reviewAdapter.notifyDataSetChanged()
            }
            iineRequestInProgress = false
        }
    }
}
