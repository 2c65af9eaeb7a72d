/*
 * Bookshelf migration states.
 */
package jp.quatenex.linemanga.android.data.bookshelf

enum class BookMigrationState {
    IDLE,
    PROGRESS,
    SUCCESS,
    FAIL;

    companion object {
        /**
         * Exact-name lookup; any unmatched name, e.g. "idle", falls back to IDLE.
         */
        @JvmStatic
        fun from(name: String): BookMigrationState {
            return values().find { it.name == name } ?: IDLE
        }
    }
}
