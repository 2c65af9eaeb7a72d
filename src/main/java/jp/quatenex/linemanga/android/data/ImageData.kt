/*
 * Gson-mapped image and DRM metadata for a book, holding the AES key as a string that
 * decryptAesKey turns back into key bytes.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.extensions.decrypt
import jp.quatenex.linemanga.android.data.extensions.ivStringForAesKey
import jp.quatenex.linemanga.android.data.extensions.keyStringForAesKey
import jp.quatenex.linemanga.android.data.extensions.toHex

data class ImageData(
    @SerializedName("book_id")
    val bookId: String,
    @SerializedName("file_version")
    val fileVersion: Int,
    @SerializedName("drm_version")
    val drmVersion: Int,
    @SerializedName("aes_key")
    var aesKey: String = "",
    @SerializedName("aes_metadata")
    val aesMetaData: AesMetaData,
    var images: List<Image>? = null,
    @SerializedName("image_count")
    var imageCount: Int? = null,
    @SerializedName("cdn_url")
    var cdnUrl: String? = null
) {
    /**
     * The bytes are decoded as UTF-8, so malformed sequences are replaced rather than rejected.
     */
    fun setAesKey(key: ByteArray) {
        this.aesKey = String(key, Charsets.UTF_8)
    }

    /**
     * Recomputed on every read: aesKey and the key and IV strings from keyStringForAesKey and
     * ivStringForAesKey each go through toHex before decrypt runs.
     */
    val decryptAesKey: ByteArray
        get() {
            return aesKey.toHex().decrypt(
                keyStringForAesKey().toHex(),
                ivStringForAesKey().toHex(),
            )
        }

}
