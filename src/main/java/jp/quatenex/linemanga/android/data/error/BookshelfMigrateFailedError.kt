package jp.quatenex.linemanga.android.data.error

/**
 * 本棚データの移行が失敗した時に発火する例外
 */
class BookshelfMigrateFailedError : Throwable()
