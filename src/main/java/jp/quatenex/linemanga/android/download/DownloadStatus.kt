/*
 * States that getDownloadStatus maps a book's WorkManager job state onto.
 */
package jp.quatenex.linemanga.android.download

enum class DownloadStatus {
    WAITING,
    DOWNLOADING,
    CANCEL,
    NOT_FOUND
}
