package com.naver.webtoon.loguploader.data

interface LogPreferences {

    /**
     * Both calls suspend, so they must run inside a coroutine.
     */
    suspend fun readLogs(count: Int): String?

    suspend fun removeLogs(count: Int)
}
