package jp.quatenex.linemanga.android.feature_bookshelf.series

class SeriesProductListLogSender {
    /**
     * Untyped list, so a log object of any type can be held.
     */
    private val pendingLogs = arrayListOf<Any>()

    /** Product id plus position of every impression already sent. */
    val sentImpressionKeys = mutableSetOf<String>()
}
