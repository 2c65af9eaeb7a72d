/*
 * Pairs each reading direction with an integer flag and with drawables for the previous-volume and
 * next-volume menu icons.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.annotation.DrawableRes

public enum class ReadDirection(@param:DrawableRes private val flag: Int, @param:DrawableRes val prevResId: Int, @param:DrawableRes val nextResId: Int) {
    VERTICAL(1, R.drawable.viewer_menu_vertical_prev_volume, R.drawable.viewer_menu_vertical_next_volume),
    HORIZONTAL(2, R.drawable.viewer_menu_horizontal_prev_volume, R.drawable.viewer_menu_horizontal_next_volume),;

    companion object {
        @JvmStatic
        fun of(flag: Int): ReadDirection {
            when (flag) {
                VERTICAL.flag -> return VERTICAL
                HORIZONTAL.flag -> return HORIZONTAL
                else -> return VERTICAL
            }
        }
    }
}
