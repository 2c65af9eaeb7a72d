/*
 * Maps a stored integer flag to a reading direction, together with the drawables for its
 * previous-volume and next-volume menu icons.
 */
package jp.quatenex.linemanga.android.ui.viewer

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.R

enum class ReadDirection(@JvmField val flag: Int, @DrawableRes val prevResId: Int, @DrawableRes val nextResId: Int) {
    VERTICAL(1, R.drawable.viewer_menu_vertical_prev_volume, R.drawable.viewer_menu_vertical_next_volume),
    HORIZONTAL(2, R.drawable.viewer_menu_horizontal_prev_volume, R.drawable.viewer_menu_horizontal_next_volume);

    companion object {
        @JvmStatic
        fun of(value: Int): ReadDirection {
            // Any unknown value falls back to VERTICAL. For example, of(2) returns HORIZONTAL,
            // while of(0) and of(3) both return VERTICAL.
            return when (value) {
                VERTICAL.flag -> VERTICAL
                HORIZONTAL.flag -> HORIZONTAL
                else -> VERTICAL
            }
        }
    }
}
