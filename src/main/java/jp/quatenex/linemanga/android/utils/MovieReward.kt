/*
 * Keeps one Adfurikun movie reward instance and the state of the current playback in a singleton,
 * and turns a finished ad into a reward-complete API call. `initialize` or `isRewardReady` must
 * create the instance first, since `play` reaches it through a null-safe reference. The SDK calls
 * back into `baseListener`, which marks the reward as finished and, when the ad closes, posts the
 * completion. `postRewardCompleted` then reports the result to the SDK and hands the product and
 * book ids to the callback. Each step is appended to `RewardStack`, which is sent as an INFO log
 * when a flow ends badly and dropped on success.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.TimeShorteningApi
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.ToastUtility
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunEventSender
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Plays Adfurikun movie reward ads, tracks the playback and reports completed rewards to the server.
 */
object MovieReward {

    /**
     * Created once, when the object is first used, through the app's API factory.
     */
    val timeShorteningApi = LineManga.Companion.createApi(TimeShorteningApi::class.java)

    /**
     * Holds a text trace of one reward attempt; entries are separated by newlines and end with the
     * seconds elapsed since `play`.
     */
    object RewardStack {
        val stack = StringBuilder()
        // Set by `play`; until then it is 0, so each entry's elapsed value equals the current
        // epoch seconds.
        var startTimeSeconds: Long = 0

        fun addEntry(entry: String) {
            if (stack.isNotEmpty()) {
                stack.append("\n")
            }
            stack.append(entry)
                .append(" (${(System.currentTimeMillis() / 1000 - startTimeSeconds)})")
        }

        // Sends the trace as an INFO log under a fixed tag and empties it; does nothing when the
        // trace is empty.
        fun reportAndClear() {
            if (stack.isNotEmpty()) {
                val stackStr = stack.toString()
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, "jp.quatenex.linemanga.videoRewardError", stackStr)
                stack.setLength(0)
            }
        }

        // Empties the trace without sending it, as done after a successful completion.
        fun clear() {
            stack.setLength(0)
        }
    }

    /**
     * Also passed with every `sendLog` event.
     */
    val adUnitId = if (AppConfig.isStaging()) "YOUR_ADFURIKUN_APP_ID_STAGING" else "YOUR_ADFURIKUN_APP_ID"

    /**
     * Built by `initialize` or `isRewardReady` and kept for the life of the object; its SDK
     * callbacks go to `baseListener`.
     */
    var movieReward: AdfurikunMovieReward? = null
    /**
     * Weak, so the singleton does not hold a closed screen; callbacks skip their UI work once it
     * is cleared.
     */
    var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Receives the product id and book id after a successful completion, then is set to null so it
     * fires at most once per `initialize`.
     */
    var callback: ((String, String) -> Unit)? = null
    /**
     * Set when playback finishes and reset on start and close; `onAdClose` posts the completion
     * only while it is true.
     */
    var rewardFinished: Boolean = false
    /**
     * True while a completion request is in flight, so a second close does not post it again.
     */
    var completionSent = false
    var product: Product? = null
    var bookId: String? = null
    var prepareFailCount = 0

    /**
     * A null id reports the trace and tells the SDK the reward failed; otherwise only the API call
     * is recorded.
     */
    fun onCompletionRequest(productId: String?) {
        if (productId == null) {
            RewardStack.addEntry("product_id_is_null")
            RewardStack.reportAndClear()
            movieReward?.rewardCompleted(false)
        } else {
            RewardStack.addEntry("call_complete_api")
        }
    }

    private fun postRewardCompleted(productId: String) {
        // Set before enqueuing; both response callbacks clear it.
        completionSent = true
        timeShorteningApi.movieRewardComplete(productId, bookId)
            .enqueue(object : ApiCallback<ApiResponse>() {
                override fun success(response: ApiResponse?) {
                    completionSent = false
                    onCompletionRequest(product?.id)
                    ToastUtility.showStringResource(R.string.shorten_charge_completed)
                    // A successful reward needs no trace, so it is dropped unsent.
                    RewardStack.clear()
                    movieReward?.rewardCompleted(true)
                    val completedProductId = product?.id
                    val completedBookId = bookId
                    // The callback runs only when both ids are non-empty; otherwise it stays set
                    // for a later success.
                    if (completedProductId != null && StringUtils.isNotEmpty(completedProductId)) {
                        if (completedBookId != null && StringUtils.isNotEmpty(completedBookId)) {
                            callback?.invoke(completedProductId, completedBookId)
                            callback = null
                        }
                    }
                }

                override fun failure(response: ApiResponse?) {
                    completionSent = false
                    // Captured so the retry posts the same id; a null product becomes an empty
                    // string.
                    val failedProductId = product?.id ?: ""
                    val error = response?.getRawData()?.exception
                    // With no live activity nothing below runs: there is no trace entry, no dialog
                    // and no `rewardCompleted` call.
                    activityRef?.get()?.let { activity ->
                        if (response?.error == null && error != null) {
                            RewardStack.addEntry("api_error_with_exception : ${error.message}")
                        } else if (response?.error == null) {
                            RewardStack.addEntry("api_error_with_empty_error")
                        } else {
                            RewardStack.addEntry("api_error_with_error_code : ${response?.error?.errorCode}")
                            RewardStack.addEntry("api_error_with_error_msg : ${response?.error?.message}")
                        }

                        // The retry dialog is shown only on an activity that is not finishing;
                        // otherwise the trace is reported at once.
                        if (!activity.isFinishing()) {
                            activityRef?.get()?.let { retryActivity ->
                                val builder = CommonDialog.DialogBuilder()
                                builder.setMessage(retryActivity.getString(R.string.error_send_message_from_line))
                                builder.setPositiveTextAndShow(retryActivity.getString(R.string.retry))
                                // Retry re-enters this method, which sets `completionSent` again
                                // and sends a fresh request.
                                builder.setPositiveClickListener { postRewardCompleted(failedProductId) }
                                builder.setNegativeText(retryActivity.getString(R.string.lm_cancel))
                                builder.setNotCancelable()
                                // Showing the dialog reports and clears the trace. Dismissing it
                                // reports only the entries added after it appeared.
                                builder.setDismissListener { RewardStack.reportAndClear() }
                                builder.show(retryActivity.getSupportFragmentManager(), "RETRY")
                                RewardStack.reportAndClear()
                            }
                        } else {
                            RewardStack.reportAndClear()
                        }
                        // Sent whether or not the dialog appeared; a retry that later succeeds
                        // calls `rewardCompleted(true)`.
                        movieReward?.rewardCompleted(false)
                    }
                }
            })
    }

    /**
     * A single listener shared by the reward instance; it reads and writes the object's fields
     * directly.
     */
    val baseListener = object : AdfurikunMovieRewardListener {

        override fun onFinishedPlaying(data: MovieRewardData) {
            sendLog("finished_called")
            Timber.d("ADFURIKUN SDK onFinishedPlaying data = " + data.adnetworkKey + " : " + data.adnetworkName)
            // Marks the reward as earned for `onAdClose`; the branches below only change the trace
            // text.
            rewardFinished = true
            // FIVE's key and any other non-empty key produce the same entry; an empty key is
            // recorded as deprecated.
            if (AdNetwork.FIVE.code == data.adnetworkKey) {
                RewardStack.addEntry("onFinishedPlaying (${data.adnetworkKey})")
                Timber.d("ADFURIKUN SDK #1")
            } else if (StringUtils.isNotEmpty(data.adnetworkKey)) {
                RewardStack.addEntry("onFinishedPlaying (${data.adnetworkKey})")
                Timber.d("ADFURIKUN SDK #2")
            } else {
                RewardStack.addEntry("onFinishedPlaying_deprecated")
                Timber.d("ADFURIKUN SDK #3")
            }
        }

        override fun onAdClose(data: MovieRewardData) {
            sendLog("close_called")
            Timber.d("ADFURIKUN SDK onAdClose data = " + data.adnetworkKey + " : " + data.adnetworkName)
            // Closing before `onFinishedPlaying` means no reward, so only the trace is reported.
            if (rewardFinished) {
                RewardStack.addEntry("call_complete_api")
                if (!completionSent) {
                    // Skipped while a request is in flight; the trace is reported right after
                    // enqueuing, before any response.
                    postRewardCompleted(product?.id!!)
                }
                RewardStack.addEntry("onAdClose_deprecated")
                RewardStack.reportAndClear()
            } else {
                RewardStack.addEntry("onAdClose_before_finished")
                RewardStack.reportAndClear()
            }
            // Reset so the next ad starts unrewarded.
            rewardFinished = false
        }

        override fun onStartPlaying(data: MovieRewardData) {
            Timber.d("ADFURIKUN SDK onStartPlaying data = " + data.adnetworkKey + " : " + data.adnetworkName)
            // With no live activity the start is not recorded and `rewardFinished` keeps its
            // value.
            activityRef?.get()?.let { activity ->
                if (!AppConfig.isRelease() && PrefUtils.getInstance(activity).showMovieRewardType()) {
                    ToastUtility.showMessage(data.adnetworkName + " : " + data.adnetworkKey)
                }
                RewardStack.addEntry("onStartPlaying")
                // Appended without a newline, so these details join the `onStartPlaying` line.
                RewardStack.stack
                    .append(" | Reward_data")
                    .append(" | key : ${data.adnetworkKey}")
                    .append(" | name : ${data.adnetworkName}")
                rewardFinished = false
            }
        }

        override fun onFailedPlaying(data: MovieRewardData) {
            sendLog("play_error_called")
            activityRef?.get()?.let { activity ->
                Timber.e("ADFURIKUN SDK onFailedPlaying data = " + data.adnetworkKey + " : " + data.adnetworkName)
                if (!AppConfig.isRelease() && PrefUtils.getInstance(activity).showMovieRewardType()) {
                    activity.showMessage("Error : ${data.adnetworkName} : ${data.adnetworkKey}")
                }
                // Tells the user the movie is not ready, then reports the trace.
                val builder = CommonDialog.DialogBuilder()
                val message = activity.getString(R.string.shorten_charge_popup_movie_not_ready)
                builder.setMessage(message)
                builder.setNegativeText(activity.getString(R.string.lm_ok))
                builder.showButtons()
                builder.show(activity.getSupportFragmentManager(), "NOT_READY")
                RewardStack.addEntry("onFailedPlaying_not_prepared")
                RewardStack.reportAndClear()
            }
        }

        override fun onPrepareSuccess(isManualMode: Boolean) {
            // Sends an SDK event named `reward_completed` on a successful prepare, not on a
            // finished reward.
            sendLog("reward_completed")
            Timber.d("ADFURIKUN SDK onPrepareSuccess isManualMode = $isManualMode")
        }

        override fun onPrepareFailure(error: AdfurikunMovieError?) {
            Timber.e("ADFURIKUN SDK onPrepareFailure error = %s, product id = [%s], book id = [%s]", error?.errorMessage, product?.id, bookId)
            // Never reset here, so after one failure every later failure reloads. For example, a
            // first failure with an unprepared ad gives count 1 and no reload; the next gives
            // count 2 and a reload.
            prepareFailCount++
            // Reloads unless an existing ad is still unprepared on the first failure
            if (movieReward?.isPrepared != false ||
                prepareFailCount > 1
            ) {
                RewardStack.addEntry("reload_ad")
                sendLog("reward_start")
                movieReward?.load()
            }
        }
    }

    enum class AdNetwork(val code: String) {
        FIVE("6008")
    }

    /**
     * Replaces the activity and callback on every call, but the SDK instance keeps the activity it
     * was first built with.
     */
    fun initialize(activity: FragmentActivity, callback: ((String, String) -> Unit)?) {
        activityRef = WeakReference(activity)
        this.callback = callback
        if (movieReward == null) {
            movieReward = AdfurikunMovieReward(adUnitId, activity, true)
                .apply { setAdfurikunMovieRewardListener(baseListener) }
            // Applied only when the instance is created.
            AdfurikunSdk.setAdfurikunMovieSoundState(false)
        }
    }

    /**
     * Creates the reward instance if needed and returns whether an ad is ready to play.
     */
    fun isRewardReady(activity: Activity?) : Boolean {
        // If called before `initialize`, the instance may be built with a null activity.
        if (movieReward == null) {
            movieReward = AdfurikunMovieReward(adUnitId, activity, true)
                .apply { setAdfurikunMovieRewardListener(baseListener) }
            sendLog("reInstanceMovieReward from isPrepared is called")
        }
        return movieReward?.isPrepared ?: false
    }

    /**
     * Without an instance the SDK is not asked to play, yet the trace still starts.
     */
    fun play(productId: String?, bookId: String?) {
        val param = hashMapOf<String, String?>(
            "product_id" to productId,
            "book_id" to (bookId ?: "")
        )
        movieReward?.play(param)
        RewardStack.stack
            .append("Reward_play")
            .append(" | book id : $bookId")
            .append(" | product id : $productId")
        // Set after the trace text above, so later entries measure their elapsed seconds from this
        // call.
        RewardStack.startTimeSeconds = System.currentTimeMillis() / 1000
    }

    /**
     * Sends the event name to the SDK's application log together with `adUnitId`.
     */
    fun sendLog(event: String) {
        AdfurikunEventSender.sendApplicationLog(event, adUnitId)
    }
}
