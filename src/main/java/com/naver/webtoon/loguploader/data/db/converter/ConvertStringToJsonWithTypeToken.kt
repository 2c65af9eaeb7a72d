/*
 * Gson type token that captures the generic Map<String, Any> type for reflection.
 */
package com.naver.webtoon.loguploader.data.db.converter

import com.google.gson.reflect.TypeToken

private class ConvertStringToJsonWithTypeToken : TypeToken<Map<String, Any>>()
