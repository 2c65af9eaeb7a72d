package jp.quatenex.linemanga.android.epub

// The wrapped exception is kept apart and is not passed on as the cause.
class EpubFileInvalidException(val exception: Exception? = null) : Exception()
