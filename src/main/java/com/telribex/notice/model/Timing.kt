/*
 * Gson-mapped notice timing values; UNDEFINED_TIMING has no alias, so Gson matches it by constant
 * name.
 */
package com.telribex.notice.model

import com.google.gson.annotations.SerializedName

enum class Timing {
    @SerializedName(value = "immediate")
    IMMEDIATE,
    @SerializedName(value = "nextStartup")
    NEXT_STARTUP,
    @SerializedName(value = "repeat")
    REPEAT,
    UNDEFINED_TIMING
}
