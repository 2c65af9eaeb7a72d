/*
 * Reads the EXIF orientation of an image behind a content URI, closing the stream when done.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.ContentResolver
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.io.use

object ImageFileUtils {

    @Throws(IOException::class)
    fun readExifOrientation(contentResolver: ContentResolver, uri: Uri): Int {
        // Stays ORIENTATION_NORMAL when the resolver returns no stream or the tag is absent;
        // IOException propagates.
        var orientation = ExifInterface.ORIENTATION_NORMAL
        contentResolver.openInputStream(uri)?.use {
            val exif = ExifInterface(it)
            orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
        return orientation
    }
}
