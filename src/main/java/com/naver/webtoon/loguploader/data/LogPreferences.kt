/*
 * Declares suspend setters for maximum and average retry counts; implementations choose storage.
 */
package com.naver.webtoon.loguploader.data

interface LogPreferences {

    suspend fun setMaxRetryCount(retryCount: Int)

    suspend fun setAvgRetryCount(retryCount: Int)
}
