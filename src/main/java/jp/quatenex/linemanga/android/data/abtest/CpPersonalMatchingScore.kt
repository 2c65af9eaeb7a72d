/*
 * Maps the matching-score experiment's variant string to whether the personal matching score is
 * shown.
 */
package jp.quatenex.linemanga.android.data.abtest

enum class CpPersonalMatchingScore(val isShowMatchingScore: Boolean) {
    C(false),
    T1(true);

    companion object {
        const val CONFIG_KEY = "CP_PERSONAL_MATCHING_SCORE"

        /**
         * The match is exact and case-sensitive, so null or unknown text yields C, which hides the
         * score.
         */
        fun from(value: String?): CpPersonalMatchingScore {
            return values().firstOrNull { it.name == value } ?: C
        }
    }
}
