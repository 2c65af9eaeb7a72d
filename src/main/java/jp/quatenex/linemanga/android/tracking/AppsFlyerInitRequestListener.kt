/*
 * Receives the outcome of the AppsFlyer launch request and only logs it: failures with the error
 * code and description, success at debug level.
 */
package jp.quatenex.linemanga.android.tracking

import com.appsflyer.attribution.AppsFlyerRequestListener
import timber.log.Timber

class AppsFlyerInitRequestListener : AppsFlyerRequestListener {
    override fun onError(errorCode: Int, errorDesc: String) {
        Timber.e("AppsFlyer Launch AppsFlyer failed to be sent:\nError code: $errorCode\nError description: $errorDesc")
    }

    override fun onSuccess() {
        Timber.d("AppsFlyer Launch AppsFlyer successfully")
    }
}
