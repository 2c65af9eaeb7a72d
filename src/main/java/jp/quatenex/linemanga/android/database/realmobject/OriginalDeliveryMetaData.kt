/*
 * Stores a book's image delivery metadata as a Realm record and converts it to and from an
 * ImageData. setImageData copies the plain fields and serializes the nested AES metadata and image
 * list with Gson, then Base64-encodes them (URL-safe, no line wrapping). getImageData reverses
 * that encoding and rebuilds the ImageData.
 */
package jp.quatenex.linemanga.android.database.realmobject

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.quatenex.linemanga.android.data.AesMetaData
import jp.quatenex.linemanga.android.data.Image
import jp.quatenex.linemanga.android.data.ImageData

open class OriginalDeliveryMetaData constructor() : RealmObject() {

    @PrimaryKey
    @JvmField
    var bookId: String? = null

    @JvmField
    var fileVersion: Int? = null

    @JvmField
    var drmVersion: Int? = null

    // Serialize as base64 of json string
    @JvmField
    var aesMetaDataJson: String? = null

    // Serialize as base64 of json string
    @JvmField
    var imagesJson: String? = null

    @JvmField
    var imageCount: Int? = null

    @JvmField
    var updatedAt: Long? = null

    /**
     * The record must already hold bookId, fileVersion and drmVersion, since the !! assertions
     * throw when any of them is null. The images list is null when imagesJson was never written.
     * aesMetaDataJson is decoded with no null check.
     */
    fun getImageData(): ImageData {
        val images: List<Image>?
        images = if (imagesJson != null) {
            val gson = Gson()
            val result = Base64.decode(imagesJson, Base64.URL_SAFE or Base64.NO_WRAP)
            // The anonymous TypeToken subclass keeps the generic List<Image> type, so Gson builds
            // Image elements rather than untyped maps.
            gson.fromJson(String(result), object : TypeToken<List<Image>>() {}.type)
        } else {
            null
        }

        val gson = Gson()
        val result = Base64.decode(aesMetaDataJson, Base64.URL_SAFE or Base64.NO_WRAP)
        val aesMetaData = gson.fromJson(String(result), AesMetaData::class.java)

        return ImageData(
                bookId!!,
                fileVersion!!,
                drmVersion!!,
                aesMetaData = aesMetaData,
                images = images,
                imageCount = imageCount
        )
    }

    fun setImageData(bookId: String, updatedAt0: Long?, imageData: ImageData) {
        this.bookId = bookId
        fileVersion = imageData.fileVersion
        drmVersion = imageData.drmVersion
        // A null or empty image list leaves imagesJson as it was. getImageData then returns the
        // previously stored list, or null if none was stored.
        imageData.images?.let { images ->
            if (images.isNotEmpty()) {
                val gson = Gson()
                // Kotlin's toByteArray encodes as UTF-8, which matches the String(ByteArray)
                // decode in getImageData.
                val byteArray = gson.toJson(imageData.images).toByteArray()
                imagesJson = Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP)
            }
        }
        val gson = Gson()
        val byteArray = gson.toJson(imageData.aesMetaData).toByteArray()
        aesMetaDataJson = Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP)
        imageCount = imageData.imageCount
        updatedAt = updatedAt0
    }
}
