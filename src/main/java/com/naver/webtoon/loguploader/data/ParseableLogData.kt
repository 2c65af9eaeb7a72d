/*
 * Lets an implementing type produce a LogData through parse.
 */
package com.naver.webtoon.loguploader.data

interface ParseableLogData {
    fun parse(): LogData
}
