/*
 * Immutable, parcelable sort option, parsed with snake_case JSON keys for the selection flag and
 * an optional logging map that defaults to null.
 */
package jp.quatenex.linemanga.android.data.recommend

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Immutable
@Parcelize
data class SortType(
    val id: String,
    val title: String,
    @SerializedName("is_selected")
    val isSelected: Boolean,
    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
) : Parcelable
