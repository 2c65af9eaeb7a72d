/*
 * Wraps a full-screen ad as a rewarded ad. Construction wires the load callback into the ad
 * through an adapter, and each show call wires in a new show adapter. The companion's loadAd
 * builds the ad, constructs Rewarded so the load adapter is registered, and only then starts
 * loading. This order ensures the adapter is in place when loading begins.
 */
package jp.obvanex.sdk.android.v2.rewarded

import android.content.Context
import jp.obvanex.sdk.android.v2.fullscreenad.FullScreenAd
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAd
import jp.obvanex.sdk.android.v2.request.MaioRequest

/** 動画広告とコールバックの関連を管理
 * 実装して広告の保持や取り扱いを行う
 */
class Rewarded(
    private val fullScreenAd: IFullScreenAd,
    rewardedLoadCallback: IRewardedLoadCallback,
) : IRewarded {
    /** コンストラクタ
     * リワード動画の読み込み完了通知を受け取るコールバックとともに設定
     * @param fullScreenAd 広告の読み込みと表示の処理
     * @param rewardedLoadCallback リワード動画の読み込み状況を受け取るためのコールバック
     */
    init {
        // The adapter holds this instance, so load notifications deliver the Rewarded object
        // itself to the callback.
        val adapter = FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(this)
        adapter.destination = rewardedLoadCallback
        fullScreenAd.setLoadCallback(adapter)
    }

    /** 広告再生準備が完了したかを表すプロパティ */
    private val isReady: Boolean
        get() = this.fullScreenAd.isReady()

    /** 動画広告を表示する
     * @param context 広告を画面上にレンダリングするコンテキスト
     * @param callback リワード動画の再生状況を受け取るためのコールバック
     */
    override fun show(context: Context, callback: IRewardedShowCallback?) {
        // A new adapter is built on every call to carry that call's callback; a null callback
        // still shows the ad but drops every event.
        val adapter = FullscreenAdShowCallbackRewardedShowCallbackAdapter(this)
        adapter.destination = callback
        this.fullScreenAd.show(context, adapter)
    }

    companion object {
        /** 動画広告を読み込む
         * @param request 動画広告の読み込みに必要なパラメータ
         * @param context 広告の読み込みを行うコンテキスト
         * @param callback リワード動画の読み込み状況を受け取るためのコールバック
         * @return リワード動画
         */
        @JvmStatic
        fun loadAd(
            request: MaioRequest,
            context: Context,
            callback: IRewardedLoadCallback,
        ): Rewarded {
            val ad: IFullScreenAd = FullScreenAd(request)
            val rewarded = Rewarded(ad, callback)
            // Loading starts only after Rewarded is constructed, so the load adapter is already
            // set on the ad.
            ad.loadAd(context, request)
            return rewarded
        }
    }
}
