/*
 * Acts as the app's single AppsFlyer entry point: it logs custom events and routes deep links
 * reported by the SDK. app and deferredDeepLinkManager are assigned from outside; until then
 * events are dropped and links are only logged. Deferred links are converted with
 * deferredDeepLinkManager and kept in its deepLinkStore for after login. Direct links are
 * converted the same way and published on deepLinkFlow for a collector to open. The price helpers
 * build yen-based revenue maps and pass them to sendEvent, which reports failures to NeloUtil.
 */
package jp.quatenex.linemanga.android.tracking

import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.deeplink.DeepLinkResult.Status
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.utils.DeferredDeepLinkManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object AppsFlyerManager {

    /**
     * Context for logEvent and for reading resource strings; while null, sendEvent returns without
     * sending and a deferred link whose URI cannot be built is dropped.
     */
    var app: LineManga? = null

    // deepLinkManager
    var deferredDeepLinkManager: DeferredDeepLinkManagerImpl? = null

    // CoroutineScope
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // DeepLinkChannel
    private val deepLinkChannel = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each link to only one collector, even when several collect at once, and
     * a received link is not replayed to later collectors.
     */
    val deepLinkFlow: Flow<String> = deepLinkChannel.receiveAsFlow()

    // DeepLinkListener
    val deepLinkListener = object : DeepLinkListener {
        // Deferred links are stored for after login and never reach deepLinkFlow, while direct
        // links go on to handlingDirectDeepLink; NOT_FOUND and ERROR results are only logged.
        override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
            when (deepLinkResult.status) {
                Status.FOUND -> {
                    val deepLinkObj = deepLinkResult.deepLink
                    Timber.d("AppsFlyer Deep link found deepLinkObj : $deepLinkObj")
                    // Asserts that a FOUND result carries a deep link object; a null one throws
                    // NullPointerException here.
                    deepLinkObj!!
                    Timber.d("AppsFlyer handlingDeferredDeepLink")

                    // A null isDeferred counts as direct, the same as false.
                    if (deepLinkObj.isDeferred != true) {
                        Timber.d("AppsFlyer This is a direct deep link")
                    } else {
                        // Only values starting with "app/" are accepted and gain a leading slash,
                        // so "app/abc" becomes "/app/abc"; any other value, null included, gives
                        // an empty string.
                        val deepLinkValue = if (deepLinkObj.deepLinkValue?.startsWith("app/") == true) {
                            "/${deepLinkObj.deepLinkValue}"
                        } else {
                            ""
                        }
                        // A rejected deferred value still reaches handlingDirectDeepLink below,
                        // which returns at once because the link is deferred.
                        if (deepLinkValue.isBlank()) {
                            Timber.d("AppsFlyer deep_link_value returned null. This link is another DeepLink.$deepLinkValue")
                        } else {
                            val manager = deferredDeepLinkManager
                            if (manager != null) {
                                // Keep the deferred deep link so that it opens after login
                                try {
                                    Timber.d("saveDeferredDeepLink deepLinkValue : $deepLinkValue")
                                    // Once the URI is stored the callback returns; an exception
                                    // while converting or storing is logged and also ends
                                    // handling.
                                    val uri = manager.toAppUri(deepLinkValue)
                                    if (uri != null) {
                                        manager.deepLinkStore.setDeepLink(uri)
                                        Timber.d("Deferred DeepLink is open after login : $uri")
                                        return
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    return
                                }
                                // Reached only when toAppUri returns null: scheme and link host
                                // are read just for the log, and the link is neither stored nor
                                // published.
                                val context = app ?: return
                                try {
                                    val appUrlScheme = context.getString(R.string.scheme)
                                    val appLinkHost = context.getString(R.string.app_link_host)
                                    Timber.d("Not Deferred DeepLink : deepLinkValue:$deepLinkValue appUrlScheme:$appUrlScheme appLinkHost:$appLinkHost")
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                                return
                            }
                            // Without a manager the deferred link is dropped, since
                            // handlingDirectDeepLink returns immediately for deferred links.
                            Timber.d("AppsFlyerManager has not been initialized yet")
                        }
                    }

                    handlingDirectDeepLink(deepLinkObj)
                }

                Status.NOT_FOUND -> {
                    Timber.d("AppsFlyer Deep link not found")
                }
                Status.ERROR -> {
                    val error = deepLinkResult.error
                    Timber.e("AppsFlyer There was an error getting Deep Link data: $error")
                }
            }
        }
    }

    /**
     * Publishes a direct deep link on deepLinkFlow using the same "app/" rule as the deferred
     * path; it returns without publishing for deferred links, rejected values, a missing manager
     * or a value toAppUri cannot convert.
     */
    private fun handlingDirectDeepLink(deepLinkObj: DeepLink) {
        Timber.d("AppsFlyer handlingDirectDeepLink")

        if (deepLinkObj.isDeferred == true) {
            Timber.d("AppsFlyer This is a deferred deep link")
            return
        }

        val deepLinkValue = if (deepLinkObj.deepLinkValue?.startsWith("app/") == true) {
            "/${deepLinkObj.deepLinkValue}"
        } else {
            ""
        }

        if (deepLinkValue.isBlank()) {
            Timber.d("AppsFlyer deep_link_value returned null. This link is another DeepLink. $deepLinkValue")
            return
        }

        val manager = deferredDeepLinkManager
        if (manager == null) {
            Timber.d("AppsFlyerManager has not been initialized yet")
            return
        }

        val editDeepLinkValue = deepLinkValue

        val schemeUrl = manager.toAppUri(editDeepLinkValue)
        if (schemeUrl == null) {
            Timber.d("AppsFlyerManager not create schemeUrl from deepLinkValue : $editDeepLinkValue")
            return
        }

        Timber.d("AppsFlyer LineMangaMainActivity handlingDirectDeepLink　openDeepLink $schemeUrl")

        // Sending from a coroutine keeps the SDK callback from waiting when the channel buffer is
        // full.
        scope.launch {
            deepLinkChannel.send(schemeUrl.toString())
        }
    }

    /**
     * Sends one AppsFlyer in-app event and returns silently while app is null; the outcome arrives
     * later through the listener, where failures are logged and reported to NeloUtil as warnings.
     */
    fun sendEvent(sendEventName: String, sendEventValues: Map<String, Any>) {
        try {
            val application = app ?: return
            Timber.d("AppsFlyer sendEvent sendEventName : $sendEventName sendEventValues: $sendEventValues")
            AppsFlyerLib.getInstance().logEvent(
                application,
                sendEventName,
                sendEventValues,
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Timber.d("AppsFlyer Event sent success $sendEventName $sendEventValues")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        Timber.e(
                            "AppsFlyer Event sent failed $sendEventName $sendEventValues Error code: $errorCode Error description: $errorDesc"
                        )
                        // The SDK supplies only a code and text, so a new Throwable carries the
                        // failure to NeloUtil.
                        val throwable = Throwable("AppsFlyer Event sent failed")
                        NeloUtil.logThrowable(
                            NeloUtil.NeloDebugLevel.WARN,
                            throwable,
                            "AppsFlyer sendEvent Error"
                        )
                    }
                })
        } catch (e: Throwable) {
            // Catching Throwable keeps anything thrown synchronously by the SDK call from reaching
            // the caller; it is logged and reported instead.
            Timber.e(e)
            NeloUtil.logThrowable(
                NeloUtil.NeloDebugLevel.WARN,
                e,
                "AppsFlyer sendEvent Error"
            )
        }
    }

    /**
     * Revenue and price both carry the yen amount as a Double, so a price of 500 is sent as 500.0
     * in each, with currency JPY.
     */
    fun sendFirstPurchasedBookPrice(price: Int) {
        AppsFlyerManager.sendEvent(
            SendCustomEvent.FIRST_PURCHASED_BOOK_PRICE.eventName,
            mapOf(
                AFInAppEventParameterName.REVENUE to price.toDouble(),
                AFInAppEventParameterName.PRICE to price.toDouble(),
                AFInAppEventParameterName.CURRENCY to "JPY",
            )
        )
    }

    /**
     * Same revenue, price and currency map as sendFirstPurchasedBookPrice, under the first
     * periodic purchase event.
     */
    fun sendFirstPurchasedPeriodicPrice(price: Int) {
        AppsFlyerManager.sendEvent(
            SendCustomEvent.FIRST_PURCHASED_PERIODIC_PRICE.eventName,
            mapOf(
                AFInAppEventParameterName.REVENUE to price.toDouble(),
                AFInAppEventParameterName.PRICE to price.toDouble(),
                AFInAppEventParameterName.CURRENCY to "JPY",
            )
        )
    }

    /**
     * Sends first_read with an empty parameter map.
     */
    fun sendFirstRead() =
        AppsFlyerManager.sendEvent(SendCustomEvent.FIRST_READ.eventName, mapOf())

    /**
     * Per-purchase counterpart of sendFirstPurchasedBookPrice, with the same yen-based values.
     */
    fun sendPurchasedBookPrice(price: Int) {
        AppsFlyerManager.sendEvent(
            SendCustomEvent.PURCHASED_BOOK_PRICE.eventName,
            mapOf(
                AFInAppEventParameterName.REVENUE to price.toDouble(),
                AFInAppEventParameterName.PRICE to price.toDouble(),
                AFInAppEventParameterName.CURRENCY to "JPY"
            )
        )
    }

    /**
     * Per-purchase periodic event with the same yen-based revenue map.
     */
    fun sendPurchasedPeriodicPrice(price: Int) {
        AppsFlyerManager.sendEvent(
            SendCustomEvent.PURCHASED_PERIODIC_PRICE.eventName,
            mapOf(
                AFInAppEventParameterName.REVENUE to price.toDouble(),
                AFInAppEventParameterName.PRICE to price.toDouble(),
                AFInAppEventParameterName.CURRENCY to "JPY"
            )
        )
    }

    // AppsFlyerに送信するイベント名
    enum class SendCustomEvent(val eventName: String) {
        /**
         * Each eventName is the string sendEvent passes to AppsFlyer; the helpers in this object
         * use five of these constants.
         */
        LOGIN("login"),
        FIRST_READ("first_read"),
        FIRST_LAUNCH("first_launch"),
        FIRST_LOGIN("first_login"),
        NEW_USER("new_user"),
        PURCHASED_BOOK_PRICE("purchased_book_price"),
        FIRST_PURCHASED_BOOK_PRICE("first_purchased_book_price"),
        FIRST_PURCHASED_BOOK("first_purchased_book"),
        FIRST_PURCHASE("first_purchase"),
        PURCHASED_PERIODIC_PRICE("purchased_periodic_price"),
        FIRST_PURCHASED_PERIODIC_PRICE("first_purchased_periodic_price"),
        FIRST_PURCHASED_PERIODIC("first_purchased_periodic"),
        D1_ACTIVE("d1_active"),
        D7_ACTIVE("d7_active"),
        COIN_PURCHASE("coin_purchase"),
        FIRST_COIN_PURCHASE("first_coin_purchase")
    }
}
