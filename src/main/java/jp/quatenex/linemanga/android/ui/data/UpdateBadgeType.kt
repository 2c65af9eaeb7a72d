/*
 * Maps integer badge ids to update badge kinds, each with an optional drawable and a string
 * parameter. Lookups scan all constants in order, and unknown ids give NONE.
 */
package jp.quatenex.linemanga.android.ui.data

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.R

enum class UpdateBadgeType(val id: Int,
                           @DrawableRes val drawableResId: Int?,
                           val tsParam: String) {
    /**
     * drawableResId is null only for NONE.
     */
    NONE(0, null, ""),
    NEW(1, R.drawable.icon_badge_up_new_13_x_13, "new"),
    UP(2, R.drawable.icon_badge_up_progressive_15_x_13, "up"),
    NEW_BOOK(3, R.drawable.icon_badge_up_book_15_x_13, "new_book");

    companion object {

        // Falls back to NONE when no type has the given id.
        @JvmStatic
        fun valueOf(id: Int): UpdateBadgeType {
            for (b in UpdateBadgeType.values()) {
                if (b.id == id) {
                    return b
                }
            }
            return NONE
        }

        @JvmStatic
        fun fromId(id: Int): UpdateBadgeType = valueOf(id)

        @JvmStatic
        fun isNone(value: Int): Boolean {
            // This compares against NONE's ordinal rather than its id; the ordinal is 0, so
            // isNone(0) is true and isNone(1) is false.
            return (NONE.ordinal == value)
        }
    }
}
