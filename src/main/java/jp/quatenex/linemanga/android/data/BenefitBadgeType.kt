/*
 * Maps benefit flags or JSON names to a badge type.
 */
package jp.quatenex.linemanga.android.data

enum class BenefitBadgeType(val jsonName: String) {
    ZERO_PASS("zero_pass"),
    DAILY_FREE("daily_free"),
    NONE("none");

    companion object {
        /**
         * Zero pass wins when both flags are true.
         */
        fun from(enableZeroPass: Boolean, isDailyFree: Boolean) = when {
            enableZeroPass -> ZERO_PASS
            isDailyFree -> DAILY_FREE
            else -> NONE
        }

        /**
         * Only the input is lowercased, and unknown names fall back to NONE.
         */
        @kotlin.jvm.JvmStatic
        fun of(jsonName: String) =
            values().find { it.jsonName == jsonName.lowercase() } ?: NONE
    }
}
