/*
 * Gson type token that captures the generic Map<String, String> type for reflection.
 */
package com.naver.webtoon.loguploader.data.db.converter

import com.google.gson.reflect.TypeToken

private class ConvertStringToMapToken : TypeToken<Map<String, String>>()
