/*
 * Holds one immutable UI state value with loading and edit flags, two series-mode flags, a title,
 * ids, two book counts, an initial tab position and a list of events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.IntegratedProductId

/**
 * A default instance has -1 in integratedId, bookCount and periodicBookCount, and null in every
 * nullable field.
 */
@Stable
data class PurchasedByIntegratedIdUiState(
    val isLoading: Boolean = false,
    val title: String = "",
    val integratedId: Int = -1,
    val editMode: Boolean = false,
    val isHeaderSeriesMode: Boolean = false,
    val isSeriesMode: Boolean = false,
    val seriesId: String? = null,
    val bookCount: Long = -1,
    val periodicBookCount: Long = -1,
    val initialTabPosition: Int? = null,
    val integratedProductId: IntegratedProductId? = null,
    val events: List<PurchasedByIntegratedIdEvent> = emptyList()
)
