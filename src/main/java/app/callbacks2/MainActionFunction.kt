/*
 * Wraps numbered actions on LineMangaMainActivity as a no-argument function, so they can be handed
 * over as callbacks. Codes 2 and 3 return the activity's back-press handlers. Every other code
 * runs a side effect and returns Unit. Code 5 defers to MainRunnable code 8, which shows notice
 * popups.
 */
package app.callbacks2

import android.os.Handler
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.fragment.HomeRecommendTabFragment
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.recommend.fetchData

class MainActionFunction(val activity: LineMangaMainActivity, val action: Int) : ()->Any? {

    override fun invoke(): Any? {
        when (action) {
            0 -> activity.scheduleDelayedTask()
            1 -> activity.noticeDelegator.showPopupsIfReady(true)
            2 -> return LineMangaMainActivity.getSuperBackPressedOnDismiss(activity)
            3 -> return LineMangaMainActivity.getSuperBackPressed(activity)
            4 -> {
                var fragment: HomeRecommendFragment? = null
                // Walks four levels: current tab, then its R.id.fragment child, then that child's
                // first fragment, then that fragment's first fragment. The fetch runs only if the
                // second level is a HomeRecommendTabFragment and the last is a
                // HomeRecommendFragment. Otherwise nothing happens.
                val currentTabFragment =
                    activity.getCurrentTabFragment()
                val findFragmentById =
                    currentTabFragment?.getChildFragmentManager()?.findFragmentById(
                        R.id.fragment
                    )
                if (findFragmentById is HomeRecommendTabFragment) {
                    val fragments = findFragmentById.getChildFragmentManager().getFragments()
                    val firstChild = fragments.getOrNull(0)
                    // The recommend list sits one level deeper, inside the tab's first child
                    val nestedChild = firstChild?.getChildFragmentManager()?.getFragments()?.getOrNull(0)
                    if (nestedChild is HomeRecommendFragment) {
                        fragment = nestedChild
                    }
                }
                fragment?.homeRecommendViewModel?.fetchData(true)
            }
            // Handler() binds to the calling thread's Looper, so the delayed runnable runs on that
            // same thread after 100 ms.
            5 -> Handler().postDelayed(MainRunnable(activity, 8), 100L)
            6 -> activity.showFreeChargeNotificationIfNeeded()
            7 -> if (activity.getPrefUtils().getBoolean("freeChargePurchased")) {
                activity.freeChargeNotificationPermissionDialogManager.requestIfNeeded(
                    activity,
                    activity.getSupportFragmentManager()
                )
                // The flag is cleared right after the request, so one purchase triggers at most
                // one permission request.
                activity.getPrefUtils().putBoolean("freeChargePurchased", false)
            }
            else -> activity.showFragment(NotificationListFragment())
        }
        return Unit
    }

}
