/*
 * Runs one of the numbered UI tasks on LineMangaMainActivity, picked by the action code set at
 * construction. Codes 0 to 8 have their own branches, and any other value goes to the badge
 * refresh at the end. Some codes chain through l.handler: code 2 switches to the Home tab and
 * posts code 5, which posts code 7 to attach the free-book ranking. Each step runs as a separate
 * message after the current one. Codes 3 and 4 and the final branch work on the current tab's
 * child fragment manager and catch exceptions, so a failed transaction does not crash the caller.
 */
package app.callbacks2

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.extensions.dismissProgressDialog
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendFragment2
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingFragment2
import jp.quatenex.linemanga.android.fragment.BaseTopHeaderAnimationFragment
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.utils.HomeRecommendComposeConfig
import timber.log.Timber

class MainRunnable(val activity: LineMangaMainActivity, val action: Int) : Runnable {

    override fun run() {
        val l = activity
        when (action) {
            0 -> l.tabDelegator.setCurrentTab(TabType.STORE, true)
            // While notices are still loading the progress dialog stays up. It is dismissed only
            // once loading is false.
            1 -> if (!l.noticeViewModel.loading) {
                l.dismissProgressDialog()
            }
            2 -> {
                l.tabDelegator.setCurrentTab(TabType.HOME, true)
                l.handler.post(MainRunnable(l, 5))
            }
            3 -> try {
                val fragment = l.getCurrentTabFragment()
                if (fragment != null) {
                    val childFragmentManager = fragment.childFragmentManager
                    // The top entry is popped first. A single new back-stack entry is then added
                    // in its place.
                    if (childFragmentManager.backStackEntryCount > 0) {
                        childFragmentManager.popBackStack()
                    }
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.addToBackStack(null)
                    transaction.replace(R.id.fragment, fragment, fragment.javaClass.simpleName)
                    // commitAllowingStateLoss avoids the IllegalStateException that commit()
                    // throws after state is saved. The cost is that this change may be lost if the
                    // state is restored.
                    transaction.commitAllowingStateLoss()
                    // Applies the transaction now instead of on a later pass of the main loop.
                    childFragmentManager.executePendingTransactions()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            4 -> try {
                val fragment = l.getCurrentTabFragment()
                if (fragment != null) {
                    val childFragmentManager = fragment.childFragmentManager
                    if (childFragmentManager.backStackEntryCount > 0) {
                        // Takes the top entry, at index count minus 1 (for example 2 when three
                        // entries exist). It then pops that entry inclusively and immediately, so
                        // only that one entry is removed.
                        val backStackEntryAt =
                            childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
                        childFragmentManager.popBackStackImmediate(
                            backStackEntryAt.id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

            5 -> if (!TextUtils.isEmpty("all")) {
                l.handler.post(MainRunnable(l, 7))
            }
            6 -> l.noticeDelegator.showPopupsIfReady()
            7 -> l.attachFragmentToTab(
                StoreRankingFragment2.create(
                    l.getString(R.string.free_book_ranking),
                    StoreRankingGridGenreType.FreeBookRanking,
                    "all"
                )
            )
            8 -> l.noticeDelegator.showPopupsIfReady()
            else -> try {
                val currentTabFragment = l.getCurrentTabFragment()
                if (currentTabFragment != null) {
                    val childFragmentManager = currentTabFragment.getChildFragmentManager()
                    val child = childFragmentManager.findFragmentById(R.id.fragment)
                    // When the Compose home flag is on, a HomeRecommendFragment2 gets the
                    // unread-newest value through its view model. Other header fragments refresh
                    // their menu badge instead, as all of them do when the flag is off.
                    if (HomeRecommendComposeConfig.isHomeRecommendComposeEnabled()) {
                        if (child is HomeRecommendFragment2) {
                            child.homeViewModel.setUnreadNotification(child.unreadNewestViewModel.getUnreadNewest())
                        } else if (child is BaseTopHeaderAnimationFragment) {
                            child.updateMenuBadge()
                        }
                    } else if (child is BaseTopHeaderAnimationFragment) {
                        child.updateMenuBadge()
                    }
                }
            } catch (ignored: Exception) {
            }

        }
    }
}
