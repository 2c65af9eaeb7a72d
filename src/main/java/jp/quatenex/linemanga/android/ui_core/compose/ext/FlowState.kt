// Lifecycle-aware state of a Flow under the names the screens use: collected while the lifecycle is at least STARTED.
package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> Flow<T>.collectAsLifecycleState(initialValue: T): State<T> = collectAsStateWithLifecycle(initialValue)

@Composable
fun <T> Flow<T>.collectAsState(initialValue: T): State<T> = collectAsStateWithLifecycle(initialValue)

@Composable
fun <T> Flow<T>.collectAsStateWithInitial(initialValue: T): State<T> = collectAsStateWithLifecycle(initialValue)

@Composable
fun <T> Flow<T>.collectState(initialValue: T): State<T> = collectAsStateWithLifecycle(initialValue)

@Composable
fun <T> Flow<T>.collectAsStateLifecycleAware(initialValue: T): State<T> = collectAsStateWithLifecycle(initialValue)
