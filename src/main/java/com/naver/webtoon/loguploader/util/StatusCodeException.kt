/*
 * Exception whose message reports an abnormal status code together with the error body text.
 */
package com.naver.webtoon.loguploader.util

class StatusCodeException(statusCode: Int, errorBody: String) : Exception() {
    override val message: String =
        "Status Code가 정상적이지 않습니다. (statusCode = $statusCode, errorBody = $errorBody)"
}
