/*
 * Starts an optional network-monitoring library by reflection, so the SDK runs whether or not that
 * class is present. start checks for the class through checkNetworkMonitoringSdk, then looks up
 * its static four-string initialize method and invokes it; any exception is swallowed.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

/**
 * アドフリくんMediation用のネットワーク監視初期化
 */
object AdfurikunNetworkMonitoringUtil {
    const val NETWORK_MONITOR_CLASS_NAME = "jp.co.glossom.adfnetworkmonitoring.AdfNetworkMonitoring"

    /**
     * ネットワーク監視クラスが存在すれば開始する
     */
    fun start(context: Context?, appId: String?, adfTrackingId: String?, adfSdkVersion: String?) {
        try {
            context?.let {
                if (checkNetworkMonitoringSdk) {
                    val clazz = Class.forName(NETWORK_MONITOR_CLASS_NAME)
                    val method = clazz.getMethod("initialize", Context::class.java, String::class.java,
                            String::class.java, String::class.java)
                    // A null receiver means initialize is called as a static method; the three
                    // strings may themselves be null.
                    method.invoke(null, context, appId, adfTrackingId, adfSdkVersion)
                }
            }
        } catch (ex: Exception) {
            // 何もしない
        }
    }

    /**
     * ネットワーク監視クラス(AdfNetworkMonitoring)の存在チェック
     * @return 存在すれば true
     */
    val checkNetworkMonitoringSdk: Boolean
        get() {
            return try {
                Class.forName(NETWORK_MONITOR_CLASS_NAME)
                true
            } catch (ex: ClassNotFoundException) {
                false
            }
        }
}
