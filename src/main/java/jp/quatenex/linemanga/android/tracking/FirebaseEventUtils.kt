/*
 * Sends Firebase Analytics events whose item id and item name are both the event name, with
 * category "none"; the three methods differ only in which of price, value and yen currency they
 * add. Each does nothing until analytics is assigned from outside.
 */
package jp.quatenex.linemanga.android.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseEventUtils {
    var analytics: FirebaseAnalytics? = null

    /**
     * price goes in as an integer PRICE and minimumValuePurchase as the Double VALUE, so
     * logPurchaseEvent("x", 300, 300.0) sends price 300 and value 300.0 under event "x".
     */
    fun logPurchaseEvent(eventName: String, price: Int, minimumValuePurchase: Double) {
        if (analytics == null) return
        analytics?.let {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "none")
            bundle.putInt(FirebaseAnalytics.Param.PRICE, price)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, minimumValuePurchase)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "JPY")
            it.logEvent(eventName, bundle)
        }
    }

    /**
     * Carries only the item fields, with no price or currency.
     */
    fun logItemView(eventName: String) {
        if (analytics == null) return
        analytics?.let {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "none")
            it.logEvent(eventName, bundle)
        }
    }

    /**
     * Like logPurchaseEvent but without VALUE, so only the integer price and currency are
     * attached.
     */
    fun logItemEventWithPrice(price: Int, eventName: String) {
        if (analytics == null) return
        analytics?.let {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "none")
            bundle.putInt(FirebaseAnalytics.Param.PRICE, price)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "JPY")
            it.logEvent(eventName, bundle)
        }
    }
}
