/*
 * Helps with cover images: it chooses which thumbnail size to load from memory, API level and form
 * factor, turns colour strings into colour ints with a fallback, and makes a flat colour
 * placeholder.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

object ThumbnailUtils {
    /**
     * 低スペック端末でなく空きメモリも十分で、API26以上またはタブレットの場合はlargeサムネイルを使用し、
     * それ以外はmiddleサムネイルを使用します。
     */
    fun selectThumbnail(context: Context, thumbnails: Thumbnails?): Thumbnail? {
        // A null set gives null. If the chosen size is itself null, that null is returned too.
        if (thumbnails == null) return null

        // Example: a tablet on API 24 with enough memory gets large, but the same tablet flagged
        // low-spec gets middle.
        return if (!MemoryUtils.isLowSpecDevice() && !MemoryUtils.isLowTotalFreeMemory() &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || context.isTablet())
        ) {
            thumbnails.large
        } else {
            thumbnails.middle
        }
    }

    fun parseColorOrDefault(@ColorInt default: Int, colorString: String?): Int {
        // Null, empty and whitespace-only strings skip parsing.
        if (colorString.isNullOrBlank()) return default

        // Color.parseColor throws on a string it cannot read, such as "#12"; runCatching turns
        // that into the default, so no exception escapes.
        return runCatching { Color.parseColor(colorString) }
            .getOrDefault(default)
    }

    /** parseColorOrDefault with the arguments the other way round. */
    @JvmStatic
    fun parseColor(colorString: String?, @ColorInt default: Int): Int = parseColorOrDefault(default, colorString)

    /**
     * Gives the same result as parseColorOrDefault under another name.
     */
    fun parseColorToIntOrDefault(@ColorInt default: Int, colorString: String?): Int = parseColorOrDefault(default, colorString)

    /** A plain block of the cover's background colour, shown while the cover loads. */
    fun createPlaceholder(@ColorInt color: Int): Drawable = ColorDrawable(color)
}
