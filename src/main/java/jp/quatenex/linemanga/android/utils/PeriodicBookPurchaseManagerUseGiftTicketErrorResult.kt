/*
 * Passes the response's error code, or null when the response has no error, to the manager's
 * commit-error dialog.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

private fun showGiftTicketError(manager: PeriodicBookPurchaseManager, response: ApiResponse) {
    val errorCode = response.error?.errorCode
    manager.showCommitErrorDialog(errorCode)
}
