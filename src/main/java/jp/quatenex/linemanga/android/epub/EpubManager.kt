package jp.quatenex.linemanga.android.epub

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import java.io.IOException
import java.io.InputStream
import jp.quatenex.linemanga.android.data.epub.EpubPageInfo
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.utils.appendProcStatus

/**
 * Only IOException is swallowed. Any other exception thrown by close still propagates.
 */
fun closeQuietly(closeable: InputStream) {
    try {
        closeable.close()
    } catch (e: IOException) {
    }
}

fun EpubManager.logPageDecodeError(throwable: Throwable, epubPageInfo: EpubPageInfo, options: BitmapFactory.Options) {
    // Bitmap.Config.HARDWARE exists only from API 26. The version check must come first so older
    // devices never evaluate that reference.
    val hardwareBitmap = Build.VERSION.SDK_INT >= 26 && options.inPreferredConfig == Bitmap.Config.HARDWARE
    val level = NeloUtil.NeloDebugLevel.ERROR
    val bookId2 = getBookId2()
    val pagesIndex = epubPageInfo.pagesIndex
    // These are whatever the decode left in options. Callers should not treat them as the real
    // page size.
    val outWidth = options.outWidth
    val outHeight = options.outHeight
    val sb = StringBuilder("viewer image decode error: bookId=")
    sb.append(bookId2)
    sb.append(", pageIndex=")
    sb.append(pagesIndex)
    sb.append(", width=")
    sb.append(outWidth)
    sb.append(", height=")
    sb.append(outHeight)
    sb.append(" hardwareBitmap=")
    sb.append(hardwareBitmap)
    val message = sb.toString()
    // The error code is a fixed literal. appendProcStatus decorates the built message before it is
    // logged at ERROR level.
    NeloUtil.logWithErrorCode(level, throwable, "4603_0001", appendProcStatus(message, throwable))
}
