/*
 * Base activity for a tabbed screen. It tracks the tab host, the per-tab views and the newest
 * footer notification, and it sends back presses and tab selection to the current tab's fragment.
 * A resumed flag is set once fragments resume and cleared when state is saved, and it gates
 * fragment operations. Notifications come from a coroutine fetch and survive recreation through
 * the saved-state bundle. They are compared by key to decide whether they are unread. A receiver,
 * registered only between onResume and onPause, refreshes the weekly tab icon and the caches when
 * it reports a day change, and tab icons animate through decoded APNG transitions.
 */
package jp.quatenex.linemanga.android

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.clearPicassoCache
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.fragment.BaseMangaTabFragment
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.receiver.DayChangedBroadcastReceiver
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.LazyFragmentTabHost
import jp.quatenex.linemanga.android.ui.MainActivityImagedTabView
import jp.quatenex.linemanga.android.utils.FileUtils
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar

abstract class LineMangaBaseTabActivity : BaseFragmentActivity() {

    @JvmField
    var tabHost: LazyFragmentTabHost? = null

    /**
     * True only between onResumeFragments and onSaveInstanceState. selectTab and onBackPressed
     * skip fragment work while it is false, because fragment transactions after state is saved can
     * throw state-loss errors.
     */
    private var resumed: Boolean = false

    /**
     * The day-change receiver reads the WEEKLY entry from this map, and onDestroy clears it.
     */
    @JvmField
    var tabViews: LinkedHashMap<TabType, MainActivityImagedTabView>? = null

    /**
     * setNotification keeps this in step with notification: it is true exactly when notification
     * is non-null.
     */
    @JvmField
    var hasNotification: Boolean = false

    @JvmField
    var notification: NotificationListResponse.Notification? = null

    @JvmField
    val notificationApi: NotificationApi = LineManga.createApi(NotificationApi::class.java)

    /**
     * Returns the fragment whose tag equals the tab host's current tab tag, or null when there is
     * no tab host or no such fragment.
     */
    fun getCurrentFragment(): Fragment? {
        if (tabHost == null) {
            return null
        }
        return supportFragmentManager.findFragmentByTag(tabHost?.currentTabTag)
    }

    @DrawableRes
    fun getTodayWeeklyIconRes(): Int {
        // Calendar.DAY_OF_WEEK only yields SUNDAY through SATURDAY, so the else branch is not
        // reached; on a Wednesday, for example, this returns tab_weekly_wed_selector.
        return when (Calendar.getInstance()[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> R.drawable.tab_weekly_sun_selector
            Calendar.MONDAY -> R.drawable.tab_weekly_mon_selector
            Calendar.TUESDAY -> R.drawable.tab_weekly_tue_selector
            Calendar.WEDNESDAY -> R.drawable.tab_weekly_wed_selector
            Calendar.THURSDAY -> R.drawable.tab_weekly_thu_selector
            Calendar.FRIDAY -> R.drawable.tab_weekly_fri_selector
            Calendar.SATURDAY -> R.drawable.tab_weekly_sat_selector
            else -> throw NotImplementedError()
        }
    }

    fun getCurrentTabType(): TabType? {
        // Null when there is no tab host or when the current tag matches no TabType.tabName.
        return TabType.fromTabName(tabHost?.currentTabTag)
    }

    fun sendMainTabClick(type: TabType) {
        // The screen name stays null when no in-tab fragment can be found
        val screenName: String? = run {
            // Takes the topmost child of the current tab fragment. If that child is a
            // BaseMangaTabFragment, it goes one level deeper, to the topmost child of that
            // fragment's current inner tab. Only a BaseInTabFragment at the end supplies the
            // screen name.
            val rootFragment: Fragment = getCurrentFragment() ?: return@run null
            val childFragments = rootFragment.childFragmentManager.fragments
            if (childFragments.isEmpty()) return@run null
            var lastChildFragment = childFragments[childFragments.size - 1]
            if (lastChildFragment is BaseMangaTabFragment) {
                val mangaTabRootFragment = lastChildFragment.currentTabFragment ?: return@run null
                val mangaTabChildFragments = mangaTabRootFragment.childFragmentManager.fragments
                if (mangaTabChildFragments.isEmpty()) return@run null
                lastChildFragment = mangaTabChildFragments[mangaTabChildFragments.size - 1]
            }
            if (lastChildFragment is BaseInTabFragment) {
                Timber.d("getCurrentScreenName: fragment=%s", lastChildFragment::class.java.simpleName)
                lastChildFragment.getScreenName()
            } else {
                null
            }
        }
        // Analytics labels differ from tab tags: WEEKLY is logged as week, while its tab tag is
        // serial_top_weekly.
        val clickTarget = when (type) {
            TabType.HOME -> "home"
            TabType.RANKING -> "ranking"
            TabType.WEEKLY -> "week"
            TabType.STORE -> "store"
            TabType.BOOKSHELF -> "bookshelf"
        }
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", screenName)
        builder.put("menu", "footer")
        builder.put("click_target", clickTarget)
        LineAnalyticsUtil.logClick(builder.params)
        Timber.d("sendMainTabClickEvent: tabType=$type, screen=$screenName")
    }

    fun selectTab(tabType: TabType) {
        // A selection made while not resumed is dropped, not queued, and failures from the tab
        // host are only logged.
        if (resumed) {
            try {
                tabHost?.setCurrentTabByTag(tabType.tabName)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun setNotification(notification: NotificationListResponse.Notification?) {
        this.notification = notification
        hasNotification = notification != null
    }

    @SuppressLint("Range")
    fun applyApngImage(
        view: MainActivityImagedTabView,
        drawable: AnimatedStateListDrawable,
        @RawRes rawResId: Int,
        foreground: Drawable?,
        background: Drawable?,
        callback: Animatable2Compat.AnimationCallback
    ) {
        // Retries posted below can fire after the activity is gone, so each call stops here once
        // the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        try {
            val apngDrawable = ApngDrawable.decode(resources, rawResId, null, null)
            apngDrawable.loopCount = -1
            apngDrawable.registerAnimationCallback(callback)
            // When a tab is selected, the APNG plays on the off-to-on transition; a null tabHost
            // also takes this branch, since null != -1. Otherwise a transition between ids 0 and 0
            // is added and the whole call is retried after 1000 ms, repeating until currentTab is
            // no longer -1. Each attempt decodes a new APNG.
            if (tabHost?.currentTab != -1) {
                drawable.addTransition(
                    R.id.off,
                    R.id.on,
                    apngDrawable,
                    false
                )
            } else {
                // No tab is selected yet, so try again a little later
                drawable.addTransition(0, 0, apngDrawable, false)
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        {
                            applyApngImage(
                                view,
                                drawable,
                                rawResId,
                                foreground,
                                background,
                                callback
                            )
                        }, 1000
                    )
            }
            // The view gets the drawable on both paths, while the foreground and background layers
            // are only replaced when they are given.
            view.setImage(drawable)
            if (foreground != null) {
                view.setImageForeground(foreground)
            }
            if (background != null) {
                view.setImageBackground(background)
            }
        } catch (e: ApngException) {
            Timber.e(e)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        // Pops the current tab's own back stack first. Only an empty stack, a missing current
        // fragment or a non-resumed state falls through to the activity's default back handling.
        if (fragment != null && fragment.childFragmentManager.backStackEntryCount > 0 && resumed) {
            try {
                fragment.childFragmentManager.popBackStack()
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores what onSaveInstanceState stored under the same key; a value of any other type
        // is ignored.
        if (savedInstanceState != null) {
            val notification =
                savedInstanceState.getSerializable("key_notification_footer")
            if (notification is NotificationListResponse.Notification) {
                setNotification(notification)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabViews?.clear()
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(dayChangedBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        val receiver = dayChangedBroadcastReceiver
        // The receiver only hears these two actions, and only while the activity is resumed.
        registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
            }
        )
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        notification?.let { notification ->
            outState.putSerializable("key_notification_footer", notification)
        }
        // Cleared after saving, so later selectTab and back-press calls do nothing until
        // onResumeFragments sets it again.
        resumed = false
    }

    fun fetchUnreadNewestNotification(listener: FetchNotificationUnreadNewestListener) {
        // Runs in lifecycleScope, so the request is cancelled when the activity is destroyed and
        // the listener runs on the main thread.
        lifecycleScope.launch {
            // A failure does not call the listener.
            val response = try {
                notificationApi.getUnreadNewest()
            } catch (e: Exception) {
                Timber.e(e)
                return@launch
            }
            // With an empty or missing list the listener is never called.
            if (CollectionUtils.isEmpty(response.result?.list)) {
                return@launch
            }
            val notification = response.result!!.list[0]
            // The notification counts as unread unless the stored and fetched notifications share
            // the same non-null key. For example, a stored key A and a fetched key A give false,
            // while a fetched key B gives true. A first fetch with nothing stored is always
            // unread.
            val unread = this@LineMangaBaseTabActivity.notification == null ||
                    notification == null ||
                    notification.key == null ||
                    notification.key != this@LineMangaBaseTabActivity.notification!!.key
            // The notification is stored before the listener is told, so a repeated fetch with the
            // same key reports it as read.
            setNotification(notification)
            listener.onUnreadNewest(unread, notification)
        }
    }

    interface FetchNotificationUnreadNewestListener {
        fun onUnreadNewest(isNew: Boolean, notification: NotificationListResponse.Notification?)
    }

    /**
     * Describes one tab. rawResId is the APNG that TabAnimationCallback re-applies each time an
     * animation ends.
     */
    class TabMeta(
        @param:StringRes val stringResId: Int,
        @param:DrawableRes val drawableResId: Int,
        @param:RawRes val rawResId: Int,
        val type: TabType
    )

    /**
     * tabName also serves as the tab host tag that selectTab and getCurrentTabType use.
     */
    enum class TabType constructor(val tabName: String) {
        HOME("home"),
        RANKING("ranking"),
        WEEKLY("serial_top_weekly"),
        STORE("store"),
        BOOKSHELF("bookshelf");

        companion object {

            @JvmStatic
            fun size(): Int {
                return values().size
            }

            /**
             * Linear scan that returns null for a null or unknown name.
             */
            fun fromTabName(name: String?): TabType? {
                for (type in values()) {
                    if (type.tabName == name) {
                        return type
                    }
                }
                return null
            }
        }
    }

    /**
     * Does nothing unless a WEEKLY tab view exists. When it does, it swaps in today's weekly icon,
     * deletes the whole cache directory and clears the Picasso cache; a missing file during
     * deletion is ignored.
     */
    private val dayChangedBroadcastReceiver = object : DayChangedBroadcastReceiver() {
        override fun onDayChanged() {
            val tabViews0 = tabViews
            if (tabViews0 != null && tabViews0.containsKey(TabType.WEEKLY)) {
                val tabView = tabViews0[TabType.WEEKLY]
                if (tabView != null) {
                    tabView.setImage(getTodayWeeklyIconRes())
                    try {
                        FileUtils.deleteRecursively(cacheDir)
                    } catch (ignored: FileNotFoundException) {
                    }
                    LineManga.getPicasso().clearPicassoCache()
                }
            }
        }
    }

    companion object {

        /**
         * Records two flags on the app instance. The status bar counts as visible when the visible
         * frame does not start at the top edge, so a frame top of 0 means hidden.
         */
        @JvmStatic
        fun updateDisplayCutout(activity: LineMangaBaseTabActivity) {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)

            // Cutout insets exist only from API 28. Older devices, and views whose
            // rootWindowInsets is still null, report no cutout.
            val displayCutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.window.decorView.rootWindowInsets?.displayCutout
            } else null

            val instance = LineManga.instance
            instance.isStatusBarVisible = rect.top != 0
            instance.hasDisplayCutout = displayCutout != null
        }
    }
}
