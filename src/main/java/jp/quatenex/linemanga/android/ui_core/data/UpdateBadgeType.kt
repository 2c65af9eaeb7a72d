// UpdateBadgeType: the update badge of a list item (new, up, new book), its icon and its log parameter, looked up by the server's id.
package jp.quatenex.linemanga.android.ui_core.data

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.ui_core.R

enum class UpdateBadgeType(
    val id: Int,
    @DrawableRes val drawableResId: Int?,
    val tsParam: String,
) {
    NONE(0, null, ""),
    NEW(1, R.drawable.icon_badge_up_new_13_x_13, "new"),
    UP(2, R.drawable.icon_badge_up_progressive_15_x_13, "up"),
    NEW_BOOK(3, R.drawable.icon_badge_up_book_15_x_13, "new_book");

    companion object {
        /** NONE when no type has the id. */
        @JvmStatic
        fun fromId(id: Int): UpdateBadgeType = entries.firstOrNull { it.id == id } ?: NONE

        @JvmStatic
        fun fromValue(id: Int): UpdateBadgeType = fromId(id)

        @JvmStatic
        fun valueOf(id: Int): UpdateBadgeType = fromId(id)
    }
}
