/*
 * Wraps the HTTP method enum that the LogData method field takes.
 */
package com.naver.webtoon.loguploader.annotation

class Method {
    enum class Param {
        GET, POST, PUT
    }
}
