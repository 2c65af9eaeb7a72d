/*
 * Status icon kinds that Gson reads from matching JSON strings. Each title repeats its constant's
 * name, except UNKNOWN, which has a null title and no serialized name.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
enum class StatusIcon(val title: String?) {
    @SerializedName("PERIODIC_NEW")
    PERIODIC_NEW("PERIODIC_NEW"),
    @SerializedName("PERIODIC_UP")
    PERIODIC_UP("PERIODIC_UP"),
    @SerializedName("TANKOBON_UP")
    TANKOBON_UP("TANKOBON_UP"),
    @SerializedName("NO_ICON")
    NO_ICON("NO_ICON"),
    UNKNOWN(null)
}
