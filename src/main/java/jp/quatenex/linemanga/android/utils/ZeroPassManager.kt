/*
 * Holds the latest zero pass state in a process-wide singleton and drives the work built on it.
 * requestInfo fetches the state from the API, stores it in currentZeroPass and notifies an
 * optional listener. It then schedules two kinds of delayed WorkManager jobs from the stored
 * value: a refresh at the next distribution time and a finish notification at the first local
 * notice's trigger time. Both jobs run ZeroPassWorker with an ACTION entry in their input data,
 * which the worker turns into a broadcast. showInfoPopup builds a dialog from the stored state and
 * reports events through trackEvent, which feeds both analytics systems.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.api.response.ZeroPassResponse
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.notification.databinding.ZeropassDialogSingleLineBtnLayoutBinding
import jp.quatenex.linemanga.android.receiver.ZeroPassBroadcastReceiver
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import jp.quatenex.linemanga.android.ui_core.util.CustomSpannableManager

object ZeroPassManager {

    /**
     * Written here only by requestInfo's success callback, which replaces it even with null. The
     * scheduling methods and the popup read it and do nothing while it is null.
     */
    var currentZeroPass: ZeroPass? = null

    /**
     * Logs an impression when clickTarget is null and a click otherwise. It copies params into a
     * LineAnalytics builder first, and if the builder ends up with no entries, neither analytics
     * system is called.
     */
    fun trackEvent(clickTarget: String?, params: LinkedHashMap<String, String>?) {
        val builder = LineAnalyticsUtil.ParamBuilder()

        if (params != null && params.isNotEmpty()) {
            for (entry in params.entries) {
                builder.putParam(entry.key, entry.value)
            }
        }

        val map = builder.params
        if (map.isEmpty()) return

        if (clickTarget == null) {
            LineAnalyticsUtil.logImpressionMap(map)
            if (params != null && params.isNotEmpty()) {
                // The Webtoon event needs both screen and menu. If either is missing, the method
                // returns after the LineAnalytics impression has already been sent.
                val screenName = params["screen"] ?: return
                val menuName = params["menu"] ?: return
                val webtoonParam = WebtoonParamBuilder()
                // Screen and menu are left out of the parameters because they already form the
                // event name.
                webtoonParam.addMapExcluding(params, "screen", "menu")
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName(screenName, menuName, null, "IMPRESSION"), webtoonParam, false)
            }
        } else {
            builder.setClickTarget(clickTarget)
            LineAnalyticsUtil.logClick(map)
            if (params != null && params.isNotEmpty()) {
                // As in the impression branch, a missing screen or menu skips only the Webtoon
                // click; the LineAnalytics click is already logged.
                val screenName = params["screen"] ?: return
                val menuName = params["menu"] ?: return
                WebtoonAnalytics.logClick(screenName, menuName, clickTarget) {
                    addMapExcluding(params, "screen", "menu")
                }
            }
        }
    }

    /**
     * Uses only the first entry of the notice list, and returns quietly if the pass, the list or
     * its first entry is missing.
     */
    fun scheduleFinishNotification(context: Context) {
        val zeroPass = currentZeroPass ?: return
        val zeroPassNoticeList = zeroPass.localNotificationList ?: return
        val zeroPassNotice = zeroPassNoticeList.firstOrNull() ?: return

        // A missing trigger time counts as 0, which makes the delay negative and skips scheduling.
        // A trigger 60000 ms from now gives a delay of 60000.
        val delay = (zeroPassNotice.triggerAt?.time ?: 0L) - System.currentTimeMillis()
        if (delay <= 0) return

        // ZeroPassWorker reads this ACTION value and the four NOTICE_ keys below, and copies the
        // notice fields into broadcast extras.
        val (key, value) = "ACTION" to
                ZeroPassBroadcastReceiver.Action.FINISH_NOTIFICATION.value

        val (bodyKey, bodyValue) = "NOTICE_BODY" to zeroPassNotice.body
        val (titleKey, titleValue) = "NOTICE_TITLE" to zeroPassNotice.title
        val (imageKey, imageValue) = "NOTICE_IMAGE_URL" to zeroPassNotice.imageUrl
        val (targetKey, targetValue) = "NOTICE_TARGET_URL" to zeroPassNotice.targetUrl

        val pairs = arrayOf(key to value, bodyKey to bodyValue,
                titleKey to titleValue, imageKey to imageValue, targetKey to targetValue)

        val dataBuilder = Data.Builder()
        for ((key, value) in pairs) {
            dataBuilder.put(key, value)
        }
        val data = dataBuilder.build()

        val workManager = WorkManager.getInstance(context.applicationContext)
        val request = OneTimeWorkRequest.Builder(ZeroPassWorker::class.java)
                .setInputData(data)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()
        // 最大でも一つしかキューさせないようにする
        workManager.enqueueUniqueWork(ZeroPassBroadcastReceiver.Action.FINISH_NOTIFICATION.value,
                ExistingWorkPolicy.REPLACE, request)
    }

    fun scheduleUpdate(context: Context) {
        // Scheduling is skipped when the next distribution time is missing or already past, and
        // also when the pass is fully charged.
        val delay = (currentZeroPass?.nextDistributeAt?.time ?: 0L) - System.currentTimeMillis()
        if (delay <= 0) return
        if (currentZeroPass?.fullCharged == true) return

        // The unique work name is the distribution timestamp in milliseconds; a time of 1000000
        // gives the name "1000000". REPLACE therefore replaces only work queued for that same
        // time, while different distribution times each keep their own queued job.
        val id = (currentZeroPass?.nextDistributeAt?.time ?: 0L).toString()
        val (key, value) = "ACTION" to
                ZeroPassBroadcastReceiver.Action.UPDATE.value

        val pairs = arrayOf(key to value)
        val dataBuilder = Data.Builder()
        for ((key, value) in pairs) {
            dataBuilder.put(key, value)
        }
        val data = dataBuilder.build()

        val workManager = WorkManager.getInstance(context.applicationContext)
        val request = OneTimeWorkRequest.Builder(ZeroPassWorker::class.java)
                .setInputData(data)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()
        workManager.enqueueUniqueWork(id, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Shows nothing when the activity is null or no pass is loaded. The product section appears
     * only with a product name, and the limitation line inside it is hidden when permitDate is
     * null.
     */
    fun showInfoPopup(activity: FragmentActivity?, productName: String?, permitDate: Date?, @StringRes buttonTextRes: Int?, trackingParam: LinkedHashMap<String, String>?) {
        if (activity == null) return
        val zeroPass = currentZeroPass ?: return
        val hasProduct: Boolean = productName != null

        val dialogBuilder = CommonDialog.DialogBuilder().apply {
            dialog.cancelable = true
            dialog.positiveText = activity.getString(R.string.lm_close)
            // The close button logs a "close" click with the same tracking parameters.
            dialog.positiveClickListener = View.OnClickListener { trackEvent("close", trackingParam) }

            val base = LayoutInflater.from(activity).inflate(R.layout.popup_zero_pass_info, null)
            base.findViewById<TextView>(R.id.zero_pass_title).text = zeroPass.popupTitle
            base.findViewById<TextView>(R.id.zero_pass_body).text = zeroPass.popupBody
            // Fills the ticket count text from the pass's current and maximum counts.
            base.findViewById<TextView>(R.id.zero_pass_count).text = activity.getString(R.string.zero_pass_popup_ticket_count, zeroPass.currentCount, zeroPass.maxCount)
            addView(base, null)

            if (hasProduct) {
                val product = LayoutInflater.from(activity).inflate(R.layout.popup_zero_pass_product_info, null)

                val title = CustomSpannableManager()
                val titleHead = activity.getString(R.string.zero_pass_popup_product_name)
                // Each product line is a grey label, a spacer string and a black value, built up
                // in that order.
                title.appendColored(ContextCompat.getColor(activity, R.color.warm_grey_four), titleHead)
                title.append(activity.getString(R.string.space_for_spannable))
                title.appendColored(ContextCompat.getColor(activity, R.color.real_black), productName)
                product.findViewById<TextView>(R.id.product_title).text = title.builder

                if (permitDate == null) {
                    product.findViewById<TextView>(R.id.product_permit).visibility = View.GONE
                } else {
                    val permit = CustomSpannableManager()
                    val permitHead = activity.getString(R.string.zero_pass_popup_limitation)
                    permit.appendColored(ContextCompat.getColor(activity, R.color.warm_grey_four), permitHead)
                    permit.append(activity.getString(R.string.space_for_spannable))
                    permit.appendColored(ContextCompat.getColor(activity, R.color.real_black), DateFormatUtils.formatYMD(activity, permitDate))
                    product.findViewById<TextView>(R.id.product_permit).text = permit.builder
                }
                addView(product, null)
            }

            // The extra button exists only when a text resource is given. Tapping it logs a screen
            // view and an "open" click, then switches to the tab at index 2 of TabType.values(),
            // but only when the activity is a LineMangaMainActivity.
            if (buttonTextRes != null) {
                val buttonView = ZeropassDialogSingleLineBtnLayoutBinding.inflate(LayoutInflater.from(activity))
                buttonView.btnText.text = activity.getString(buttonTextRes)

                addView(buttonView.root) {
                    val analyticsScreen: String? = trackingParam?.get("screen")
                    if (analyticsScreen != null) {
                        LineAnalyticsUtil.logScreenWithDefaults(screenName = analyticsScreen)
                        WebtoonAnalytics.logPageView(analyticsScreen)
                    }
                    trackEvent("open", trackingParam)
                    (activity as? LineMangaMainActivity)?.switchTab(jp.quatenex.linemanga.android.data.tab.TabType.values()[2])
                }
            }
        }

        // The screen view and the impression (trackEvent with a null target) are logged while the
        // dialog is being shown, not when the user acts.
        val analyticsScreen: String? = trackingParam?.get("screen")
        if (analyticsScreen != null) {
            LineAnalyticsUtil.logScreenWithDefaults(screenName = analyticsScreen)
            WebtoonAnalytics.logPageView(analyticsScreen)
        }
        trackEvent(null, trackingParam)

        dialogBuilder.dialog.show(activity.supportFragmentManager, "ZERO_INFO_POPUP")
    }

    fun requestInfo(context: Context?, listener: ZeroPassInfoListener?) {
        // Returns early whenever AppLifecycleChecker.enabled is true. That flag is checked again
        // in the callback, since it can change while the request is in flight.
        if (AppLifecycleChecker.enabled) return
        if (context == null) return

        val api = LegacyApi.createApi(ZeroPassApi::class.java)
        api.info().enqueue(object : ApiCallback<ZeroPassResponse>() {
            override fun success(response: ZeroPassResponse?) {
                super.success(response)
                if (AppLifecycleChecker.enabled) return
                if (context == null) return
                val zeroPass = response?.result?.zeroPass
                // The stored value must be set before the two schedule calls, because both of them
                // read currentZeroPass rather than the local value.
                currentZeroPass = zeroPass
                listener?.onInfoLoaded(zeroPass)
                scheduleUpdate(context)
                scheduleFinishNotification(context)
            }
        })
    }

    /**
     * Fetches and schedules without a listener.
     */
    fun requestInfoFromMain(activity: LineMangaMainActivity) {
        requestInfo(activity, null)
    }

    /**
     * Receives the fetched pass, which is null when the response carries none.
     */
    interface ZeroPassInfoListener {
        fun onInfoLoaded(zeroPass: ZeroPass?)
    }

}
