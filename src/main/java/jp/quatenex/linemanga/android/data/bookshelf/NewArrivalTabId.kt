/*
 * Identifies a new-arrival tab by category type and optional genre. It converts to and from a
 * pipe-joined string and can be matched against a NewArrivalCategory.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import jp.quatenex.linemanga.android.data.api.response.NewArrivalCategory

data class NewArrivalTabId(
    val categoryType: String,
    val genreId: String?
) {
    fun toRawId(): String = "$categoryType|${genreId ?: ""}"

    companion object {
        private const val DELIMITER = "|"

        /**
         * A missing or empty genre part becomes null, so "ALL|" and "ALL" both parse to type ALL
         * with no genre, and any parts after the second are ignored.
         */
        fun fromRawId(rawData: String?): NewArrivalTabId? = rawData?.split(DELIMITER)
            ?.let { split -> split.getOrNull(0)?.let { categoryType -> Pair(categoryType, split.getOrNull(1)) } }
            ?.let { (categoryType, genreId) -> NewArrivalTabId(categoryType, genreId?.takeIf { it.isNotEmpty() }) }
    }

    fun matches(category: NewArrivalCategory): Boolean {
        // The type is compared by its enum name.
        return categoryType == category.type.name && genreId == category.genreId
    }
}
