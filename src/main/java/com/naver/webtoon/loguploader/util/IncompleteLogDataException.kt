/*
 * Exception whose message reports insufficient log data and names the url and method.
 */
package com.naver.webtoon.loguploader.util

class IncompleteLogDataException(url: String, method: String) : Exception() {
    override val message: String = "로그 데이터가 충분하지 않습니다. (url = $url, method = $method)"
}
