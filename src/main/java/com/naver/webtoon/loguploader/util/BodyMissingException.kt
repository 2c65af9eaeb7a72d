/*
 * Exception whose fixed message says that a log entry supporting a Body list has an empty one.
 */
package com.naver.webtoon.loguploader.util

class BodyMissingException : Exception() {
    override val message: String =
        "Body 리스트를 지원하는 로그 데이터이나 Body 리스트가 비어있습니다"
}
