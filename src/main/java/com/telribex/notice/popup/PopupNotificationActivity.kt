/*
 * Shows a list of notices one at a time, either as a web page inside the activity or as an alert
 * dialog, and finishes when the view model reports it is done. start launches the activity with
 * the list as a serializable extra. onCreate builds the view model from that list and collects
 * currentNoticeFlow while started, turning each new notice into a page view or a dialog. Every
 * button, cancel, back press and page callback ends in viewModel.onPopupDismissed, with
 * checkDateFlag true only for the "do not show" choice. A second collector calls finish once
 * finishedFlow emits true, and shownNotice and shownDialog carry state between the collector and
 * onDestroy.
 */
package com.telribex.notice.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telribex.notice.R
import com.telribex.notice.WebtoonNotice
import com.telribex.notice.model.NotificationData
import com.telribex.notice.model.Timing
import com.telribex.notice.model.Type
import com.telribex.notice.popup.page.PagePopupPartialView
import com.telribex.notice.util.createLocalizedContext
import com.telribex.notice.util.LinkUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PopupNotificationActivity : AppCompatActivity() {

    /**
     * Set only when a page notice with a non-empty contentUrl starts loading. While it is null,
     * dismissPageNotification skips the web view cleanup and only reports the dismissal.
     */
    private var pagePartialView: PagePopupPartialView? = null

    /**
     * The collector compares against this by identity (===), so the same object emitted again
     * after a stop/start is skipped, while a distinct but equal object would be shown again.
     */
    private var shownNotice: NotificationData? = null

    /**
     * Holds the dialog last handed to show so onDestroy can dismiss it. Page and unknown-type
     * notices set it to null, because noticeAlertDialog stays null on those paths.
     */
    private var shownDialog: Dialog? = null

    private lateinit var viewModel: PopupNotificationViewModel

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. The list is copied
         * into an ArrayList so it can be stored as a Serializable extra, and onCreate reads it
         * back under the same "notificationData" key, so the two keys must match.
         */
        internal fun start(context: Context, notificationList: List<NotificationData>) {
            context.startActivity(
                Intent(context, PopupNotificationActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("notificationData", ArrayList(notificationList))
                }
            )
        }

        /**
         * Forwards to the private dismissPageNotification, so code holding an activity reference
         * can close the page notice from outside the instance.
         */
        fun dismissPageNotification(activity: PopupNotificationActivity, noticeData: NotificationData) {
            activity.dismissPageNotification(noticeData)
        }
    }

    /**
     * Assigned in onCreate before the collectors are launched. Every dialog button label is read
     * from it, so it must not be used before onCreate.
     */
    private lateinit var localizedContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is unchecked, so element types are not verified here. A missing extra yields
        // null, and the cast to a non-null List then throws.
        @Suppress("unchecked_cast", "deprecation")
        val notificationList: List<NotificationData> = intent.getSerializableExtra("notificationData") as List<NotificationData>

        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory and this intent's list only take effect on first creation.
        viewModel = ViewModelProvider(
            this@PopupNotificationActivity,
            PopupNotificationViewModel.ViewModelFactory(
                noticeDataStore = WebtoonNotice.controller.noticeDataStore,
                notificationList = notificationList
            )
        )[PopupNotificationViewModel::class.java]

        localizedContext = this@PopupNotificationActivity.createLocalizedContext()

        // Collection runs only while the activity is at least STARTED. No notice is shown while it
        // is stopped, and collection restarts from the flow's current value on each start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentNoticeFlow.collect { notificationData ->
                    notificationData?.let {
                        // A notice this activity has already handled is not shown again when
                        // collection restarts.
                        if (it === shownNotice) return@let
                        // Recorded before any view is built. A notice that is dismissed at once
                        // (empty contentUrl or unknown type) or whose dialog fails to show still
                        // counts as handled.
                        shownNotice = it

                        var noticeAlertDialog: Dialog? = null

                        // Page notices replace the content view with the layout that holds the web
                        // view. All other types show a dialog over the activity's current content.
                        if (notificationData.type == Type.PAGE) {
                            setContentView(R.layout.notice_notification_activity)

                            val pagePartialView: PagePopupPartialView = findViewById(R.id.event_page_partial_view)

                            pagePartialView.visibility = View.VISIBLE
                            pagePartialView.callback = PageNotificationCallback(
                                activity = this@PopupNotificationActivity,
                                notificationData = it
                            )

                            // With no URL there is nothing to load, so the notice is reported as
                            // dismissed without the user seeing it, and pagePartialView stays
                            // unassigned.
                            if (notificationData.contentUrl.isEmpty()) {
                                Timber.d("showPageNotice notice contentUrl is empty")

                                viewModel.onPopupDismissed(noticeData = it, checkDateFlag = false)
                            } else {
                                val contentUrl = notificationData.contentUrl

                                pagePartialView.visibility = View.VISIBLE
                                // The user agent must be set before loadUrl so that the first
                                // request already carries it.
                                pagePartialView.webView.settings.userAgentString = WebtoonNotice.controller.userAgent.buildUserAgent()
                                pagePartialView.webView.loadUrl(contentUrl)

                                // Storing the view here lets back presses and the page callback
                                // stop and clear this web view later.
                                this@PopupNotificationActivity.pagePartialView = pagePartialView
                            }
                        } else {
                            // Each dialog branch sets title and body from the notice. Its buttons
                            // then depend on type and timing, and each button ends in
                            // dismissNotification or handleLinkNotification.
                            when (notificationData.type) {

                                // 시스템 공지
                                Type.SYSTEM -> {
                                    val customAlertDialog: Dialog = AlertDialog.Builder(this@PopupNotificationActivity).apply {
                                        setTitle(notificationData.title)
                                        setMessage(notificationData.body)
                                        setCancelable(true)
                                        // A back press or cancel on a cancelable dialog is
                                        // reported like "later", with checkDateFlag false.
                                        setOnCancelListener { dialog ->
                                            dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                        }

                                        // REPEAT notices offer "later" (checkDateFlag false) and
                                        // "do not show" (checkDateFlag true). Every other timing
                                        // gets a single OK that reports without the flag.
                                        when (notificationData.timing) {
                                            Timing.REPEAT -> {
                                                setPositiveButton(
                                                    localizedContext.getString(R.string.later)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }

                                                setNegativeButton(
                                                    localizedContext.getString(R.string.do_not_show)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = true)
                                                }
                                            }
                                            else -> {
                                                setPositiveButton(
                                                    localizedContext.getString(R.string.ok)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }
                                            }
                                        }
                                    }.create()

                                    noticeAlertDialog = customAlertDialog
                                }

                                // 링크 공지
                                Type.LINK -> {
                                    val customAlertDialog: Dialog = AlertDialog.Builder(this@PopupNotificationActivity).apply {
                                        setTitle(notificationData.title)
                                        setMessage(notificationData.body)
                                        setCancelable(true)
                                        setOnCancelListener { dialog ->
                                            dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                        }

                                        // For REPEAT timing, a link notice has three buttons: open
                                        // link, "later", and "do not show", the last being the
                                        // only one that passes checkDateFlag true. Other timings
                                        // get open link and close.
                                        when (notificationData.timing) {
                                            Timing.REPEAT -> {
                                                setPositiveButton(
                                                    localizedContext.getString(R.string.go_link)
                                                ) { dialog, _ ->
                                                    handleLinkNotification(dialog = dialog, noticeData = notificationData)
                                                }

                                                setNeutralButton(
                                                    localizedContext.getString(R.string.later)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }

                                                setNegativeButton(
                                                    localizedContext.getString(R.string.do_not_show)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = true)
                                                }
                                            }
                                            else -> {
                                                setPositiveButton(
                                                    localizedContext.getString(R.string.go_link)
                                                ) { dialog, _ ->
                                                    handleLinkNotification(dialog = dialog, noticeData = notificationData)
                                                }

                                                setNegativeButton(
                                                    localizedContext.getString(R.string.close)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }
                                            }
                                        }
                                    }.create()

                                    noticeAlertDialog = customAlertDialog
                                }

                                // 업데이트 권장
                                Type.UPDATE -> {
                                    val customAlertDialog: Dialog = AlertDialog.Builder(this@PopupNotificationActivity).apply {
                                        setTitle(notificationData.title)
                                        setMessage(notificationData.body)
                                        setCancelable(true)
                                        setOnCancelListener { dialog ->
                                            dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                        }

                                        // The update button is present for every timing and goes
                                        // through handleLinkNotification, which dismisses the
                                        // dialog before opening linkUrl.
                                        setPositiveButton(
                                            localizedContext.getString(R.string.update)
                                        ) { dialog, _ ->
                                            handleLinkNotification(dialog = dialog, noticeData = notificationData)
                                        }

                                        // Timing only decides the secondary buttons: REPEAT adds
                                        // "later" and "do not show", while any other timing adds a
                                        // plain close.
                                        when (notificationData.timing) {
                                            Timing.REPEAT -> {
                                                setNeutralButton(
                                                    localizedContext.getString(R.string.later)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }

                                                setNegativeButton(
                                                    localizedContext.getString(R.string.do_not_show)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = true)
                                                }
                                            }
                                            else -> {
                                                setNegativeButton(
                                                    localizedContext.getString(R.string.close)
                                                ) { dialog, _ ->
                                                    dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                                }
                                            }
                                        }
                                    }.create()

                                    noticeAlertDialog = customAlertDialog
                                }

                                // 업데이트 강제
                                Type.FORCE_UPDATE -> {
                                    val customAlertDialog: Dialog = AlertDialog.Builder(this@PopupNotificationActivity).apply {
                                        setTitle(notificationData.title)
                                        setMessage(notificationData.body)
                                        // Together with setCanceledOnTouchOutside(false) below,
                                        // back and outside taps cannot close this dialog. Its
                                        // single update button is the only way out, and that
                                        // button also reports the notice dismissed.
                                        setCancelable(false)

                                        setPositiveButton(
                                            localizedContext.getString(R.string.update)
                                        ) { dialog, _ ->
                                            handleLinkNotification(dialog = dialog, noticeData = notificationData)
                                        }
                                    }.create()

                                    noticeAlertDialog = customAlertDialog
                                }

                                // 서버 점검
                                Type.MAINTENANCE -> {
                                    val customAlertDialog: Dialog = AlertDialog.Builder(this@PopupNotificationActivity).apply {
                                        setTitle(notificationData.title)
                                        setMessage(notificationData.body)
                                        setCancelable(false)

                                        // The show-contents button is added only when linkUrl is
                                        // non-empty, since handleLinkNotification would dismiss
                                        // the dialog and open nothing for an empty link.
                                        if (notificationData.linkUrl.isNotEmpty()) {
                                            setPositiveButton(
                                                localizedContext.getString(R.string.show_contents)
                                            ) { dialog, _ ->
                                                handleLinkNotification(dialog = dialog, noticeData = notificationData)
                                            }
                                        }

                                        // Terminate only dismisses and reports the notice. It does
                                        // not itself close the activity; that happens only if
                                        // finishedFlow later emits true.
                                        setNegativeButton(
                                            localizedContext.getString(R.string.terminate)
                                        ) { dialog, _ ->
                                            dismissNotification(dialog = dialog, noticeData = notificationData, checkDateFlag = false)
                                        }
                                    }.create()

                                    noticeAlertDialog = customAlertDialog
                                }

                                else -> {
                                    // Unknown types are reported as dismissed right away so the
                                    // view model can move past them, and no dialog is created.
                                    Timber.w("showPopupNotice unknown type " + notificationData.type)

                                    viewModel.onPopupDismissed(noticeData = it, checkDateFlag = false)
                                }
                            }
                        }

                        // The null-safe call makes this a no-op for page and unknown-type notices.
                        // It applies to every dialog type, including the cancelable ones.
                        noticeAlertDialog?.setCanceledOnTouchOutside(false)

                        // shownDialog is assigned before show, so onDestroy can still dismiss it
                        // even if show throws. The exception is only logged, and collection
                        // continues.
                        try {
                            shownDialog = noticeAlertDialog
                            noticeAlertDialog?.show()
                        } catch (e: Exception) {
                            Timber.e(e, "showPopupNotice e:" + e)
                        }

                        // Set after every handled notice, including ones nothing was shown for
                        // (empty page URL, unknown type, failed show).
                        WebtoonNotice.controller.isPopupShown = true
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only true triggers finish; false values are ignored.
                viewModel.finishedFlow.collect { finished ->
                    if (finished) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity. Clearing the
        // field drops the reference.
        shownDialog?.dismiss()
        shownDialog = null
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // first() reads the flow's current notice inside a coroutine, so the back action runs
        // asynchronously. A page notice is closed the same way as its callback closes it, while
        // any other case falls back to the default back behaviour.
        lifecycleScope.launch {
            val notificationData = viewModel.currentNoticeFlow.first()

            if (null != notificationData && notificationData.type == Type.PAGE) {
                dismissPageNotification(noticeData = notificationData)
            } else {
                super.onBackPressed()
            }
        }
    }

    // ======================
    // dismiss()
    // ======================

    /**
     * Page 공지 숨기기
     */
    private fun dismissPageNotification(noticeData: NotificationData) {
        // With no stored page view, as happens when contentUrl was empty, only the report step
        // below runs.
        pagePartialView?.apply {
            // stop
            webView.stopLoading()
            // stopLoading halts the current load and about:blank replaces the page content.
            // clearCache(true) also removes disk cache files, and clearHistory drops the back
            // stack.
            webView.loadUrl("about:blank")

            // clear
            webView.clearCache(true)
            webView.clearHistory()

            // Hiding the view leaves the activity's content empty until the next page notice calls
            // setContentView again.
            this.visibility = View.GONE
        }
        // Page notices are always reported with checkDateFlag false; they have no "do not show"
        // option.
        viewModel.onPopupDismissed(noticeData = noticeData, checkDateFlag = false)
    }

    // PagePopupPartialView callback
    internal class PageNotificationCallback(
        override val activity: PopupNotificationActivity,
        override val notificationData: NotificationData
    ) : ShowPageNotificationCallback {
        /**
         * Invoked from PagePopupPartialView and performs the same dismissal as a back press on a
         * page notice.
         */
        override fun callback() = activity.dismissPageNotification(notificationData)
    }

    /**
     * Dialog 공지 숨기기
     */
    fun dismissNotification(dialog: DialogInterface, noticeData: NotificationData, checkDateFlag: Boolean) {
        // The dialog is dismissed before the view model is told, so it is already gone if the view
        // model emits the next notice in response.
        dialog.dismiss()

        // checkDateFlag is passed through unchanged: true only from the "do not show" buttons,
        // false from every other button and from cancel.
        viewModel.onPopupDismissed(noticeData = noticeData, checkDateFlag = checkDateFlag)
    }

    /**
     * Webtoon Link 공지 처리
     */
    fun handleLinkNotification(dialog: DialogInterface, noticeData: NotificationData) {
        // 링크주소 외부앱/브라우저로 열기
        dismissNotification(dialog = dialog, noticeData = noticeData, checkDateFlag = false)

        // linkUrl 없으면 그냥 return
        if (noticeData.linkUrl.isEmpty()) {
            // With an empty link the button behaves like a plain close, since the dismissal above
            // has already been reported.
            return
        }

        // openInApp returns whether it handled the link. Only when it returns false is the link
        // passed to openInBrowser.
        if (LinkUtil.openInApp(this@PopupNotificationActivity, noticeData.linkUrl)) {
            return
        }

        LinkUtil.openInBrowser(noticeData.linkUrl)
    }
}
