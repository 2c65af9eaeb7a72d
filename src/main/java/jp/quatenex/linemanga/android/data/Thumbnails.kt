/*
 * Bundles the size variants of one image and an optional background colour string. It picks a
 * preferred variant for phones or tablets, and neither pick uses square or xxlarge. The top-level
 * extension turns the colour string into an Android colour int.
 */
package jp.quatenex.linemanga.android.data

import android.graphics.Color
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Immutable
data class Thumbnails(
    val square: Thumbnail?,
    val small: Thumbnail?,
    val middle: Thumbnail?,
    val large: Thumbnail?,
    val xlarge: Thumbnail?,
    val xxlarge: Thumbnail?,
    @SerializedName("background_color") val backgroundColor: String?
) : Serializable {

    /**
     * Tries middle, then small, large and xlarge; null only when all four are null, as in noImage.
     */
    fun getRepresentative(): Thumbnail? {
        return middle ?: small ?: large ?: xlarge
    }

    /**
     * Large first, then small before middle.
     */
    fun getRepresentativeForTablet(): Thumbnail? {
        return large ?: small ?: middle ?: xlarge
    }

    // Property form of the two getters above, for the Kotlin callers.
    val representative: Thumbnail? @JvmName("representative") get() = getRepresentative()
    val representativeForTablet: Thumbnail? @JvmName("representativeForTablet") get() = getRepresentativeForTablet()

    companion object {
        private const val serialVersionUID = -5109866549945389635L

        fun noImage(): Thumbnails {
            return Thumbnails(null, null, null, null, null, null, null)
        }
    }
}

/**
 * "#FF0000" parses; a null, blank or malformed string, whose exception runCatching catches, gives
 * defaultColor.
 */
fun Thumbnails.parsedBackgroundColor(defaultColor: Int = 0): Int {
    return backgroundColor?.takeIf(String::isNotBlank)?.let {
        kotlin.runCatching {
            Color.parseColor(it)
        }.getOrNull() ?: defaultColor
    } ?: defaultColor
}
