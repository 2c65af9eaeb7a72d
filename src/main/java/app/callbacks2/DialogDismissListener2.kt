/*
 * Routes a dialog's dismissal to one of several follow-up actions, chosen by the mode set at
 * construction. The target is cast to the type that mode expects, so a mismatched pair throws
 * ClassCastException only when the dialog closes, not when the listener is built. The follow-up
 * actions include re-checking popups, navigating onward, resuming a pending purchase, posting
 * WebView work, finishing an activity and advancing the shared dialog queue.
 */
package app.callbacks2

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.vungle.ads.internal.presenter.NativeAdPresenter
import app.ui.callbacks.DialogDismissAction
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
import app.dispatch3.WebViewRunnable
import androidx.lifecycle.ViewModelProvider

/**
 * OnDismissListener shared by several dialogs; [mode] selects how [target] is handled.
 * The last mode drops the dismissed dialog from the DialogManager queue and shows the next one.
 */
class DialogDismissListener2(@JvmField val target: Any, @JvmField val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (this.mode) {
            0 -> {
                val activity = this.target as LineMangaMainActivity
                // The popup state is set to false before showPopupsIfReady is called, so the
                // readiness check runs after the state change.
                activity.mainPopupViewModel.updatePopupState(false)
                activity.noticeDelegator.showPopupsIfReady()
            }
            1 -> {
                (this.target as UpdateActivity).navigateToMain()
            }
            2 -> {
                val fragment = this.target as PeriodicListFragment
                // If the host is not LineMangaMainActivity, the back-stack pop does not happen.
                if (fragment.activity is LineMangaMainActivity) {
                    // popBackStack is skipped once state is saved, because FragmentManager
                    // transactions after onSaveInstanceState throw IllegalStateException. A
                    // dismissal arriving at that point leaves the fragment on the back stack.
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
                // With no pending request the dismissal does nothing. Otherwise the stored book is
                // passed to startPurchaseInternal with false.
                if (request != null) {
                    viewModel.startPurchaseInternal(request.book, false)
                }
            }
            // Kind 5 belonged to a purchase confirm callback, which closes its own dialog in this
            // app; nothing in the app creates this kind.
            5 -> Unit
            6 -> {
                (this.target as DialogDismissAction).invoke()
            }
            7 -> {
                // The WebView work is posted to the main looper instead of run inline, so it runs
                // after this dismiss callback has returned.
                Handler(Looper.getMainLooper()).post(WebViewRunnable((this.target as LineMangaWebView).binding.lineMangaWebviewWebview, 0))
            }
            8 -> {
                (this.target as OpenExternalUrlConfirmDialogActivity).finish()
            }
            // Clearing the field drops the helper's reference to the dialog that just closed.
            9 -> (this.target as AlertDialogHelper).dialog = null
            else -> {
                val queue = DialogManager.queue
                // The head is removed only when the queue exists and is non-empty, so removeAt(0)
                // never meets an empty list. showNext is called in either case.
                if (queue != null && !queue.isEmpty()) {
                    DialogManager.queue?.removeAt(0)
                }
                DialogManager.showNext()
                // The fragment's shared view model is the activity-scoped one.
                val sharedViewModel = ViewModelProvider((this.target as PurchasedByIntegratedIdFragment).requireActivity())[MainSharedViewModel::class.java]
                sharedViewModel.ready = false
            }
        }
    }
}
