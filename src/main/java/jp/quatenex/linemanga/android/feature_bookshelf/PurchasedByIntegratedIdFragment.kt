/*
 * Hosts a Compose screen for the books bought under one integrated id and turns the screen's
 * callbacks into navigation: the viewer, downloads, series lists, product detail, add-to-bookshelf
 * and the book list. The screen reads its state from a fragment-scoped view model, and the
 * edit-mode flag in that state also changes back handling and resume. When the view is created,
 * the fragment can open a book straight away if the saved state or the arguments carry an
 * OPEN_VIEWER flag. Both onSaveInstanceState and onDestroyView write that flag as false, so the
 * book opens only on the first creation.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.tracking.ScreenSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListFragment
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListFragment2
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.MainSharedViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager
import jp.quatenex.linemanga.android.data.extensions.toBook
import timber.log.Timber

@AndroidEntryPoint
class PurchasedByIntegratedIdFragment : Hilt_PurchasedByIntegratedIdFragment() {

    companion object {
        /**
         * Key under which navigateDownload stores the integrated id in the arguments of
         * BookDownloadEditByBookFragment.
         */
        private const val KEY_INTEGRATED_ID = "KEY_INTEGRATED_ID"
    }

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProviderToBookshelf: DefaultAppProviderToBookshelf

    /**
     * Keeps the last expiration dialog so a visible one can be dismissed before a new one is
     * shown, and so its OK button can close it.
     */
    private var commonDialog: CommonDialog? = null

    /**
     * Activity-scoped, so the isPopupConfirm flag written here is seen by other users of the same
     * activity's shared view model.
     */
    private val mainSharedViewModel: MainSharedViewModel by activityViewModels()

    /**
     * onViewCreated reads savedInstanceState before arguments, so writing false here means a
     * recreated fragment skips the open-viewer branch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("OPEN_VIEWER", false)
    }

    override fun getTabTitle(): String {
        return "bookshelf_buy_book"
    }

    /**
     * Passed to the screen and read by onBackPressed and onResume for the edit-mode flag.
     */
    private val viewModel: PurchasedByIntegratedIdViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not the fragment's,
            // so it follows each view recreation.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // The callback order must match the screen's parameter list. The home lambda
                    // turns anything other than true into false, which selects
                    // openProductDetailFromId.
                    Surface {
                        // The last lambda gives the screen source for the page-view logs.
                        PurchasedByIntegratedIdScreen(
                            viewModel,
                            ::finish,
                            ::updateTabBar,
                            this@PurchasedByIntegratedIdFragment::handleThrowable,
                            ::showBookExpirationNoticeDialog,
                            localBroadcastManager,
                            ::navigateDownload,
                            ::executeDownload,
                            ::onOpenBook,
                            ::openPeriodicBook,
                            ::openSeriesList,
                            { id, isDetail -> openHome(id, isDetail == true) },
                            ::openIntegratedBookListFragment,
                            ::openAddToBookshelf,
                            { ScreenSource.Fragment(this@PurchasedByIntegratedIdFragment) }
                        )
                    }
                }
            }
        }
    }

    /**
     * A true value closes the current tab, and a false value shows the top page.
     */
    private fun updateTabBar(isCurrentTab: Boolean) {
        if (isCurrentTab) {
            closeCurrentTab()
        } else {
            showTopPage()
        }
    }

    /**
     * Converts the shelf item to a book and ties the enqueue to the view lifecycle rather than the
     * fragment lifecycle.
     */
    private fun executeDownload(item: BookShelfItem) {
        // Error messages reported by the enqueue call are shown as a message.
        DownloadWorkManager.enqueueDownload(
            requireContext(),
            item.toBook(),
            viewLifecycleOwner
        ) { message -> requireActivity().showMessage(message, null, null, null) }
    }

    private fun onOpenBook(item: BookShelfItem) {
        openBookViewer(item.id)
    }

    private fun openPeriodicBook(properties: PeriodicBookProperties) {
        // If the host activity does not implement ViewerLauncherDelegate, the delegate is null and
        // both launch calls below do nothing.
        val viewerDelegate = when (activity) {
            is ViewerLauncherDelegate -> activity as? ViewerLauncherDelegate
            else -> null
        }

        // Original periodic books open with date defaults. Other periodic books open with option
        // defaults, and isRelatedBookExist is passed along.
        if (properties.isOriginalPeriodicBook) {
            viewerDelegate?.launchViewerWithDateDefaults(
                requireContext(),
                properties.bookId
            )
        } else {
            viewerDelegate?.launchViewerWithOptionsDefaults(
                requireContext(),
                properties.bookId,
                properties.isRelatedBookExist
            )
        }
    }

    private fun openSeriesList(seriesId: String) {
        // The series list is opened with only the series id and null as its second argument.
        pushFragment(
            SeriesProductListFragment2.create(
                seriesId,
                null
            )
        )
    }

    /**
     * A true isDetail opens product detail for the id, and false opens it through
     * openProductDetailFromId.
     */
    private fun openHome(id: String, isDetail: Boolean) {
        if (isDetail) {
            screenRouter.openProductDetail(activity, id)
        } else {
            screenRouter.openProductDetailFromId(activity, id)
        }
    }

    private fun openAddToBookshelf(item: ProductIdAndSeriesId) {
        val productId = item.productId
        val seriesId = item.seriesId
        // Four cases: the series id is forwarded only when series view mode is on and the id is
        // non-null, and the old-bookshelf flag picks the fragment class. For example, seriesId
        // "s1" with series mode off gives newInstance(productId, null).
        if (prefUtils.isSeriesViewMode && seriesId != null) {
            // Series mode enabled and a series id is present: pass it along
            if (prefUtils.isOldBookShelfMode) {
                pushFragment(
                    AddToBookshelfListDownloadFragment.newInstance(
                        productId, seriesId
                    )
                )
            } else {
                pushFragment(
                    AddToBookshelfListFragment.newInstance(
                        productId, seriesId
                    )
                )
            }
        } else {
            // Otherwise, pass null instead
            if (prefUtils.isOldBookShelfMode) {
                pushFragment(
                    AddToBookshelfListDownloadFragment.newInstance(
                        productId, null
                    )
                )
            } else {
                pushFragment(
                    AddToBookshelfListFragment.newInstance(
                        productId, null
                    )
                )
            }
        }
    }

    private fun navigateDownload(integratedId: Int) {
        // The target fragment receives only the integrated id, stored under KEY_INTEGRATED_ID.
        val fragment = BookDownloadEditByBookFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_INTEGRATED_ID, integratedId)
            }
        }
        pushFragment(fragment)
    }

    private fun openIntegratedBookListFragment(productAttribute: IntegratedProductAttributes) {
        // Pushes through the host activity, so nothing happens when the fragment is detached. A
        // missing periodic product is passed as null.
        productAttribute.run {
            (activity as LineMangaMainActivity?)?.pushFragment(
                ProductDetailBookListFragment.newInstance(
                    productId,
                    periodicProduct?.toProduct(),
                    integratedProductId,
                    distributionStatus
                )
            )
        }
    }

    private fun showBookExpirationNoticeDialog() {
        // Returns without showing anything when the fragment has no activity.
        val activity = this.activity ?: return
        try {
            val manager = activity.supportFragmentManager
            // Dismisses a dialog that is still showing, so repeated calls do not stack dialogs.
            commonDialog?.takeIf { it.isDialogShowing }?.dismiss()
            commonDialog = CommonDialog.DialogBuilder().apply {
                setMessage(getString(R.string.bookshelf_expiration_notice))
                dialog.cancelable = true
                setPositiveText(getString(R.string.lm_ok))
                setPositiveClickListener { commonDialog?.dismiss() }
            }.show(manager, "DIALOG_BOOK_EXPIRATION_NOTICE")
            // The flag is set only after show returns. If building or showing throws, the error is
            // logged and the flag is reset to false.
            mainSharedViewModel.isPopupConfirm = true
        } catch (e: Exception) {
            Timber.e(e)
            mainSharedViewModel.isPopupConfirm = false
        }
    }

    override fun onDestroyView() {
        // When the view is rebuilt from the back stack there is no saved state, so arguments are
        // read instead. Clearing the flag here stops the viewer from reopening.
        arguments
            ?.putBoolean("OPEN_VIEWER", false)
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // In edit mode, back is consumed here and only leaves edit mode.
        if (viewModel.uiState.value.editMode) {
            viewModel.toggleLoading()
            return true
        }
        // Outside edit mode, back handling falls through to the parent.
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the top page each time the fragment resumes in edit mode.
        if (viewModel.uiState.value.editMode) {
            showTopPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (savedInstanceState ?: arguments)?.let { bundle ->

            if (bundle.getBoolean("OPEN_VIEWER") == true) {

                // A periodic open needs both BOOK_ID and PRODUCT_ID, and if either is missing the
                // block is abandoned.
                if (bundle.getBoolean("IS_PERIODIC", false)) {
                    val bookId = bundle.getString("BOOK_ID") ?: return@let
                    val productId = bundle.getString("PRODUCT_ID") ?: return@let
                    viewModel.onOpenPeriodicBook(bookId, productId)
                } else {
                    val bookId = bundle.getString("BOOK_ID") ?: return@let
                    // In old bookshelf mode, BOOK_ID only has to be present. The view model then
                    // checks the argument book's download status instead of opening the viewer
                    // here.
                    if (prefUtils.isOldBookShelfMode) {
                        viewModel.checkDownloadStatusArgumentBook()
                    } else {
                        openBookViewer(bookId)
                    }
                }
            }

        }
    }

    private fun openBookViewer(id: String) {
        // Opening goes through the app provider, which is given the child fragment manager for
        // anything it shows.
        appProviderToBookshelf.openViewerActivity(
            activity,
            childFragmentManager,
            id,
        )
    }
}
