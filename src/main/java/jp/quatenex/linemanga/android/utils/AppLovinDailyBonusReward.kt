/*
 * Manages one AppLovin MAX rewarded video for the daily bonus gacha as a process-wide singleton,
 * holding the ad, a weak reference to the current activity and the caller's close callback.
 * Callers first register an activity through attachActivity or setAdClosedCallback, which create
 * the ad and start a load; play() then shows it, or requests a load, shows a progress dialog and
 * waits on a CompletableDeferred that the load callbacks complete. The listener turns SDK events
 * into analytics impressions and Nelo logs, and onAdHidden hands the rewarded flag to the
 * callback, then resets it and preloads the next ad. RewardStack collects a timestamped event
 * trail for each playback and sends it only when display or load fails, because a granted reward
 * empties it. The remaining functions show the loading error dialog, a generic retry dialog and a
 * Compose retry overlay.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PopupViewBodyDailyBonusGachaErrorBinding
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialog
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.VideoRewardDialog
import jp.quatenex.linemanga.android.utils.movie_reward.AdReviewCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.lang.ref.WeakReference

object AppLovinDailyBonusReward {

    /**
     * Shared, unsynchronised trail of ad events for the current playback, written by play() and
     * the listener callbacks.
     */
    object RewardStack {
        val logBuffer = StringBuilder()
        /**
         * Epoch seconds at the last showAd call. It stays 0 until the first play, so entries
         * logged before then carry raw epoch seconds as their elapsed value.
         */
        var startTime: Long = 0

        /**
         * Each entry goes on its own line with the elapsed whole seconds since startTime appended.
         * For example, startTime 1000 and a clock of 1012.7 s give " (12)", because the integer
         * division truncates.
         */
        fun appendLog(message: String) {
            if (logBuffer.isNotEmpty()) {
                logBuffer.append("\n")
            }
            logBuffer.append(message).append(" (${System.currentTimeMillis() / 1000 - startTime})")
        }

        /**
         * Sends the whole trail as one ERROR entry and then empties it. An empty buffer sends
         * nothing, so after a reward has cleared the trail no report goes out.
         */
        fun reportAndClear() {
            if (logBuffer.isNotEmpty()) {
                NeloUtil.logWithLevel(
                    NeloUtil.NeloDebugLevel.ERROR,
                    "jp.quatenex.linemanga.dailyBonusGachaVideoRewardError",
                    logBuffer.toString()
                )
                logBuffer.setLength(0)
            }
        }
    }

    /**
     * Null until initRewardedAd runs. It stays null while forceDisableVideoReward is set.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Held weakly so the singleton does not keep a finished activity alive. play() and
     * showErrorDialog return silently once it has been collected.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    private val adReviewCallback = AdReviewCallback()
    /**
     * Receives (rewarded, networkName, creativeId) from onAdHidden and is replaced on every
     * setAdClosedCallback call.
     */
    private var onAdClosed: ((Boolean, String?, String?) -> Unit)? = null
    /**
     * Set by onUserRewarded and read, then reset, by onAdHidden, so it covers exactly one showing.
     */
    private var rewarded = false
    /**
     * Completed by either load callback and never cleared afterwards. Completing an already
     * completed CompletableDeferred has no effect.
     */
    private var loadWaiter: CompletableDeferred<Unit>? = null
    /**
     * The coroutine play() starts while waiting for a load. Cancelling it stops the wait before
     * any ad is shown.
     */
    var playJob: Job? = null
    var dialog: CommonDialog? = null

    private val rewardedAdListener: MaxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            Timber.d("AppLovinSdk DailyBonusGachaVideoReward onUserRewarded")

            logRewardVideoAppLovinEndImpression(ad.networkName, ad.creativeId)
            RewardStack.appendLog("AppLovinSdk DailyBonusGachaVideoReward onUserRewarded (dspId: ${ad.dspId}, dspName: ${ad.dspName})")
            // Setting the flag and then emptying the trail, including the entry just added, means
            // a rewarded playback never produces an error report.
            rewarded = true
            RewardStack.logBuffer.setLength(0)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.d("AppLovinSdk DailyBonusGachaReward onAdDisplayed")
            RewardStack.appendLog("onAdDisplayed")
            // These fields are added to the end of the onAdDisplayed entry, after its
            // elapsed-seconds suffix, rather than as a new line.
            RewardStack.logBuffer.append(" | AppLovinSdk DailyBonusGachaVideoReward_data")
                .append(" | dspId : ${ad.dspId}")
                .append(" | dspName : ${ad.dspName}")
                .append(" | creativeId : ${ad.creativeId}")
                .append(" | networkName : ${ad.networkName}")
            logRewardVideoAppLovinRewardLoadImpression(ad.networkName, ad.creativeId)
        }

        override fun onAdHidden(ad: MaxAd) {
            Timber.d("AppLovinSdk DailyBonusGachaReward onAdHidden ${ad.networkName}")
            // Starts loading the next ad as soon as this one closes, so a later play() can find it
            // ready.
            rewardedAd?.loadAd()
            if (!rewarded) {
                // Prefer the ad review creative id, then the ad's own creative id
                val adReviewCreativeId = try {
                    val reviewCreativeId = adReviewCallback.creativeId
                    val creativeId = ad.creativeId
                    if (reviewCreativeId.isNullOrEmpty()) {
                        // The chosen id only goes into the not-rewarded log. The callback below
                        // still receives ad.creativeId. Any exception while reading the ids is
                        // turned into a null id.
                        if (!creativeId.isNullOrEmpty()) creativeId else ad.adReviewCreativeId
                    } else {
                        reviewCreativeId
                    }
                } catch (e: Throwable) {
                    null
                }
                NeloUtil.logWithLevel(
                    NeloUtil.NeloDebugLevel.ERROR,
                    "jp.quatenex.linemanga.dailyBonusGachaVideoNotRewarded",
                    "AppLovinSdk ad_not_rewarded networkName: ${ad.networkName}, creativeId: $adReviewCreativeId")
            }
            // Cleared so the next ad's log cannot reuse this ad's review id.
            adReviewCallback.creativeId = null
            // The callback must run before the reset. Resetting first would always report false.
            onAdClosed?.invoke(rewarded, ad.networkName, ad.creativeId)
            rewarded = false
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Timber.d("AppLovinSdk DailyBonusGachaVideoReward onAdDisplayFailed $ad error: $error")
            RewardStack.appendLog("AppLovinSdk DailyBonusGachaVideoReward onAdDisplayFailed errorCode: ${error.code} errorMessage: ${error.message}")
            // A display failure flushes the trail but does not invoke onAdClosed.
            RewardStack.reportAndClear()
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.d("AppLovinSdk DailyBonusGachaVideoReward onAdClicked")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.d("AppLovinSdk DailyBonusGachaVideoReward onAdLoadFailed $adUnitId error: $error")
            RewardStack.appendLog("AppLovinSdk DailyBonusGachaVideoReward onAdLoadFailed errorCode: ${error.code} errorMessage: ${error.message}")
            RewardStack.reportAndClear()
            // Completing the waiter on failure too lets play()'s coroutine resume. It then finds
            // the ad not ready and shows the error dialog.
            loadWaiter?.complete(Unit)
        }

        override fun onAdLoaded(ad: MaxAd) {
            Timber.d("AppLovinSdk DailyBonusGachaReward onAdLoaded")
            logRewardVideoAppLovinLoadImpression(ad.networkName, ad.creativeId)
            loadWaiter?.complete(Unit)
        }
    }

    /**
     * Gets the ad for the unit id bound to the given activity and attaches both listeners again on
     * every call.
     */
    fun initRewardedAd(activity: FragmentActivity) {
        if (VideoRewardConfig.forceDisableVideoReward) return
        rewardedAd = MaxRewardedAd.getInstance("YOUR_APPLOVIN_AD_UNIT_ID", activity)
        rewardedAd?.setListener(rewardedAdListener)
        rewardedAd?.setAdReviewListener(adReviewCallback)
    }

    fun isAdReady(): Boolean {
        // Reports ready when video reward is force-disabled, so callers go ahead to play(), which
        // then shows the force-disable dialog.
        if (VideoRewardConfig.forceDisableVideoReward) return true
        return rewardedAd?.isReady ?: false
    }

    fun play() {
        val activity: FragmentActivity = activityRef?.get() ?: return
        // Ads cannot be shown while the "Don't keep activities" developer option is on
        if (Settings.System.getInt(activity.contentResolver, "always_finish_activities", 0) != 0) {
            val message = activity.getString(R.string.cannot_display_ad_if_always_activity_finishes_is_on)
            activity.showSnackBar(message)
            return
        }

        if (VideoRewardConfig.forceDisableVideoReward) {
            VideoRewardDialog.showForceDisableVideoReward(activity)
            return
        }
        val ad = rewardedAd
        if (ad != null) {
            // A ready ad is shown at once and the trail starts with a "_play" marker. The marker
            // is appended without a newline, so the next appendLog starts a new line.
            if (ad.isReady) {
                ad.showAd()
                RewardStack.logBuffer.append("AppLovinSdk DailyBonusGachaVideoReward_play")
                RewardStack.startTime = System.currentTimeMillis() / 1000
            } else {
                val waiter = CompletableDeferred<Unit>()
                // The waiter is stored before loadAd so that even a load callback arriving
                // immediately completes it.
                loadWaiter = waiter
                ad.loadAd()
                // Not-ready path. A load is requested, and readiness is checked once the load
                // finishes. If the ad is still not ready, the error dialog is shown.
                playJob = activity.lifecycleScope.launch {
                    val progress = SimpleProgressDialogFragment.newInstanceWithStyle(
                        R.style.SimpleCustomDialog, false)
                    withContext(Dispatchers.Main) { progress.show(activity.supportFragmentManager, "show_progress") }
                    // Suspends until onAdLoaded or onAdLoadFailed completes the waiter. The
                    // progress dialog stays up for that whole time.
                    waiter.await()
                    withContext(Dispatchers.Main) { progress.dismiss() }
                    if (ad.isReady) {
                        ad.showAd()
                        RewardStack.logBuffer.append("AppLovinSdk DailyBonusGachaVideoReward_play")
                        RewardStack.startTime = System.currentTimeMillis() / 1000
                    } else withContext(Dispatchers.Main) { showErrorDialog("") }
                }
            }
        } else {
            // Without an ad this call only creates and loads one. Nothing is shown, so play() must
            // be called again.
            Timber.d("AppLovinSdk DailyBonusGachaReward#init is not called")
            initRewardedAd(activity)
            rewardedAd?.loadAd()
        }
    }

    /**
     * Creates the ad again only when the activity differs from the stored one or no ad exists. In
     * either case it preloads when an ad exists but is not ready.
     */
    fun attachActivity(activity: FragmentActivity) {
        if (VideoRewardConfig.forceDisableVideoReward) return
        val attached = activityRef?.get() == activity
        if (!attached || rewardedAd == null) {
            initRewardedAd(activity)
            activityRef = WeakReference(activity)
        }
        // The comparison with false skips the load when rewardedAd is null.
        if (rewardedAd?.isReady == false) rewardedAd?.loadAd()
    }

    /**
     * The three private impression helpers differ only in the menu value. LineAnalytics gets null
     * names as "", while WebtoonAnalytics receives the raw nullable values.
     */
    private fun logRewardVideoAppLovinLoadImpression(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_load")
        builder.putValue("ad_network_name", networkName ?: "")
        builder.putValue("creative_id", creativeId ?: "")
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha", "daily_bonus_gacha_reward_load") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    private fun logRewardVideoAppLovinRewardLoadImpression(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_play")
        builder.putValue("ad_network_name", networkName ?: "")
        builder.putValue("creative_id", creativeId ?: "")
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha", "daily_bonus_gacha_reward_play") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    private fun logRewardVideoAppLovinEndImpression(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_end")
        builder.putValue("ad_network_name", networkName ?: "")
        builder.putValue("creative_id", creativeId ?: "")
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha", "daily_bonus_gacha_reward_end") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    /**
     * Unlike the load, play and end helpers, the retry helpers pass null network names and
     * creative ids straight to putValue.
     */
    fun logRewardRetryImpression(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_retry")
        builder.putValue("ad_network_name", networkName)
        builder.putValue("creative_id", creativeId)
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha", "daily_bonus_gacha_reward_retry") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    fun logRewardRetryClick(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_retry")
        builder.putValue("click_target", "retry")
        builder.putValue("ad_network_name", networkName)
        builder.putValue("creative_id", creativeId)
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick("daily_bonus_gacha", "daily_bonus_gacha_reward_retry", "retry") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    fun logRewardRetryCancel(networkName: String?, creativeId: String?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha")
        builder.putValue("menu", "daily_bonus_gacha_reward_retry")
        builder.putValue("click_target", "cancel")
        builder.putValue("ad_network_name", networkName)
        builder.putValue("creative_id", creativeId)
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick("daily_bonus_gacha", "daily_bonus_gacha_reward_retry", "cancel") {
            putParam(networkName, "ad_network_name")
            putParam(creativeId, "creative_id")
        }
    }

    /**
     * Creates the ad again when the stored activity differs, is gone or is destroyed, or when no
     * ad exists. It then always stores this activity and callback. No forceDisable check is made
     * here, but initRewardedAd applies its own.
     */
    fun setAdClosedCallback(activity: FragmentActivity, onAdClosed: (Boolean, String?, String?) -> Unit) {
        val attached = activityRef?.get() == activity
        if (!attached || rewardedAd == null || activityRef?.get()?.isDestroyed == true) {
            initRewardedAd(activity)
        }
        if (rewardedAd?.isReady == false) rewardedAd?.loadAd()
        activityRef = WeakReference(activity)
        this.onAdClosed = onAdClosed
    }

    /**
     * Returns without effect when no activity is attached. It keeps the built dialog in the public
     * dialog field and logs an error impression plus an INFO Nelo entry.
     */
    fun showErrorDialog(url: String) {
        val activity = activityRef?.get() ?: return
        val binding = PopupViewBodyDailyBonusGachaErrorBinding.inflate(activity.layoutInflater)
        // The reload button opens the given URL outside the app.
        binding.root.findViewById<android.view.View>(R.id.reload_button)
            .setOnClickAction { UrlOpener.openUrlExternally(activity, url) }
        dialog = CommonDialog.DialogBuilder().apply {
            setNegativeText(activity.getString(R.string.lm_close))
            showButtons()
        }
            .build().apply {
                show(activity.supportFragmentManager, "PREPARE_DIALOG")
            }

        // The impression is logged once each time the dialog is shown.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "daily_bonus_gacha_popup")
        builder.putValue("menu", "daily_bonus_gacha_popup_loading_error")
        LineAnalyticsUtil.logImpressionMap(builder.params)
        WebtoonAnalytics.logImpression("daily_bonus_gacha_popup", "daily_bonus_gacha_popup_loading_error")
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.INFO,
            "jp.quatenex.linemanga.dailyBonusGachaVideoRewardPrepare",
            "AppLovinSdk ad_prepare"
        )
    }

    /**
     * Returns without effect for a null activity. Back-press cancellation runs onCancel, just as
     * the negative button does.
     */
    fun showRetryDialog(
        activity: FragmentActivity?,
        onPositive: () -> Unit,
        onCancel: () -> Unit,
    ) {
        if (activity == null) return
        CommonDialog.DialogBuilder().apply {
            setMessage(activity.getString(R.string.error_send_message_from_line))
            setPositiveTextAndShow(activity.getString(R.string.retry))
            setPositiveClickListener { onPositive.invoke() }
            setNegativeText(activity.getString(R.string.lm_cancel))
            setNegativeClickListener { onCancel.invoke() }
            setCancelListener { onCancel.invoke() }
        }.show(activity.supportFragmentManager, "RETRY")
    }

    fun showRewardRetryDialog(
        rootLayout: ViewGroup,
        networkName: String?,
        creativeId: String?,
        onClickRetryButton: () -> Unit,
        onClickCancelButton: () -> Unit
    ) {
        // The tag marks an overlay that is already showing, so a second call while one is visible
        // does nothing.
        if (rootLayout.findViewWithTag<ViewGroup>("RETRY_DIALOG_CM_REWARD_VIEW_TAG") != null) return
        val context: Context = rootLayout.context
        val composeView = ComposeView(context)
        composeView.tag = "RETRY_DIALOG_CM_REWARD_VIEW_TAG"
        composeView.setContent {
            // The lambdas are remembered against their inputs, so recomposition keeps the same
            // instances unless the names, callbacks or views change.
            val onShown = remember(networkName, creativeId) {
                { logRewardRetryImpression(networkName, creativeId) }
            }
            val onRetry = remember(onClickRetryButton, networkName, creativeId, rootLayout, composeView) {
                {
                    logRewardRetryClick(networkName, creativeId)
                    // The overlay removes itself before the caller's retry runs, so a retry that
                    // calls this function again passes the tag check.
                    rootLayout.removeView(composeView)
                    onClickRetryButton.invoke()
                }
            }
            val onCancel = remember(onClickCancelButton, networkName, creativeId, rootLayout, composeView) {
                {
                    logRewardRetryCancel(networkName, creativeId)
                    rootLayout.removeView(composeView)
                    onClickCancelButton.invoke()
                }
            }
            RetryCmRewardDailyBonusDialog(onImpressionDialog = onShown, onClickRetryButton = onRetry, onClickCancelButton = onCancel)
        }
        // Pins the overlay to bottom-centre in each supported layout type. Any other ViewGroup
        // gets its default layout params.
        when (rootLayout) {
            is RelativeLayout -> {
                val layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                rootLayout.addView(composeView, layoutParams)
            }
            is FrameLayout -> {
                val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                rootLayout.addView(composeView, layoutParams)
            }
            is ConstraintLayout -> {
                val layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                layoutParams.startToStart = ConstraintSet.PARENT_ID
                layoutParams.endToEnd = ConstraintSet.PARENT_ID
                rootLayout.addView(composeView, layoutParams)
            }
            else -> rootLayout.addView(composeView)
        }
    }
}
