/*
 * Serializes a viewer type, a product id and an optional open-viewer id into one comma-joined
 * string and parses it back. Parsing yields null instead of throwing when the input doesn't fit.
 */
package jp.quatenex.linemanga.android.data.viewer

data class RestoreViewerScheme(
    val type: RestoreViewerType,
    val productId: String,
    val openViewerId: String?
) {
    companion object {
        private const val DELIMITER = ","

        @JvmStatic
        fun parseOrNull(rawString: String?): RestoreViewerScheme? {
            return try {
                val result = rawString?.split(DELIMITER)
                // A null input, or any field count other than three, ends here; for example
                // "1,abc" gives null.
                if (result?.size != 3) {
                    return null
                }
                val type = RestoreViewerType.valueOf(result[0].toInt())
                // A blank field or the literal "null" becomes null; rawString writes "null" for a
                // null openViewerId, so "1,abc,null" round-trips.
                val productId = result[1].takeIf { it.isNotBlank() && it != "null" }
                val openViewerId = result[2].takeIf { it.isNotBlank() && it != "null" }
                // An UNKNOWN type or a missing product id rejects the whole string.
                if (type != RestoreViewerType.UNKNOWN && productId != null) {
                    RestoreViewerScheme(type, productId, openViewerId)
                } else {
                    null
                }
            } catch (ex: Throwable) {
                null
            }
        }
    }

    fun rawString(): String {
        return "${type.value}" + DELIMITER + productId + DELIMITER + openViewerId
    }
}
