/*
 * Runs the main activity's bottom tab bar: it builds five tabs, switches between them, and places
 * fragments into the current tab's child fragment manager. It also handles back presses, logs
 * footer clicks and animates the footer in and out. Most switches are posted to a main-looper
 * Handler as runnables that call back into this object. tabHost must be set before setupTabs, and
 * tabsReady decides whether tab switches and back-stack pops take effect. tabBarShown and
 * tabBarAnimation are shared by showTabBar and hideTabBar, so a request made during an animation
 * is replayed when it ends.
 */
package jp.quatenex.linemanga.android.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TabWidget
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callback.SwitchRunnable
import app.callbacks2.MainActivityGetter
import app.main.listeners.TabFragmentRunnable
import app.main.listeners.TabSwitchRunnable
import app.main.listeners.TabTouchListener
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import jp.quatenex.linemanga.android.fragment.RootTabFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.LazyFragmentTabHost
import jp.quatenex.linemanga.android.ui.MainActivityImagedTabView
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ComposeHelpers

@StabilityInferred(parameters = 0)
class TabDelegator(
    val activity: LineMangaMainActivity,
    val viewInitComplete: StateFlow<Boolean>,
    val updateMenuBadge: () -> Unit,
    val dismissLastDialog: () -> Unit,
    val onShouldScrollToTop: MainActivityGetter,
) : BaseInTabFragment.InTabFragmentListener {

    /**
     * Holds the label string, icon drawable and tab type for one tab; only setupTabs builds these.
     */
    class TabMeta constructor(
        @param:StringRes val labelRes: Int,
        @param:DrawableRes val iconRes: Int,
        val tabType: TabType,
    )

    /**
     * While false, setCurrentTab does nothing and handleBackPress always runs its callback.
     */
    var tabsReady: Boolean = false

    /**
     * While null, setupTabs adds no tabs, currentFragment is null and addTabFragment returns at
     * once.
     */
    var tabHost: LazyFragmentTabHost? = null

    /**
     * Rebuilt by each setupTabs call, keeping the insertion order HOME, SEARCH, WEEKLY, STORE,
     * BOOKSHELF.
     */
    var tabViews: LinkedHashMap<TabType?, MainActivityImagedTabView?>? = null

    /**
     * The most recent footer animation; a running one blocks a new show or hide from starting.
     */
    var tabBarAnimation: Animation? = null
    var initialized = false

    /**
     * Posting here defers work until the current main-thread message finishes, in FIFO order.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Records the requested state, flipped before any animation runs, so it can differ from what
     * is on screen.
     */
    var tabBarShown: Boolean = true

    fun addFragmentToCurrentTab(fragment: Fragment) {
        // Runs in the activity's lifecycle scope, so a pending wait is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            // Wait until the main view has finished initializing
            viewInitComplete.first { it }
            try {
                // With no tab fragment, the fragment is dropped without any log.
                val currentFragment = currentFragment ?: return@launch
                val transaction = currentFragment.childFragmentManager.beginTransaction()
                // The back-stack entry is what handleBackPress pops later to return to the
                // previous screen in this tab.
                transaction.addToBackStack(null)
                transaction.replace(R.id.fragment, fragment, fragment::class.java.simpleName)
                transaction.commitAllowingStateLoss()
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    val currentFragment: Fragment?
        get() = tabHost?.let {
            // The tab's root fragment is found by the same tag passed to newTabSpec in setupTabs.
            activity.supportFragmentManager.findFragmentByTag(it.currentTabTag)
        }

    val currentTabType: TabType?
        get() = TabType.getTabType(tabHost?.currentTabTag)

    fun pushFragment(fragment: Fragment?) {
        if (fragment == null) return
        mainHandler.post(TabFragmentRunnable(this, fragment, 1))
    }

    fun selectTab(tabType: TabType) {
        mainHandler.post(SwitchRunnable(22, this, tabType))
    }

    /** Switches now: closes the last tab dialog, then shows the tab. */
    fun selectTab(tabType: TabType, useScroll: Boolean) {
        dismissLastDialog()
        setCurrentTab(tabType, useScroll)
    }

    fun handleBackPress(callback: () -> Unit) {
        val currentFragment = currentFragment
        // Pops only when a root fragment exists, it has back-stack entries and tabsReady is true;
        // otherwise the callback handles the press.
        if (currentFragment != null && currentFragment.childFragmentManager.backStackEntryCount > 0 && tabsReady) {
            try {
                currentFragment.childFragmentManager.popBackStack()
            } catch (error: Exception) {
                Timber.e(error)
            }
        } else {
            callback()
        }
    }

    fun sendMainTabClickEvent(tabType: TabType) {
        val currentFragment = currentFragment
        // Finds the screen name: the fragment getFromEnd picks from the tab's children, or for a
        // BaseMangaTabFragment, the one picked from its current inner tab's children. The name is
        // that fragment's tabTitle if it is a BaseInTabFragment, otherwise null.
        val screen: String? = if (currentFragment != null) {
            val fragments = currentFragment.childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                var targetFragment: Fragment? = ComposeHelpers.getFromEnd(1, fragments) as Fragment
                if (targetFragment is BaseMangaTabFragment) {
                    val curFragment = targetFragment.currentTabFragment
                    val curFragments: List<Fragment?>? = curFragment?.childFragmentManager?.fragments
                    targetFragment = if (!curFragments.isNullOrEmpty()) {
                        ComposeHelpers.getFromEnd(1, curFragments) as Fragment
                    } else null
                }
                if (targetFragment is BaseInTabFragment) {
                    Timber.d("getCurrentScreenName: fragment=%s", targetFragment::class.java.simpleName)
                    targetFragment.tabTitle
                } else null
            } else null
        } else null
        // As an expression this when must cover every TabType, so a new tab type needs a click
        // target here.
        val clickTarget = when (tabType) {
            TabType.HOME -> "home"
            TabType.WEEKLY -> "week"
            TabType.STORE -> "store"
            TabType.BOOKSHELF -> "bookshelf"
            TabType.SEARCH -> "search"
        }
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            setScreen(screen)
            setMenu("footer")
            setClickTarget(clickTarget)
        }
        LineAnalyticsUtil.logClick(params.params)
        // The Webtoon event needs a screen name, so it is skipped when none was found.
        screen?.let { WebtoonAnalytics.logClick(it, "footer", clickTarget) }
        Timber.d("sendMainTabClickEvent: tabType=$tabType, screen=$screen")
    }

    fun showTabBar() {
        // Repeated calls do nothing while the requested state is already shown.
        if (tabBarShown) return
        tabBarShown = true
        // If an animation is still running, nothing starts and its end listener replays the
        // request. Example: during a hide, showTabBar sets tabBarShown true and returns. The
        // hide's onAnimationEnd then sees true, resets the flag to false, clears the animation and
        // calls showTabBar, which now passes its guard and starts the show.
        tabBarAnimation?.takeUnless { it.hasEnded() } ?: run {
            val view: View? = activity.findViewById(R.id.main_footer_base)
            // Without the footer view the flag stays true but nothing animates.
            if (view == null) return
            val tabWidget: TabWidget? = tabHost?.tabWidget
            tabBarAnimation = AnimationUtils.loadAnimation(activity, R.anim.main_tab_bar_show)
            tabBarAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                    // Clears the huge top padding left by a finished hide, so the footer content
                    // is laid out again as it slides in.
                    tabWidget?.setPadding(0, 0, 0, 0)
                    view.setPadding(0, 0, 0, 0)
                }

                override fun onAnimationEnd(animation: Animation) {
                    // A hide was requested while showing; run it now
                    if (!tabBarShown) {
                        // Put back to true so hideTabBar's guard lets it through.
                        tabBarShown = true
                        tabBarAnimation = null
                        this@TabDelegator.hideTabBar()
                    }
                }
            })
            view.startAnimation(tabBarAnimation)
        }
    }

    fun scrollToTop() {
        mainHandler.post(TabSwitchRunnable(this, 1))
    }

    override fun addTabFragment(tabType: TabType, fragment: Fragment) {
        if (tabHost == null) return
        // setCurrentTab runs synchronously; the scroll runnables and the fragment runnable are
        // posted after it and run in that order.
        setCurrentTab(tabType, useScroll = true)
        if (TabType.HOME == tabType) {
            scrollToTop()
        }
        mainHandler.post(TabFragmentRunnable(this, fragment, 0))
    }

    fun setCurrentTab(tabType: TabType, useScroll: Boolean) {
        // Requests made before tabsReady are dropped, not queued.
        if (tabsReady) {
            try {
                // Thrown exceptions are only logged, leaving the previous tab selected.
                tabHost?.setCurrentTabByTag(tabType.tabName)
                if (useScroll) {
                    scrollToTop()
                }
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    override fun replaceTabFragment(tabType: TabType, fragment: Fragment?) {
        // Both steps run in one posted block, so the tab switches before addFragmentToCurrentTab
        // looks up the current fragment.
        fragment?.let { mainHandler.post { setCurrentTab(tabType, useScroll = false); addFragmentToCurrentTab(it) } }
    }

    fun hideTabBar() {
        if (!tabBarShown) return
        tabBarShown = false
        // A running show animation swallows this hide request until that animation ends, as in
        // showTabBar.
        tabBarAnimation?.takeUnless { it.hasEnded() } ?: run {
            val view: View? = activity.findViewById(R.id.main_footer_base)
            if (view == null) return
            val tabWidget: TabWidget? = tabHost?.tabWidget
            tabBarAnimation = AnimationUtils.loadAnimation(activity, R.anim.main_tab_bar_hide)
            tabBarAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // A show was requested while hiding; run it now, else push the footer out of view
                    if (tabBarShown) {
                        tabBarShown = false
                        tabBarAnimation = null
                        this@TabDelegator.showTabBar()
                    } else {
                        // A maximal top padding pushes the footer contents out of view, so they
                        // stay hidden after the animation; showTabBar resets it.
                        tabWidget?.setPadding(0, Int.MAX_VALUE, 0, 0)
                        view.setPadding(0, Int.MAX_VALUE, 0, 0)
                    }
                }
            })
            view.startAnimation(tabBarAnimation)
        }
    }


    fun setupTabs(savedInstanceState: Bundle?) {
        tabViews = LinkedHashMap<TabType?, MainActivityImagedTabView?>()
        val tabs = listOf<TabMeta>(
            TabMeta(R.string.tab_name_home, R.drawable.tab_home_selector, TabType.HOME),
            TabMeta(R.string.tab_name_search, R.drawable.tab_search_selector, TabType.SEARCH),
            TabMeta(
                R.string.tab_name_weekly,
                R.drawable.tab_original_selector,
                TabType.WEEKLY
            ),
            TabMeta(R.string.tab_name_paid, R.drawable.tab_store_selector, TabType.STORE),
            TabMeta(
                R.string.tab_name_bookshelf,
                R.drawable.tab_bookshelf_selector,
                TabType.BOOKSHELF
            )
        )
        for (tab in tabs) {
            // All tabs use the tab_bookshelf layout with no parent; its root must be a
            // MainActivityImagedTabView or the cast throws.
            val tabView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.tab_bookshelf, null) as MainActivityImagedTabView
            tabView.setImage(tab.iconRes)
            tabView.setText(tab.labelRes)
            val arguments = RootTabFragment.createArguments(tab.tabType)
            // The tab's tag is tabType.tabName, the same tag setCurrentTab selects and
            // currentTabType maps back.
            tabHost?.newTabSpec(tab.tabType.tabName)?.setIndicator(tabView)
                ?.let { tabSpec -> tabHost?.addTab(tabSpec, RootTabFragment::class.java, arguments) }
            tabViews!!.put(tab.tabType, tabView)
        }
        tabHost?.let { host ->
            for (i in 0 until host.tabWidget.childCount) {
                host.getChildAt(i)
                // Keeps tab indicators out of focus navigation.
                host.tabWidget.getChildAt(i).isFocusable = false
            }
            try {
                // Any exception here is ignored.
                host.setInitialTab(0)
            } catch (e: Exception) {
            }
        }
        tabHost?.let { host ->
            val tabWidget = host.tabWidget
            if (tabWidget != null) {
                for (i in 0..<tabWidget.childCount) {
                    // Each indicator gets its index, which follows the order of the tabs list
                    // above.
                    tabWidget.getChildAt(i).setOnTouchListener(TabTouchListener(this, i))
                }
            }
        }
        // Restores the tab saved under "CURRENT_TAB", but only if tabsReady is already true, since
        // setCurrentTab checks it.
        val currentTabType = savedInstanceState?.getSerializable("CURRENT_TAB")
        if (currentTabType is TabType) {
            setCurrentTab(currentTabType, false)
        }
    }

    /** Set while a tab switch is running; cleared together with re-enabling the tab widget. */
    var isTabSwitching: Boolean = false
}
