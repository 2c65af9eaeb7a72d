package com.naver.ads.inspector

import org.json.JSONArray

/**
 * To parse and convert properties in JSONArray format.
 */
interface JSONArraySerializable {
    /**
     * EventBreadcrumb.toJsonValue checks this after JSONObjectSerializable, so that interface wins
     * when both are implemented.
     */
    fun toJsonArray(): JSONArray
}
