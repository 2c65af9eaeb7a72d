/*
 * Book sort orders with their string values; next() cycles, wrapping from UPDATE to VOLUME.
 */
package jp.quatenex.linemanga.android.data

enum class BookSortType(val value: String) {
    VOLUME("volume"),
    UPDATE("update");

    fun next(): BookSortType {
        val list = values()
        return list.getOrNull((ordinal + 1) % list.size) ?: VOLUME
    }
}
