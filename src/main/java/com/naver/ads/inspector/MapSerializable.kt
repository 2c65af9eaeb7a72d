package com.naver.ads.inspector

/**
 * To expose properties as a Map, so that each property can be parsed.
 */
interface MapSerializable<T> {
    /**
     * Each value is converted again by EventBreadcrumb.toJsonValue, so nested values are handled
     * recursively.
     */
    fun toMap(): Map<String, T>
}
