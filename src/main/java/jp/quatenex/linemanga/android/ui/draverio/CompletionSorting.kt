/*
 * Maps each sort choice to a label string resource and an integer param, and converts a Gender or
 * a param back into a choice; unknown gender and unmatched params both give ALL.
 */
package jp.quatenex.linemanga.android.ui.draverio

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.Gender

enum class CompletionSorting(
    @StringRes val nameResource: Int,
    val param: Int,
) {
    ALL(R.string.periodic_week_sorting_all, 0),
    MALE(R.string.periodic_week_sorting_male, 1),
    FEMALE(R.string.periodic_week_sorting_female, 2),
    RECENT(R.string.periodic_week_recent_completion, 3);

    companion object {

        @JvmStatic
        fun valueOf(gender: Gender): CompletionSorting = when (gender) {
            Gender.MALE -> MALE
            Gender.FEMALE -> FEMALE
            Gender.UNKNOWN -> ALL
        }

        @JvmStatic
        fun valueOf(param: Int): CompletionSorting {
            // Scans all four entries, so param 7 matches none and returns ALL instead of throwing
            // as the name-based valueOf does.
            return values().firstOrNull { it.param == param } ?: ALL
        }
    }
}
