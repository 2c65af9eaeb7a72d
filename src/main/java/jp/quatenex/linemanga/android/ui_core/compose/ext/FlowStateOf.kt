// collectAsLifecycleState(flow, initial): the call form (kept apart: same JVM signature as the extension).
package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> collectAsLifecycleState(flow: Flow<T>, initialValue: T): State<T> = flow.collectAsStateWithLifecycle(initialValue)
