/*
 * Bookshelf filter choices, each pairing a request param with an impression label. The of function
 * looks up by param and returns ALL for unknown input.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

enum class FilterType(
    val param: String,
    val impression: String
        ) {
    ALL("ALL", "all"),
    BOOK("BOOK_ONLY", "store"),
    PERIODIC("PERIODIC_ONLY", "periodic");

    companion object {
        fun of(param: String): FilterType {
            FilterType.values().forEach {
                if (it.param == param) {
                    return it
                }
            }
            return ALL
        }
    }
}
