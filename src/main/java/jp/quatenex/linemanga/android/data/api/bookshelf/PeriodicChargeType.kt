/*
 * Maps the periodic_charge_type integer to an enum whose flags classify the kind of charge.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

enum class PeriodicChargeType(val intType: Int) {
    NONE(0),
    COMPLETELY_FREE(1),
    CHARGE_STORY(2),
    COMPLETELY_CHARGED(3),
    PREVIEW(4);

    val isCharge: Boolean
        get() = this == CHARGE_STORY

    val isFreeOrCharge: Boolean
        get() = this == COMPLETELY_FREE || this == CHARGE_STORY

    val isPreview: Boolean
        get() = this == PREVIEW

    companion object {
        /**
         * Unmatched integers fall back to NONE. For example, 9 gives NONE, so isFreeOrCharge is
         * false.
         */
        fun of(intType: Int): PeriodicChargeType {
            val types = values().find { it.intType == intType }
            return types ?: NONE
        }
    }
}
