package com.naver.webtoon.loguploader.data

import com.google.gson.annotations.SerializedName
import com.naver.webtoon.loguploader.annotation.Method

data class LogData(
    @SerializedName("url")
    val url: String,

    @SerializedName("headerMap")
    val headerMap: Map<String, Any>,

    @SerializedName("queryMap")
    val queryMap: Map<String, Any>,

    @SerializedName("bodyMap")
    val bodyMap: Map<String, Any>,

    @SerializedName("method")
    val method: Method.Param,

    @SerializedName("isNeedToWrapBodyWithArray")
    val isNeedToWrapBodyWithArray: Boolean,

    @SerializedName("chunkSize")
    val chunkSize: Int,

    @SerializedName("immediately")
    val immediately: Boolean,

    @SerializedName("maximumRetryCount")
    val maximumRetryCount: Int
)
