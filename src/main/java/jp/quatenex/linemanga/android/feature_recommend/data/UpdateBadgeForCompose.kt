/*
 * Maps integer update-badge values from JSON to badge kinds, each paired with a drawable resource
 * id.
 */
package jp.quatenex.linemanga.android.feature_recommend.data

import jp.quatenex.linemanga.android.feature_recommend.R

enum class UpdateBadgeForCompose(val jsonValue: Int, val iconResId: Int?) {
    /**
     * NONE stores 0 as its icon id rather than null, although the type allows null.
     */
    NONE(0, 0),
    NEW(1, R.drawable.icon_badge_up_new_13_x_13),
    PERIODIC_UP(2, R.drawable.icon_badge_up_progressive_15_x_13),
    STORE_UP(3, R.drawable.icon_badge_up_book_15_x_13),;

    companion object {
        /**
         * Json からのバッジ値から、対応するenumを取得する
         */
        fun fromJsonValue(value: Int?): UpdateBadgeForCompose? {
            // Does a linear scan over entries. A null value or an unmatched number returns null.
            // For example, 2 gives PERIODIC_UP and 7 gives null.
            entries.forEach { ubfc ->
                if (value != null && ubfc.jsonValue == value) {
                    return ubfc
                }
            }
            return null
        }
    }
}
