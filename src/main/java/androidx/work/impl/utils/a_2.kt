/*
 * Runs one of two jobs picked by N: with 0 it returns the next alarm-manager id from the
 * IdGenerator held in O, and with any other value it treats O as an InitializationResponse. In
 * that case it builds a JSON text by hand and writes it to the file named "gfp_init_response". A
 * failed write is only logged as a warning, and the call then returns Unit.
 */
package androidx.work.impl.utils

import com.naver.ads.NasLogger
import com.naver.ads.internal.writeFile
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse
import org.json.JSONArray
import java.util.concurrent.Callable

/**
 * O must have the type that N's branch casts to, or the call throws ClassCastException.
 */
class a_2(@JvmField val O: Any?, @JvmField val N: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (N) {
            0 -> {
                return (O as IdGenerator).nextAlarmManagerId()
            }
        }
        // Each optional section (uid, providers, logConfig, error) ends in a comma, so the fixed
        // fields that always follow close the object; with only uid "u1" set the text starts
        // {"uid":"u1", "sdkInitLastUpdateMillis":...
        val stringBuilder = StringBuilder()
        val initializationResponse = O as InitializationResponse
        stringBuilder.append("{")
        val str = initializationResponse.uid
        if (str != null && str.isNotEmpty()) {
            stringBuilder.append("\"uid\":\"" + str + "\", ")
        }
        val list3 = initializationResponse.providers.takeIf { it.isNotEmpty() }
        if (list3 != null) {
            stringBuilder.append("\"providers\": [")
            // The mapped list is discarded, and the index only decides the separator: with two
            // providers the text is [{...}, {...}].
            list3.mapIndexed { index, provider ->
                if (index > 0) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append("{\"type\":\"" + provider.type + "\",\"initPlaceId\":\"" + provider.initPlaceId + "\"")
                val additionalInfo = provider.additionalInfo
                if (!additionalInfo.isNullOrEmpty()) {
                    // Each map entry becomes its own object holding an array; a null value list
                    // gives [""] because joining an empty list yields an empty string between the
                    // quotes.
                    stringBuilder.append(
                        ",\"additionalInfo\":" + additionalInfo.map { (key, value) ->
                            "{\"" + key + "\": [\"" + value.orEmpty().joinToString("\",\"") + "\"]}"
                        }.joinToString(",")
                    )
                }
                stringBuilder.append("}")
            }
            stringBuilder.append("], ")
        }
        val initializationResponseLogConfig = initializationResponse.logConfig
        if (initializationResponseLogConfig != null) {
            stringBuilder.append("\"logConfig\": {\"crashReportEnable\": " + initializationResponseLogConfig.crashReportEnable + "}, ")
        }
        val initializationResponseError = initializationResponse.error
        if (initializationResponseError != null) {
            stringBuilder.append("\"error\": {\"code\": " + initializationResponseError.code + ", \"message\": \"" + initializationResponseError.message + "\"},")
        }
        stringBuilder.append("\"sdkInitLastUpdateMillis\":" + initializationResponse.lastTimestamp + ",")
        // JSONArray renders the list as a JSON array literal, so this field carries no quotes of
        // its own.
        stringBuilder.append("\"invalidRenderTypes\":" + JSONArray(initializationResponse.invalidRenderTypes) + ",")
        stringBuilder.append("\"nac\":\"" + initializationResponse.nac + "\",")
        stringBuilder.append("\"lastLaunchedAppVersion\":\"" + initializationResponse.lastLaunchedAppVersion + "\"")
        stringBuilder.append("}")
        val bool = writeFile("gfp_init_response", stringBuilder.toString())
        if (!bool) {
            NasLogger.warn("InternalGfpSdk", "Error while caching initialization response.")
        }
        return Unit
    }
}
