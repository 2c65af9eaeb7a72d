package jp.quatenex.linemanga.android.data.viewer

/**
 * Which kind of viewer to reopen after the app restarts; [value] is the number stored in
 * RestoreViewerScheme's raw string.
 */
enum class RestoreViewerType(val value: Int) {
    UNKNOWN(0),
    BOOKSHELF(1),
    PERIODIC_PRODUCT(2),
    SAMPLE_BOOK(3);

    companion object {
        /** UNKNOWN for a number no entry carries. */
        @JvmStatic
        fun valueOf(value: Int): RestoreViewerType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
