/*
 * Exception for a failed log upload: the message names the url and method, and the underlying
 * throwable is kept as the cause.
 */
package com.naver.webtoon.loguploader.util

class LogUploadFailedException(url: String, method: String, exception: Throwable) :
    Exception(exception) {
    override val message: String = "로그 업로드 실패 (url = $url, method = $method)"
}
