/*
 * Shows a non-cancelable progress dialog on the manager's activity; any exception from showing it
 * is logged instead of being thrown.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import timber.log.Timber

private fun showProgressDialog(manager: PeriodicBookPurchaseManager) {
    val supportFragmentManager = manager.activity.supportFragmentManager
    try {
        SimpleProgressDialogFragment.newInstance().apply {
            isCancelable = false
            show(
                supportFragmentManager,
                "SimpleProgressDialogFragment"
            )
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}
