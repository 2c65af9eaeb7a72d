/*
 * Records when each named boot step is first reached, in insertion order, next to a splash type
 * and login status that are set from outside.
 */
package jp.quatenex.linemanga.android.tracking

import java.util.LinkedHashMap
import jp.quatenex.linemanga.android.data.bootperformance.LoginStatus
import jp.quatenex.linemanga.android.data.bootperformance.SplashType
import jp.quatenex.linemanga.android.data.bootperformance.TimestampName

object BootPerformanceUtil {
    var splashType = SplashType.BASIC

    var loginStatus = LoginStatus.DONE_LOGIN_LINE

    /**
     * Setting this to null makes recordTimestamp ignore later calls.
     */
    var timestamps: LinkedHashMap<String, Long>? = LinkedHashMap()

    /**
     * The clock is read before locking, and putIfAbsent keeps only the first time per lowercased
     * name.
     */
    fun recordTimestamp(name: TimestampName) {
        val time = System.currentTimeMillis()
        synchronized(this) {
            val tsmap = timestamps
            if (tsmap != null) {
                tsmap.putIfAbsent(name.name.lowercase(), time)
            }
        }
    }
}
