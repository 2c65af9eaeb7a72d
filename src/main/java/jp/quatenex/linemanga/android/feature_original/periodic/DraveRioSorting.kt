/*
 * Bundles a gender, a completion sorting and a subscription-first flag into one immutable value,
 * compared field by field.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting

data class DraveRioSorting(val gender: DraveRioGender, val completionSorting: CompletionSorting, val isSubscriptionFirst: Boolean) {

    /**
     * Nested only by name: no DraveRioSorting field holds a SortType.
     */
    enum class SortType {
        POPULARITY,
        POPULARITY_MALE,
        POPULARITY_FEMALE,
        RECENT_COMPLETE
    }
}
