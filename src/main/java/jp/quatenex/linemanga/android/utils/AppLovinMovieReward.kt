/*
 * Runs a rewarded video ad through the AppLovin MAX SDK and reports each earned reward to the
 * server. initialize or preloadAd must run first, because they store the weak activity reference
 * that play and the dialogs depend on; initialize also stores the preference store and the
 * onAdClosed callback. play records the product, book and reward type, then either shows a ready
 * ad or loads one and checks again after five seconds. The listener's onUserRewarded passes those
 * stored values to postRewardCompleted. That method saves retry data, calls one of two endpoints
 * by reward type, and on failure offers a retry dialog. RewardStack gathers a text log across
 * these steps and sends it to NeloUtil when a failure flushes it.
 */
package jp.quatenex.linemanga.android.utils

import android.content.DialogInterface
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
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
import app.analytics.RetryCMRewardAction
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.api.legacy.LegacyApi
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCMRewardDialog
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.VideoRewardDialog
import jp.quatenex.linemanga.android.utils.movie_reward.AdReviewCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * A singleton, so every field below is shared by all screens and holds one ad flow's state at a
 * time.
 */
object AppLovinMovieReward {

    /**
     * Tag used to find a retry view already added to a root layout, so that showRetryDialog adds
     * at most one per layout.
     */
    private const val RETRY_DIALOG_CM_REWARD_VIEW_TAG = "RETRY_DIALOG_CM_REWARD_VIEW_TAG"

    /**
     * postRewardCompleted receives the value string and maps it back with entries.find; a string
     * matching neither entry ends that call without any API request.
     */
    enum class RewardType(val value: String) {
        CHARGE("CHARGE"),
        ADVANCE("ADVANCE");

        companion object
    }

    /**
     * Collects a running text log of one reward flow. log is public because onAdDisplayed and the
     * API success callback write to it directly, not only through these methods.
     */
    object RewardStack {
        val log = StringBuilder()
        /**
         * Epoch seconds of the last recordPlay. Before any play it is 0, so the suffix written by
         * appendLog is then the full epoch seconds.
         */
        private var startTimeSeconds = 0L

        /**
         * Appends without a leading newline, so the play entry continues whatever line the log
         * ended on; play calls this right after showAd.
         */
        fun recordPlay(productId: String, bookId: String?) {
            log.append("AppLovinSdk Reward_play")
                .append(" | book id : $bookId")
                .append(" | product id : $productId")
            startTimeSeconds = System.currentTimeMillis().div(1000)
        }

        @JvmStatic
        fun appendLog(message: String) {
            if (log.isNotEmpty()) {
                log.append("\n")
            }
            log
                .append(message)
                .append(" (${System.currentTimeMillis().div(1000) - startTimeSeconds})")
        }

        @JvmStatic
        fun flushLog(errorCode: String) {
            if (log.isNotEmpty()) {
                val logString = log.toString()
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, errorCode, logString)
                log.setLength(0)
            }
        }


    }

    /**
     * Null until initRewardedAd runs, and stays null while video reward is force-disabled.
     */
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Weak, so the singleton does not keep a finished activity alive; play, showNotReadyDialog and
     * the failure dialog do nothing when it has been cleared.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var preferenceStore: AppSharedPreferenceStore? = null

    // for retry & remove keyValue
    private var onAdClosed: ((productId: String, bookId: String) -> Unit)? = null

    // for posting
    private var product: Product? = null
    /**
     * product, bookId and rewardType are written by play before any readiness check and read later
     * by onUserRewarded, so they hold the last play call even if no ad was shown.
     */
    private var bookId: String? = null
    private var rewardType: RewardType? = null

    /**
     * The wait-and-retry coroutine started by play; it runs in the activity's lifecycleScope, so
     * it is cancelled with that lifecycle.
     */
    var job: Job? = null
    /**
     * Set true by onUserRewarded, then read and reset by onAdHidden to detect an ad closed without
     * a reward.
     */
    private var rewarded: Boolean = false
    @JvmField
    var rewardCounter = 0

    /**
     * Created once, when the object is first used, and shared by every completion request.
     */
    private val timeShorteningApi: TimeShorteningApi = LegacyApi.createApi(TimeShorteningApi::class.java)
    private val adReviewCallback = AdReviewCallback()
    /**
     * SupervisorJob keeps a failed preference write from cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set at the start of postRewardCompleted and cleared only in the API success and failure
     * callbacks, so a second call made while a request is pending returns at once.
     */
    private var postingInProgress = false


    /**
     * Attached to each new ad instance in initRewardedAd; these callbacks drive logging, reloading
     * and the reward POST.
     */
    private val rewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdClicked(ad: MaxAd) {
            Timber.d("AppLovinSdk onAdClicked")
        }

        // A display failure ends the flow, so the collected log is sent as an error and cleared.
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            Timber.e("AppLovinSdk onAdDisplayFailed $error")
            RewardStack.appendLog("AppLovinSdk onAdDisplayFailed errorCode: ${error.code} errorMessage: ${error.message}")
            RewardStack.flushLog("jp.quatenex.linemanga.videoRewardError")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.d("AppLovinSdk onAdDisplayed")
            RewardStack.appendLog("onAdDisplayed")


            // Appended straight onto the "onAdDisplayed" line, with no newline or elapsed-time
            // suffix.
            RewardStack.log.append(" | AppLovinSdk Reward_data")
                .append(" | dspId : ${ad.dspId}")
                .append(" | dspName : ${ad.dspName}")
                .append(" | creativeId : ${ad.creativeId}")
                .append(" | networkName : ${ad.networkName}")

            // The same screen, menu, network and creative values go to both analytics systems.
            val params = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "video_reward")
                putValue("menu", "video_reward_play")
                putValue("ad_network_name", ad.networkName)
                putValue("creative_id", ad.creativeId)
            }.params
            LineAnalyticsUtil.logImpressionMap(params)

            WebtoonAnalytics.logImpression("video_reward", "video_reward_play") {
                putParam(ad.networkName, "ad_network_name")
                putParam(ad.creativeId, "creative_id")
            }
        }

        override fun onAdHidden(ad: MaxAd) {
            Timber.d("AppLovinSdk onAdHidden ${ad.networkName}")
            // Starts loading the next ad as soon as this one closes, so a later play can find it
            // ready.
            rewardedAd?.loadAd()
            // Closing without onUserRewarded having set the flag means the user got no reward,
            // which is logged as an error.
            if (!rewarded) {
                // prefer the ad review id, then the ad's creative id, then its ad review creative id
                val creativeId = runCatching {
                    val reviewCreativeId = adReviewCallback.creativeId
                    if (!reviewCreativeId.isNullOrEmpty()) {
                        reviewCreativeId
                    } else if (!ad.creativeId.isNullOrEmpty()) {
                        ad.creativeId
                    } else {
                        ad.adReviewCreativeId
                    }
                }.getOrNull()
                NeloUtil.logWithLevel(
                    NeloUtil.NeloDebugLevel.ERROR,
                    "jp.quatenex.linemanga.videoRewardNotRewarded",
                    "AppLovinSdk ad_not_rewarded networkName: ${ad.networkName}, creativeId: $creativeId"
                )
            }
            // Both resets prepare the next ad, so a review id or reward flag from this ad cannot
            // carry over.
            adReviewCallback.creativeId = null
            rewarded = false
        }

        // Also fires for preloads and reloads after a close, each time flushing whatever the log
        // holds.
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.e("AppLovinSdk onAdLoadFailed adUnitId: $adUnitId error: $error")
            RewardStack.appendLog("AppLovinSdk onAdLoadFailed errorCode: ${error.code} errorMessage: ${error.message}")
            RewardStack.flushLog("jp.quatenex.linemanga.videoRewardError")
        }

        override fun onAdLoaded(ad: MaxAd) {
            Timber.d("AppLovinSdk onAdLoaded")

            val params = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "video_reward")
                putValue("menu", "video_reward_load")
                putValue("ad_network_name", ad.networkName)
                putValue("creative_id", ad.creativeId)
            }.params
            LineAnalyticsUtil.logImpressionMap(params)

            WebtoonAnalytics.logImpression("video_reward", "video_reward_load") {
                putParam(ad.networkName, "ad_network_name")
                putParam(ad.creativeId, "creative_id")
            }
        }

        // Uses the fields stored by play. If play never set a product, productId is null and
        // postRewardCompleted sends nothing.
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            Timber.d("AppLovinSdk onUserRewarded")

            val params = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "video_reward")
                putValue("menu", "video_reward_end")
                putValue("ad_network_name", ad.networkName)
                putValue("creative_id", ad.creativeId)
            }.params
            LineAnalyticsUtil.logImpressionMap(params)

            WebtoonAnalytics.logImpression("video_reward", "video_reward_end") {
                putParam(ad.networkName, "ad_network_name")
                putParam(ad.creativeId, "creative_id")
            }

            postRewardCompleted(
                rewardType = rewardType?.value, productId = product?.id, bookId = bookId,
                networkName = ad.networkName, creativeId = ad.creativeId
            )
            RewardStack.appendLog("AppLovinSdk onUserRewarded (dspId: ${ad.dspId}, dspName: ${ad.dspName})")
            // Set after the POST is started, so the following onAdHidden skips the not-rewarded
            // log.
            rewarded = true
        }
    }

    /**
     * Adds a Compose retry prompt at the bottom centre of rootLayout. Each button first removes
     * the view and then runs its action.
     */
    fun showRetryDialog(
        rootLayout: ViewGroup,
        text: String?,
        onClickRetryButton: RetryCMRewardAction,
        onClickCancelButton: RetryCMRewardAction,
    ) {
        // Returns if a retry view is already present, so repeated calls never stack prompts.
        val oldDialog = rootLayout.findViewWithTag<ViewGroup>(RETRY_DIALOG_CM_REWARD_VIEW_TAG)
        if (oldDialog != null) {
            return
        }


        val context = rootLayout.context
        // lateinit lets the button lambdas refer to the very view they are built inside.
        lateinit var cmDialog: ComposeView
        cmDialog = ComposeView(context).apply {
            tag = RETRY_DIALOG_CM_REWARD_VIEW_TAG
            setContent {
                RetryCMRewardDialog(
                    title = text,
                    onClickRetryButton = {
                        rootLayout.removeView(cmDialog)
                        onClickRetryButton.invoke()
                    },
                    onClickCancelButton = {
                        rootLayout.removeView(cmDialog)
                        onClickCancelButton.invoke()
                    }
                )
            }
        }

        // Bottom-centre positioning needs layout params for the specific parent type. Any other
        // ViewGroup gets addView's default params, with no positioning.
        when (rootLayout) {
            is RelativeLayout -> {
                val param =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                rootLayout.addView(cmDialog, param)
            }

            is FrameLayout -> {
                val param =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    }
                rootLayout.addView(cmDialog, param)
            }

            is ConstraintLayout -> {
                val param =
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomToBottom = ConstraintSet.PARENT_ID
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                    }
                rootLayout.addView(cmDialog, param)
            }

            else -> {
                rootLayout.addView(cmDialog)
            }
        }
    }

    /**
     * Fetches the SDK ad instance for this unit and activity, then attaches the reward and
     * ad-review listeners. When force-disabled it returns first and leaves rewardedAd as it was.
     */
    fun initRewardedAd(activity: FragmentActivity) {
        if (VideoRewardConfig.forceDisableVideoReward) return
        rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", activity)?.also {
            it.setListener(rewardedAdListener)
        }

        rewardedAd?.setAdReviewListener(adReviewCallback)
    }

    /**
     * Needs activityRef from initialize or preloadAd; without a live activity, or with a null
     * product, nothing happens.
     */
    fun play(product: Product?, bookId: String?, type: RewardType) {
        if (product == null) return
        activityRef?.get()?.let { activity ->
            AppLovinMovieReward.product = product
            AppLovinMovieReward.bookId = bookId
            this.rewardType = type

            // Reads the always-finish-activities developer option; any nonzero value shows a
            // snackbar and no ad.
            val alwaysFinish = Settings.System.getInt(
                activity.contentResolver,
                Settings.Global.ALWAYS_FINISH_ACTIVITIES,
                0
            )

            if (alwaysFinish != 0) {
                val message = activity.getString(R.string.cannot_display_ad_if_always_activity_finishes_is_on)
                activity.showSnackBar(message)
                return
            }

            if (VideoRewardConfig.forceDisableVideoReward) {
                VideoRewardDialog.showForceDisableVideoReward(activity)
                return
            }

            val rewardedAd = rewardedAd
            if (rewardedAd != null) {
                if (rewardedAd.isReady) {
                    // Passes the product id as JSON custom data with a null placement. For
                    // example, id "p1" yields {"product_id": "p1"} spread over three lines.
                    val customDataJsonStr = """
            {
                "product_id": "${product.id}"
            }
        """.trimIndent()

                    rewardedAd.showAd(null, customDataJsonStr)
                    // Starts the elapsed-time clock that appendLog reports against.
                    RewardStack.recordPlay(product.id, bookId)
                } else {
                    // Not ready yet: starts a load, shows a progress dialog for a fixed five
                    // seconds, then checks once.
                    rewardedAd.loadAd()

                    job = activity.lifecycleScope.launch {
                        val progressDialog = SimpleProgressDialogFragment.newInstanceWithStyle(R.style.SimpleCustomDialog, false)
                        withContext(Dispatchers.Main) {
                            progressDialog.show(activity.supportFragmentManager, "show_progress")
                        }
                        delay(5_000)

                        withContext(Dispatchers.Main) {
                            progressDialog.dismiss()
                        }

                        // One check only, with no polling. An ad still loading after five seconds
                        // leads to the not-ready dialog.
                        if (rewardedAd.isReady) {
                            val customDataJsonStr = """
                                {
                                    "product_id": "${product.id}"
                                }
                            """.trimIndent()

                            rewardedAd.showAd(null, customDataJsonStr)
                            RewardStack.recordPlay(product.id, bookId)
                        } else {
                            withContext(Dispatchers.Main) {
                                showNotReadyDialog()
                            }
                        }
                    }
                }
            } else {
                // No ad instance exists: creates one and starts loading, but this call still shows
                // the not-ready dialog, so the user must tap play again.
                Timber.d("AppLovinSdk MovieReward#init is not called")
                initRewardedAd(activity)
                this.rewardedAd?.loadAd()
                showNotReadyDialog()
            }
        }
    }

    /**
     * skipPost true sends the request without saving retry info. JvmStatic lets Java code call it
     * as a static method.
     */
    @JvmStatic
    fun postRewardCompleted(
        rewardType: String?, productId: String?, bookId: String?,
        networkName: String?, creativeId: String?,
        skipPost: Boolean = false,
    ) {
        // 중복 POST 행동 방지.
        if (postingInProgress) return
        postingInProgress = true

        if (productId == null) return
        if (skipPost.not()) {
            // skipPost가 false 일때만 RetryInfo 저장
            scope.launch {
                // Retry info is saved asynchronously, and only when both the reward type and the
                // book id are non-null.
                rewardType?.let { type ->
                    bookId?.let { bId ->
                        preferenceStore?.saveRetryInfo(type, productId, bId, networkName, creativeId)
                    }
                }
            }
        }

        // CHARGE calls movieRewardComplete. ADVANCE calls movieRewardComplete2 with the same ids
        // plus a fixed extra argument. Any other string returns before a request.
        val rewardTypeConst = RewardType.entries.find { it.value == rewardType }
        val api = when (rewardTypeConst) {
            RewardType.CHARGE -> timeShorteningApi.movieRewardComplete(productId, bookId)
            RewardType.ADVANCE -> timeShorteningApi.movieRewardComplete2(productId, bookId, 4)
            else -> return
        }

        api.enqueue(object : ApiCallback<ApiResponse>() {
            // Runs on success: clears the posting flag, shows a toast, restarts the log, notifies
            // the caller, logs analytics and saves the product and book pair.
            override fun success(result: ApiResponse?) {
                postingInProgress = false
                ToastUtility.showStringResource(R.string.shorten_charge_completed)
                RewardStack.log.setLength(0) // clear stack

                // onAdClosed runs once and is then cleared, so a later success does not call it
                // again until initialize sets a new one.
                if (!productId.isNullOrEmpty() && !bookId.isNullOrEmpty()) {
                    onAdClosed?.invoke(productId, bookId)
                    onAdClosed = null
                }
                // Written to the just-cleared log, so this is its first line and carries the
                // seconds since the last recordPlay.
                RewardStack.appendLog("AppLovinSdk call_complete_api")
                val complete = LineAnalyticsUtil.ParamBuilder().apply {
                    putValue("screen", "video_reward")
                    putValue("menu", "video_reward_complete")
                    putValue("ad_network_name", networkName)
                    putValue("creative_id", creativeId)
                }.params
                LineAnalyticsUtil.logImpressionMap(complete)

                val completeToWebtoon = WebtoonParamBuilder().apply {
                    putParam(networkName, "ad_network_name")
                    putParam(creativeId, "creative_id")
                }

                WebtoonAnalytics.logEvent(
                    WebtoonAnalytics.buildEventName(
                        "video_reward",
                        "video_reward_complete",
                        null,
                        "IMPRESSION"
                    ), completeToWebtoon, false
                )
                scope.launch {
                    bookId?.let {
                        // Stores the product id with the book id off the main thread; a null
                        // bookId skips the write.
                        preferenceStore?.saveKeyValue(productId, it)
                    }
                }
            }

            // The log notes an exception with no error body, an empty error, or the server's code
            // and message, in that order of checks.
            override fun failure(errors: ApiResponse?) {
                postingInProgress = false
                val exception = errors?.getRawData()?.exception
                if (errors?.error == null && exception != null) {
                    RewardStack.appendLog("api_error_with_exception : ${exception.message}")
                } else if (errors?.error == null) {
                    RewardStack.appendLog("api_error_with_empty_error")
                } else {
                    RewardStack.appendLog("api_error_with_error_code : ${errors.error?.errorCode}")
                    RewardStack.appendLog("api_error_with_error_msg : ${errors.error?.message}")
                }

                // The retry dialog needs a live activity that is not finishing.
                val activity = activityRef?.get()
                if (activity != null && activity.isFinishing.not()) {
                    RewardStack.appendLog(
                        "showRewardErrorDialog productId = $productId\n" +
                                " NetworkName = $networkName, creativeId = $creativeId"
                    )

                    // The retry action gets the same arguments as this call, so retrying reposts
                    // the same reward.
                    val retryAction = RetryApiRequestAction(rewardType, productId, bookId, networkName, creativeId)

                    val closeErrorAction = ShowVideoRewardCloseErrorAction()


                    val dialogBuilder = CommonDialog.DialogBuilder()
                    val message = activity.getString(R.string.error_send_message_from_line)
                    dialogBuilder.apply {
                        setMessage(message)
                        setPositiveTextAndShow(activity.getString(R.string.retry))
                        setPositiveClickListener { retryAction.invoke() }
                        setNegativeText(activity.getString(R.string.lm_cancel))
                        setNegativeClickListener { closeErrorAction.invoke() }
                        // Dismissing the dialog runs the same action as the cancel button.
                        setCancelListener { closeErrorAction.invoke() }
                        setNotCancelable()
                    }.show(activity.supportFragmentManager, "RETRY")
                } else {
                    // 액티비티 Destroy 이슈.
                    RewardStack.flushLog("jp.quatenex.linemanga.videoRewardApiErrorWithNoActivity")
                }

            }
        })
    }


    /**
     * Shows an OK-only message and records an INFO log; nothing happens when the activity
     * reference is gone.
     */
    fun showNotReadyDialog() {
        this.activityRef?.get()?.let { activity ->
            val message = activity.getString(R.string.shorten_charge_popup_movie_not_ready)

            CommonDialog.DialogBuilder().apply {
                setMessage(message)
                setNegativeText(activity.getString(R.string.lm_ok))
                showButtons()
            }.show(activity.supportFragmentManager, "NOT_READY")


            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO,
                "jp.quatenex.linemanga.videoRewardPrepare",
                "AppLovinSdk ad_prepare"
            )
        }
    }


    /**
     * Rebuilds the ad instance when a different activity is passed or none exists, then stores the
     * new weak reference.
     */
    fun preloadAd(activity: FragmentActivity, contentUrlList: List<String>) {
        if (VideoRewardConfig.forceDisableVideoReward) return
        if (activityRef?.get() != activity || rewardedAd == null) {
            initRewardedAd(activity)
            activityRef = WeakReference(activity)
        }

        // The comparison is false when rewardedAd is null, so a missing instance skips the load. A
        // ready ad is left as is.
        if (rewardedAd?.isReady == false) {
            if (contentUrlList.isNotEmpty()) {
                // The content URLs are set before the load, so this request uses them; an empty
                // list leaves any earlier value in place.
                rewardedAd?.setLocalExtraParameter("google_neighbouring_content_url_strings", contentUrlList)
            }
            rewardedAd?.loadAd()
        }
    }

    /**
     * Call before play. It rebuilds the ad instance when the activity changed, none exists, or the
     * previous activity was destroyed, then stores the activity, store and callback.
     */
    fun initialize(
        activity: FragmentActivity,
        appSharedPreferenceStore: AppSharedPreferenceStore,
        onAdClosed: (productId: String, bookId: String) -> Unit
    ) {
        val oldActivity = activityRef?.get()
        if (oldActivity != activity || rewardedAd == null || (oldActivity?.isDestroyed == true)) {
            initRewardedAd(activity)
        }

        // Loads only when an instance exists and is not ready, so a ready ad is kept.
        if (rewardedAd?.isReady == false) {
            rewardedAd?.loadAd()
        }

        activityRef = WeakReference(activity)
        preferenceStore = appSharedPreferenceStore
        this.onAdClosed = onAdClosed
        // The counter restarts at 0 on every initialize.
        rewardCounter = 0
    }

}
