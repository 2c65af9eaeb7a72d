package com.naver.ads.image.tramsform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/** Flattens the bitmap onto the average colour of its own pixels, so transparent parts blend in. */
class BlendTransformation : Transformation {

    override val key: String = "blend"

    override fun transform(source: Bitmap): Bitmap {
        val sample = Bitmap.createScaledBitmap(source, 1, 1, true)
        val average = sample.getPixel(0, 0)
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.rgb(Color.red(average), Color.green(average), Color.blue(average)))
        canvas.drawBitmap(source, 0f, 0f, null)
        return result
    }
}
