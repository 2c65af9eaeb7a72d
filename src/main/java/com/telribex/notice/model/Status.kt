/*
 * Gson maps the annotated names to constants; UNDEFINED_STATUS has no annotation and is the
 * default status in NotificationData.
 */
package com.telribex.notice.model

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("OPENED")
    OPENED,
    @SerializedName("SUSPENDED")
    SUSPENDED,
    @SerializedName("DELETED")
    DELETED,
    UNDEFINED_STATUS
}
