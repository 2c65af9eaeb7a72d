/*
 * Turns a service string into one of four constants through a lookup that is built once from their
 * values.
 */
package jp.quatenex.linemanga.android.data.api.response

/**
 * ユーザーIDのサービスの種類
 */
enum class ServiceType(val value: String) {
    UNKNOWN(""),

    NELO("NELO"),

    SPL("SPL"),

    INTERNAL("INTERNAL");

    companion object {
        private val map = entries.associateBy(ServiceType::value)

        /**
         * 該当する値がなければ UNKNOWN を返す
         */
        @JvmStatic
        fun fromString(value: String): ServiceType {
            // Matching is exact, so "spl" falls back to UNKNOWN.
            return map[value] ?: UNKNOWN
        }
    }
}
