/*
 * Forwards playback and view events from the Five ad to the worker. A click becomes notifyClick,
 * an impression creates the viewable checker, start and view-through become notifyStart and
 * notifyFinish(true), and a view error becomes notifyLoadFail. A replay event sets the worker's
 * mIsReplay flag, which the start and view-through handlers read, so after a replay those two
 * callbacks stop reaching the worker while the flag stays true. Close, pause, recover, resume and
 * stall are only logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdViewEventListener

class FiveAdViewEventListenerImpl(val worker: LightAdWorker_6018): FiveAdViewEventListener{
    override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdClick")
        // クリック処理
        worker.notifyClick()
    }

    override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdClose")
        // 使わない
    }

    override fun onFiveAdImpression(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdImpression")
        // The checker is created once display begins; the worker's resume() and pause() then call
        // startViewableChecker and stopViewableChecker.
        worker.createViewableChecker()
        // インプレッション処理 表示が始まった時
    }

    override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdPause")
        // 使わない
    }

    override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdRecover")
        // 使わない
    }

    override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdReplay")
        // リプレイ処理
        // フラグ立てとく
        worker.mIsReplay = true
    }

    override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdResume")
        // 使わない
    }

    override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdStall")
        // 使わない
    }

    override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdStart: slotId:${fiveAdInterface.slotId}")
        // 開始処理
        if(!worker.mIsReplay){
            worker.notifyStart()
        }
    }

    /**
     * A display-time error goes through the same notifyLoadFail path as a load error, carrying the
     * Five error code value.
     */
    override fun onFiveAdViewError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdViewError slotId:${fiveAdInterface.slotId}, errorCode:${fiveAdErrorCode.value}")
        // エラー処理
        worker.notifyLoadFail(AdNetworkError(adNetworkKey = worker.getAdNetworkKey(), adNetworkError = fiveAdErrorCode.value))
    }

    override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: FiveAdViewEventListener.onFiveAdViewThrough")
        // 完了処理
        if (!worker.mIsReplay) {
            // Finish is reported with true only while no replay has been flagged, so a replay's
            // view-through adds no second finish.
            worker.notifyFinish(true)
        }
    }
}
