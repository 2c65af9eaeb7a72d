/*
 * Carries the rotated source size, destination size and both rotation angles for one texture
 * render, with value-based equals, hashCode and toString over those six ints and the imageFilePath
 * field.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine.renderer

// The mime type is always 1 and no image file path is ever set.
class TextureRenderingData(
    val srcRotatedWidth: Int,
    val srcRotatedHeight: Int,
    val dstWidth: Int,
    val dstHeight: Int,
    val srcRotationDegrees: Int,
    val dstRotationDegrees: Int,
) {
    /**
     * Never assigned anything but null, so it adds nothing to equality and only 0 to the hash.
     */
    val imageFilePath: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextureRenderingData) return false
        return imageFilePath == other.imageFilePath &&
            srcRotatedWidth == other.srcRotatedWidth &&
            srcRotatedHeight == other.srcRotatedHeight &&
            dstWidth == other.dstWidth &&
            dstHeight == other.dstHeight &&
            srcRotationDegrees == other.srcRotationDegrees &&
            dstRotationDegrees == other.dstRotationDegrees
    }

    override fun hashCode(): Int {
        // With the path null the seed is 31, and each int then folds in as result * 31 + field;
        // for example srcRotatedWidth 1 gives 962, and srcRotatedHeight 2 then gives 29824.
        var result = (imageFilePath?.hashCode() ?: 0) + 31
        result = result * 31 + srcRotatedWidth
        result = result * 31 + srcRotatedHeight
        result = result * 31 + dstWidth
        result = result * 31 + dstHeight
        result = result * 31 + srcRotationDegrees
        result = result * 31 + dstRotationDegrees
        return result
    }

    override fun toString(): String =
        "TextureRenderingData(mimeType=1, imageFilePath=$imageFilePath, srcRotatedWidth=$srcRotatedWidth, " +
            "srcRotatedHeight=$srcRotatedHeight, dstWidth=$dstWidth, dstHeight=$dstHeight, " +
            "srcRotationDegrees=$srcRotationDegrees, dstRotationDegrees=$dstRotationDegrees)"
}
