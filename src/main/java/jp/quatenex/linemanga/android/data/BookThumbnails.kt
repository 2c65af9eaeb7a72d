/*
 * Pairs a book id with its thumbnails and a no-image flag named is_no_image in JSON.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class BookThumbnails(
    val id: String,
    val thumbnails: Thumbnails,
    @SerializedName("is_no_image")
    val isNoImage: Boolean = false,
)
