/*
 * Pairs a book list with a map from ids to purchased flags.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import androidx.compose.runtime.Immutable

@Immutable
data class IntegratedBookListWrapper(
    val integratedBookList: IntegratedBookList,
    val mapPurchasedIds: Map<String, Boolean>,
)
