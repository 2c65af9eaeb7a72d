/*
 * Ties Flow collection to a Lifecycle. collectAsStateWithLifecycle wraps the flow with
 * flowWithLifecycle and exposes it as Compose State, so it only collects while the lifecycle is at
 * least STARTED. The other two functions launch a coroutine in the lifecycle's scope that restarts
 * collection each time the given state is reached and cancels it when the lifecycle falls below
 * that state.
 */
package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Flow を [State] に変換。監視はライフサイクルの状態が【STARTED】以上の時だけ
 *
 * @param initialValue 初期値
 *
 * @return [T]を保持する[State]
 */
@Composable
fun <T> Flow<T>.collectAsStateWithLifecycle(initialValue: T): State<T> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on both the flow and the lifecycle; without remember, each recomposition would build a
    // new wrapped flow and restart collection.
    val flowWithLifecycle = remember(this, lifecycle) {
        flowWithLifecycle(lifecycle)
    }

    return flowWithLifecycle.collectAsState(initialValue)
}

/**
 * 拡張関数<br>
 * ライフサイクルがactiveの間だけデータ収集が有効<br>
 * 停止時にCoroutineScopeをキャンセルすることでlifecycleスコープの外側でデータの収集が行われる可能性を排除する
 */
fun <T> Flow<T>.collectRepeatOnLifecycle(
    lifecycle: Lifecycle,
    lifecycleState: Lifecycle.State,
    coroutineContext: MainCoroutineDispatcher,
    block: suspend (T) -> Unit,
): Job {
    return lifecycle.coroutineScope.launch(coroutineContext) {
        lifecycle.repeatOnLifecycle(lifecycleState) {
            this@collectRepeatOnLifecycle.collect(block)
        }
    }
}

/**
 * 拡張関数<br>
 * ライフサイクルが開始された状態のデータ収集処理
 */
fun <T> Flow<T>.collectWhenStarted(
    lifecycle: Lifecycle,
    block: suspend (T) -> Unit,
) {
    // The returned Job is dropped, so this collection only ends with the lifecycle scope.
    this.collectRepeatOnLifecycle(lifecycle, Lifecycle.State.STARTED, Dispatchers.Main, block)
}
