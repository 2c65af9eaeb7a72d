/*
 * Maps targeting type strings to platform-version or app-version kinds.
 */
package com.telribex.notice.model

enum class TargetType (val value: String) {
    PLATFORM("platformVer"),
    APP("appVer"),
    UNDEFINED("");

    companion object {
        /**
         * Matches exactly, so "appVer" gives APP, while "AppVer" or any other unknown text gives
         * UNDEFINED.
         */
        fun get(value: String): TargetType {
            return when (value) {
                PLATFORM.value -> PLATFORM
                APP.value -> APP
                else -> UNDEFINED
            }
        }
    }
}
