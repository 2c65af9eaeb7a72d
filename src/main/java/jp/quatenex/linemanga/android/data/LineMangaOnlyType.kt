/*
 * Maps integer JSON codes to exclusivity kinds.
 */
package jp.quatenex.linemanga.android.data

enum class LineMangaOnlyType(val jsonValue: Int) {
    NONE(0),
    ORIGINAL(1),
    EXCLUSIVE(2),
    PRESALE(3),
    TRIAL(4);

    companion object {
        /**
         * Any code without a matching entry, such as 7, falls back to NONE instead of failing.
         */
        fun of(jsonValue: Int): LineMangaOnlyType =
            values().find { it.jsonValue == jsonValue } ?: NONE
    }
}
