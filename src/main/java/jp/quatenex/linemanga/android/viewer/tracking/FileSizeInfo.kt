package jp.quatenex.linemanga.android.viewer.tracking

/**
 * Pairs a size value with the FileSizeType naming its kind.
 */
data class FileSizeInfo(val fileSize: Long, val type: FileSizeType)
