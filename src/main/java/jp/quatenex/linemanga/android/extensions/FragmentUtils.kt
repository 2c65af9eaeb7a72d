/*
 * Fragment and activity helpers for showing errors in dialogs. handleAppError forwards to
 * handleApiExceptionWithDialog on the host activity, which logs the error and shows the default
 * message with an OK button. showRetryDialog shows a cancelable dialog whose positive button runs
 * the caller's action.
 */
@file:JvmName("FragmentUtils")

package jp.quatenex.linemanga.android.extensions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import timber.log.Timber

/**
 * If the host is not an AppCompatActivity, including when the fragment is detached, only a log
 * line is written and no dialog shows.
 */
fun Fragment.handleAppError(t: Throwable) {
    (activity as? AppCompatActivity)?.apply {
        handleApiExceptionWithDialog(t)
    } ?: Timber.e("handleAppError only works with AppCompatActivity")
}

/**
 * False for null, for a fragment not yet added, or for one being removed.
 */
fun Fragment?.isFragmentActive(): Boolean =
    this != null && isAdded && !isRemoving

fun showRetryDialog(fragment: Fragment, onClick: () -> Unit) {
    // A detached fragment has no context, so no dialog is shown.
    val context = fragment.context ?: return
    val builder = CommonDialog.DialogBuilder()
    builder.dialog.message = context.getString(R.string.error_api_ranking_genre)
    builder.dialog.positiveButtonText = context.getString(R.string.lm_retry)
    builder.dialog.positiveClickListener = View.OnClickListener {
        onClick.invoke()
    }
    builder.dialog.cancelable = true
    builder.show(fragment.childFragmentManager)
}

/**
 * Logs the failure and tells the user with the default error message.
 */
fun AppCompatActivity.handleApiExceptionWithDialog(t: Throwable) {
    Timber.e(t)
    val builder = CommonDialog.DialogBuilder()
    builder.dialog.message = getString(R.string.error_default_message)
    builder.dialog.positiveButtonText = getString(R.string.lm_ok)
    builder.show(supportFragmentManager)
}
