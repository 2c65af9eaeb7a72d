/*
 * Maps the stored Method of a queued log one to one onto the HTTP verb the network layer uses for
 * GET, POST and PUT.
 */
package com.naver.webtoon.loguploader.data.api

import com.naver.webtoon.loguploader.data.db.Method

enum class LogApiMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT");

    companion object {
        @JvmStatic
        fun from(method: Method) = toApiMethod(method)

        /**
         * The when covers every Method value with no else branch, so a new Method value without a
         * branch here stops compilation.
         */
        fun toApiMethod(logMethod: Method) =
            when (logMethod) {
                Method.GET -> GET
                Method.POST -> POST
                Method.PUT -> PUT
            }
    }
}
