/*
 * Runs one of two tasks on the given activity, picked by the action code set at construction. Code
 * 0 shows the no-left-space error dialog at most once. Any other code recreates the activity when
 * its isTablet flag differs from Utils.isDarkMode().
 */
package app.callbacks2

import app.ui.callbacks.ActionDispatcher3
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.ui_core.ui.dialog.NoLeftSpaceErrorDialog
import jp.quatenex.linemanga.android.utils.Utils

class ActivityRunnable(val activity: BaseFragmentActivity, val action: Int) : Runnable {

    override fun run() {
        val firstResume = BaseFragmentActivity.isFirstResume
        val l = activity
        when (action) {
            0 -> {
                val supportFragmentManager = l.supportFragmentManager
                // Two guards stop a second dialog from stacking: the flag and the tagged-fragment
                // lookup. The flag is set before showing and is not cleared here, so later runs of
                // code 0 do nothing.
                if (!l.isWaitingForReward && supportFragmentManager.findFragmentByTag("ON_NO_LEFT_SPACE_ERROR_EVENT_DIALOG") == null) {
                    l.isWaitingForReward = true
                    NoLeftSpaceErrorDialog.showNoLeftSpaceError(
                        l,
                        { ActionDispatcher3(l, 23).invoke() }
                    )
                }
            }
            else -> {
                val isDarkMode = Utils.isDarkMode()
                if (isDarkMode != l.isTablet) {
                    l.isTablet = isDarkMode
                    l.recreate()
                }
            }
        }
    }
}
