// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: the v2 full screen ad and its callbacks.
package jp.obvanex.sdk.android.v2.fullscreenad

import android.content.Context
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.request.MaioRequest
import jp.obvanex.sdk.android.v2.rewarddata.RewardData

interface IFullScreenAd {
    fun setLoadCallback(callback: IFullScreenAdLoadCallback)

    fun isReady(): Boolean

    fun loadAd(context: Context, request: MaioRequest)

    fun show(context: Context, callback: IFullScreenAdShowCallback)
}

interface IFullScreenAdLoadCallback {
    fun loaded()

    fun failed(errorCode: ErrorCode)
}

interface IFullScreenAdShowCallback {
    fun opened()

    fun closed()

    fun clicked()

    fun rewarded(rewardData: RewardData)

    fun failed(errorCode: ErrorCode)
}
