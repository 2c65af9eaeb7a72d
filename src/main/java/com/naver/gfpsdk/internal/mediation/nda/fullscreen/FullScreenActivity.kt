/*
 * Hosts a full-screen ad in its own activity and reports its lifecycle by broadcast. The companion
 * builds a launch intent with FLAG_ACTIVITY_NEW_TASK and starts it. create adds no extras, so the
 * channel id and orientation that onCreate reads must be put on the intent separately. onCreate
 * reads them, goes full screen and passes itself to FullScreenAd.updateActivity before announcing
 * ready_to_show. Every broadcast stays within this app's package and carries the channel id under
 * GFP_FULL_SCREEN_AD_KEY. Shown and hidden events follow window focus, with repeats filtered
 * through isFocused.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowInsets
import android.view.WindowInsetsController

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity

import com.naver.ads.NasLogger
import com.naver.ads.internal.AdvertisingInfoProvider
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger


/**
 * 전면형 광고 노출에 사용하는 [Activity] 입니다.
 */
internal class FullScreenActivity : AppCompatActivity() {

    companion object {
        private const val LOG_TAG = "FullScreenActivity"

        const val GFP_RECEIVE_CHANNEL_ID = "gfp_receive_channel_id"
        const val GFP_ORIENTATION = "gfp_orientation"
        /**
         * Int.MIN_VALUE matches no ActivityInfo orientation constant, so it marks a missing extra
         * and makes setFullScreen fall back to locking.
         */
        private const val INVALID_ORIENTATION = Int.MIN_VALUE

        /**
         * [FullScreenActivity]를 생성하는 인텐트를 반환합니다.
         *
         * @param activity [FullScreenActivity]를 생성하는 기준이 되는 액티비티
         * @return [FullScreenActivity]를 생성하는 인텐트
         */
        @JvmStatic
        fun create(activity: Activity): Intent {
            return Intent(activity, FullScreenActivity::class.java).apply {
                // Assigning flags replaces any existing flags rather than adding to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        /**
         * [FullScreenActivity]를 엽니다.
         *
         * @param activity [FullScreenActivity]를 여는 기준이 되는 액티비티
         * @param intent 열기 위해 인텐트
         */
        fun start(activity: Activity, intent: Intent) {
            startActivityDetectingAdClick(activity, intent)
        }

        // Reports the intent as a possible ad click before starting it.
        fun startActivityDetectingAdClick(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is dropped: no click is reported and nothing starts.
            if (intent == null) {
                return
            }
            // The click is reported before startActivity, so it is recorded even if starting
            // throws.
            BrandSafetyUtils.detectAdClick(intent, "com.naver")
            activity.startActivity(intent)
        }
    }

    /**
     * Empty until onCreate reads the extra; a missing extra leaves it empty, and broadcasts then
     * carry an empty id.
     */
    @VisibleForTesting
    internal var receiveChannelId: String = ""

    @VisibleForTesting
    internal var orientation = INVALID_ORIENTATION

    /**
     * Starts true, so the first onResume broadcasts shown and the first onWindowFocusChanged(true)
     * is ignored as a repeat.
     */
    private var isFocused = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveChannelId = intent.getStringExtra(GFP_RECEIVE_CHANNEL_ID) ?: ""
        orientation = intent.getIntExtra(GFP_ORIENTATION, INVALID_ORIENTATION)
        // The orientation must be read before this, because setFullScreen applies it.
        setFullScreen()
        FullScreenAd.updateActivity(this)
        // Sent only after the window is full screen and FullScreenAd.updateActivity has been
        // called.
        broadcastAction("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        NasLogger.error(LOG_TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    override fun onDestroy() {
        broadcastAction("com.naver.gfpsdk.nda.fullscreen.destroy")
        // The requested orientation is reset before super.onDestroy, while the activity is still
        // alive.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    /**
     * super is not called, so a back press is only logged and does not close the ad.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        NasLogger.error(LOG_TAG, "activity onBackPressed")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // A repeated report of the same focus state is ignored, so each real focus change
        // broadcasts once.
        if (isFocused == hasFocus) return
        isFocused = hasFocus

        if (hasFocus) {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onResume() {
        super.onResume()
        // Shown is sent on resume only if the window still holds focus; otherwise the later focus
        // gain sends it.
        if (isFocused) {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isFocused) {
            broadcastAction("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration is Parcelable, so it travels as the gfp_new_config extra.
        broadcastAction(
            "com.naver.gfpsdk.nda.fullscreen.config_change",
            mapOf("gfp_new_config" to newConfig)
        )
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Each touch goes to DetectTouchUtils first, and the default dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("com.naver", me)
        return super.dispatchTouchEvent(me)
    }

    private fun broadcastAction(action: String, extraMap: Map<String, Parcelable>? = null) {
        val intent = Intent(action).apply {
            putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
            extraMap?.forEach { (key, value) ->
                putExtra(key, value)
            }
        }
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(packageName)
        NasLogger.error(LOG_TAG, "broadcastAction $action id: $receiveChannelId")
        sendBroadcast(intent)
    }

    private fun setFullScreen() {
        // An orientation extra such as SCREEN_ORIENTATION_LANDSCAPE is applied as is; without one,
        // the current orientation is locked.
        if (orientation != INVALID_ORIENTATION) {
            requestedOrientation = orientation
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        supportActionBar?.hide()
        // From Android 11 (API 30), system bars are hidden through WindowInsetsController and can
        // be shown briefly by a swipe, and content may extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            // Older versions use the deprecated flags to hide the status and navigation bars in
            // immersive mode with a stable layout.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                )
        }
    }
}
