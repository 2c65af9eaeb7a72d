/*
 * Lists member activity types keyed by their integer JSON value. of() maps any unknown value, such
 * as 7, to EXISTING.
 */
package jp.quatenex.linemanga.android.data.recommend

enum class MemberActivityType(
    val jsonValue: Int
) {
    /**
     * 新規会員
     */
    NEW(1),
    /**
     * 復活会員
     */
    RETURN(2),
    /**
     * 既存会員
     */
    EXISTING(3);

    companion object {
        @JvmStatic
        fun of(jsonValue: Int): MemberActivityType =
            entries.firstOrNull { it.jsonValue == jsonValue } ?: EXISTING
    }
}
