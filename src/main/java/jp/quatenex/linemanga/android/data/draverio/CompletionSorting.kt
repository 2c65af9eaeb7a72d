/*
 * Maps each completed-series sort choice to a label string resource and an integer param. It also
 * resolves a sort from a param value or from a Gender, and anything it cannot match falls back to
 * ALL.
 */
package jp.quatenex.linemanga.android.data.draverio

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.recommend.Gender

enum class CompletionSorting(@StringRes val nameResource: Int, val param: Int) {
    ALL(R.string.periodic_week_sorting_all, 0),
    MALE(R.string.periodic_week_sorting_male, 1), // 男性向け
    FEMALE(R.string.periodic_week_sorting_female, 2), // 女性向け
    RECENT(R.string.periodic_week_recent_completion, 3); // 最近完結

    companion object {
        /**
         * An id that matches no param, such as 7 or a negative value, gives ALL rather than
         * throwing.
         */
        @JvmStatic
        fun valueOf(id: Int): CompletionSorting = entries.find { it.param == id } ?: ALL

        @JvmStatic
        fun valueOf(gender: Gender): CompletionSorting = when (gender) {
            Gender.MALE -> MALE
            Gender.FEMALE -> FEMALE
            Gender.UNKNOWN -> ALL
        }
    }
}
