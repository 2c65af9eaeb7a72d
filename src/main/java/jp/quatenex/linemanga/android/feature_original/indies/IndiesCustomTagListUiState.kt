/*
 * Immutable screen state: title, tag and list stay null until set, hasNext defaults to true, and
 * events holds pending events and is empty by default.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Tag

data class IndiesCustomTagListUiState(
        val isLoading: Boolean = false,
        val title: String? = null,
        val tag: Tag? = null,
        val list: List<IndiesProduct>? = null,
        val hasNext: Boolean = true,
        val events: List<IndiesCustomTagListEvent> = listOf()
)
