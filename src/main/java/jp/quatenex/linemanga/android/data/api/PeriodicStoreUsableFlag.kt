/*
 * Maps a server string to a usable-flag constant by exact match on value, falling back to UNKNOWN
 * for anything unrecognised.
 */
package jp.quatenex.linemanga.android.data.api

enum class PeriodicStoreUsableFlag(val value: String) {
    UNKNOWN("UNKNOWN"),
    ALL("ALL"),
    /**
     * BOOK is matched by the string STORE, so of("BOOK") returns UNKNOWN.
     */
    BOOK("STORE"),
    PERIODIC("PERIODIC");

    companion object {
        fun of(value: String): PeriodicStoreUsableFlag {
            PeriodicStoreUsableFlag.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
