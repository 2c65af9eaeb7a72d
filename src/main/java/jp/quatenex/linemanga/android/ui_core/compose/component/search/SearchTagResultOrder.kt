/*
 * Defines the sort orders for tag search results, each pairing a label string resource with a
 * parameter string that find matches against.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.ui_core.R

@Immutable
enum class SearchTagResultOrder(
    @StringRes val labelResourceId: Int,
    val param: String
) {
    POPULARITY(R.string.order_popular, "POPULARITY"),
    LATEST(R.string.order_new, "LATEST");

    companion object {
        @JvmStatic
        fun find(value: String?): SearchTagResultOrder {
            // Matching ignores input case; null or unknown values fall back to POPULARITY.
            return values().find { it.param == value?.uppercase() } ?: POPULARITY
        }
    }
}
