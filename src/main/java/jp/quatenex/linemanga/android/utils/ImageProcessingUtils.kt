/*
 * Loads an image from a content URI as a Bitmap whose longer side is 1024 pixels, turned upright
 * by its EXIF orientation. It decodes in two passes: the first reads only the bounds to pick a
 * power-of-two sample size, and the second reads the pixels from a new stream. Each intermediate
 * Bitmap is recycled once a new one replaces it.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.IOException
import java.io.InputStream
import jp.quatenex.linemanga.android.ui_core.util.ImageFileUtils
import kotlin.math.max

object ImageProcessingUtils {

    /**
     * URIから画像を読み込み、リサイズ・向き補正済みのBitmapを返す。
     */
    @Throws(IOException::class)
    fun loadRotatedScaledBitmap(activity: Activity, uri: Uri): Bitmap {
        val inputStream: InputStream? = activity.contentResolver.openInputStream(uri)
        val bitmap: Bitmap? = try {
            val imageSizeLimit = 1024
            val o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, o)
            var scale = 1
            // For a 4000x3000 image the halves are 2000 and 1500. Scale doubles to 2 and stops
            // because 1500/2 is under 1024, so the pixels decode at about 2000x1500.
            if (o.outHeight > imageSizeLimit || o.outWidth > imageSizeLimit) {
                // 縦横の半分がともに上限以上である間、間引き率を2倍にしていく
                val halfHeight = o.outHeight / 2
                val halfWidth = o.outWidth / 2
                while (halfHeight / scale >= imageSizeLimit && halfWidth / scale >= imageSizeLimit) {
                    scale *= 2
                }
            }
            o.inSampleSize = scale
            o.inJustDecodeBounds = false
            // The bounds pass used up the first stream, so the pixel decode needs a new one.
            val isStreamAgain = activity.contentResolver.openInputStream(uri)
            try {
                BitmapFactory.decodeStream(isStreamAgain, null, o)
            } finally {
                if (isStreamAgain != null) {
                    isStreamAgain.close()
                }
            }
        } finally {
            if (inputStream != null) {
                inputStream.close()
            }
        }

        // resize
        val imageSizeLimit = 1024
        // The longer side is always scaled to 1024, so smaller images are enlarged too; the
        // 2000x1500 decode above becomes 1024x768.
        val scaleRatio = imageSizeLimit / max(bitmap!!.width, bitmap.height).toFloat()
        var resizedBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scaleRatio).toInt(),
            (bitmap.height * scaleRatio).toInt(),
            true
        )
        if (bitmap !== resizedBitmap) {
            bitmap.recycle()
        }

        // rotate
        val rotate = when (ImageFileUtils.readExifOrientation(activity.contentResolver, uri)) {
            // Normal and every other value, mirrored orientations included, map to -1 and skip
            // rotation.
            ExifInterface.ORIENTATION_NORMAL -> -1
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> -1
        }
        if (rotate >= 0) {
            val matrix = Matrix()
            matrix.postRotate(rotate.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.width, resizedBitmap.height, matrix, true)
            if (resizedBitmap !== rotatedBitmap) {
                resizedBitmap.recycle()
            }
            resizedBitmap = rotatedBitmap
        }
        return resizedBitmap
    }
}
