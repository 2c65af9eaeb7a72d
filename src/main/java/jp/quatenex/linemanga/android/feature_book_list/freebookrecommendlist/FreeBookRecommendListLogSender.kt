/*
 * Holds a growable list of log entries typed as Any.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

class FreeBookRecommendListLogSender {
    val logs = ArrayList<Any>()
}
