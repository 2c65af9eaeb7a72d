package com.naver.gfpsdk.internal.util

import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse

/**
 * The state logs of one ad request: what the mediation and the adapters did, and when. The
 * response info given to listeners is built from them.
 */
object StateLogCreator {

    /** One event of [type], stamped with the time it was made. */
    open class StateLog(val type: String) {
        val time: Long = System.currentTimeMillis()
    }

    open class AdapterStateLog(type: String, val adapterName: String) : StateLog(type)

    class AdapterErrorStateLog(type: String, adapterName: String, val error: GfpError) :
        AdapterStateLog(type, adapterName)

    open class MediationStateLog(type: String) : StateLog(type)

    class MediationErrorStateLog(type: String, val error: GfpError) : MediationStateLog(type)

    class TriedToPickAdapterStateLog(type: String) : MediationStateLog(type)

    class RequestedAdCallRequestStateLog(
        val queryParams: Map<String, String>,
        val adapterClasses: Set<Class<*>>,
    ) : MediationStateLog("REQUESTED_AD_CALL")

    class ReceivedAdCallResponseStateLog(val adCallResponse: AdCallResponse?) :
        MediationStateLog("RECEIVED_AD_CALL_RESPONSE")

    @JvmStatic
    fun createAdapterStateLog(state: String, adapterName: String): AdapterStateLog =
        AdapterStateLog(state, adapterName)

    @JvmStatic
    fun createAdapterErrorStateLog(state: String, adapterName: String, error: GfpError): AdapterErrorStateLog =
        AdapterErrorStateLog(state, adapterName, error)
}
