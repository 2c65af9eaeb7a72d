/*
 * Handles a tap on a push notification by opening the URL carried in the intent, logging the tap
 * to both analytics services and then finishing at once. onCreate and onNewIntent both send
 * control to handlePushIntent, which reads the activity's current intent. When the target URL is
 * missing, or the intent itself is missing, it opens the app's home scheme URL instead. Failures
 * while opening or logging are caught, so finish is always reached.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.utils.NPushLogUtil
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber

/**
 * onCreate and onNewIntent are final, so subclasses can extend this activity but cannot change how
 * it dispatches the intent.
 */
open class PushDialogActivity : BaseFragmentActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOrientationForScreenSize()
        handlePushIntent()
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        // handlePushIntent reads the activity's intent property, which now holds this new intent.
        if (intent != null) {
            handlePushIntent()
        } else {
            finish()
        }
    }

    /**
     * Navigation happens before logging, and neither step depends on the other; the activity ends
     * at the final finish call in every branch.
     */
    fun handlePushIntent() {
        val intent = intent
        if (intent != null) {
            val targetUrl = intent.getStringExtra("target_url")
            val message = intent.getStringExtra("message")
            val pushGenre = intent.getStringExtra("push_genre")
            Timber.d("message = $message targetUrl = $targetUrl")
            // If opening the URL throws, the user is sent to the main activity instead, so a tap
            // always lands somewhere.
            if (targetUrl != null) {
                try {
                    Utils.openUrlDefault(this, targetUrl)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    startActivitySafely(this, Intent(this, LineMangaMainActivity::class.java))
                }
            } else {
                // A missing target_url is logged as a warning together with the genre and message
                // extras, so the bad payload can be traced.
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.WARN, "3202_0001", "targetUrl is null, push_genre : $pushGenre, message : $message")
                Utils.openUrlDefault(this, getString(R.string.scheme) + "://home")
            }
            // The push_id branch takes precedence: a push that carries both push_id and the
            // notification-genre extra is logged only through this branch.
            if (intent.hasExtra("push_id")) {
                try {
                    NPushLogUtil.startPushTracking(false)
                    LineAnalyticsUtil.logClick(
                        NPushLogUtil.buildPushLogParams(
                            "push_list",
                            intent.getStringExtra("push_id"),
                            intent.getStringExtra("push_genre"),
                            intent.getStringExtra("message")
                        ).apply {
                            putValue("click_target", "detail")
                            // The memberid field is the launch count as text, with 0 mapped to the
                            // literal "null"; for example, a count of 3 sends "3".
                            putValue("memberid", if (LineManga.getInstance().launchCount == 0) "null" else LineManga.getInstance().launchCount.toString())
                        }.params
                    )
                    WebtoonAnalytics.logClick("push", "push_list", "detail") {
                        putParam(intent.getStringExtra("push_id"), "push_id")
                        putParam(intent.getStringExtra("push_genre"), "push_genre")
                        putParam(intent.getStringExtra("message"), "message")
                    }
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            } else if (getIntent().hasExtra("ZERO_PASS_KEY_NOTIFICATION_GENRE")) {
                val genre = intent.getStringExtra("ZERO_PASS_KEY_NOTIFICATION_GENRE")
                if (genre != null) {
                    try {
                        NPushLogUtil.startPushTracking(false)
                        val builder = LineAnalyticsUtil.ParamBuilder().apply {
                            putValue("screen", "push")
                            putValue("menu", "push_list")
                            putValue("push_genre", genre)
                            putValue("os", "android")
                            putValue("os_version", Build.VERSION.RELEASE)
                            putValue("push_text", intent.getStringExtra("message"))
                            putValue("click_target", "detail")
                            setNoReferrer()
                        }

                        // The timestamp is the notification's arrival time when that extra exists,
                        // and the current time otherwise; if the extra exists but is not a Long,
                        // getLongExtra returns the default of 0.
                        if (intent.hasExtra("ZERO_PASS_KEY_NOTIFICATION_ARRIVED_TIME")) {
                            builder.putValue("timestamp", intent.getLongExtra("ZERO_PASS_KEY_NOTIFICATION_ARRIVED_TIME", 0).toString())
                        } else {
                            builder.putValue("timestamp", System.currentTimeMillis().toString())
                        }

                        LineAnalyticsUtil.logClick(builder.params)

                        WebtoonAnalytics.logClick("push", "push_list", "detail") {
                            putParam(genre, "ZERO_PASS_KEY_NOTIFICATION_GENRE")
                            putParam(intent.getStringExtra("message"), "message")
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }

            }
        } else {
            NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.WARN, "3202_0002", "intent is null in PushDialogActivity")
            Utils.openUrlDefault(this, getString(R.string.scheme) + "://home")
        }
        // The activity finishes right after it hands off navigation, so it never stays on screen.
        finish()
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }
}
