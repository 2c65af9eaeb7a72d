/*
 * Picasso transformation that redraws the image into a new bitmap and outlines it with a 10-pixel
 * stroke whose colour shows the thumbnail's storage type. It does this only when the preference
 * read by isStfObsFrameShown is on and imageUrl is non-empty; otherwise the source is returned
 * unchanged. The steps copy the source and build an ALPHA_8 mask that is opaque only outside a
 * rounded rectangle. They then draw the copy and the mask, the mask in CLEAR mode, and finally
 * stroke an inset rounded rectangle.
 */
package jp.quatenex.linemanga.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextUtils
import com.squareup.picasso.Transformation
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil

class DebugPicassoBorder(private val imageUrl: String?) : Transformation {


    override fun transform(source: Bitmap): Bitmap {

        val debug = PrefUtils.getInstance(LineManga.getInstance()).isStfObsFrameShown()
        if (!debug) {
            return source
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return source
        }

        val sourceWidth = source.width
        val sourceHeight = source.height

        // A full-size createBitmap may return source itself, so source is recycled here only when
        // a distinct copy was made.
        val squaredBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight)
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, source.config)

        val canvas = Canvas(bitmap)
        val width = canvas.width
        val height = canvas.height
        // The mask starts fully transparent. Filling the rect and then clearing the 4-pixel
        // rounded rect leaves alpha only in the corners.
        val maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        //引用外部bitmap创建cavas
        val maskedCanvas = Canvas(maskedBitmap)
        //设置画笔
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        maskedCanvas.drawRect(rect, paint)
        //设置xfermode
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        //清除圆角矩形区域
        maskedCanvas.drawRoundRect(rect, 4f, 4f, paint)

        canvas.drawBitmap(squaredBitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(maskedBitmap, 0f, 0f, maskPaint)

        // When createBitmap returned source itself, this recycles source. The input is therefore
        // recycled on every path that returns the new bitmap.
        squaredBitmap.recycle()


        val borderWidth = 10f

        val mBorderPaint = Paint()
        mBorderPaint.strokeWidth = borderWidth
        mBorderPaint.style = Paint.Style.STROKE
        // OBS storage is outlined green and STF red. Any other type gets a transparent, invisible
        // stroke.
        val caseType = ThumbnailsUtil.getThumbnailStorageType(imageUrl)
        mBorderPaint.color =
            when (caseType) {
                ThumbnailsUtil.StorageType.OBS -> {
                    Color.GREEN
                }
                ThumbnailsUtil.StorageType.STF -> {
                    Color.RED
                }
                else -> {
                    Color.TRANSPARENT
                }
            }
        mBorderPaint.isAntiAlias = true

        // The rect is inset by half the stroke so the centred stroke stays inside the bitmap. On a
        // 100x150 bitmap the rect is (5,5,95,145), and the stroke reaches exactly the bitmap
        // edges.
        val borderRect = RectF(
            borderWidth / 2,
            borderWidth / 2,
            canvas.width - borderWidth / 2,
            canvas.height - borderWidth / 2
        )
        val rx = 4f - borderWidth / 2
        val ry = rx * 1
        canvas.drawRoundRect(borderRect, rx, ry, mBorderPaint)

        return bitmap
    }

    override fun key() = "rectRounded"
}
