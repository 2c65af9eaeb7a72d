/*
 * Shows the DIALOG-mode crash prompt in an activity started by CrashHandler.handleDialogMode,
 * reading the BrokenInfo parcelled under "BROKEN_INFO". onCreate sets up AppLogger again and
 * builds an AlertDialog: a scrolling custom layout, or a plain message on watches. Both buttons
 * and cancel go through onClick. onClick uploads the stored crash log only on OK. It then records
 * the current time in the preference that the crash handler reads to detect restart loops, and
 * finishes.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * The activity is its own listener for both dialog buttons.
 */
class CrashReportDialog : Activity(), DialogInterface.OnClickListener {
    var dialog: AlertDialog? = null
    var brokenInfo: BrokenInfo? = null

    /**
     * The ScrollView gets weight 1 inside a padded vertical layout so long messages scroll; the
     * text stays empty when brokenInfo is null.
     */
    fun createLayout(): LinearLayout {
        val linearLayout: LinearLayout = LinearLayout(this)
        linearLayout.setOrientation(LinearLayout.VERTICAL)
        linearLayout.setPadding(
            RuntimeUtils.dp2px(this),
            RuntimeUtils.dp2px(this),
            RuntimeUtils.dp2px(this),
            RuntimeUtils.dp2px(this)
        )
        linearLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        linearLayout.setFocusable(true)
        linearLayout.setFocusableInTouchMode(true)
        val scrollView: ScrollView = ScrollView(this)
        linearLayout.addView(
            scrollView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        )
        val layout: LinearLayout = LinearLayout(this)
        layout.setOrientation(LinearLayout.VERTICAL)
        scrollView.addView(layout)
        val textView = TextView(this)
        brokenInfo?.let {
            textView.setText(it.message)
        }
        layout.addView(textView)
        return linearLayout
    }

    /**
     * Only the OK button sends the crash log; cancel and back also arrive here as BUTTON_NEGATIVE.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                brokenInfo?.let {
                    val oldCrashFlushPending = NeloMessages.crashFlushPending
                    // it.log may be null when CrashHandler could not build the crash log.
                    NeloMessages.enqueueEventMessage(it.log)
                    NeloMessages.flushCrashSync()
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("CrashReportDialog onClick error")
            }
        }
        (AppLogger.context
            .getSharedPreferences("custom_dialog_on_crash", 0)
            .edit()
            .putLong(
                "last_crash_timestamp",
                System.currentTimeMillis()))
            .commit()

        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            RuntimeUtils.logger.logInfo("creating CrashReportDialog")
            // The process that crashed was killed after starting this activity, so AppLogger is
            // set up again before NeloMessages is used.
            AppLogger.internalInit(getApplicationContext())

            val builder = AlertDialog.Builder(this)
            brokenInfo = getIntent().getParcelableExtra<BrokenInfo?>("BROKEN_INFO")

            brokenInfo?.let {
                // The icon is set only for a positive code and never on watch devices.
                if (it.code > 0 && !packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    builder.setIcon(it.code)
                }
                builder.setTitle(it.tag)
            }
            if (!packageManager.hasSystemFeature("android.hardware.type.watch")) {
                builder.setView(createLayout())
            } else {
                builder.setMessage(brokenInfo!!.message)
            }
            builder.setPositiveButton(android.R.string.ok, this)
            builder.setNegativeButton(android.R.string.cancel, this)

            // dismiss notification
            val manager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(666)

            dialog = builder.create()
            dialog?.setCanceledOnTouchOutside(false)
            // Outside touches are ignored, and cancelling with back is routed as a negative click,
            // so the timestamp is still written and the activity finishes.
            dialog?.setOnCancelListener { onClick(it, DialogInterface.BUTTON_NEGATIVE) }
            dialog?.show()
        } catch (e: Exception) {
            // Any setup failure closes the activity without showing a dialog or writing the
            // timestamp.
            RuntimeUtils.logger.warn("creating CrashReportDialog error", e)
            finish()
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch is passed to the detection utility before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.naver", me)
        return super.dispatchTouchEvent(me)
    }
}
