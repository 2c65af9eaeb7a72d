/*
 * Kinds of size value, each carrying a fixed lowercase name string.
 */
package jp.quatenex.linemanga.android.viewer.tracking

enum class FileSizeType(val displayName: String) {
    FILE_SIZE("file_size"),
    CONTENT_LENGTH("content_length"),
    UNKNOWN("unknown")
}
