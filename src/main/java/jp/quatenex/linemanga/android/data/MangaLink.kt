/*
 * Gson-mapped link record, an EpubLinkInfo subtype: a rectangle given as top, left, width and
 * height, with a uri and a target_page_index.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.epub.EpubLinkInfo

data class MangaLink(
	val top: Float,
	val left: Float,
	val width: Float,
	val height: Float,
	val uri: String,
	@SerializedName("target_page_index") val targetPageIndex: Int) : EpubLinkInfo()
