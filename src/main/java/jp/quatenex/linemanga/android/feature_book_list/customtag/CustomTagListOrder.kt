/*
 * Lists the sort orders, each pairing a label string resource with its request parameter. find
 * maps text back to an order, ignoring case.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.feature_book_list.R

enum class CustomTagListOrder(@StringRes val labelResourceId: Int, val param: String) {
    RECOMMEND(R.string.order_recommend, "RECOMMEND"),
    POPULARITY(R.string.order_popular, "POPULARITY"),
    LATEST(R.string.order_new, "LATEST");

    companion object {
        @JvmStatic
        fun find(s: String?) =
            entries.find {
                // For example, "latest" becomes LATEST. Null or any unknown text falls back to
                // RECOMMEND.
                it.param == s?.uppercase()
            } ?: RECOMMEND
    }
}
