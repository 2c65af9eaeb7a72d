package com.naver.gfpsdk

import androidx.annotation.VisibleForTesting
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Object class that can be used to dissect details of the [GfpAd] request/response.
 */
class GfpResponseInfo {

    /**
     * [GfpAd] request identifier.
     */
    @VisibleForTesting
    var requestId: String? = null

    /**
     * The start time of the ad request.
     */
    @VisibleForTesting
    var requestStartTime: Long? = null

    /**
     * The end time of the ad call.
     */
    @VisibleForTesting
    var adCallEndTime: Long? = null

    /**
     * The start time of the ad request to adapter.
     */
    @VisibleForTesting
    var adapterLoadStartTime: Long? = null

    /**
     * The end time of the whole ad load.
     */
    @VisibleForTesting
    var loadEndTime: Long? = null

    /**
     * Name of the loaded adapter.
     */
    @VisibleForTesting
    var loadedAdapterName: String? = null

    /**
     * List of [GfpAdapterResponseInfo] objects, one per queried adapter.
     */
    @VisibleForTesting
    val adapterResponses = ArrayList<GfpAdapterResponseInfo>()

    /**
     * List of [GfpError] objects that occurred during the request.
     */
    @VisibleForTesting
    val errors = ArrayList<GfpError>()

    /**
     * A null id or adapter name is written as the string "null". A latency with a missing endpoint
     * is written as 0.
     */
    fun toJson(): JSONObject {
        val obj = JSONObject()
        val nullValue = "null"
        obj.put("requestId", if (requestId == null) nullValue else requestId)

        val startTime = requestStartTime
        val endTime = adCallEndTime
        // For example, requestStartTime 1000 and adCallEndTime 1250 give an adCallLatency of 250.
        val adCallLatency = if (startTime != null && endTime != null) endTime - startTime else 0L
        obj.put("adCallLatency", adCallLatency)

        val loadEndTime = loadEndTime
        val totalLoadLatency = if (startTime != null && loadEndTime != null)
            loadEndTime - startTime
        else
            0L
        obj.put("totalLoadLatency", totalLoadLatency)

        val adapterLoadStartTime = adapterLoadStartTime
        // Measured from adapterLoadStartTime to loadEndTime, not from requestStartTime.
        var adapterLoadLatency = 0L
        if (adapterLoadStartTime != null) {
            if (loadEndTime != null) {
                adapterLoadLatency = loadEndTime - adapterLoadStartTime
            }
        }

        obj.put("adapterLoadLatency", adapterLoadLatency)
        obj.put("loadedAdapterName", if (loadedAdapterName == null) nullValue else loadedAdapterName)

        val array = JSONArray()
        adapterResponses.forEach {
            array.put(it.toJson())
        }
        obj.put("adapterResponses", array)

        val errorsArray = JSONArray()
        errors.forEach {
            errorsArray.put(it.toJson())
        }
        obj.put("errors", errorsArray)

        return obj
    }

    /**
     * Returns the JSON representation, indented by two spaces.
     */
    override fun toString(): String {
        // A JSONException while formatting returns this fixed message instead of throwing.
        var msg = "Error forming toString output."
        try {
            msg = toJson().toString(2)
        } catch (e: JSONException) {
        }
        return msg
    }

    class GfpAdapterResponseInfo(
        /**
         * Associated adapter name.
         */
        val adapterName: String?
    ) {

        /**
         * The start time of the ad request to the adapter.
         */
        var loadStartTime: Long? = null

        /**
         * The end time of the ad request to the adapter.
         */
        var loadEndTime: Long? = null

        /**
         * The time the ad request to the adapter failed.
         */
        var loadErrorTime: Long? = null

        /**
         * Optional [GfpError] associated with this adapter.
         */
        var error: GfpError? = null

        /**
         * Uses the same conventions as the outer toJson. The error is written as a nested object,
         * or as the string "null" when absent.
         */
        fun toJson(): JSONObject {
            val obj = JSONObject()
            val nullValue = "null"
            obj.put("adapterName", if (adapterName == null) nullValue else adapterName)

            val startTime = loadStartTime
            val endTime = loadEndTime
            val adapterResponseLatency = if (startTime != null && endTime != null) endTime - startTime else 0L
            obj.put("loadLatency", adapterResponseLatency)

            // Measured from loadStartTime to loadErrorTime. It is 0 when either value is missing.
            var loadErrorLatency = 0L
            if (startTime != null) {
                if (loadErrorTime != null) {
                    loadErrorLatency = loadErrorTime!! - startTime
                }
            }

            obj.put("loadErrorLatency", loadErrorLatency)
            obj.put("error", error?.toJson() ?: nullValue)

            return obj
        }

        /**
         * Returns the JSON representation, indented by two spaces.
         */
        override fun toString(): String {
            var msg = "Error forming toString output."
            try {
                msg = toJson().toString(2)
            } catch (e: JSONException) {
            }
            return msg
        }

    }

}
