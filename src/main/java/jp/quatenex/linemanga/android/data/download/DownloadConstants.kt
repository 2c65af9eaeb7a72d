/*
 * Shared string keys for download intents: action names carry the jp.quatenex.linemanga prefix,
 * while extra and tag keys are short bare names.
 */
package jp.quatenex.linemanga.android.data.download

object DownloadConstants {

    const val ID_TAG = "ID_TAG"
    const val INTEGRATED_ID_TAG = "INTEGRATED_ID_TAG"
    /**
     * EXTRA_BOOK_JSON's value is BOOK_JSON and EXTRA_BOOK's is BOOK, so the two keys stay separate
     * in one intent.
     */
    const val EXTRA_BOOK_JSON = "BOOK_JSON"
    const val EXTRA_BOOK = "BOOK"
    const val DOWNLOAD_TAG = "DOWNLOAD_TAG"

    const val ACTION_ADD_TO_BOOKSHELF = "jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF"

    // ステータス
    const val ACTION_DOWNLOAD_START = "jp.quatenex.linemanga.DOWNLOAD_START"
    const val ACTION_DOWNLOAD_PROGRESS = "jp.quatenex.linemanga.DOWNLOAD_PROGRESS"
    /**
     * DOWNLOAD_PROGRESS and EXTRA_PROGRESS share the value PROGRESS, so either name reads and
     * writes the same extra.
     */
    const val DOWNLOAD_PROGRESS = "PROGRESS"
    const val EXTRA_ERROR_MESSAGE = "ERROR_MESSAGE"  // 失敗時のエラーメッセージ
    const val EXTRA_PROGRESS = "PROGRESS"
    const val EXTRA_MAX = "MAX"
    const val EXTRA_FILE = "FILE"
    const val ACTION_DOWNLOAD_SUCCESS = "jp.quatenex.linemanga.DOWNLOAD_SUCCESS"
    const val ACTION_DOWNLOAD_CANCEL = "jp.quatenex.linemanga.DOWNLOAD_CANCEL"  // 中断
    const val ACTION_DOWNLOAD_FAIL = "jp.quatenex.linemanga.DOWNLOAD_FAIL"

    const val ACTION_DELETE_TERM_EXPIRED_BOOKSHELF_BOOK = "jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK"
    const val ACTION_DOWNLOAD_TERM_EXPIRED = "jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED"
    const val ACTION_DOWNLOAD_DOT_BOOK = "jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK"
}
