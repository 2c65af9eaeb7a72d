/*
 * Drives one ad load through mediation. The constructor makes sure the SDK is initialized, then
 * builds a MediationProcessor for the ad parameters and an AdapterProcessor bound to this
 * mediator, which receives the MediationListener callbacks. A load error while picking an adapter
 * can be recovered from: the current adapter is released and the processor moves on to the next
 * ad. A start error ends the load, telling the UnifiedAdApi listener about the error and a
 * response summary before the subclass cleanup hook runs. stateLogs records the load in order, and
 * buildResponseInfo folds it into a GfpResponseInfo.
 */
package com.naver.gfpsdk

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.MediationListener
import com.naver.gfpsdk.internal.MediationProcessor
import com.naver.gfpsdk.internal.mediation.UnifiedAdMutableParam
import com.naver.gfpsdk.internal.util.StateLogCreator.AdapterErrorStateLog
import com.naver.gfpsdk.internal.util.StateLogCreator.AdapterStateLog
import com.naver.gfpsdk.internal.util.StateLogCreator.MediationErrorStateLog
import com.naver.gfpsdk.internal.util.StateLogCreator.ReceivedAdCallResponseStateLog
import com.naver.gfpsdk.internal.util.StateLogCreator.RequestedAdCallRequestStateLog
import com.naver.gfpsdk.internal.util.StateLogCreator.StateLog
import com.naver.gfpsdk.mediation.GfpAdAdapter

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class AdMediator<T1 : GfpAdAdapter, T2 : Any>(
    val context: Context,
    adParam: AdParam
) : MediationListener<T1> {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the SDK is
     * initialized before mediationProcessor below is built with this context.
     */
    init {
        if (!InternalGfpSdk.isInitialized) {
            InternalGfpSdk.initialize(context, null)
        }
    }

    val mediationProcessor = MediationProcessor<T1>(context, adParam)

    val adapterProcessor = AdapterProcessor(this)

    /**
     * Filled in call order. buildResponseInfo relies on that order to pair LOADED and
     * OCCURRED_LOAD_ERROR entries with the latest REQUESTED entry, and null entries fall through
     * to its else branch.
     */
    val stateLogs = arrayListOf<StateLog?>()

    /**
     * Set by GfpAdLoaderBase.loadAd before mediation starts, and null until then.
     */
    var mutableParam: UnifiedAdMutableParam? = null

    /**
     * Not terminal: resetAdapter drops the failed adapter and asks the processor for the next ad,
     * so one failing adapter doesn't end the load.
     */
    override fun onLoadError(error: GfpError) {// onError during pick adapter
        NasLogger.warn(
            "AdMediator",
            "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )
        resetAdapter()
    }

    override fun onStartError(error: GfpError) {
        NasLogger.error(
            "AdMediator",
            "onFailedToMediate: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )
        onMediationFailure(error)
    }

    @CallSuper
    abstract fun onMediationFailureHandled()

    /**
     * Assumes this is a UnifiedAdMediator, and the cast throws ClassCastException for any other
     * subclass. The listener is told first and onMediationFailureHandled runs last, even when no
     * api or listener is attached.
     */
    private fun onMediationFailure(error: GfpError) {
        val mediator = this as UnifiedAdMediator
        NasLogger.warn(
            "UnifiedAdMediator",
            "onFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )
        mediator.unifiedAdApi?.let {
            NasLogger.warn(
                "UnifiedAdApi",
                "failedToLoad: code[%d] subCode[%s] message[%s]",
                error.errorCode, error.errorSubCode, error.errorMessage
            )
            it.adListener?.onError(error, it.mediator?.buildResponseInfo())
        }

        onMediationFailureHandled()
    }

    /**
     * Walks stateLogs once, in order. Example: REQUESTED A at 100, OCCURRED_LOAD_ERROR at 150,
     * REQUESTED B at 160 and LOADED at 200 give two adapter entries (A with loadErrorTime 150 and
     * its error, B with loadEndTime 200) and loadedAdapterName B. adapterLoadStartTime ends at 160
     * because each REQUESTED entry overwrites it.
     */
    fun buildResponseInfo(): GfpResponseInfo {
        val responseInfo = GfpResponseInfo()
        stateLogs.forEach { stateLog ->
            val responseInfoErrors = responseInfo.errors
            val adapterResponseInfos = responseInfo.adapterResponses
            when (stateLog?.type) {
                "REQUESTED" -> {
                    (stateLog as? AdapterStateLog)?.let {
                        responseInfo.adapterLoadStartTime = it.time
                        adapterResponseInfos.add(
                            GfpResponseInfo.GfpAdapterResponseInfo(it.adapterName).apply {
                                loadStartTime = it.time
                            }
                        )
                    }
                }
                "LOADED" -> {
                    (stateLog as? AdapterStateLog)?.let {
                        // A LOADED entry with no earlier REQUESTED entry is ignored, and so is
                        // such an OCCURRED_LOAD_ERROR below.
                        if (adapterResponseInfos.isNotEmpty()) {
                            adapterResponseInfos.lastOrNull()?.let { adapterResponseInfo ->
                                responseInfo.loadedAdapterName = it.adapterName
                                responseInfo.loadEndTime = it.time
                                adapterResponseInfo.loadEndTime = it.time
                            }
                        }
                    }
                }
                "REACHED_TO_EMPTY_RENDER_TYPE",
                "OCCURRED_MEDIATION_ERROR" -> {
                    (stateLog as? MediationErrorStateLog)?.let {
                        // Mediation errors go only to the top-level list and are not tied to any
                        // adapter entry.
                        responseInfoErrors.add(it.error)
                    }
                }
                "OCCURRED_LOAD_ERROR" -> {
                    (stateLog as? AdapterErrorStateLog)?.let {
                        if (adapterResponseInfos.isNotEmpty()) {
                            adapterResponseInfos.lastOrNull()?.let { adapterResponseInfo ->
                                it.error.let { error ->
                                    responseInfoErrors.add(error)
                                    adapterResponseInfo.loadErrorTime = it.time
                                    adapterResponseInfo.error = error
                                }
                            }
                        }
                    }
                }
                "RECEIVED_AD_CALL_RESPONSE" -> {
                    (stateLog as? ReceivedAdCallResponseStateLog)?.let {
                        responseInfo.adCallEndTime = it.time
                        it.adCallResponse?.let { adCallResponse ->
                            responseInfo.requestId = adCallResponse.requestId
                        }
                    }
                }
                "REQUESTED_AD_CALL" -> {
                    (stateLog as? RequestedAdCallRequestStateLog)?.let {
                        responseInfo.requestStartTime = it.time
                    }
                }
                else -> Unit
            }
        }
        return responseInfo
    }

    /**
     * Releases the current strategy, clears the reference and only then requests the next ad, so
     * the old adapter is freed and the slot is empty when the next ad is processed.
     */
    fun resetAdapter() {
        adapterProcessor.adapterStrategy?.release()
        adapterProcessor.adapterStrategy = null
        mediationProcessor.processNextAd()
    }
}
