/*
 * A mission sticker read from JSON, with nullable text and image URLs plus a list of books, paged
 * by hasNext, page and rows.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BookDTO

data class MissionSticker2(
    val id: Int,
    val title: String?,
    val description: String?,
    val copyright: String?,
    @SerializedName("line_shop_url") val lineShopUrl: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("store_thumbnail_url") val storeThumbnailUrl: String?,
    @SerializedName("key_visual_url") val keyVisualUrl: String?,
    val books: List<BookDTO>,
    val hasNext: Boolean,
    val page: Int?,
    val rows: Int?,
)
