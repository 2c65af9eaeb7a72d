package app.callbacks2

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.vungle.ads.internal.presenter.NativeAdPresenter
import handlers.DialogDismissAction
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.UpdateActivity
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdFragment
import jp.quatenex.linemanga.android.fragment.PeriodicListFragment
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentActive
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.MainSharedViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.DialogManager
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.widget.activity.OpenExternalUrlConfirmDialogActivity
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import purchase.PurchaseConfirmCallback
import webview.WebViewRunnable

/**
 * OnDismissListener shared by several dialogs; [mode] selects how [target] is handled.
 * The last mode drops the dismissed dialog from the DialogManager queue and shows the next one.
 */
class DialogDismissListener2(@JvmField val target: Any, @JvmField val mode: Int) : DialogInterface.OnDismissListener {
    /**
     * target must be of the type its mode casts to; a mismatch throws ClassCastException at
     * dismiss time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        when (this.mode) {
            0 -> {
                val activity = this.target as LineMangaMainActivity
                activity.mainPopupViewModel.updatePopupState(false)
                activity.noticeDelegator.showPopupsIfReady()
            }
            1 -> {
                (this.target as UpdateActivity).navigateToMain()
            }
            2 -> {
                val fragment = this.target as PeriodicListFragment
                // If the host is not LineMangaMainActivity, neither the delayed post nor the
                // back-stack pop happens.
                if (fragment.activity is LineMangaMainActivity) {
                    // Handler() binds to the Looper of the thread calling onDismiss.
                    val handler = Handler()
                    handler.postDelayed(CommentFocusChangeListener(2), 500)
                    // popBackStack after the state is saved throws IllegalStateException, so the
                    // pop is skipped then, and also when the fragment is not active.
                    if (fragment.isFragmentActive() && !fragment.parentFragmentManager.isStateSaved()) {
                        fragment.parentFragmentManager.popBackStack()
                    }
                }
            }
            3 -> NativeAdPresenter.b(this.target as NativeAdPresenter, dialog)
            4 -> {
                val handler = this.target as PeriodicPurchaseDialogHandler
                val viewModel = handler.viewModel
                val request = viewModel.pendingRequest
                // The purchase restarts only if a request is still pending.
                if (request != null) {
                    viewModel.startPurchaseInternal(request.getBook(), false)
                }
            }
            5 -> {
                // Posting to the main looper runs the callback after this dismiss callback
                // returns, not inside it.
                Handler(Looper.getMainLooper()).post(com.naver.gfpsdk.internal.mediation.nda.fullscreen.i(this.target as PurchaseConfirmCallback, 25))
            }
            6 -> {
                (this.target as DialogDismissAction).invoke()
            }
            7 -> {
                // Runs after onDismiss returns, on the main thread.
                Handler(Looper.getMainLooper()).post(WebViewRunnable(this.target as LineMangaWebView, 0))
            }
            8 -> {
                (this.target as OpenExternalUrlConfirmDialogActivity).finish()
            }
            // Clearing the reference drops the dismissed dialog from the helper.
            9 -> (this.target as AlertDialogHelper).dialog = null
            else -> {
                val queue = DialogManager.queue
                // The head is removed only from a non-empty queue. showNext is called even when
                // the queue is null or empty.
                if (queue != null && !queue.isEmpty()) {
                    DialogManager.queue?.removeAt(0)
                }
                DialogManager.showNext()
                val sharedViewModel = (this.target as PurchasedByIntegratedIdFragment).viewModelLazy.value as MainSharedViewModel
                // ready is reset after the next queued dialog has been requested.
                sharedViewModel.ready = false
            }
        }
    }
}
