/*
 * Declares sending the collected boot timing data as a flow.
 */
package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface BootPerformanceRepository {
    fun sendBootPerformance(): Flow<Unit>
}
