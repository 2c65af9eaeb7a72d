/*
 * Mutable record of one viewer page image's size, file size and start and end times, with equality
 * and hashing over all six fields.
 */
package jp.quatenex.linemanga.android.viewer.tracking

/**
 * Only pageIndex is fixed; width, height, fileSize and endEpochTime stay zero until a caller fills
 * them in.
 */
class ImageInfo(val pageIndex: Int, var startEpochTime: Long) {
    var width: Int = 0
    var height: Int = 0
    var fileSize: Int = 0
    var endEpochTime: Long = 0L

    override fun toString(): String {
        return "ImageInfo(pageIndex=$pageIndex, width=$width, height=$height, fileSize=$fileSize, " +
                "startEpochTime=$startEpochTime, endEpochTime=$endEpochTime)"
    }

    /**
     * Every compared field except pageIndex is mutable, so changing one after the object is put
     * into a hash set or map changes its hash and equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false
        if (pageIndex != other.pageIndex) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fileSize != other.fileSize) return false
        if (startEpochTime != other.startEpochTime) return false
        return endEpochTime == other.endEpochTime
    }

    override fun hashCode(): Int {
        var result = pageIndex
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + fileSize
        // Folds the Long into an Int by xoring its high 32 bits into its low 32 bits; for example
        // 0x1_0000_0001 becomes 0x1_0000_0000, whose toInt is 0.
        result = 31 * result + (startEpochTime xor (startEpochTime ushr 32)).toInt()
        result = 31 * result + (endEpochTime xor (endEpochTime ushr 32)).toInt()
        return result
    }
}
