/*
 * Cold Flow that yields the shown-notice state as Map<Long, ShownNotiInfo> by routing upstream
 * snapshots through ShownNotiMapCollector.
 */
package com.telribex.notice.util

import com.telribex.notice.datastore.ShownNotiMapData
import com.telribex.notice.model.ShownNotiInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShownNotiMapFlow(
    private val upstream: Flow<ShownNotiMapData>
) : Flow<Map<Long, ShownNotiInfo>> {
    override suspend fun collect(collector: FlowCollector<Map<Long, ShownNotiInfo>>) {
        // Every collect runs its own upstream collection.
        upstream.collect(ShownNotiMapCollector(collector))
    }
}
