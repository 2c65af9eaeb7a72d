/*
 * Composable that places a SnackbarHost on the given state. It displays the snackbars requested
 * through showSnackbar on that same state.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
fun SnackbarHostContent(
    snackbarHostState: SnackbarHostState
) {
    SnackbarHost(
        hostState = snackbarHostState
    )
}
