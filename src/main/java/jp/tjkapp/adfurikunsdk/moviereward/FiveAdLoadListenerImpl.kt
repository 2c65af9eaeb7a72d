/*
 * Receives the load outcome for a Five native ad and turns it into the worker's success or failure
 * callbacks. On success it wraps the slot id and a FiveParts into an info object and passes that
 * to notifyLoadSuccess. The FiveParts holds the worker and its current FiveAdNative. The info
 * object is native or rectangle, depending on the worker's isNativeAd(). On error it reports a
 * load failure unless the worker's ad is already in the LOADED state.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.elvovia.ad.CreativeType
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import com.elvovia.ad.FiveAdState

/**
 * worker receives the callbacks and supplies the network key and FiveAdNative, while workerRef is
 * only stored in FiveParts as parentWorkerRef; loadAd passes the same instance for both.
 */
class FiveAdLoadListenerImpl(private val worker: LightAdWorker_6018,
                             private val workerRef: LightAdWorker_6018): FiveAdLoadListener {
    override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
        val slotId = fiveAdInterface.slotId
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdLoadListener.onFiveAdLoad slotId:$slotId")
        if(worker.isNativeAd()){
            val adInfo = AdfurikunNativeAdInfo(null, worker.getAdNetworkKey(), slotId,
                FiveParts(parentWorkerRef = workerRef, parentWorker = worker.mFiveAdNative)
            )
            val type = fiveAdInterface.creativeType
            // Maps the creative type onto MediaType names; any type other than IMAGE or MOVIE is
            // reported as Unknown.
            val mediaType =
                when (type){
                CreativeType.IMAGE -> {
                    AdNetworkWorkerCommon.MediaType.Image.name
                }
                CreativeType.MOVIE -> {
                    AdNetworkWorkerCommon.MediaType.Movie.name
                }
                else -> {
                    AdNetworkWorkerCommon.MediaType.Unknown.name
                }
            }
            adInfo.setMediaTypeStatus(mediaType)
            worker.notifyLoadSuccess(adInfo)
        }else{
            val adInfo = AdfurikunRectangleAdInfo(null, worker.getAdNetworkKey(), slotId,
                FiveParts(parentWorkerRef = workerRef, parentWorker = worker.mFiveAdNative)
            )
            worker.notifyLoadSuccess(adInfo)
        }
    }

    override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdLoadListener.onFiveAdLoadError slotId:${fiveAdInterface.slotId}, errorCode: ${fiveAdErrorCode.value}")
        // LOAD済みの状態にあるなら無視しても良い -> ビューが古いままになる
        if(worker.mFiveAdNative?.b() == FiveAdState.LOADED){
            return
        }else {
            // Reached when the native ad is null or in any state other than LOADED; the Five error
            // code value is passed through as adNetworkError.
            worker.notifyLoadFail(AdNetworkError(adNetworkKey = worker.getAdNetworkKey(), adNetworkError = fiveAdErrorCode.value))
        }
    }
}
