/*
 * Lists the ad positions, which Gson reads from short JSON codes through SerializedName.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName

enum class DradeDexAdType {
    @SerializedName("T1")
    TOP,

    @SerializedName("T2")
    MIDDLE,

    @SerializedName("C")
    BOTTOM,
}
