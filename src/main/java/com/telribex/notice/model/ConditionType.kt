/*
 * Maps short comparison codes to condition kinds, with UNDEFINED as the fallback for any code not
 * listed.
 */
package com.telribex.notice.model

enum class ConditionType(val value: String){
    GREATER_OR_EQUAL("ge"),
    LESS_OR_EQUAL("le"),
    EQUAL("eq"),
    UNDEFINED("");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "GE" or "ge " yields UNDEFINED.
         */
        fun get(value: String): ConditionType {
            return when (value) {
                GREATER_OR_EQUAL.value -> GREATER_OR_EQUAL
                LESS_OR_EQUAL.value -> LESS_OR_EQUAL
                EQUAL.value -> EQUAL
                else -> UNDEFINED
            }
        }
    }
}
