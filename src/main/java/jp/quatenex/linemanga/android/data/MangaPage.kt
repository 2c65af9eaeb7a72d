/*
 * Gson-mapped page description holding single and double-page indices, a spread string, its link
 * rectangles read from the JSON links key, and its size.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class MangaPage(
	@SerializedName("page_index") val pageIndex: Int,
	@SerializedName("double_page_index") val doublePageIndex: Int,
	val spread: String,
	@SerializedName("links") val mangaLinks: ArrayList<MangaLink>,
	val width: Float,
	val height: Float)
