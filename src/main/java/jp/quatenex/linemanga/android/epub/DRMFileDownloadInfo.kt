/*
 * Value object for one file download: source url, target file, expected length, and an optional
 * preDownloadBookId and licenseKey. equals, hashCode and toString are written out by hand over all
 * five fields, so two instances with the same values behave as the same key in sets and maps.
 */
package jp.quatenex.linemanga.android.epub

import java.io.File

class DRMFileDownloadInfo(
    val url: String,
    val file: File,
    val fileLength: Long,
    val preDownloadBookId: String?,
    val licenseKey: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DRMFileDownloadInfo) return false

        if (this.url != other.url) return false
        if (this.file != other.file) return false
        if (this.fileLength != other.fileLength) return false
        if (this.preDownloadBookId != other.preDownloadBookId) return false
        if (this.licenseKey != other.licenseKey) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and a null optional field counts as 0,
     * so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + fileLength.hashCode()
        result = 31 * result + (preDownloadBookId?.hashCode() ?: 0)
        result = 31 * result + (licenseKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DRMFileDownloadInfo(url=$url, file=$file, fileLength=$fileLength, preDownloadBookId=$preDownloadBookId, licenseKey=$licenseKey)"
    }
}
