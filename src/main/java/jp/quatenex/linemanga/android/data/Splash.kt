/*
 * Gson-mapped, Java-serializable splash entry whose window runs from startInclusive up to, but not
 * including, endExclusive.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Splash(
    val type: String,
    val url: String,
    @SerializedName("start_inclusive")
    val startInclusive: Date,
    @SerializedName("end_exclusive")
    val endExclusive: Date,
    val checksum: String
) : Serializable
