/*
 * Ties the integrated-id book list to the screen lifecycle. The download status receiver is
 * registered on start and unregistered on stop, so it gets broadcasts only while the screen is
 * started. Resume refetches the list and refreshes mode, header-button and campaign state. Pause
 * logs which items were visible unless skipLog is set. Other events are ignored.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LifecycleEventHandler(
    private val model: PurchasedByIntegratedIdBookViewModel,
    private val columnCount: Int,
    private val broadcastManager: LocalBroadcastManager,
    private val statusReceiver: DownloadServiceStatusReceiver,
    private val skipLog: Boolean,
    private val gridState: LazyGridState,
    private val integratedId: IntegratedProductId
) : Function1<Lifecycle.Event, Unit> {
    override fun invoke(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Paired with the unregister in ON_STOP; the same receiver instance must be used
                // for both calls.
                broadcastManager.registerReceiver(statusReceiver, DownloadWorkerUtil.createDownloadIntentFilter())
            }
            Lifecycle.Event.ON_RESUME -> {
                model.fetchList(columnCount)
                // The old-bookshelf flag is reread from preferences on every resume instead of
                // being kept from an earlier read.
                model.mutableUiState.update { ui ->
                    ui.copy(isOldBookShelfMode = model.prefUtils.isOldBookShelfMode())
                }
                // Offline, the header button is disabled at once. Online,
                // confirmHeaderButtonEnable decides in a coroutine, so the button state can settle
                // after this method returns.
                if (!model.networkStater.isConnected()) {
                    model.mutableUiState.update { ui ->
                        ui.copy(isHeaderButtonEnable = false)
                    }
                } else {
                    model.viewModelScope.launch {
                        model.confirmHeaderButtonEnable()
                    }
                }
                model.fetchCampaignMessage2()
            }
            Lifecycle.Event.ON_PAUSE -> {
                if (!skipLog) {
                    // For a grid showing items 4 to 15, firstVisible is 4 and lastVisible is 15.
                    // With no visible items, lastVisible falls back to 0.
                    val firstVisible = gridState.firstVisibleItemIndex
                    val visible = gridState.layoutInfo.visibleItemsInfo
                    val lastVisible = visible.lastOrNull()?.index ?: 0
                    model.logBookListImpression(firstVisible, lastVisible, integratedId)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                broadcastManager.unregisterReceiver(statusReceiver)
            }
            else -> {}
        }
    }
}
