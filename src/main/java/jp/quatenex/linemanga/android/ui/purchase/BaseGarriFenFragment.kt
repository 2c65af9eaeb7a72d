/*
 * Base screen for a product's book list, where the user picks purchasable books, buys them, and
 * the screen reacts to each purchase outcome with dialogs, viewer launches or downloads. It shares
 * a view model scoped to the host activity, so selection, paging, sort and purchase state live
 * there and this fragment only forwards clicks and renders events. onCreate must find a
 * "product_id" argument or it finishes the activity. onCreateView then builds the binding, button
 * animation, adapter, click listeners and LiveData observers, all tied to the view lifecycle.
 * Subclasses supply five string resources and the abstract hooks that each event eventually
 * reaches.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.adapter.GarriFenListAdapter
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.BaseGarriFenFragmentBinding
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageDialog
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity

import kotlinx.coroutines.launch

import timber.log.Timber

abstract class BaseGarriFenFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a safe call and
     * does nothing while no view exists.
     */
    var binding: BaseGarriFenFragmentBinding? = null
    /**
     * Created once per view in onCreateView; its four callbacks read and change selection through
     * the shared view model, and addScreenParams and notifyAdapterChanged read it.
     */
    var adapter: GarriFenListAdapter? = null
    /**
     * Built in onCreateView and replayed by setPurchaseButtonVisible each time the purchase area
     * is shown.
     */
    private var buttonAnimator: AnimatorSet? = null
    /**
     * Holds the dialog returned by showFinishActivityDialog.
     */
    private var finishActivityDialog: CommonDialog? = null

    /**
     * Created on first access and scoped to the host activity, so every fragment of the same
     * activity gets the same instance and its state.
     */
    val viewModel: GarriFenViewModel by activityViewModels<GarriFenViewModelImpl>()

    var intervalGuard = CheckIntervalBoolean()

    val longIntervalGuard = CheckIntervalBoolean(1000L)

    /**
     * Empty until onCreate copies the "product_id" argument; the private setter keeps that the
     * only write, and addScreenParams uses it as the fallback screen parameter.
     */
    var productId: String = ""
        private set
    var sortType: BookSortType = BookSortType.VOLUME
    internal var enabled = true

    /**
     * The five resources are reused across events: primary for the no-service-region dialog and
     * the no-purchasable-books alert; secondary for coin, error, no-purchasable, multi-select and
     * progress texts; tertiary as alert title attribute and dialog button; quaternary as a format
     * for price, progress and inserted-book count; quinary for reward info and the selection
     * limit.
     */
    @get:StringRes
    internal abstract val primaryTextRes: Int

    @get:StringRes
    internal abstract val secondaryTextRes: Int

    @get:StringRes
    internal abstract val tertiaryTextRes: Int

    @get:StringRes
    internal abstract val quaternaryTextRes: Int

    @get:StringRes
    internal abstract val quinaryTextRes: Int

    /**
     * prepareForReading runs before every viewer intent is built; sendImpEvent runs on pause and
     * before the check-UI finish; refreshOnResume runs in onResume; bindExtraObservers runs after
     * all base observers are registered.
     */
    internal abstract fun prepareForReading()
    internal abstract fun onCountUpdated(count: Int)
    internal abstract fun onBooksSelected(books: List<Book>)
    internal abstract fun onPurchaseComplete()
    internal abstract fun setAllSelected(selected: Boolean)
    internal abstract fun bindExtraObservers()
    internal abstract fun refreshOnResume()
    internal abstract fun reloadData()
    /**
     * Every call in this class passes -1 as title and tertiaryTextRes as titleAttribute; only the
     * message varies.
     */
    internal abstract fun showAlert(message: String, title: Int, titleAttribute: Int)
    internal abstract fun formatPrice(format: String, price: Int): String
    internal abstract fun onDataEmpty()
    internal abstract fun onSortSelected(sortIndex: Int?)
    internal abstract fun onBackPressedFromDialog()
    internal abstract fun sendImpEvent()
    internal abstract fun onBookCountChanged(position: Int)
    internal abstract fun setLoadingState(loading: Boolean)

    /**
     * Only request code 20001 combined with RESULT_OK reaches the view model, marking it to
     * refresh; any other result passes only to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            viewModel.setShouldRefresh(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both a missing arguments bundle and a missing key yield null, which takes the finish
        // path below.
        val productId = if (arguments != null) {
            requireArguments().getString("product_id")
        } else {
            null
        }

        if (productId != null) {
            this.productId = productId
        } else {
            Timber.w(IllegalStateException("product_id is missing"))
            // finish only requests closing, so the view may still be created with productId left
            // empty.
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = BaseGarriFenFragmentBinding.inflate(inflater, container, false)
        // Lets binding expressions observe LiveData only while this view is alive.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.let {
            // アニメーション周り ここから
            val buttonHidingAnimator = ObjectAnimator.ofFloat(
                it.garriFenArea, View.TRANSLATION_Y, resources.getDimensionPixelSize(
                    jp.quatenex.linemanga.android.R.dimen.bulk_purchase_button_animation_distance
                ).toFloat()
            ).apply { duration = 100 }
            // XMLで定義されているのが基準の位置になるのでpx指定で0を指定して強制的に0にする
            val buttonVisibleAnimator =
                ObjectAnimator.ofFloat(it.garriFenArea, View.TRANSLATION_Y, 0f)
                    .apply { duration = 100 }
            // Played in order: the area first slides down by the dimension distance, then back to
            // 0, 100 ms each, so one start is a 200 ms dip and return.
            buttonAnimator = AnimatorSet().apply {
                playSequentially(
                    buttonHidingAnimator,
                    buttonVisibleAnimator
                )
            }
            // アニメーション周り ここまで
        }
        Timber.d("mProductId:%s", productId)
        binding?.let {
            ViewUtils.setOnClick(it.garriFenButton) { updatePurchaseBookInfo() }
            // Tapping the header title flips the checkbox state in place.
            ViewUtils.setOnClick(it.garriFenHeader.headerTitleText) {
                binding?.garriFenHeader?.allSelectCheckbox?.let { checkbox ->
                    checkbox.isChecked = !checkbox.isChecked
                }
            }

            // The first two callbacks answer per-volume questions from the view model, the third
            // ignores its Int and only refreshes selection UI, and the fourth forwards a row's
            // selection change.
            adapter = GarriFenListAdapter(
                { volume: Int -> viewModel.isBookSelected(volume) },
                { volume: Int -> viewModel.isBookPurchasable(volume) },
                { _: Int -> viewModel.updateSelectionUi() },
                { book: Book, isSelected: Boolean -> viewModel.selectBook(book, isSelected) }
            )
            it.bookList.setAdapter(adapter)
            // getOrNull makes a stale position after a list update a no-op; a null book id becomes
            // "" and the position is recorded before the viewer opens without plus mode or
            // promotion.
            adapter?.itemClickListener = { position: Int ->
                adapter?.currentList?.getOrNull(position)?.let { book ->
                    val bookId = book.id ?: ""
                    viewModel.setStandbyCheckedBookPosition(bookId, position)
                    openBookViewer(bookId, false, false)
                }
            }
            it.bookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(1) is true while more rows lie below, and the value is
                    // sent on every scroll callback.
                    viewModel.shouldShowPurchaseButton(recyclerView.canScrollVertically(1))
                }
            })

            // The click listener reads the state after the toggle, so unchecked to checked passes
            // true to setAllSelected.
            ViewUtils.setOnClick(it.garriFenHeader.allSelectCheckbox) {
                setAllSelected(
                    binding?.garriFenHeader?.allSelectCheckbox?.isChecked == true
                )
            }

            ViewUtils.setOnClick(it.garriFenHeader.headerCloseButton) { viewModel.sendClose() }

            ViewUtils.setOnClick(it.campaignText) { viewModel.onCampaignTextClicked() }
            ViewUtils.setOnClick(it.sortArea) { viewModel.setSortTypeSelectionOpen() }
        }

        // The view model can also trigger select-all, taking the same setAllSelected path as the
        // checkbox.
        viewModel.getSelectAllEvent()
            .observe(viewLifecycleOwner, EventObserver { data: Boolean? -> setAllSelected(data!!) })
        viewModel.getBookList().observe(
            viewLifecycleOwner
        ) { data -> adapter?.submitList(data) }

        // A purchase list of size 0 hides the area without animation; size 3 shows it and replays
        // the dip animation.
        viewModel.getPurchaseButtonLayoutEvent().observe(
            viewLifecycleOwner
        ) { layout -> setPurchaseButtonVisible(layout.purchaseBookListSize > 0) }

        viewModel.getGarriFenPromotion().observe(
            viewLifecycleOwner
        ) {
            // Rows draw their promotion label from each book, so they are bound again.
            notifyAdapterChanged()
        }

        // Base observers are registered first, so subclass observers from bindExtraObservers
        // attach after them.
        observeUIEvent()

        bindExtraObservers()

        return binding?.root
    }

    override fun onDestroy() {
        // The progress dialog is dismissed here only while the view model still holds selected
        // books.
        if (viewModel.hasSelectedBooks()) {
            dismissProgressDialog()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped; observers bound to
        // viewLifecycleOwner stop at the same time.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Each pause sends the subclass impression event.
        sendImpEvent()
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    internal fun updatePurchaseBookInfo() {
        // 表示中のリストが無ければページングされたリストを使う
        val orderBooks = (viewModel.getBookList().value?.toMutableList()
            ?: viewModel.getPagedBooks()?.value?.toMutableList()
            ?: emptyList())
        // Books still purchasable in the page are selected, then the subclass gets the list.
        viewModel.selectBooksWhere(orderBooks) { volume -> viewModel.isBookPurchasable(volume) }
        // The subclass receives the whole copied list, not only the purchasable books; the
        // predicate only decides which books the view model marks selected.
        onBooksSelected(orderBooks)
        // Sorting returns to the view model's default after the subclass has handled the list.
        viewModel.setDefaultSortType()
    }

    /**
     * Maps each one-shot view model event to a dialog, progress update, viewer launch, download or
     * subclass hook; every observer is bound to the view lifecycle.
     */
    private fun observeUIEvent() {
        viewModel.run {
            getCheckUiEvent()
                .observe(
                    viewLifecycleOwner,
                    EventObserver {
                        // The impression event is sent before the activity is asked to finish.
                        sendImpEvent()
                        requireActivity().finish()
                    })

            getPurchaseErrorEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // A null error code is shown as an empty message.
                    showAlert(
                        it.errorCode.orEmpty(),
                        -1,
                        tertiaryTextRes
                    )
                })

            getNoDataToastEvent()
                .observe(
                    viewLifecycleOwner, EventObserver {
                        onDataEmpty()
                    })

            getNotEnoughCoinDialogEvent()
                .observe(viewLifecycleOwner,
                    EventObserver {
                        showAlert(
                            getString(secondaryTextRes),
                            -1,
                            tertiaryTextRes
                        )
                    })

            getPurchaseConfirmDialogEvent()
                .observe(viewLifecycleOwner,
                    EventObserver {
                        // The total selling price is inserted into the quaternary format through
                        // the subclass's formatPrice.
                        showAlert(
                            formatPrice(getString(quaternaryTextRes), it.totalSellingPrice),
                            -1,
                            tertiaryTextRes
                        )
                    })

            getNoServiceRegionDialogEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showFinishActivityDialog(
                        primaryTextRes,
                        tertiaryTextRes
                    )
                })

            getRedirectRefreshDialogEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    reloadData()
                })

            getErrorFinishDialogEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showFinishActivityDialog(
                        secondaryTextRes,
                        tertiaryTextRes
                    )
                })

            getForceFinishEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // The progress dialog is closed before finishing so it is not left over the
                    // closing screen.
                    dismissProgressDialog()
                    requireActivity().finish()
                })

            getPurchaseProgressCloseEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    dismissProgressDialog()
                })

            getPurchaseCompletedToastEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // The subclass hook runs while the progress dialog is still showing, and it is
                    // dismissed afterwards.
                    onPurchaseComplete()
                    dismissProgressDialog()
                })

            getPurchaseProgressDialogEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // showProgressDialog reuses a dialog already shown under its tag, so repeated
                    // events replace text instead of stacking dialogs.
                    showProgressDialog(getString(secondaryTextRes))
                })

            getPurchaseProgressUpdateEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // The event value is formatted into the quaternary string; a value of 3
                    // becomes getString(quaternaryTextRes, "3").
                    val message = getString(
                        quaternaryTextRes,
                        it.toString()
                    )
                    showProgressDialog(message)
                })

            getRewardCoinPopupEvent().observe(viewLifecycleOwner, EventObserver {
                // The plain reward popup resets the subclass count to 0, while the event with a
                // number passes its reward on below.
                onCountUpdated(0)
            })

            getRewardCoinPopupWithNumEvent()
                .observe(viewLifecycleOwner,
                    EventObserver {
                        onBookCountChanged(it.reward)
                    })

            getNoPurchasableBooksErrorEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showAlert(
                        getString(primaryTextRes),
                        -1,
                        tertiaryTextRes
                    )
                })

            getNoPurchasableDialogEvent()
                .observe(
                    viewLifecycleOwner, EventObserver {
                        showAlert(
                            getString(secondaryTextRes),
                            -1,
                            tertiaryTextRes
                        )
                    })

            getRewardCoinInfoDialogEvent()
                .observe(
                    viewLifecycleOwner, EventObserver {
                        showAlert(
                            getString(quinaryTextRes),
                            -1,
                            tertiaryTextRes
                        )
                    })

            getInsertBookEvent()
                .observe(viewLifecycleOwner, EventObserver { event ->
                    val books = listOf(event.book)
                    dismissProgressDialog()
                    // With one book the count argument is "1"; trimIndent turns the raw string
                    // into a newline followed by the tertiary text, which is appended.
                    var message = getString(
                        quaternaryTextRes,
                        books.size.toString()
                    )
                    if (books.isNotEmpty()) {
                        message += """
    
    ${getString(tertiaryTextRes)}
    """.trimIndent()
                        showAlert(message, -1, tertiaryTextRes)
                        // Only books already on the bookshelf are queued, as
                        // offerDownloadTaskToService filters them.
                        offerDownloadTaskToService(books)
                    }
                })

            getSortBarEvent()
                .observe(viewLifecycleOwner,
                    EventObserver {
                        // The sort type is passed as its enum ordinal, so reordering BookSortType
                        // changes the index the subclass receives.
                        onSortSelected(it.bookSortType.ordinal)
                    })

            getMultipleSelectErrorEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showAlert(
                        getString(secondaryTextRes),
                        -1,
                        tertiaryTextRes
                    )
                })

            getValidPurchasableEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // The purchase request starts only after the view model reports the list
                    // valid, so the button path does not buy directly.
                    viewModel.purchaseBooks(
                        it.purchaseBookList
                    )
                })

            getStartDownloadEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    offerDownloadTaskToService(it.bulkPurchasedResult)
                })

            getCampaignTextEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showAlert(it.campaignCount.toString(), -1, tertiaryTextRes)
                })

            // A plain observer rather than an EventObserver, so a recreated view receives the
            // current loading value.
            getLoadingState()
                .observe(viewLifecycleOwner) { data: Boolean -> setLoadingState(data) }

            getSelectionLimitDialogEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    showAlert(
                        getString(quinaryTextRes),
                        -1,
                        tertiaryTextRes
                    )
                })

            getRewardCoinPopupWithNumAfterViewerEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // Both reward-after-viewer events open the viewer with promotion enabled and
                    // then close this screen through the view model.
                    openBookViewer(it.bookId.orEmpty(), false, true)
                    viewModel.sendClose()
                })

            getRewardCoinAfterViewerEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    openBookViewer(it.bookId.orEmpty(), false, true)
                    viewModel.sendClose()
                })

            getOpenViewerEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    // Opens the viewer without promotion, then closes the screen the same way.
                    openBookViewer(it.bookId.orEmpty(), false, false)
                    viewModel.sendClose()
                })

            getPromotionErrorEvent()
                .observe(viewLifecycleOwner, EventObserver {
                    onBackPressedFromDialog()
                })
        }
    }

    /**
     * Dismisses the progress dialog and lets the subclass prepare before the intent is built;
     * every call in this class passes false for plusMode, so the progressive viewer's createIntent
     * is used.
     */
    fun openBookViewer(bookId: String, plusMode: Boolean, withPromotion: Boolean) {
        var intent: Intent
        dismissProgressDialog()
        prepareForReading()
        if (plusMode) {
            intent = Intent(activity, OriginalPeriodicViewActivity::class.java)
            intent.putExtra("key_book_id", bookId)
            intent.putExtra("key_is_ignore_last_read_index", false)
        } else {
            intent =
                LineMangaProgressiveBookViewerActivity.Companion.createIntent(
                    requireContext(),
                    bookId,
                    false,
                    withPromotion,
                    null,
                    null
                )
        }

        val activity = activity
        // The viewer is started through the activity with request code 10001, and nothing starts
        // while no activity is attached.
        activity?.startActivityForResult(intent, 10001)
    }

    private fun offerDownloadTaskToService(bookList: List<Book>) {
        // Keeps only books the bookshelf already knows; from 3 books with 2 on the shelf, 2 are
        // queued, and an empty list is still passed on.
        val bookshelfBooks: MutableList<Book> = ArrayList()
        for (book in bookList) {
            if (BookShelfManager.getInstance().findBook(book.id) != null) {
                bookshelfBooks.add(book)
            }
        }
        DownloadWorkManager.enqueueDownloads(
            requireContext(),
            bookshelfBooks,
            viewLifecycleOwner
        ) {
            // Download errors come back through this callback and are shown as a message dialog.
            showMessageDialog(it, null, null, null)
        }
    }

    fun setPurchaseButtonVisible(visible: Boolean) {
        if (visible) {
            // Each show replays the dip animation, while hiding changes visibility without any
            // animation.
            binding?.setGarriFenAreaVisible(true)
            buttonAnimator?.start()
        } else {
            binding?.setGarriFenAreaVisible(false)
        }
    }

    fun showProgressDialog(message: String) {
        // The progress dialog is found by tag, so only one instance exists per child fragment
        // manager.
        val garriFenProgressDialogFragment = childFragmentManager
            .findFragmentByTag(PURCHASE_PROGRESS_DIALOG) as CommonDialog?
        Timber.d("dialog = %s", garriFenProgressDialogFragment)
        if (garriFenProgressDialogFragment != null) {
            if (!TextUtils.isEmpty(null)) {
                garriFenProgressDialogFragment.binding?.messageView?.setText(null)
                garriFenProgressDialogFragment.binding?.messageView?.visibility = View.VISIBLE
                val subTitle = garriFenProgressDialogFragment.isMultiline
                if (subTitle) {
                    garriFenProgressDialogFragment.binding?.messageView?.setPadding(
                        garriFenProgressDialogFragment.resources.getDimensionPixelSize(
                            R.dimen.common_dialog_text_margin_side
                        ),
                        0,
                        garriFenProgressDialogFragment.resources.getDimensionPixelSize(
                            R.dimen.common_dialog_text_margin_side
                        ),
                        0
                    )
                } else {
                    garriFenProgressDialogFragment.binding?.messageView?.setPadding(
                        garriFenProgressDialogFragment.resources.getDimensionPixelSize(
                            R.dimen.common_dialog_text_margin_side
                        ),
                        garriFenProgressDialogFragment.resources.getDimensionPixelSize(
                            R.dimen.common_dialog_message_margin_top
                        ),
                        garriFenProgressDialogFragment.resources.getDimensionPixelSize(
                            R.dimen.common_dialog_text_margin_side
                        ),
                        0
                    )
                }
            }
            // A dialog with a subtitle shows the progress text as its title; otherwise it replaces
            // the message body.
            if (garriFenProgressDialogFragment.hasSubtitle) {
                garriFenProgressDialogFragment.binding?.title?.text = message
            } else {
                garriFenProgressDialogFragment.binding?.messageView?.text = message
            }
        } else {
            dismissProgressDialog()
            // 他のダイアログも閉じる
            val dialog = childFragmentManager.findFragmentByTag("tag_dialog") as DialogFragment?
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
            }
            // A new dialog is not cancelable, has no title and shows a progress indicator; the tag
            // lets later calls update or dismiss it.
            val builder = CommonDialog.DialogBuilder()
            builder.setNotCancelable()
            builder.setMessage(message)
            builder.setTitle(null)
            builder.dialog.showProgress = true
            builder.show(childFragmentManager, PURCHASE_PROGRESS_DIALOG)
        }
    }

    fun dismissProgressDialog() {
        val garriFenProgressDialogFragment = childFragmentManager
            .findFragmentByTag(PURCHASE_PROGRESS_DIALOG) as DialogFragment?
        if (garriFenProgressDialogFragment != null) {
            // dismissAllowingStateLoss avoids the exception dismiss would raise after the state
            // has been saved.
            garriFenProgressDialogFragment.dismissAllowingStateLoss()
        }
    }

    fun showFinishActivityDialog(@StringRes message: Int, @StringRes buttonText: Int) {
        // Runs in the fragment's lifecycle scope, so the dialog is not shown if the fragment is
        // destroyed before the block starts.
        lifecycleScope.launch {
            val dialogBuilder = CommonDialog.DialogBuilder()
            dialogBuilder.setMessage(getString(message))
            dialogBuilder.setNegativeText(getString(buttonText))
            // Closing the dialog either way finishes the activity.
            dialogBuilder.setDismissListener { activity?.finish() }
            dialogBuilder.setCancelListener { activity?.finish() }
            // Shown under its own tag, separate from the progress dialog tag, so
            // dismissProgressDialog leaves it open.
            finishActivityDialog = dialogBuilder.show(
                childFragmentManager,
                FINISH_ACTIVITY_DIALOG
            )
        }
    }

    // シリーズIDが取れればシリーズID、取れなければプロダクトIDを画面パラメータとして付与する
    fun addScreenParams(builder: LineAnalyticsUtil.ParamBuilder): LineAnalyticsUtil.ParamBuilder {
        // With no adapter or a null first book the builder comes back with no screen parameter; a
        // first book with series_id adds only screen_series_id, while an empty list or a null
        // series_id adds screen_product_id.
        val currentList = adapter?.currentList ?: return builder
        if (!currentList.isEmpty()) {
            val book = currentList[0] ?: return builder
            val seriesId = book.series_id
            if (seriesId != null) {
                builder.put("screen_series_id", seriesId)
                return builder
            }
        }
        builder.put("screen_product_id", productId)
        return builder
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Tags used to look up the dialogs in childFragmentManager.
         */
        protected const val PURCHASE_PROGRESS_DIALOG: String = "purchase_progress_dialog"
        protected const val FINISH_ACTIVITY_DIALOG: String = "finish_activity_dialog"

        /**
         * Closes whatever dialog is shown under "tag_dialog" in the given fragment's child
         * manager, the same step showProgressDialog takes before opening a new progress dialog.
         */
        fun dismissTagDialog(fragment: BaseGarriFenFragment) {
            val dialog = fragment.childFragmentManager.findFragmentByTag("tag_dialog") as DialogFragment?
            if (dialog != null) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
