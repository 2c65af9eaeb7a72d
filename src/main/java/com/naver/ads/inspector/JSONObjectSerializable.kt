package com.naver.ads.inspector

import org.json.JSONException
import org.json.JSONObject

/**
 * To parse and convert properties in JSONObject format.
 */
interface JSONObjectSerializable {
    /**
     * EventBreadcrumb.toJsonValue checks this before any other type.
     */
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject
}
