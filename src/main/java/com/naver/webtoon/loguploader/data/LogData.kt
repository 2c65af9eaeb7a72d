/*
 * Describes one log request for Gson: target url, header, query and body maps, the HTTP method,
 * and sending options such as chunk size, immediacy and retry limit.
 */
package com.naver.webtoon.loguploader.data

import com.google.gson.annotations.SerializedName
import com.naver.webtoon.loguploader.annotation.Method

/**
 * Property names differ from the JSON keys, so the stored format stays the same only while each
 * SerializedName value is left unchanged.
 */
data class LogData(
    @SerializedName("url")
    val url: String,

    @SerializedName("headerMap")
    val headers: Map<String, Any>,

    @SerializedName("queryMap")
    val query: Map<String, Any>,

    @SerializedName("bodyMap")
    val body: Map<String, Any>,

    @SerializedName("method")
    val method: Method.Param,

    @SerializedName("isNeedToWrapBodyWithArray")
    val isArrayBodyWrapNecessary: Boolean,

    @SerializedName("chunkSize")
    val chunkSize: Int,

    @SerializedName("immediately")
    val sentImmediately: Boolean,

    @SerializedName("maximumRetryCount")
    val maxRetry: Int
)
