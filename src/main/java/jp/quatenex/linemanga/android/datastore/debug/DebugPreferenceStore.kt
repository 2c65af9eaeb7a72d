/*
 * Provides debug settings whose flow completes at once without emitting.
 */
package jp.quatenex.linemanga.android.datastore.debug

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DebugPreferenceStore {

    object HomeRecommendSettings {
        // Emits no values
        val setsCountFlow: Flow<List<Int>>
            get() = flowOf()
    }
}
