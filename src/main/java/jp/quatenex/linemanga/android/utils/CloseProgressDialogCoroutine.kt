/*
 * Dismisses the fragment tagged "SimpleProgressDialogFragment", allowing state loss. If no
 * fragment has that tag, the nullable cast and ?. mean nothing happens.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment

class CloseProgressDialogCoroutine(val manager: PeriodicBookPurchaseManager) {

    fun run() {
        (manager.activity.supportFragmentManager.findFragmentByTag("SimpleProgressDialogFragment") as SimpleProgressDialogFragment?)?.dismissAllowingStateLoss()
    }
}
