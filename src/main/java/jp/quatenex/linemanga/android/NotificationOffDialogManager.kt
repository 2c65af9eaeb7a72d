/*
 * Shows a dialog telling the user that notifications are off, and records screen, impression and
 * click analytics for it. The title and positive-button text depend on two checks: whether
 * notifications are disabled for the app at OS level, and whether both in-app notification
 * preferences are off. isMyMenu overrides those checks and picks the my-menu variant. The positive
 * button runs trackClick("set") and then the caller's callback, while cancel only tracks. The
 * analytics labels are chosen from isMyMenu, itemType and the same two checks, and the checks run
 * again on every call rather than being stored.
 */
package jp.quatenex.linemanga.android

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AlertDialogHelper

/**
 * itemType only affects which analytics label is logged, never the dialog text; isMyMenu and
 * dialog are mutable state that callers set or read around show.
 */
class NotificationOffDialogManager(
    val activity: FragmentActivity,
    val itemType: ItemType,
    val callback: () -> Unit,
) {
    /**
     * Set this before show; trackClick reads it again at click time, so changing it while the
     * dialog is open changes which label the click is logged under.
     */
    var isMyMenu: Boolean = false
    /**
     * Holds the most recently shown dialog; show overwrites it on each call and nothing here
     * clears it.
     */
    var dialog: CommonDialog? = null

    /**
     * Builds the dialog, shows it in the given manager, then logs one screen view and one
     * impression, so each call to show produces one set of page-level logs.
     */
    fun show(fragmentManager: FragmentManager) {
        val title: String
        val receiverType: String
        AlertDialogHelper(activity)

        // The OS check comes before the app check, so when both are off the OS wording wins; when
        // isMyMenu is false and neither check holds, this falls through to the my-menu title.
        title = if (!isMyMenu && isOsNotificationOff()) {
            LineManga.getInstance().getString(R.string.notification_off_dialog_title_product_detail_os_alarm_off)
        } else if (!isMyMenu && isAppNotificationOff()) {
            LineManga.getInstance().getString(R.string.notification_off_dialog_title_product_detail_app_alarm_off)
        } else {
            LineManga.getInstance().getString(R.string.notification_off_dialog_title_my_menu_os_alarm_off)
        }
        // OS-off and the fallback both use the "setting" label, and only the app-off case uses the
        // "my menu" label; this uses the same branch order as the title so the two stay paired.
        receiverType = if (!isMyMenu && isOsNotificationOff()) {
            LineManga.getInstance().getString(R.string.notification_off_dialog_receiver_setting)
        } else if (!isMyMenu && isAppNotificationOff()) {
            LineManga.getInstance().getString(R.string.notification_off_dialog_receiver_my_menu)
        } else {
            LineManga.getInstance().getString(R.string.notification_off_dialog_receiver_setting)
        }
        // Positive button: label receiverType, logs "set" and then invokes callback. Negative
        // button: the cancel string, which only logs "cancel". The two trailing nulls leave the
        // remaining buttons of the helper unset.
        val commonDialog = AlertDialogHelper.buildDialog(
            title,
            receiverType, {
                trackClick("set")
                callback()
            }, LineManga.getInstance().getString(R.string.cancel), {
                trackClick("cancel")
            }, null, null
        ).build()
        dialog = commonDialog
        commonDialog.showIn(fragmentManager)
        // Only PRODUCT and INDIES_PRODUCT get a non-my-menu label; any other item type, or neither
        // setting being off, logs nothing.
        if (isMyMenu) {
            LineAnalyticsUtil.logScreen("popup_os_off_mymenu")
            WebtoonAnalytics.logPageView("popup_os_off_mymenu")
        } else {
            if (itemType == ItemType.PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logScreen("popup_os_off_periodic")
                WebtoonAnalytics.logPageView("popup_os_off_periodic")
            } else if (itemType == ItemType.PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logScreen("popup_app_off_periodic")
                WebtoonAnalytics.logPageView("popup_app_off_periodic")
            } else if (itemType == ItemType.INDIES_PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logScreen("popup_os_off_indies")
                WebtoonAnalytics.logPageView("popup_os_off_indies")
            } else if (itemType == ItemType.INDIES_PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logScreen("popup_app_off_indies")
                WebtoonAnalytics.logPageView("popup_app_off_indies")
            }
        }
        // The same label table as the page-view block above, passed as both the screen and the
        // menu value.
        if (isMyMenu) {
            LineAnalyticsUtil.logImpressionMap(a_2.k("screen", "popup_os_off_mymenu", "menu", "popup_os_off_mymenu").params)
            WebtoonAnalytics.logImpression("popup_os_off_mymenu", "popup_os_off_mymenu")
        } else {
            if (itemType == ItemType.PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logImpressionMap(a_2.k("screen", "popup_os_off_periodic", "menu", "popup_os_off_periodic").params)
                WebtoonAnalytics.logImpression("popup_os_off_periodic", "popup_os_off_periodic")
            } else if (itemType == ItemType.PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logImpressionMap(a_2.k("screen", "popup_app_off_periodic", "menu", "popup_app_off_periodic").params)
                WebtoonAnalytics.logImpression("popup_app_off_periodic", "popup_app_off_periodic")
            } else if (itemType == ItemType.INDIES_PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logImpressionMap(a_2.k("screen", "popup_os_off_indies", "menu", "popup_os_off_indies").params)
                WebtoonAnalytics.logImpression("popup_os_off_indies", "popup_os_off_indies")
            } else if (itemType == ItemType.INDIES_PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logImpressionMap(a_2.k("screen", "popup_app_off_indies", "menu", "popup_app_off_indies").params)
                WebtoonAnalytics.logImpression("popup_app_off_indies", "popup_app_off_indies")
            }
        }
    }

    /**
     * Picks the label with the same branch order as show and adds the action as "click_target",
     * for example "popup_os_off_indies" with "cancel". The branch falls through silently when no
     * label matches.
     */
    fun trackClick(action: String) {
        if (isMyMenu) {
            LineAnalyticsUtil.logClick(
                a_2.k(
                    "screen",
                    "popup_os_off_mymenu",
                    "menu",
                    "popup_os_off_mymenu"
                ).apply { putValue("click_target", action) }.params
            )
            WebtoonAnalytics.logClick("popup_os_off_mymenu", "popup_os_off_mymenu", action)
        } else {
            if (itemType == ItemType.PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logClick(
                    a_2.k(
                        "screen",
                        "popup_os_off_periodic",
                        "menu",
                        "popup_os_off_periodic"
                    ).apply { putValue("click_target", action) }.params
                )
                WebtoonAnalytics.logClick("popup_os_off_periodic", "popup_os_off_periodic", action)
            } else if (itemType == ItemType.PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logClick(
                    a_2.k(
                        "screen",
                        "popup_app_off_periodic",
                        "menu",
                        "popup_app_off_periodic"
                    ).apply { putValue("click_target", action) }.params
                )
                WebtoonAnalytics.logClick("popup_app_off_periodic", "popup_app_off_periodic", action)
            } else if (itemType == ItemType.INDIES_PRODUCT && isOsNotificationOff()) {
                LineAnalyticsUtil.logClick(
                    a_2.k(
                        "screen",
                        "popup_os_off_indies",
                        "menu",
                        "popup_os_off_indies"
                    ).apply { putValue("click_target", action) }.params
                )
                WebtoonAnalytics.logClick("popup_os_off_indies", "popup_os_off_indies", action)
            } else if (itemType == ItemType.INDIES_PRODUCT && isAppNotificationOff()) {
                LineAnalyticsUtil.logClick(
                    a_2.k(
                        "screen",
                        "popup_app_off_indies",
                        "menu",
                        "popup_app_off_indies"
                    ).apply { putValue("click_target", action) }.params
                )
                WebtoonAnalytics.logClick("popup_app_off_indies", "popup_app_off_indies", action)
            }
        }
    }

    /**
     * True only when both the new-publication and the charge preferences are off; for example,
     * new-publication on and charge off gives false.
     */
    fun isAppNotificationOff(): Boolean {
        return !(PrefUtils.getInstance(activity).isNewPublicationNotificationOn
                || PrefUtils.getInstance(activity).isChargeNotificationOn)
    }

    /**
     * This check sits in the companion and uses the application instance instead of the activity,
     * so other code can call it without creating a manager.
     */
    companion object {
        @JvmStatic
        fun isOsNotificationOff(): Boolean {
            return !NotificationManagerCompat.from(LineManga.getInstance()).areNotificationsEnabled()
        }
    }
}
