/*
 * Loads in-house reward creatives and reports their lifecycle to the mediation layer. initWorker
 * reads the settings, which arrive as strings in the bundle, collects the content URLs for the
 * device's region and creates a download manager whose listener drives the download chain. preload
 * checks the daily frequency cap, resets the index and the prepared list, then calls
 * downloadNextContent. That method walks contentUrls one at a time, reusing cached files or
 * starting downloads, and reports prepare success or failure once the index passes the end. play
 * hands this worker to AdfurikunRewardAd and starts it; the public callbacks and event senders are
 * then invoked from outside this class.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Intent
import android.os.Bundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AdNetworkWorker_9998 : AdNetworkWorker() {

    /**
     * Created only in initWorker and only when contentUrls is non-empty; while it is null, preload
     * does nothing and preparedAdList yields an empty list.
     */
    private var downloadManager: AdfurikunAdDownloadManager? = null
    /**
     * Built once and reused by later initWorker calls while it is non-null; destroy clears it so
     * the next init builds a fresh one.
     */
    internal var downloadListener: AdfurikunAdDownloadManager.Listener? = null
    /**
     * Position in contentUrls of the URL being fetched, also sent as the "index" field of download
     * events; reset to 0 at preload, after the walk ends and on destroy.
     */
    private var downloadIndex = 0

    /**
     * Becomes -1 when the bundle has no value or the value is not an integer.
     */
    var skipSec = 0

    var isInHouseContents = 0

    var playedEventInterval = 0

    var adCloseBeforeTransition = 0

    var playbackFrequency = 0

    /**
     * Decides both which regional URLs are kept and how many prepared files count as ready; 0
     * needs exactly two files, 1 needs at least one.
     */
    var isImageContents = 1

    /**
     * Non-positive bundle values are replaced by DEFAULT_CLOSE_SEC, so a "0" or "-3" yields 5.
     */
    var closeSec = DEFAULT_CLOSE_SEC

    /**
     * Parsed from an integer compared with enum ordinals: "1" gives ALWAYS, anything else,
     * including a missing value, gives FINISH.
     */
    var clickValidTiming = ClickValidTiming.FINISH

    /**
     * Order here is download order; initWorker appends to it without clearing, and only destroy
     * empties it.
     */
    val contentUrls: ArrayList<String> = ArrayList()

    var endCardImageUrl = ""

    var contentsId = ""

    var lpUrl = ""

    var privacyPolicyUrl = ""

    enum class ClickValidTiming {
        FINISH,
        ALWAYS
    }

    override val adNetworkKey: String
        get() = "9998"

    override val adNetworkName: String
        get() = "Own Company Ads"

    /**
     * With no manager a new empty list is returned on each call, so clearing or filling it has no
     * lasting effect.
     */
    fun preparedAdList(): ArrayList<File> {
        return downloadManager?.prepareAdList ?: arrayListOf()
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * The worker is stored in the static sAdNetworkWorker before the activity is started; without
     * a current activity nothing launches and mIsPlaying keeps its value.
     */
    override fun play() {
        super.play()

        AdfurikunSdk.currentActivity?.also {
            AdfurikunRewardAd.sAdNetworkWorker = this
            it.startActivity(Intent(it, AdfurikunRewardAd::class.java))
            mIsPlaying = true
        }
    }

    /**
     * True only when the bundle holds a non-empty string list under the region's country code; a
     * null bundle or missing list gives false.
     */
    override fun isCheckParams(options: Bundle?): Boolean {
        return (options
            ?.getStringArrayList(Util.getCountryCodeFromRegion())
            ?.let { it.size > 0 })
            ?: false
    }

    override fun isPrepared(): Boolean {
        // image contents need the image and the end card image, other contents need at least one file
        return ((
            (isImageContents == 0 && preparedAdList().size == 2) ||
            (isImageContents == 1 && preparedAdList().isNotEmpty())
        ) && !mIsLoading)
        .also { LogUtil.debug("adfurikun", logTag + ": try isPrepared: $it") }
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "$logTag: init")

        // Each setting follows the same pattern: toIntOrNull turns unparsable text into null so
        // the default applies, and the catch keeps the field's current value.
        isImageContents = try {
            bundle?.getString(KEY_IS_IMAGE_CONTENTS)?.toIntOrNull()
                ?: 1
        } catch (e: Exception) {
            isImageContents
        }

        // With isImageContents 0 only the first URL is kept, so a list [a, b] adds just a; other
        // values add every URL.
        bundle?.getStringArrayList(Util.getCountryCodeFromRegion())?.apply {
            if (isNotEmpty()) {
                if (isImageContents == 0) {
                    contentUrls.add(this[0])
                } else {
                    contentUrls.addAll(this)
                }
            }
        }

        // The key gets the region's country code as its suffix, like the URL list key.
        endCardImageUrl = bundle?.getString("endcard_image_url_" + Util.getCountryCodeFromRegion()) ?: ""

        contentsId = bundle?.getString(KEY_CONTENTS_ID) ?: ""

        skipSec = try {
            bundle?.getString(KEY_SKIP_SEC)?.toIntOrNull()
                ?: -1
        } catch (e: Exception) {
            skipSec
        }

        isInHouseContents = try {
            bundle?.getString(KEY_IS_IN_HOUSE_CONTENTS)?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            isInHouseContents
        }

        lpUrl = bundle?.getString(KEY_LP_URL) ?: ""

        privacyPolicyUrl = bundle?.getString(KEY_PRIVACY_POLICY_URL) ?: ""

        closeSec = try {
            (bundle?.getString(KEY_CLOSE_SEC)?.toIntOrNull()
                ?: DEFAULT_CLOSE_SEC).let {
                    if (it <= 0) {
                        DEFAULT_CLOSE_SEC
                    } else {
                        it
                    }
                }
        } catch (e: Exception) {
            closeSec
        }

        playedEventInterval = try {
            bundle?.getString(KEY_PLAYED_EVENT_INTERVAL)?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            playedEventInterval
        }

        clickValidTiming = try {
            (
                bundle?.getString(KEY_CLICK_VALID_TIMING)?.toIntOrNull()
                    ?: 0
                )
                .let {
                    when(it) {
                        ClickValidTiming.ALWAYS.ordinal -> ClickValidTiming.ALWAYS
                        else -> ClickValidTiming.FINISH
                    }
                }
        } catch (e: Exception) {
            clickValidTiming
        }

        // Clamped to 0 or 1 after parsing: "1" stays 1, while "2" or "-1" become 0.
        adCloseBeforeTransition = try {
            bundle?.getString(KEY_AD_CLOSE_BEFORE_TRANSITION)?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            adCloseBeforeTransition
        }.let {
            when(it) {
                1 -> 1
                else -> 0
            }
        }

        playbackFrequency = try {
            bundle?.getString(KEY_PLAYBACK_FREQUENCY)?.toIntOrNull()
                ?: 0
        } catch (e: Exception) {
            playbackFrequency
        }


        // Appending the end card after the single content URL makes it the second download, which
        // matches the size == 2 readiness check.
        if (isImageContents == 0 && endCardImageUrl.isNotBlank()) {
            contentUrls.add(endCardImageUrl)
        }

        // When no URLs were found no manager exists, so preload skips and the worker never becomes
        // ready.
        if (contentUrls.isNotEmpty()) {
            AdfurikunAdDownloadManager(isInHouseContents == 0)
                .also {
                    val adConfig = mediator?.mGetInfo?.adInfo?.adInfoConfig
                    if (downloadListener == null) {
                        downloadListener = object : AdfurikunAdDownloadManager.Listener {
                            // Each finished download is reported as one event while downloadIndex
                            // still points at its URL, then the index advances and the next fetch
                            // starts, continuing the chain begun in downloadNextContent.
                            override fun onDownloadFinish(response: AdfurikunAdDownloadManager.Response) {
                                when {
                                    response.isCached -> {
                                        sendImageRewardDownloadCache(response.contentsUrl)
                                    }
                                    response.isSuccess -> {
                                        sendImageRewardDownloadSuccess(response)
                                    }
                                    else -> {
                                        sendImageRewardDownloadFailed(response)
                                    }
                                }

                                downloadIndex++
                                downloadNextContent()
                            }
                        }
                    }
                    // The free-space and cache-count limits come from the mediator's ad config and
                    // are passed as null when any link in that chain is null.
                    it.init(downloadListener,
                        adConfig?.inhouseAdEnoughFreeSpace,
                        adConfig?.inhouseAdMaxCacheCount)
                }
                .let {
                    downloadManager = it
                }
        }
    }

    /**
     * Steps run in a fixed order: skip while loading, fail at once when the daily cap is reached,
     * and call super.preload only when a manager exists.
     */
    override fun preload() {
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "$logTag : preload() already loading. skip")
            return
        }

        if (!checkFrequency()) {
            notifyPrepareFailed(AdNetworkError(adNetworkKey))
            LogUtil.detail("adfurikun", "$logTag : preload() frequency limit")
            return
        }

        downloadManager?.also {
            super.preload()

            downloadIndex = 0
            // Clearing the manager's list first means files from an earlier run do not count
            // toward the readiness check.
            preparedAdList().clear()
            downloadNextContent()
        }
    }

    override fun destroy() {
        super.destroy()

        contentUrls.clear()

        downloadIndex = 0
        // The manager is destroyed and dropped together with the listener, so a following
        // initWorker rebuilds both.
        downloadManager?.destroy()
        downloadManager = null
        downloadListener = null
    }

    /**
     * The per-user count raised here is the one checkFrequency compares against playbackFrequency.
     */
    fun startPlaying() {
        FileUtil.incrementInHouseAdFrequency(mUserAdId)
        notifyPlayStart()
    }

    fun failedPlaying() {
        notifyFailedPlaying()
    }

    fun onClick() {
        notifyClick()
    }

    /**
     * Timers are stopped before the close is reported.
     */
    fun adClose() {
        stopTimers()
        notifyAdClosed()
    }

    fun finishPlaying() {
        notifyPlayFinish()
    }

    /**
     * Sends "foreground" or "background" as the application_state event; unlike download events it
     * does not depend on the event level.
     */
    fun sendApplicationStateEvent(isForeground: Boolean) {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "result")
                        .put("value", if(isForeground) "foreground" else "background")
                )
            }.also {
                AdfurikunEventTracker.sendInfo(mediator,
                    "application_state",
                    it)
            }
    }

    /**
     * The played duration is sent as a string under the key "time".
     */
    fun sendPlayedIntervalEvent(duration: Int) {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "time")
                        .put("value", duration.toString())
                )
            }.also {
                AdfurikunEventTracker.sendInfo(mediator,
                    "played_interval",
                    it)
            }
    }

    fun sendDisplayedCloseButtonEvent() {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "result")
                        .put("value", "displayed_close_button")
                )
            }.also {
                AdfurikunEventTracker.sendInfo(mediator,
                    "image_reward_ui",
                    it)
            }
    }

    /**
     * Example with playbackFrequency 3: if the stored date equals today's yyyyMMdd string, a count
     * of 2 allows play and a count of 3 blocks it; on a different date the stored date is removed
     * and true is returned.
     */
    fun checkFrequency(): Boolean {
        return if (playbackFrequency == 0) {
            // unlimited
            true
        } else {
            val nowDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()).toString()
            if (nowDate == FileUtil.getInHouseAdLastImpDate()) {
                FileUtil.getInHouseAdFrequency(mUserAdId)
                    .also { count ->
                        LogUtil.detail("adfurikun", "$logTag : check frequency count $count, max: $playbackFrequency")
                    }
                    .let { count ->
                        (count < playbackFrequency)
                    }
            } else {
                FileUtil.removeInHouseAdLastImpDate()
                true
            }
        }
    }

    /**
     * A cache hit carries only the result and the URL, without size or timing fields.
     */
    fun sendImageRewardDownloadCache(url: String) {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "result")
                        .put("value", "Cached")
                )
                it.put(
                    JSONObject()
                        .put("key", "contents_url")
                        .put("value", url)
                )
            }
            .also { array ->
                sendImageRewardDownloadEvent(array)
            }
    }

    /**
     * The reported index is downloadIndex as it stands before the listener increments it, i.e. the
     * position of this URL.
     */
    fun sendImageRewardDownloadSuccess(response: AdfurikunAdDownloadManager.Response) {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "result")
                        .put("value", "OK")
                )
                it.put(
                    JSONObject()
                        .put("key", "contents_url")
                        .put("value", response.contentsUrl)
                )
                it.put(
                    JSONObject()
                        .put("key", "contents_size")
                        .put("value", response.contentsSize.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "elapsed_time")
                        .put("value", response.elapsedTime.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "download_speed")
                        .put("value", response.downloadSpeed.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "index")
                        .put("value", downloadIndex.toString())
                )
            }
            .also { array ->
                sendImageRewardDownloadEvent(array)
            }
    }

    /**
     * Adds the failure reason and the downloaded byte count to the success fields, with result
     * "NG".
     */
    fun sendImageRewardDownloadFailed(response: AdfurikunAdDownloadManager.Response) {
        JSONArray()
            .also {
                it.put(
                    JSONObject()
                        .put("key", "result")
                        .put("value", "NG")
                )
                it.put(
                    JSONObject()
                        .put("key", "contents_url")
                        .put("value", response.contentsUrl)
                )
                it.put(
                    JSONObject()
                        .put("key", "contents_size")
                        .put("value", response.contentsSize.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "elapsed_time")
                        .put("value", response.elapsedTime.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "download_speed")
                        .put("value", response.downloadSpeed.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "fail_reason")
                        .put("value", response.errorMessage)
                )
                it.put(
                    JSONObject()
                        .put("key", "downloaded_contents_size")
                        .put("value", response.downloadedContentsSize.toString())
                )
                it.put(
                    JSONObject()
                        .put("key", "index")
                        .put("value", downloadIndex.toString())
                )
            }
            .also { array ->
                sendImageRewardDownloadEvent(array)
            }
    }

    /**
     * Events are sent only when the mediator's event level is exactly 1; a null mediator, info or
     * ad info drops the event silently.
     */
    private fun sendImageRewardDownloadEvent(array: JSONArray) {
        mediator?.takeIf {
            it.mGetInfo?.adInfo?.eventLevel == 1
        }?.also {
            AdfurikunEventTracker.sendInfo(it,
                "image_reward_download",
                array)
        }
    }

    /**
     * Synchronized on the worker, so recursive calls on cache hits and listener callbacks do not
     * interleave their index updates.
     */
    @Synchronized
    private fun downloadNextContent() {
        // Example: with two URLs, reaching index 2 resets the index and evaluates the same rule as
        // isPrepared, without the loading flag.
        if (contentUrls.size <= downloadIndex) {
            downloadIndex = 0
            if ((isImageContents == 0 && preparedAdList().size == 2) ||
                (isImageContents == 1 && preparedAdList().isNotEmpty())
            ) {
                notifyPrepareSuccess()
            } else {
                notifyPrepareFailed(AdNetworkError(adNetworkKey))
            }
        } else {
            downloadManager?.also { manager ->
                val url = contentUrls[downloadIndex]
                // A valid cached copy is reused and the chain continues at once in this call;
                // otherwise the download's listener continues it later.
                if (manager.setupValidAdCache(url)) {
                    sendImageRewardDownloadCache(url)
                    downloadIndex++
                    downloadNextContent()
                } else {
                    manager.startDownload(contentUrls[downloadIndex])
                }
            }
        }
    }

    companion object {
        /**
         * Fallback for a close time that is missing, unparsable or not positive.
         */
        const val DEFAULT_CLOSE_SEC = 5

        /**
         * Bundle keys read by initWorker; each value is expected as a string and parsed there.
         */
        const val KEY_LP_URL = "lp_url"
        const val KEY_PRIVACY_POLICY_URL = "privacy_url"
        const val KEY_SKIP_SEC = "skip_sec"
        const val KEY_IS_IMAGE_CONTENTS = "is_image_contents"
        const val KEY_IS_IN_HOUSE_CONTENTS = "is_inhouse_contents"
        const val KEY_CONTENTS_ID = "contents_id"
        const val KEY_CLOSE_SEC = "close_sec"
        const val KEY_PLAYED_EVENT_INTERVAL = "played_event_interval"
        const val KEY_CLICK_VALID_TIMING = "click_valid_timing"
        const val KEY_AD_CLOSE_BEFORE_TRANSITION = "ad_close_before_transition"
        const val KEY_PLAYBACK_FREQUENCY = "playback_frequency"
    }
}
