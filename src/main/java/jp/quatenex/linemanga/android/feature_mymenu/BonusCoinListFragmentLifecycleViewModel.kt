/*
 * Turns open and close requests for the bonus coin list into one-shot signals that observers
 * collect from the two read-only flows.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BonusCoinListFragmentLifecycleViewModel : ViewModel() {
    private val openBonusCoinListEvents = MutableSharedFlow<Unit>()
    val openBonusCoinListFlow = openBonusCoinListEvents.asSharedFlow()

    private val closeBonusCoinListEvents = MutableSharedFlow<Unit>()
    val closeBonusCoinListFlow = closeBonusCoinListEvents.asSharedFlow()

    fun openBonusCoinList() {
        // Launching lets callers emit without being in a coroutine; the flow has no replay, so the
        // signal is dropped if nothing is collecting.
        viewModelScope.launch {
            openBonusCoinListEvents.emit(Unit)
        }
    }

    fun closeBonusCoinList() {
        viewModelScope.launch {
            closeBonusCoinListEvents.emit(Unit)
        }
    }
}
