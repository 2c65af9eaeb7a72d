/*
 * Holds a composable lambda that emits nothing when invoked.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.runtime.Composable

val dallaRaScreenLambda: @Composable () -> Unit = {}
