/*
 * Gson-mapped viewer metadata; only toc is mutable, and it defaults to null when absent.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class AesMetaData(
    val direction: String,
    @SerializedName("pages")
    val mangaPages: List<MangaPage>,
    var toc: List<Toc>? = null,
    val url: String,
    val items: List<NovelItem>,
)
