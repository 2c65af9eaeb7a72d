/*
 * Builds a composable lambda that shows a SnackbarHost for the snackbarHostState passed to this
 * function, not for the lambda's own argument.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

fun PeriodicGarriFenSnackbarHost(
    snackbarHostState: SnackbarHostState
) = @Composable { state: SnackbarHostState -> SnackbarHost(snackbarHostState) }
