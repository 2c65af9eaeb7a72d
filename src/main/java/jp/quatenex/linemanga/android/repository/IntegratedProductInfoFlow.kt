/*
 * Builds a cold flow: each collection calls the detail API without receiving gift tickets,
 * converts the result to IntegratedProductInfo and emits it once.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow: emit IntegratedProductInfo built from API detail response.
 */
internal class IntegratedProductInfoFlow(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
    private val bookId: String,
) : Flow<IntegratedProductInfo?> {

    override suspend fun collect(collector: FlowCollector<IntegratedProductInfo?>) {
        val detail = repository.integratedProductApi.getIntegratedProductDetail2(
            productId = productId,
            bookId = bookId,
            receiveGiftTicket = false,
        ).result
        // A null API result is emitted as null rather than skipped.
        val flow = detail?.toIntegratedProductInfo()
        collector.emit(flow)
    }
}
