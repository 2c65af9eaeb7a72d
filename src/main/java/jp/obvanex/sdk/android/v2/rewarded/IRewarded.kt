package jp.obvanex.sdk.android.v2.rewarded

import android.content.Context

/** リワード動画のインタフェース
 * 広告枠から、広告を表示する操作だけ切り出したインタフェース
 */
interface IRewarded {
    /** 動画広告を表示する
     * @param context 広告を画面上にレンダリングするコンテキスト
     * @param callback リワード動画の再生状況を受け取るためのコールバック
     */
    fun show(context: Context, callback: IRewardedShowCallback?)
}
