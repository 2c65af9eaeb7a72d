package jp.quatenex.linemanga.android.ui.recommend.data

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.R

/**
 * The update badge of a recommended item, by the value the API sends in update_badge: the icon
 * for home lists and the one for the "more" lists.
 */
enum class UpdateBadge(
    val jsonValue: Int,
    @DrawableRes val iconResId: Int?,
    @DrawableRes val moreIconResId: Int?,
) {
    NONE(0, null, null),
    NEW(1, R.drawable.icon_badge_up_new_13_x_13, R.drawable.icon_badge_up_new_13_x_13),
    PERIODIC_UP(2, R.drawable.icon_badge_up_progressive_15_x_13, R.drawable.icon_badge_up_progressive_15_x_13),
    STORE_UP(3, R.drawable.icon_badge_up_book_15_x_13, R.drawable.icon_badge_up_book_15_x_13);

    companion object {
        /**
         * The badge with this API value; null for a missing or unknown value.
         */
        @JvmStatic
        fun from(value: Int?): UpdateBadge? = value?.let { v -> entries.firstOrNull { it.jsonValue == v } }

        @JvmStatic
        fun of(value: Int?): UpdateBadge? = from(value)

        @JvmStatic
        fun create(value: Int?): UpdateBadge? = from(value)
    }
}
