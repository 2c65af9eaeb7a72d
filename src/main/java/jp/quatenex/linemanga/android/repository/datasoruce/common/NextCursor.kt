package jp.quatenex.linemanga.android.repository.datasoruce.common

/**
 * ページング処理を実装する際、
 * 次のページ取得のためのカーソル構文
 */
data class NextCursor(
    val value: String? = null,
)
