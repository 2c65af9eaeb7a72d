/*
 * Image backed by a possibly null drawable, a URI, a scale and a size. The required width and
 * height default to the given size unless set separately.
 */
package com.naver.gfpsdk

import android.graphics.drawable.Drawable
import android.net.Uri

open class ResolvedImage(
    drawable: Drawable?,
    open val uri: Uri,
    open val scale: Double,
    width: Int,
    height: Int,
    open val requiredWidth: Int = width,
    open val requiredHeight: Int = height
) : Image {
    private val imageDrawable = drawable
    private val imageWidth = width
    private val imageHeight = height

    override fun getDrawable(): Drawable? = imageDrawable

    override fun getWidth(): Int = imageWidth

    override fun getHeight(): Int = imageHeight
}
