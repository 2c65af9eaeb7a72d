package jp.quatenex.linemanga.android.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.error.handling.ErrorDisplayRunnable
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.error.InvalidResponseException
import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

/** Posts an error display to the UI thread; callers build it with kind 0 (per error type) or 1 (toast). */
typealias ShowThrowableRunnable = ErrorDisplayRunnable

/** Shows the error the way its type calls for (full-screen message, logout, dialog or snackbar). */
fun AppCompatActivity.handleThrowable(throwable: Throwable) {
    runOnUiThread(ErrorDisplayRunnable(throwable, this, 0))
}

/** The same for a fragment; nothing happens once it is detached from its activity. */
fun Fragment.handleThrowable(throwable: Throwable) {
    (activity as? AppCompatActivity)?.handleThrowable(throwable)
}

/** Shows the error as a toast. A null error shows the default message. */
fun AppCompatActivity.showError(throwable: Throwable?) {
    runOnUiThread(ErrorDisplayRunnable(throwable ?: Exception(), this, 1))
}

/** Throws InvalidResponseException (with the server's numeric error code when it sent one) for a missing or invalid response. */
fun ApiResponse?.throwIfError() {
    if (this == null || !isValid) {
        throw InvalidResponseException().apply {
            this@throwIfError?.error?.errorCode?.toIntOrNull()?.let { errorCode = it }
        }
    }
}

/** Logs a failed API response. */
fun logError(response: ApiResponse) {
    Timber.e("API failure: status=%s error=%s", response.status, response.error)
}

/** Reports the throwable to NELO at error level. */
fun Throwable.report() {
    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, this, message)
}
