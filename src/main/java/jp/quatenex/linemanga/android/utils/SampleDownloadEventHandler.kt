/*
 * Turns BookPurchaseViewModel's sample-download events into UI: a progress fragment on Init, a
 * progress dialog with a close button during a download, the viewer on success, and an error
 * message on failure. Calling observeSampleDownloadEvent starts collecting, and it must be given
 * the viewer navigation listener that the open calls need. progressDialog keeps the current
 * download dialog between events so that later events can dismiss it through
 * dismissProgressDialog, which also clears the field.
 */
package jp.quatenex.linemanga.android.utils

import android.net.Uri
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.SampleDownloadEvent
import jp.quatenex.linemanga.android.data.SampleDownloadState
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import timber.log.Timber

class SampleDownloadEventHandler(val activity: LineMangaMainActivity) {
    var downloadDialog: CommonDialog? = null
    /**
     * Set when DownloadStart shows its dialog, read by later events to dismiss it, and reset to
     * null by dismissProgressDialog.
     */
    var progressDialog: CommonDialog? = null
    fun observeSampleDownloadEvent(
        bookPurchaseViewModel: BookPurchaseViewModel,
        bookViewerNavigationListener: BookViewerNavigationListener,
    ) {
        activity.launchRepeatOnLifecycle(lifecycleState = Lifecycle.State.CREATED) {
            // Flow collection handles events one at a time, so each branch finishes before the
            // next event is taken.
            bookPurchaseViewModel.sampleEvents.collect { event ->
                Timber.d("SampleDownloadEvent: $event")
                when (event) {
                    is SampleDownloadEvent.Init -> {
                        // Shown with its class name as tag, which is how the State and Exception
                        // branches find and dismiss it.
                        SimpleProgressDialogFragment.newInstance().show(
                            activity.supportFragmentManager,
                            SimpleProgressDialogFragment::class.java.name
                        )
                    }
                    is SampleDownloadEvent.State -> {
                        // Every State first removes the Init fragment; if it is not found, the
                        // safe call does nothing.
                        val dialog = activity.supportFragmentManager.findFragmentByTag(
                            SimpleProgressDialogFragment::class.java.name
                        ) as SimpleProgressDialogFragment?
                        dialog?.dismissAllowingStateLoss()

                        when (val state = event.state) {
                            is SampleDownloadState.CanStreaming -> {
                                // A sample that can stream opens without a file URI and never
                                // shows the download dialog.
                                ViewerUtil.openBookWithoutUri(
                                    activity,
                                    state.book,
                                    bookViewerNavigationListener,
                                )
                            }
                            is SampleDownloadState.DownloadStart -> {
                                // cancelFunc is both the close button's action and the fallback
                                // when showing the dialog fails, so a failed show also cancels the
                                // download.
                                val cancelFunc = state.cancelFunc
                                try {
                                    // Any older dialog is dismissed before the reference is
                                    // replaced, so only one download dialog is tracked.
                                    if (progressDialog?.isShowing() == true) {
                                        progressDialog?.dismiss()
                                    }
                                    progressDialog =
                                        CommonDialog.DialogBuilder().apply {
                                            setNotCancelable()
                                            setMessage(activity.getString(R.string.loading))
                                            this.dialog.showProgress = true
                                            setNegativeText(activity.getString(R.string.lm_close))
                                            setNegativeClickListener {
                                                cancelFunc()
                                            }
                                        }.show(
                                            activity.supportFragmentManager,
                                            "DownloadProgressDialog"
                                        )
                                } catch (e: Exception) {
                                    // If showing fails, the download is cancelled and any dialog
                                    // that was created is dropped.
                                    Timber.e(e)
                                    cancelFunc()
                                    progressDialog?.dismissAllowingStateLoss()
                                    progressDialog = null
                                }
                            }
                            is SampleDownloadState.DownloadProgress -> {
                                // no action
                            }
                            is SampleDownloadState.DownloadSuccess -> {
                                // The download dialog closes before the viewer opens the
                                // downloaded file as a file URI.
                                dismissProgressDialog()
                                ViewerUtil.openLightNovelBook(
                                    activity,
                                    Uri.fromFile(state.file),
                                    state.book,
                                    bookViewerNavigationListener,
                                )
                            }
                            else -> {
                                // All other states clear both dialogs first; only the two failure
                                // kinds then report an error, and the rest end silently.
                                dismissProgressDialog()
                                try {
                                    downloadDialog?.dismissAllowingStateLoss()
                                    downloadDialog = null
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }

                                when (state) {
                                    is SampleDownloadState.DownloadFailure -> {
                                        activity.showSnackBar(
                                            activity.getString(R.string.error_default_message),
                                            null,
                                            null,
                                            null,
                                        )
                                        // DownloadFailure shows the generic error text and logs
                                        // its own message.
                                        Timber.e(state.message)
                                    }
                                    is SampleDownloadState.DownloadException -> {
                                        val throwable = state.throwable
                                        // With a throwable the specific error is shown; without
                                        // one the generic message is used.
                                        if (throwable != null) {
                                            activity.showErrorOnUiThread(throwable)
                                        } else {
                                            activity.showSnackBar(
                                                activity.getString(R.string.error_default_message),
                                                null,
                                                null,
                                                null,
                                            )
                                        }
                                        Timber.e(state.throwable)
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                    is SampleDownloadEvent.Exception -> {
                        // Cleans up the same way as a failure state (Init fragment, progress
                        // dialog and downloadDialog), then shows the throwable.
                        val dialog = activity.supportFragmentManager.findFragmentByTag(
                            SimpleProgressDialogFragment::class.java.name
                        ) as SimpleProgressDialogFragment?
                        dialog?.dismissAllowingStateLoss()

                        dismissProgressDialog()
                        try {
                            downloadDialog?.dismissAllowingStateLoss()
                            downloadDialog = null
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                        activity.showErrorOnUiThread(event.throwable)
                    }
                }
            }
        }
    }

    /**
     * Dismisses only when isAdded is true, and clears the field in every case, so repeated calls
     * do nothing.
     */
    fun dismissProgressDialog() {
        val dialog = progressDialog
        if (dialog?.isAdded == true) {
            dialog.dismissAllowingStateLoss()
        }
        progressDialog = null
    }
}
