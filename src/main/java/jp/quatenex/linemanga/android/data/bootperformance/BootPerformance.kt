/*
 * Gson-mapped boot timing report, holding the recorded timestamps plus login status and splash
 * type as plain strings.
 */
package jp.quatenex.linemanga.android.data.bootperformance

import com.google.gson.annotations.SerializedName

data class BootPerformance(
    val timestamps: List<Timestamp>,
    @SerializedName("login_status")
    val loginStatus: String,
    @SerializedName("splash_type")
    val splashType: String
)
