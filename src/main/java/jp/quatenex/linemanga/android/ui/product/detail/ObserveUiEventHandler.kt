/*
 * Turns each UI event from the product detail view model into fragment actions: popups and
 * tooltips, the share sheet, pushing the info screen, opening viewers and book details, or
 * scheduling a floating animation. One exhaustive when picks the action, and after any branch the
 * fragment's screen trace is updated with the current root view. The periodic popup branch first
 * checks that the fragment is added and has an activity, and the purchase viewer branch requires
 * the main activity.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.fragment.IntegratedProductInfoFragment
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.ErrorCode
import jp.quatenex.linemanga.android.utils.ViewerUtil

internal class ObserveUiEventHandler(
    val fragment: IntegratedProductDetailFragment,
) : Function1<IntegratedProductDetailUiEvent, Unit> {
    override fun invoke(event: IntegratedProductDetailUiEvent) {
        when (event) {
            is IntegratedProductDetailUiEvent.ShowInitialPopup -> if (event.isPeriodic) {
                // For periodic products the popups run only while the fragment is added and has an
                // activity; the non-periodic branch below has no such check.
                val dismissCallback = ChargeHelpDismissCallback(fragment, event.count)
                fragment.run {
                    if (activity != null && isAdded) {
                        if (!shouldShowPeriodicTutorial()) {
                            showGiftTicketReceivedPopup(event.count)
                            showEpisodeAlarmTooltip(event.integratedProductId, FragmentRunnable(fragment, 1))
                        } else {
                            // The tutorial flag is saved before the dialog is built, and on this
                            // path the gift popup and tooltip are not shown directly; event.count
                            // is handed to the dismiss callback instead.
                            PrefUtils.getInstance(context).setPeriodicDetailTutorialShown(true)
                            val builder = CommonDialog.DialogBuilder()
                            val helpView = LayoutInflater.from(activity)
                                .inflate(R.layout.charge_help_extra_dialog, null)
                            builder.setCustomView(helpView, null)
                            builder.setDismissListener(ChargeHelpDismissListener(dismissCallback))
                            builder.setPositiveText(getString(R.string.lm_close))
                            // The dialog is shown through this fragment's child fragment manager.
                            builder.show(childFragmentManager)
                        }
                    }
                }
            } else {
                fragment.showGiftTicketReceivedPopup(event.count)
                fragment.showEpisodeAlarmTooltip(event.integratedProductId, FragmentRunnable(fragment, 0))
            }

            is IntegratedProductDetailUiEvent.ShowGiftTicketPopup ->
                fragment.showGiftTicketReceivedPopup(event.giftTicketCount)

            is IntegratedProductDetailUiEvent.ShowSharePopup ->
                fragment.shareSheetController?.show(event.itemType, event.shareText)

            is IntegratedProductDetailUiEvent.GoToDetailInfo -> {
                // TextUtils.isEmpty is true for both a null and an empty id, so in either case no
                // info fragment is created and nothing is pushed; the book id may still be null in
                // the bundle.
                val infoFragment = if (!TextUtils.isEmpty(event.productId)) {
                    val bundle = Bundle()
                    bundle.putString("product_id", event.productId)
                    bundle.putString("book_id", event.bookId)
                    IntegratedProductInfoFragment().also {
                        it.arguments = bundle
                    }
                } else {
                    null
                }
                if (infoFragment != null) {
                    // The detail result is set on the instance directly, not through the bundle,
                    // before the fragment is added.
                    infoFragment.detailResult = event.result
                    fragment.addFragment(infoFragment)
                }
            }

            is IntegratedProductDetailUiEvent.GoToBookViewer ->
                fragment.openPeriodicBook(event.bookId)

            is IntegratedProductDetailUiEvent.GoToBookViewerAfterPurchase ->
                fragment.handleBookSelected(event.book)

            is IntegratedProductDetailUiEvent.GoToStoreViewerAfterPurchase -> {
                val book = event.book
                // With a purchased book and the main activity, the purchase is reported to the
                // fragment first; the viewer then opens only outside old bookshelf mode and only
                // if the book is found on the shelf by its unique id, otherwise nothing more
                // happens.
                if (book != null) {
                    fragment.run {
                        if (activity != null && activity is LineMangaMainActivity) {
                            onStoreBookPurchased(book)
                            if (!PrefUtils.getInstance(context).isOldBookShelfMode()) {
                                val updateShelfBook =
                                    BookShelfManager.getInstance().getBookShelfData(book.book_unique_id)

                                if (updateShelfBook != null) {
                                    val activity = fragment.activity

                                    (activity as? LineMangaMainActivity)?.let {
                                        ViewerUtil.openViewer(it, updateShelfBook)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A missing book shows the network error message with this fixed error code.
                    val errorCode = ErrorCode.withCode(
                        fragment.getString(R.string.network_error),
                        "2001_0001",
                    )
                    fragment.showErrorDialog(errorCode, null, null, null)
                }
            }

            is IntegratedProductDetailUiEvent.GoToStoreBookDetail ->
                fragment.openStoreBookDetail(event.bookId)

            is IntegratedProductDetailUiEvent.PlayChargeBoostFloatingAnimation ->
                fragment.binding?.root?.handler?.postDelayed(
                    FragmentRunnable(fragment, 2), 1000L
                )
        }

        // Report the current screen after every event.
        val binding = fragment.binding
        // The root may be null when there is no binding, and it is passed as is.
        fragment.screenTrace?.update(binding?.root)
    }
}
