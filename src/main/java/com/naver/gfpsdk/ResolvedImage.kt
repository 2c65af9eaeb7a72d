package com.naver.gfpsdk

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * The required size defaults to the image's own width and height when not given.
 */
internal open class ResolvedImage(
    override val drawable: Drawable?,
    open val uri: Uri,
    open val scale: Double,
    override val width: Int,
    override val height: Int,
    open val requiredWidth: Int = width,
    open val requiredHeight: Int = height
) : Image
