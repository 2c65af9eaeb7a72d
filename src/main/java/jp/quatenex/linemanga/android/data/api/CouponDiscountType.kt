/*
 * Parses a discount type string into an enum, falling back to UNKNOWN.
 */
package jp.quatenex.linemanga.android.data.api

enum class CouponDiscountType(val value: String) {
    UNKNOWN("UNKNOWN"),
    PERCENT("PERCENT"),
    VALUE("VALUE");

    companion object {
        /**
         * The match is exact, so "percent" gives UNKNOWN.
         */
        fun of(value: String) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
