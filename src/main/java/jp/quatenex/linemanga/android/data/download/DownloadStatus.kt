package jp.quatenex.linemanga.android.data.download

/**
 * Has no success or failure entry: only waiting, active, cancelled or none.
 */
enum class DownloadStatus {
    // 待ち
    WAITING,
    // ダウンロード中
    DOWNLOADING,
    CANCEL, // キャンセル
    NOT_FOUND // なし
}
