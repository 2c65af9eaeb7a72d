/*
 * Composable entry that delegates the whole header to MyMenuHeaderView.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable

@Composable
fun MyMenuHeaderItem(state: MyMenuUiState, listener: MyMenuListener) {
    MyMenuHeaderView(state, listener)
}
