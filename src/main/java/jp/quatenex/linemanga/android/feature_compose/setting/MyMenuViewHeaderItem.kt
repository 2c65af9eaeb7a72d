/*
 * Adds the menu header to a lazy list as one item that renders MyMenuHeaderView with the given
 * state and listener.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.MyMenuViewHeaderItem(
    state: MyMenuUiState,
    listener: MyMenuListener,
) {
    item {
        MyMenuHeaderView(
            state = state,
            listener = listener,
        )
    }
}
