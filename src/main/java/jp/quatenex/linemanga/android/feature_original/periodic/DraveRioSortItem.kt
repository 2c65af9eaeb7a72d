/*
 * Renders the sorting controls as one lazy-grid item by passing the current tab and sorting to
 * DraveRioSortSelector. Each change event goes unchanged to the matching caller callback. The item
 * holds no state of its own, so any updated sorting must come back through the sorting argument.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioSortSelector
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

@Composable
internal fun LazyGridItemScope.DraveRioSortItem(
    tabType: DraveRioTabType,
    sorting: DraveRioSorting,
    onSortChange: (CompletionSorting) -> Unit,
    onGenderChange: (DraveRioGender) -> Unit,
    onSubscriptionFirstChange: (Boolean) -> Unit
) {
    // Callback names differ from the selector's: onSortChange receives completion-sorting changes.
    DraveRioSortSelector(
        draveRioTabType = tabType,
        draveRioSorting = sorting,
        onCompletionSortingChanged = onSortChange,
        onDraveRioGenderChanged = onGenderChange,
        isSubscriptionFirstChanged = onSubscriptionFirstChange,
        modifier = Modifier.padding(top = 2.dp)
    )
}
