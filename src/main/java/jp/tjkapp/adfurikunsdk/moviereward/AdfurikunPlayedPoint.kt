/*
 * Records elapsed-time checkpoints while an ad plays and sends them as one INFO event.
 * setupPlayedPointInfo turns tracking on only when the ad network's config gives a positive
 * interval and a valid INFO event URL; it then builds the send envelope and common info, saves a
 * start_time point and starts a fixed-rate Timer. Each timer tick and each background or
 * foreground change of the recorded activity appends a point to one shared JSON array and rewrites
 * the whole payload into preferences. sendPlayedPoint reads that stored payload, can add a
 * foreground duration, sends it, clears the cache and resets the state. Shared state is changed
 * under this object's monitor.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

object AdfurikunPlayedPoint {
    private var timer : Timer? = null

    private var adNetworkKey: String = ""
    private var mediator: BaseMediatorCommon? = null

    // 動画再生ポイントを有効化しているアドネットワークを実行中か
    private var isActive = false

    // 経過時間ポイント(再生ごとに初期化する)
    private var playedPoints = -1

    // 経過時間の各ポイントにおいて保存しておくオブジェクト
    private var playedPointParent: JSONObject? = null
    private var commonInfo: JSONObject? = null
    private var informationArray: JSONArray? = null

    // ActivityClass名
    private var activityName: String? = null

    /**
     * Parses the event body and, when event.ext.information has entries, treats the first entry's
     * value as the start time and appends a foreground entry of now minus start. For example, a
     * start of 1000 and a current time of 1045 give "45". Any parse error returns the body
     * unchanged.
     */
    private fun appendForegroundTime(cache: String, isSetPlayedTime: Boolean): String {
        var info = cache

        if (isSetPlayedTime) {
            try {
                val obj = JSONObject(cache)
                obj.optJSONObject("event")?.let { eventObj ->
                    eventObj.optJSONObject("ext")?.let { extObj ->
                        extObj.optJSONArray("information")?.let { infoArray ->
                            if (infoArray.length() > 0) {
                                // 全てのステータス取得後に動画を再生した時点の時刻を持っておく
                                val moviePlayedUnixTime = Util.getUNIXTime()

                                // 初回のデータは必ず init の情報を取得する為、その時間を再生開始時間として使用する
                                val startTimeObject = infoArray.optJSONObject(0)
                                // optInt also converts numeric strings such as the values
                                // savePlayedPointInfo writes; if there is no first object, start
                                // equals now and the duration is 0.
                                val startTime = startTimeObject?.optInt("value") ?: moviePlayedUnixTime
                                val foregroundTime: Int = moviePlayedUnixTime - startTime

                                // フォアグランド時間を入れる
                                val foregroundObj = JSONObject().put("key", "foreground")
                                        .put("value", foregroundTime.toString())
                                infoArray.put(foregroundObj)
                                info = obj.toString()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return info
    }

    /**
     * Puts the object back in its inactive state and stops the timer, so no later tick writes into
     * the cleared fields.
     */
    @Synchronized
    fun resetPlayedPoint() {
        adNetworkKey = ""
        mediator = null

        // 動画再生ポイントを有効化しているアドネットワークを実行中か
        isActive = false

        // 経過時間ポイント(再生ごとに初期化する)
        playedPoints = -1

        // 経過時間の各ポイントにおいて保存しておくオブジェクト
        playedPointParent = null
        commonInfo = null
        informationArray = null

        // ActivityClass名
        activityName = null

        stopPlayedPointTask()
    }

    /**
     * Does nothing unless tracking is active and setup has built both the parent and the common
     * info. Each call appends to the same informationArray and serializes the full event again, so
     * the cache always holds the latest complete payload.
     */
    @Synchronized
    fun savePlayedPointInfo(playedPointInfoObject: JSONObject) {
        if (isActive) {
            playedPointParent?.let { playedPointParentObject ->
                commonInfo?.let { commonInfoObject ->

                    val eventObj = JSONObject()
                    eventObj.put("type", AdInfoEvent.EventType.INFO.key)

                    val extInfo = JSONObject()
                    extInfo.put("information_type", "played_point")
                    extInfo.put("adnetwork_key", adNetworkKey)

                    informationArray?.let {
                        it.put(playedPointInfoObject)
                        extInfo.put("information", it)
                    }
                    eventObj.put("ext", extInfo)
                    commonInfoObject.put("event", eventObj)
                    // The event is stored as a JSON string inside the parent, which is why
                    // sendPlayedPoint reads it with optString and appendForegroundTime parses it
                    // again.
                    playedPointParentObject.put("event_body", commonInfoObject.toString())

                    val cache = playedPointParentObject.toString()
                    savePlayedPointCache(cache)
                }
            }
        }
    }

    /**
     * Works from the stored payload rather than from fields in memory, so it can also send a
     * payload cached by an earlier run.
     */
    @Synchronized
    fun sendPlayedPoint(isSetPlayedTime: Boolean = true) {
        var cache = ""
        try {
            cache = GlossomAdsPreferencesUtil.getString(AdfurikunSdk.filePreferences, "adf_played_point_cache", "") ?: ""
        } catch (e: Exception) {
        }

        try {
            if (cache.isNotBlank()) {
                val obj = JSONObject(cache)

                val appId = obj.optString("app_id", "")
                val eventUrl = obj.optString("event_url", "")
                var eventBody = obj.optString("event_body", "")
                val bodyCompression = obj.optInt("body_compression", 0)
                val resendInterval = obj.optLong("resend_interval", 0)

                eventBody = appendForegroundTime(eventBody, isSetPlayedTime)
                          
                // If any of the three values is blank, nothing is sent, but the cache is still
                // cleared below.
                if (appId.isNotBlank() && eventUrl.isNotBlank() && eventBody.isNotBlank()) {
                    AdfurikunEventTracker.sendDirect(appId, eventUrl, AdInfoEvent.EventType.INFO.key, 
                                                        eventBody, bodyCompression, resendInterval)
                }
            }
        } catch (e: Exception) {
            // 何もしない
        }

        // The cache is cleared and the state reset whether sending succeeded, was skipped or
        // threw, so each payload is attempted at most once.
        savePlayedPointCache("")
        resetPlayedPoint()
    }

    /**
     * Acts only when tracking is active and the name equals the one recorded at setup; a null
     * recorded name never matches. Stopping the timer first keeps played points from adding up
     * while the app is in the background.
     */
    fun setBackground(activityName: String?) {
        var isVerifyActivityName = false
        this.activityName?.let { activityNameCache ->
            if (activityNameCache == activityName) {
                isVerifyActivityName = true
            }
        }

        if (isVerifyActivityName && isActive) {
            stopPlayedPointTask()

            // 現在の経過時間ポイントをバックグラウンドにした時間とともに保持しておく
            val backgroundPointObj = JSONObject().put("key", "background")
                    .put("value", Util.getUNIXTime().toString())
            savePlayedPointInfo(backgroundPointObj)
        }
    }

    /**
     * Restarts the timer. playedPoints is not reset here, so numbering continues from the last
     * point before the app went to the background.
     */
    fun setForeground(activityName: String?) {
        var isVerifyActivityName = false
        this.activityName?.let {
            if (it == activityName) {
                isVerifyActivityName = true
            }
        }

        if (isVerifyActivityName && isActive) {
            startPlayedPointTask()

            // 現在の経過時間ポイントをフォアグランドにした時間とともに保持しておく
            val foregroundPointObj = JSONObject().put("key", "foreground")
                    .put("value", Util.getUNIXTime().toString())
            savePlayedPointInfo(foregroundPointObj)
        }
    }

    /**
     * An interval of 0 disables tracking. The event must also have a non-blank URL and isValid()
     * equal to 1; otherwise the state is left untouched.
     */
    @Synchronized
    fun setupPlayedPointInfo(appId: String, adNetworkKey: String, mediator: BaseMediatorCommon?) {
        // 動画再生ポイント(経過時間)取得
        var playedPointInterval : Long = 0
        if (mediator != null) {
            // 各アドネットワークの設定ファイルで Interval=0 の場合は利用しない (0 は利用しないという意味)
            val info = mediator.mGetInfo
            val adInfo: AdInfo? = info?.adInfo
            playedPointInterval = adInfo?.playedPointInterval ?: 0
        }

        val sendEvent = mediator?.mGetInfo?.adInfo?.adInfoEventMap?.get(AdInfoEvent.EventType.INFO.key)
        val isValidEvent = sendEvent?.isValid() ?: 0
        val sendUrl = sendEvent?.url ?: ""

        if (playedPointInterval > 0 && sendUrl.isNotBlank() && isValidEvent == 1) {
            isActive = true

            val obj = JSONObject().apply {
                put("app_id", appId)
                put("event_url", sendUrl)
                // The defaults of 0 match the defaults sendPlayedPoint uses when it reads these
                // keys back.
                put("body_compression", mediator?.mGetInfo?.adInfo?.eventBodyCompression ?: 0)
                put("resend_interval", mediator?.mGetInfo?.adInfo?.resendInterval ?: 0L)
            }
            this.playedPointParent = obj

            // データの紐づけ
            mediator?.let { mediatorObj ->
                val info = mediatorObj.mGetInfo
                val adInfo = info?.adInfo

                if (info != null && adInfo != null) {
                    this.mediator = mediatorObj
                    this.adNetworkKey = adNetworkKey

                    // The name recorded here is what setBackground and setForeground compare
                    // against.
                    activityName = AdfurikunSdk.getCurrentActivityName()

                    commonInfo = AdfurikunEventTracker.createCommonInfo(
                        info.appId,
                        adInfo.alternate,
                        info.sessionId,
                        null,
                        null,
                        adInfo.serverTime,
                        info.adInfo?.bannerKind ?: info.adType,
                        AdInfoEvent.EventType.INFO.key,
                        info.mUserAgent,
                        info.trackingIdInfo)

                    // A fresh array for each playback; start_time becomes its first entry, which
                    // appendForegroundTime relies on as the start.
                    informationArray = JSONArray()

                    // 動画スタート時間の保持
                    val startTimeObj = JSONObject().put("key", "start_time")
                        .put("value", Util.getUNIXTime().toString())
                    savePlayedPointInfo(startTimeObj)

                    startPlayedPointTask()
                }
            }
        }
    }

    /**
     * Reads the interval again from the stored mediator, so it schedules nothing once
     * resetPlayedPoint has cleared it. The timer == null check stops repeated foreground calls
     * from stacking timers. The interval is used in milliseconds as both the delay and the period:
     * with 5000, played_point_0 comes at about 5 s and played_point_1 at about 10 s.
     */
    fun startPlayedPointTask() {
        try {
            // 動画再生ポイント取得
            var playedPointInterval : Long = 0
            mediator?.let { mediatorObj ->
                // 各アドネットワークの設定ファイルで PlayedPointInterval=0 の場合は利用しない (0 は利用しないという意味)
                val info = mediatorObj.mGetInfo
                val adInfo: AdInfo? = info?.adInfo
                playedPointInterval = adInfo?.playedPointInterval ?: 0
            }

            if (playedPointInterval > 0 && isActive && timer == null) {
                if (timer == null) {
                    timer = Timer()
                }
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // The task runs on the Timer thread, so it takes the same lock as the
                        // @Synchronized methods. playedPoints starts at -1, which makes the first
                        // key played_point_0.
                        synchronized(this@AdfurikunPlayedPoint) {
                            playedPoints += 1
                            val foregroundPointObj = JSONObject().put("key", "played_point_$playedPoints")
                                    .put("value", Util.getUNIXTime().toString())
                            savePlayedPointInfo(foregroundPointObj)
                        }
                    }
                }, playedPointInterval, playedPointInterval)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so it is set to null and startPlayedPointTask
     * creates a new one.
     */
    fun stopPlayedPointTask() {
        try {
            timer?.cancel()
            timer = null
        } catch (e: Exception) {
        }
    }

    /**
     * An empty string clears the cache, because sendPlayedPoint treats a blank cache as nothing to
     * send.
     */
    fun savePlayedPointCache(info: String) {
        try {
            GlossomAdsPreferencesUtil.setString(AdfurikunSdk.filePreferences, "adf_played_point_cache", info)
        } catch (e: Exception) {
        }
    }
}
