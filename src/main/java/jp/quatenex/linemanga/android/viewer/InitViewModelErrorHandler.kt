package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Handles an error from the viewer view model: reports it when no book is loaded yet,
 * otherwise shows it, then calls finishIfNoBook().
 */
internal fun LineMangaProgressiveBookViewerActivity.handleInitViewModelError(e: Throwable) {
    if (book == null) {
        // The same code labels both the log entry and the Utils.handleError call.
        neloHelper.logError("0302_0002", null, e)
        Utils.handleError(applicationContext, e, "0302_0002")
    } else {
        showErrorOnUiThread(e)
    }
    // Runs on both branches, after the error is logged or shown.
    finishIfNoBook()
}
