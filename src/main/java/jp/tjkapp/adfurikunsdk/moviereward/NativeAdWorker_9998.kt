/*
 * Loads in-house ads: it reads settings from the extras bundle, builds a list of content URLs for
 * the device region, and fetches them one at a time through a download manager. initWorker parses
 * the bundle and creates the manager with a listener. preload resets the position and calls
 * downloadNext. downloadNext skips cached URLs by recursing and starts a download for the first
 * uncached one, and the listener advances the position and calls downloadNext again. After the
 * last URL, the count of prepared files decides whether inHouseAd is created and load success is
 * reported. A daily play cap stored through FileUtil can stop preload early.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

@Suppress("unused")
class NativeAdWorker_9998: NativeAdWorker() {

    /**
     * Set only when downloadNext finishes a pass with enough files; isPrepared and every playback
     * method depend on it, and destroy clears it.
     */
    private var inHouseAd: AdfurikunInHouseNativeAd? = null
    /**
     * For still images this holds at most two entries, the first regional URL and then the end
     * card, which the size == 2 check in downloadNext relies on.
     */
    val contentUrls = ArrayList<String>()
    var endCardImageUrl = ""
    var contentsId = ""
    /**
     * 0 means a still image and 1 a movie, per the companion key comment; it defaults to 1 when
     * the key is missing or not a number.
     */
    var isImageContents = 1
    var isInHouseContents = 0
    var lpUrl = ""
    var privacyPolicyUrl = ""
    var skipSec = 0
    /**
     * Forced back to DEFAULT_CLOSE_SEC when the value is missing, not a number, or not positive,
     * so "0" or "-2" both become 5.
     */
    var closeSec = DEFAULT_CLOSE_SEC
    private var downloadManager: AdfurikunAdDownloadManager? = null
    /**
     * Index into contentUrls of the item being handled; reset to 0 by preload, at the end of each
     * pass, and by destroy.
     */
    private var downloadIndex = 0
    private var downloadListener: AdfurikunAdDownloadManager.Listener? = null
    var playedEventInterval = 0
    /**
     * Maximum plays per day checked by checkFrequency; 0 turns the cap off.
     */
    var playbackFrequency = 0

    override fun getAdNetworkKey(): String = "9998"

    override fun getAdNetworkName(): String = "Own Company Ads"

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${getErrorTrace()}: init")

        try {
            isImageContents = mBundle?.getString(KEY_IS_IMAGE_CONTENTS)?.toIntOrNull() ?: 1
        } catch (e: Exception) {
            // do nothing
        }

        // The bundle key is the region's country code, and its value is the list of content URLs.
        mBundle?.getStringArrayList(Util.getCountryCodeFromRegion())?.let {
            if (it.isNotEmpty()) {
                if (isImageContents == 0) {
                    contentUrls.add(it[0]) // 静止画のときはリストの一番目だけ
                } else {
                    contentUrls.addAll(it)
                }
            }
        }

        endCardImageUrl = mBundle?.getString("endcard_image_url_${Util.getCountryCodeFromRegion()}") ?: ""
        contentsId = mBundle?.getString(KEY_CONTENTS_ID) ?: ""
        try {
            // A missing or non-numeric value gives -1 here, not the field's initial 0.
            skipSec = mBundle?.getString(KEY_SKIP_SEC)?.toIntOrNull() ?: -1
        } catch (e: Exception) {
            // do nothing
        }

        try {
            isInHouseContents = mBundle?.getString(KEY_IS_IN_HOUSE_CONTENTS)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            // do nothing
        }

        lpUrl = mBundle?.getString(KEY_LP_URL) ?: ""
        privacyPolicyUrl = mBundle?.getString(KEY_PRIVACY_POLICY_URL) ?: ""
        try {
            closeSec = mBundle?.getString(KEY_CLOSE_SEC)?.toIntOrNull() ?: DEFAULT_CLOSE_SEC
            if (closeSec <= 0) closeSec = DEFAULT_CLOSE_SEC
        } catch (e: Exception) {
            // do nothing
        }

        try {
            playedEventInterval = mBundle?.getString(KEY_PLAYED_EVENT_INTERVAL)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            // do nothing
        }

        try {
            playbackFrequency = mBundle?.getString(KEY_PLAYBACK_FREQUENCY)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            // do nothing
        }

        // エンドカードは静止画のときのみダウンロードさせる
        if (isImageContents == 0 && endCardImageUrl.isNotBlank()) {
            // Appended after the still image, so the list becomes [image, end card].
            contentUrls.add(endCardImageUrl)
        }

        // With no URLs no manager is created, so a later preload neither downloads nor reports a
        // result.
        if (contentUrls.isNotEmpty()) {
            downloadManager = AdfurikunAdDownloadManager(isInHouseContents == 0).apply {
                val adInfoConfig = mMediator?.mGetInfo?.adInfo?.adInfoConfig
                // An existing listener is reused; otherwise one is built and stored in
                // downloadListener.
                val listener = downloadListener ?: object : AdfurikunAdDownloadManager.Listener {
                    override fun onDownloadFinish(response: AdfurikunAdDownloadManager.Response) {
                        if (response.isCached) {
                            sendImageRewardDownloadCache(response.contentsUrl)
                        } else if (response.isSuccess) {
                            sendImageRewardDownloadSuccess(response)
                        } else {
                            sendImageRewardDownloadFailed(response)
                        }
                        // The index advances only after the event is sent, so the success and
                        // failure events report the index of the item that just finished.
                        downloadIndex++
                        downloadNext()
                    }
                }.also { downloadListener = it }
                init(listener, adInfoConfig?.inhouseAdEnoughFreeSpace, adInfoConfig?.inhouseAdMaxCacheCount)
            }
        }
    }

    /**
     * After this, downloadManager is null, so preload starts no download until initWorker runs
     * again.
     */
    override fun destroy() {
        super.destroy()

        contentUrls.clear()
        downloadIndex = 0
        downloadManager?.destroy()
        downloadManager = null
        downloadListener = null
        inHouseAd = null
    }

    override fun getNativeAdView(): View? = inHouseAd?.mainView

    override fun isPrepared(): Boolean = inHouseAd != null

    override fun isProvideTestMode(): Boolean = true

    override fun changeAdSize(width: Int, height: Int) {
        inHouseAd?.mainView?.layoutParams = FrameLayout.LayoutParams(width, height)
    }

    /**
     * Size is applied only once an ad is prepared; before that, nothing happens.
     */
    override fun setup(width: Int, height: Int) {
        if (isPrepared()) {
            inHouseAd?.mainView?.layoutParams = FrameLayout.LayoutParams(width, height)
        }
    }

    override fun isCheckParams(options: Bundle?): Boolean {
        // True only when the bundle holds a non-empty URL list for the current region.
        val cnt = options?.getStringArrayList(Util.getCountryCodeFromRegion())?.size ?: 0
        return cnt > 0
    }

    override fun play() {
        super.play()

        inHouseAd?.setupMediaPlayer()
        createViewableChecker()
    }

    override fun resume() {
        inHouseAd?.resume()
        super.resume()
    }

    override fun pause() {
        inHouseAd?.pause()
        super.pause()
    }

    override fun notifyMovieStart() {
        inHouseAd?.movieStart()

        // Raises the per-ad play count that checkFrequency compares with playbackFrequency.
        FileUtil.incrementInHouseAdFrequency(mUserAdId)

        super.notifyMovieStart()
    }

    override fun preload() {
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${getErrorTrace()} : preload() already loading. skip")
            return
        }

        // Once the daily cap is reached, load fails at once without touching the cache.
        if (!checkFrequency()) {
            notifyLoadFail(AdNetworkError(getAdNetworkKey()))

            LogUtil.detail("adfurikun", "${getErrorTrace()} : preload() frequency limit")
            return
        }

        if (downloadManager != null) {
            downloadIndex = 0
            // Clearing the prepared list makes the count in downloadNext reflect only this pass.
            preparedAdList().clear()
            downloadNext()
        }
    }

    /**
     * 次のダウンロード開始
     * downloadIndexに従い、キャッシュ済みなら次へ、未キャッシュならダウンロード開始
     * 全て終わったらロード結果を通知する
     */
    @Synchronized
    fun downloadNext() {
        // Cached URLs are handled by recursion in the same call. An uncached URL ends the call,
        // and the chain resumes when the listener's onDownloadFinish calls back.
        if (contentUrls.size > downloadIndex) {
            // キャッシュチェック
            downloadManager?.apply {
                val url = contentUrls[downloadIndex]
                if (setupValidAdCache(url)) {
                    sendImageRewardDownloadCache(url)
                    downloadIndex++
                    downloadNext()
                } else {
                    // ダウンロード
                    startDownload(contentUrls[downloadIndex])
                }
            }
        } else {
            // ダウンロード終了
            // インデックスはリセット
            downloadIndex = 0
            // A still image needs both the image and the end card ready; a movie needs at least
            // one file. For example, a still image with no end card URL leaves one URL, so at most
            // one file is prepared and the load fails.
            if ((isImageContents == 0 && preparedAdList().size == 2) || (isImageContents == 1 && preparedAdList().isNotEmpty())) {
                // 静止画の場合はエンドカードと合わせて２つあれば成功とする
                val adInfo = AdfurikunNativeAdInfo(this, getAdNetworkKey(), mUserAdId).apply {
                    setMediaTypeStatus(AdNetworkWorkerCommon.MediaType.Movie.name)
                }
                // The static worker reference is set before the ad object is built; without an app
                // context, control falls through to notifyLoadFail.
                AdfurikunSdk.appContext?.let {
                    AdfurikunInHouseNativeAd.sAdNetworkWorker = this
                    inHouseAd = AdfurikunInHouseNativeAd(it)
                    notifyLoadSuccess(adInfo)
                    return
                }
            }
            notifyLoadFail(AdNetworkError(getAdNetworkKey()))
        }
    }

    /**
     * Events are sent as an array of key/value objects.
     */
    fun sendImageRewardDownloadCache(url: String) {
        val eventJson = JSONArray().apply {
            put(JSONObject().put("key", "result").put("value", "Cached"))
            put(JSONObject().put("key", "contents_url").put("value", url))
        }
        sendRewardEvent(eventJson)
    }

    private fun sendImageRewardDownloadSuccess(response: AdfurikunAdDownloadManager.Response) {
        sendRewardEvent(JSONArray().apply {
            put(JSONObject().put("key", "result").put("value", "OK"))
            put(JSONObject().put("key", "contents_url").put("value", response.contentsUrl))
            put(JSONObject().put("key", "contents_size").put("value", response.contentsSize.toString()))
            put(JSONObject().put("key", "elapsed_time").put("value", response.elapsedTime.toString()))
            put(JSONObject().put("key", "download_speed").put("value", response.downloadSpeed.toString()))
            put(JSONObject().put("key", "index").put("value", downloadIndex.toString()))
        })
    }

    private fun sendImageRewardDownloadFailed(response: AdfurikunAdDownloadManager.Response) {
        sendRewardEvent(JSONArray().apply {
            put(JSONObject().put("key", "result").put("value", "NG"))
            put(JSONObject().put("key", "contents_url").put("value", response.contentsUrl))
            put(JSONObject().put("key", "contents_size").put("value", response.contentsSize.toString()))
            put(JSONObject().put("key", "elapsed_time").put("value", response.elapsedTime.toString()))
            put(JSONObject().put("key", "download_speed").put("value", response.downloadSpeed.toString()))
            put(JSONObject().put("key", "fail_reason").put("value", response.errorMessage))
            put(JSONObject().put("key", "downloaded_contents_size").put("value", response.downloadedContentsSize.toString()))
            put(JSONObject().put("key", "index").put("value", downloadIndex.toString()))
        })
    }

    /**
     * Events are sent only when the ad info's event level is 1; otherwise they are dropped.
     */
    fun sendRewardEvent(eventJson: JSONArray) {
        mMediator?.let { mediator ->
            if (mediator.mGetInfo?.adInfo?.eventLevel == 1) {
                AdfurikunEventTracker.sendInfo(mediator, "image_reward_download", eventJson)
            }
        }
    }

    fun finishPlaying() {
        notifyMovieFinish(true)
    }

    fun failedPlaying() {
        notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
    }

    fun onClick() {
        notifyClick()
    }

    /**
     * Today's date as yyyyMMdd is compared with the stored last impression date. On the same day,
     * play is allowed while the count is below the cap, so with a cap of 3 a count of 3 returns
     * false. On another day the stored date is removed and play is allowed.
     */
    fun checkFrequency(): Boolean {
        if (playbackFrequency == 0) return true

        val todayDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()).toString()
        return if (todayDate == FileUtil.getInHouseAdLastImpDate()) {
            val cnt = FileUtil.getInHouseAdFrequency(mUserAdId)
            LogUtil.detail("adfurikun", "${getErrorTrace()} : check frequency count $cnt, max: $playbackFrequency")
            cnt < playbackFrequency
        } else {
            FileUtil.removeInHouseAdLastImpDate() // 日付が今日でない場合はインプレッション日付を削除
            true
        }
    }

    /**
     * Without a manager this returns a fresh empty list, so clearing it in preload changes
     * nothing.
     */
    fun preparedAdList(): ArrayList<File> = downloadManager?.prepareAdList ?: ArrayList()

    /**
     * Extras keys read from the bundle in initWorker.
     */
    companion object {
        // 自社広告extraキー名
        const val KEY_IS_IMAGE_CONTENTS = "is_image_contents" // 0:静止画,1:動画
        const val KEY_IS_IN_HOUSE_CONTENTS = "is_inhouse_contents"
        const val KEY_CONTENTS_ID = "contents_id"
        const val KEY_SKIP_SEC = "skip_sec"
        const val KEY_LP_URL = "lp_url"
        const val KEY_PRIVACY_POLICY_URL = "privacy_url"
        const val KEY_CLOSE_SEC = "close_sec"
        const val KEY_PLAYED_EVENT_INTERVAL = "played_event_interval"
        const val KEY_PLAYBACK_FREQUENCY = "playback_frequency"

        const val DEFAULT_CLOSE_SEC = 5
    }
}
