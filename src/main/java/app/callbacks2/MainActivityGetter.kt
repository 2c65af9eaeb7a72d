/*
 * Wraps several no-argument actions on the main activity in one function object chosen by
 * caseIndex. Some branches return a value from the activity, and others perform an action and
 * return Unit. Any caseIndex other than 0 to 3 runs the notification permission request.
 */
package app.callbacks2

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.LineMangaMainActivity

class MainActivityGetter(val activity: LineMangaMainActivity, val caseIndex: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                return activity.noticeViewModel.loading
            }

            1 -> {
                activity.onShouldScrollToTop?.scrollToTop()
                return Unit
            }

            2 -> {
                val noticeDelegator = activity.noticeDelegator
                // The suspension flag is cleared before showPopupsIfReady is called, so that call
                // sees the delegator as no longer suspended.
                noticeDelegator.isSuspended = false
                noticeDelegator.showPopupsIfReady()
                return Unit
            }

            3 -> {
                return activity.missionEventDelegator.showNextEventPopup()
            }

            else -> {
                val delegator = activity.notificationPermissionDelegator
                val fragmentActivity: FragmentActivity = delegator.activity
                val supportFragmentManager: FragmentManager = fragmentActivity.supportFragmentManager
                return delegator.permissionRequester.requestIfNeeded(fragmentActivity, supportFragmentManager)
            }
        }
    }
}
