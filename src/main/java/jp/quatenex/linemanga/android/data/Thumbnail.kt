/*
 * Holds one image's pixel size and optional URL, with checks for a usable size and a portrait
 * shape.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
data class Thumbnail(
    val height: Int,
    val width: Int,
    val url: String?
) : Serializable {
    /**
     * Float division, so a zero height gives Infinity or NaN rather than throwing; check hasSize
     * first.
     */
    val aspectRatio: Float
        get() = width.toFloat() / height

    fun hasSize(): Boolean {
        return height > 0 && width > 0
    }

    fun isPortrait(): Boolean {
        return hasSize() && width < height
    }

    companion object {
        private const val serialVersionUID = -5345495579230121821L
    }
}
