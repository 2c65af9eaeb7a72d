/*
 * Forwards full-screen ad load results to an optional rewarded-ad load callback, passing along the
 * owning Rewarded instance so the receiver knows which ad finished.
 */
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback

/** リワード動画の読み込み完了通知を受け取るインタフェースのアダプタ
 */
internal class FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(
    val rewarded: Rewarded,
) : IFullScreenAdLoadCallback {
    /** 振る舞いを委譲する先。省略可能 */
    var destination: IRewardedLoadCallback? = null

    /** リワード動画の読み込み完了時の動作 */
    override fun loaded() {
        this.destination?.loaded(this.rewarded)
    }

    /** リワード動画の読み込みが失敗したときの動作 */
    override fun failed(errorCode: ErrorCode) {
        // Only the ErrorCode's value is forwarded; with no destination set, the failure is
        // silently dropped.
        this.destination?.failed(this.rewarded, errorCode.value)
    }
}
