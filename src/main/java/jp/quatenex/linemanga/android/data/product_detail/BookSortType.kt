/*
 * Lists the sort orders for a book list with their int codes, and fromValue maps a null or unknown
 * code to VOLUME.
 */
package jp.quatenex.linemanga.android.data.product_detail

enum class BookSortType(val value: Int) {
    VOLUME(1), // 巻順表示(昇順)
    UPDATE(0); // 更新順表示(降順)

    companion object {
        fun fromValue(value: Int?) = BookSortType.entries.find { entry -> value?.let { it == entry.value } ?: false } ?: VOLUME
    }
}
