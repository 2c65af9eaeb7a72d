/*
 * Records a page image's pixel size, file size and load start and end times, from which
 * loadDuration derives the load time.
 */
package jp.quatenex.linemanga.android.data.viewer.tracking

import android.graphics.Bitmap

data class ImageInfo(
    val pageIndex: Int,
    var width: Int = 0,
    var height: Int = 0,
    var fileSize: Int = 0,
    var startEpochTime: Long = 0,
    var endEpochTime: Long = 0
) {
    // 画像ロード終了済みなら読み込みにかかった時間 (ms)
    // 未完了なら0を返す
    val loadDuration: Long
        get() = if (endEpochTime != 0L) (endEpochTime - startEpochTime) else {
            0L
        }

    /**
     * Only width and height come from the bitmap; fileSize and the times are set separately.
     */
    fun setBitmap(bitmap: Bitmap) {
        width = bitmap.width
        height = bitmap.height
    }
}
