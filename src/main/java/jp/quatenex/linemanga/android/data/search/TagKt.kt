@file:JvmName("TagKt")

package jp.quatenex.linemanga.android.data.search

// Splits a comma-separated list of tag ids.
fun parseTagIdList(queryValue: String?): List<String> {
    // Null or empty gives an empty list rather than one empty id.
    return if (queryValue.isNullOrEmpty()) {
        emptyList()
    } else {
        queryValue.split(",")
    }
}
