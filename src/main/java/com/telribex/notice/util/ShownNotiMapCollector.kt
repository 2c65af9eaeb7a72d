/*
 * Maps each ShownNotiMapData snapshot to a model map keyed by notice id and forwards it
 * downstream.
 */
package com.telribex.notice.util

import com.telribex.notice.datastore.ShownNotiMapData
import com.telribex.notice.model.ShownNotiInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ShownNotiMapCollector(
    private val collector: FlowCollector<Map<Long, ShownNotiInfo>>
) : FlowCollector<ShownNotiMapData> {
    override suspend fun emit(value: ShownNotiMapData) {
        // A new map is built for every snapshot, so emissions share no map; an empty stored map
        // emits an empty map.
        val mappedMap = mutableMapOf<Long, ShownNotiInfo>().apply {
            value.idToInfoMap.forEach { (id, info) ->
                this[id] = ShownNotiInfo(
                    readTimestamp = info.readTimestamp,
                    dontShowAgain = info.dontShowAgain,
                    close = info.close
                )
            }
        }
        collector.emit(mappedMap)
    }
}
