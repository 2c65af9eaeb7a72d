/*
 * Handles broadcasts carrying an event name and a JSON body. For lookup and ready events it logs
 * the ad network key found at event.ext.adnetwork_key. JSON errors are caught and ignored, so a
 * malformed body logs nothing.
 */
package jp.quatenex.linemanga.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject
import timber.log.Timber

/**
 * アドフリくんからのブロードキャストを受け取る
 */
class AdfurikunEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val eventName = intent?.getStringExtra("adfurikun_event_name")
        intent?.getStringExtra("adfurikun_event_body")?.let { values ->
            try {
                val json = JSONObject(values)
                val event = json.get("event") as? JSONObject
                // Returns early when event is absent or not an object; a missing ext makes
                // getJSONObject throw into the catch.
                val ext = event?.getJSONObject("ext") ?: return
                if (eventName == "lookup" || eventName == "ready") {
                    // get throws, rather than returning null, when adnetwork_key is absent.
                    ext.get("adnetwork_key")?.toString()?.let { adnetworkKey ->
                        Timber.d("[AdfurikunEvent], adnetworkKey: $adnetworkKey, eventName: $eventName")
                    }
                }
            } catch (e: Exception) {

            }
        }
    }
}
