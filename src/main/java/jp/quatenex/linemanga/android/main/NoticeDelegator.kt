/*
 * Decides which one popup the main screen shows next, and chains the rest through dismiss
 * callbacks. showPopupsIfReady checks conditions in a fixed order: suppression, outside-purchase
 * completion, viewer restore and deep links, a stored deep link, notification permission and push
 * settings, the two bulk-failure dialogs, and finally the mission popup. It returns as soon as one
 * popup is shown or the chain must stop. The dialogs it builds call it again when they are
 * dismissed, so the next condition gets its turn. If nothing else is shown, it asks the notice
 * view model for notices after 300 ms. Flags here and on MainPopupViewModel carry what is pending
 * or visible from one call to the next.
 */
package jp.quatenex.linemanga.android.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.main.listeners.NoticeDismissListener
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.MainPopupViewModel
import jp.quatenex.linemanga.android.NoticeViewModel
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Notice
import jp.quatenex.linemanga.android.data.viewer.RestoreViewerScheme
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBinding
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBookBinding
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorCommitV6Binding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.dialog.OutsidePurchaseCompleteDialogFragment
import jp.quatenex.linemanga.android.purchase.viewmodel.OutsidePurchaseViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import jp.quatenex.linemanga.android.utils.HomeRecommendComposeConfig
import jp.quatenex.linemanga.android.utils.NoticeUtil
import jp.quatenex.linemanga.android.utils.Utils

class NoticeDelegator(
    val activity: LineMangaMainActivity,
    val noticeViewModel: NoticeViewModel,
    val mainPopupViewModel: MainPopupViewModel,
    val outsidePurchaseViewModel: OutsidePurchaseViewModel,
    val prefUtils: PrefUtils,
    val getIntent: () -> Intent?,
    val moveToBookShelfTab: () -> Unit,
    val showMissionPopup: () -> Boolean,
    val tryNotiPermissionShow: () -> Boolean
) {

    /**
     * Builds a callback that only asks the popup view model whether every popup has been
     * dismissed.
     */
    val dismissListener: () -> Unit = { mainPopupViewModel.checkAllPopupsDismissed() }

    var lastNoticeTimestamp: Long = 0
    /**
     * While true, showPopupsIfReady still records a pending request but shows nothing.
     */
    var isNoticeSuppressed = false

    /** The same flag as [isNoticeSuppressed]. */
    var isSuspended: Boolean
        get() = isNoticeSuppressed
        set(value) {
            isNoticeSuppressed = value
        }
    /**
     * Holds the result of the last showMissionPopup call. While true, the outside-purchase dialog
     * is skipped.
     */
    var missionPopupShown = false
    /**
     * The outside-purchase dialog appears only while this is true and a product id is given.
     * Showing the dialog clears it, so it appears once.
     */
    var outsidePurchaseCompletePending = false
    /**
     * Set when showNoticeList holds notices back because AppLifecycleChecker is enabled. Cleared
     * just before notices are requested again.
     */
    var noticePending = false
    val handler = Handler(Looper.getMainLooper())

    @JvmOverloads
    fun showPopupsIfReady(popupPending: Boolean = false, purchaseProductId: String? = null) {
        // Drops a repeated pending request. The first call with true sets the flag and goes on,
        // and a second call with true returns here. Calls with false always pass this check.
        if (mainPopupViewModel.popupPending && popupPending) {
            return
        }
        if (popupPending) {
            mainPopupViewModel.popupPending = true
        }
        if (isNoticeSuppressed) return
        if (outsidePurchaseViewModel.dialogVisible) return

        if (purchaseProductId != null && !missionPopupShown && outsidePurchaseCompletePending) {
            // The view model's visible state is read from its StateFlow or its LiveData, depending
            // on the compose config. The purchase dialog is shown only when no popup is visible;
            // otherwise the chain goes on below.
            val alreadyVisible = if (HomeRecommendComposeConfig.isHomeRecommendComposeEnabled()) {
                mainPopupViewModel.popupVisibleStateFlow.value
            } else {
                mainPopupViewModel.popupVisible.value == true
            }
            if (!alreadyVisible) {
                outsidePurchaseCompletePending = false
                val dialog = OutsidePurchaseCompleteDialogFragment.newInstance(purchaseProductId)
                dialog.show(activity.supportFragmentManager, "OutsidePurchaseCompleteDialogFragment")
                return
            }
        }

        // Waits while the notice list is loading; nothing is shown until a later call.
        if (noticeViewModel.loading) return

        val intent = getIntent()
        val prefs = prefUtils.preferences

        if (intent != null) {
            val startFromLauncher = intent.getBooleanExtra("is_start_from_launcher", false)
            val openViewerId = intent.getStringExtra("open_viewer_id")

            // Opening a viewer wins over popups. This covers an open_viewer_id extra, or a
            // launcher start that has a saved viewer scheme which parses. Either one marks every
            // popup dismissed and ends the chain.
            if (!TextUtils.isEmpty(openViewerId) ||
                (startFromLauncher && RestoreViewerScheme.parseOrNull(prefs.getString("viewerScheme", null)) != null)) {
                mainPopupViewModel.checkAllPopupsDismissed()
                return
            }

            if (!startFromLauncher) {
                val uri = intent.getData()
                // Deep links to screens other than the main tabs and periodic ranking skip the popups
                if (uri != null && !TextUtils.isEmpty(uri.host) &&
                    uri.host !in listOf("home", "store", "week", "bookshelf")) {
                    // Example: host periodic with path /ranking/daily goes on to the popups, and
                    // so does path / or an empty path. Host periodic with path /week stops because
                    // it does not start with /ranking. Host home goes on, while any unlisted host
                    // such as book stops.
                    if ("periodic" != uri.host) {
                        mainPopupViewModel.checkAllPopupsDismissed()
                        return
                    }
                    if (!TextUtils.isEmpty(uri.path) && "/" != uri.path) {
                        val path = uri.path
                        if (path != null && !path.startsWith("/ranking")) {
                            mainPopupViewModel.checkAllPopupsDismissed()
                            return
                        }
                        val path1 = uri.path
                        if (path1 != null && path1.startsWith("/week")) {
                            mainPopupViewModel.checkAllPopupsDismissed()
                            return
                        }
                    }
                }
            }
        }

        // The saved deep link is opened once and then overwritten, so later calls skip this step;
        // the popup chain ends here.
        val deepLink = prefs.getString("deepLink", "")
        if (!TextUtils.isEmpty(deepLink)) {
            Utils.openUrlDefault(activity, deepLink)
            prefs.edit().putString("deepLink", "").apply()
            mainPopupViewModel.checkAllPopupsDismissed()
            return
        }

        // Nothing new is shown while the view model reports that a popup is already on screen.
        if (mainPopupViewModel.anyPopupShown) return

        // A true result means the permission prompt was shown, so only that is recorded and the
        // chain stops.
        if (tryNotiPermissionShow.invoke()) {
            mainPopupViewModel.updatePopupState(notificationPermissionDialogShown = true)
            return
        }

        val notificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        // With notifications on, the stored push-setting status is reset to 0. With them off, only
        // status 1 brings up the enable-notification popup.
        if (notificationsEnabled) {
            prefUtils.putInt("PREF_KEY_PUSH_SETTING_STATUS", 0)
        } else {
            val statusCode = prefUtils.getPushSettingStatus()
            if (statusCode == 1) {
                mainPopupViewModel.updatePopupState(notificationEnableDialogShown = true)
                OpenPushNotificationSettingDialog.showEnableNotificationPopup(activity, NoticeDismissListener(this))
                return
            }
        }

        // The failure list is read and checked twice, and only its first entry shapes the dialog.
        // Once the dialog is shown, the whole list is cleared, so this popup appears once. The
        // return at the end stops the chain even when the second read finds nothing.
        val bulkFailList = prefUtils.getGarriFenFailList()
        if (bulkFailList != null) {
            val failedList = bulkFailList.failedList
            if (failedList != null && failedList.isNotEmpty()) {
                val bulkFailList1 = prefUtils.getGarriFenFailList()
                if (bulkFailList1 != null && bulkFailList1.failedList.size != 0) {
                    val failed = bulkFailList1.failedList[0]

                    // A null isPeriodic counts as not periodic.
                    val isPeriodic = failed.isPeriodic ?: false

                    val builder = CommonDialog.DialogBuilder()
                    val lineManga = LineManga.getInstance()
                    val isCommitEnabled = lineManga.commitConfig.isEnable()

                    // When the commit config is enabled, the commit layout is used whatever
                    // isPeriodic says. Otherwise the periodic or book layout is chosen. The
                    // analytics names below depend only on isPeriodic.
                    val customView = if (isCommitEnabled) {
                        PopupViewBodyGarriFenErrorCommitV6Binding.inflate(activity.layoutInflater).root
                    } else if (isPeriodic) {
                        PopupViewBodyGarriFenErrorBinding.inflate(activity.layoutInflater).root
                    } else {
                        PopupViewBodyGarriFenErrorBookBinding.inflate(activity.layoutInflater).root
                    }

                    builder.addClickableView(customView)
                    builder.setTitle(activity.getString(R.string.error_buy_bulk_go_to_bulk_page))
                    builder.setPositiveClickListener { moveToBookShelfTab() }
                    builder.showButtons()
                    builder.setNegativeText(activity.getString(R.string.lm_close))
                    // Cancelling marks every popup dismissed. Any dismissal runs showPopupsIfReady
                    // again, so the chain goes on to the next condition.
                    builder.setCancelListener { mainPopupViewModel.checkAllPopupsDismissed() }
                    builder.setDismissListener { showPopupsIfReady() }

                    mainPopupViewModel.updatePopupState(garriFenErrorPopupShown = true)
                    builder.show(activity.supportFragmentManager)

                    LineAnalyticsUtil.logScreen(if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup")
                    WebtoonAnalytics.logPageView(if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup")

                    val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                    paramBuilder.setScreen(if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup")
                    paramBuilder.setMenu(if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup")
                    LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                    WebtoonAnalytics.logImpression(
                        if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup",
                        if (isPeriodic) "bulk_error_popup_periodic" else "bulk_error_popup"
                    )

                    prefUtils.clearGarriFenFailList()
                }
                return
            }
        }

        // The flag is cleared before the dialog is built, so the dialog shows once even if it is
        // closed at once. This dialog sets no cancel listener, only the dismiss listener that runs
        // the chain again.
        if (prefs.getBoolean("PREF_KEY_BULK_PURCHASE_FAIL_FLAG_FOR_ADD_BOOKSHELF", false)) {
            prefUtils.setGarriFenFailFlagForAddBookshelf(false)

            val builder = CommonDialog.DialogBuilder()
            builder.addClickableView(PopupViewBodyGarriFenErrorCommitV6Binding.inflate(activity.layoutInflater).root)
            builder.setTitle(activity.getString(R.string.go_to_bookshelf))
            builder.setPositiveClickListener { moveToBookShelfTab() }
            builder.showButtons()
            builder.setNegativeText(activity.getString(R.string.lm_close))
            builder.setDismissListener { showPopupsIfReady() }

            mainPopupViewModel.updatePopupState(lastAddedToStoreStatePopupShown = true)
            builder.show(activity.supportFragmentManager)
            return
        }

        // The mission popup is tried last. If none is shown, the pending-notice flag is cleared
        // and the notice list is requested after a 300 ms delay.
        missionPopupShown = showMissionPopup.invoke()
        if (!missionPopupShown) {
            noticePending = false
            handler.postDelayed({ noticeViewModel.callNoticeListApi() }, 300L)
        }
    }

    /**
     * Consumes the list from the front and shows one notice per call. Example: with three notices,
     * the first is removed and shown, leaving two; each dismissal schedules the next. The call
     * that finds the list empty sets noticeShown to false.
     */
    fun showNoticeList(noticeList: MutableList<Notice>) {
        if (noticeList.isEmpty()) {
            mainPopupViewModel.updatePopupState(noticeShown = false)
            return
        }
        // While AppLifecycleChecker is enabled, the list is left whole and noticePending is set so
        // the notices can be shown later.
        if (AppLifecycleChecker.enabled) {
            mainPopupViewModel.updatePopupState(noticeShown = false)
            noticePending = true
            return
        }

        // Removes the notice from the caller's list, so a later call with the same list starts at
        // the next notice.
        val notice = noticeList.removeAt(0)
        mainPopupViewModel.updatePopupState(noticeShown = true)

        NoticeUtil.showNoticeDialog(activity, notice, object : NoticeDelegatorListener {
            override fun onDismiss(dialog: DialogFragment) {
                noticeViewModel.sendReadNoticeId(notice.id)
                // Both ways of closing mark the notice read. The next one follows after 300 ms.
                handler.postDelayed({ showNoticeList(noticeList) }, 300L)
            }

            override fun onFinishDialog(uri: String, dialog: DialogFragment) {
                noticeViewModel.sendReadNoticeId(notice.id)
                // Following a notice's link ends the chain, and the remaining notices are not
                // shown.
                if (TextUtils.isEmpty(uri)) {
                    // An empty link carries on to the next notice, just as a plain dismissal does.
                    handler.postDelayed({ showNoticeList(noticeList) }, 300L)
                } else {
                    Utils.openUrlDefault(activity, uri)
                }
            }
        })
    }
}
