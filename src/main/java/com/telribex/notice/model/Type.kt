/*
 * Gson-mapped notice types, each carrying an order number; SYSTEM and LINK share order 4, and
 * UNDEFINED_TYPE, with no alias, has the highest order, 6.
 */
package com.telribex.notice.model

import com.google.gson.annotations.SerializedName

enum class Type(val order: Int) {
    @SerializedName(value = "forceupdate")
    FORCE_UPDATE(order = 1),
    @SerializedName(value = "maintenance")
    MAINTENANCE(order = 2),
    @SerializedName(value = "update")
    UPDATE(order = 3),
    @SerializedName(value = "system")
    SYSTEM(order = 4),
    @SerializedName(value = "link")
    LINK(order = 4),
    @SerializedName(value = "page")
    PAGE(order = 5),
    UNDEFINED_TYPE(order = 6),
}
