/*
 * Immutable Compose state of four flags describing the tab count, new-item markers and the
 * selected tab.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import androidx.compose.runtime.Immutable

@Immutable
data class TabsStatus(
    val hasTwoTabs: Boolean,
    val hasNewPeriodic: Boolean,
    val hasNewStore: Boolean,
    val isPeriodicTabSelected: Boolean
)
