/*
 * Declares an internal converter class that has no members or Room conversion methods.
 */
package com.naver.webtoon.loguploader.data.db.converter

internal class LocalDateTimeConverter
