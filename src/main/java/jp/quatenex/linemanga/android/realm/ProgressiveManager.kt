/*
 * Saves a periodic reading record through ProgressiveRealmExecutor.
 */
package jp.quatenex.linemanga.android.realm

import android.text.TextUtils
import app.crop.LambdaDispatcher
import jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData

@Deprecated("")
object ProgressiveManager {

    @JvmStatic
    fun saveProgressiveReading(reading: PeriodicReadingData) {
        // TextUtils.isEmpty treats null and empty the same way, so neither kind of record reaches
        // the executor.
        if (TextUtils.isEmpty(reading.productId)) return
        ProgressiveRealmExecutor.executeBlocking(LambdaDispatcher(reading, 4))
    }
}
