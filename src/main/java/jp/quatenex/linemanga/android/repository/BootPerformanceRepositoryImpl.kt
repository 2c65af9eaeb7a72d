/*
 * Posts the boot timings gathered in BootPerformanceUtil to BootPerformanceApi, together with the
 * login status and splash type names. The timestamps are taken and cleared under a lock, so each
 * recorded set is posted by at most one call.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.BootPerformanceApi
import jp.quatenex.linemanga.android.data.bootperformance.BootPerformance
import jp.quatenex.linemanga.android.data.bootperformance.Timestamp
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class BootPerformanceRepositoryImpl(
    private val bootPerformanceApi: BootPerformanceApi,
) : BootPerformanceRepository {

    override fun sendBootPerformance(): Flow<Unit> {
        return singleEmitOnIOThread {
            // Reading and nulling inside one synchronized block stops two concurrent sends from
            // both taking the same map. If it is already null, nothing is posted.
            val timestamps = synchronized(BootPerformanceUtil) {
                BootPerformanceUtil.timestamps.also {
                    // clear timestamps for next BootPerformance
                    BootPerformanceUtil.timestamps = null
                }
            } ?: return@singleEmitOnIOThread

            val timeStampsList = timestamps.entries.map {
                Timestamp(it.key, it.value.toString())
            }
            val bootPerformance = BootPerformance(
                timeStampsList,
                BootPerformanceUtil.loginStatus.name,
                BootPerformanceUtil.splashType.name,
            )
            if (timestamps.isNotEmpty()) {
                // The elapsed time is the last entry minus the first in map iteration order; for
                // example, 1200 and 3450 give 2250ms. It is only logged.
                val performedTime = timestamps.entries.last().value - timestamps.entries.first().value
                Timber.d("BootPerformance: $bootPerformance \n performed time: ${performedTime}ms")
            }
            bootPerformanceApi.postBootPerformance(bootPerformance)
            Unit
        }
    }
    
}
