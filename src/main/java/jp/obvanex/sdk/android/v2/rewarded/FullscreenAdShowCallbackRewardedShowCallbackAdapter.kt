/*
 * Relays each full-screen ad show event (open, click, reward, close, failure) to an optional
 * rewarded-ad show callback, adding the Rewarded instance as the first argument. A null
 * destination turns every event into a no-op.
 */
package jp.obvanex.sdk.android.v2.rewarded

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback
import jp.obvanex.sdk.android.v2.rewarddata.RewardData

/** リワード動画の表示完了通知を受け取るインタフェースのアダプタ
 */
internal class FullscreenAdShowCallbackRewardedShowCallbackAdapter(
    val rewarded: Rewarded,
) : IFullScreenAdShowCallback {
    /** 振る舞いを委譲する先。省略可能 */
    var destination: IRewardedShowCallback? = null

    /** リワード動画が閉じたときの動作 */
    override fun closed() {
        this.destination?.closed(this.rewarded)
    }

    /** 報酬付与の動作  */
    override fun rewarded(rewardData: RewardData) {
        // The RewardData is handed over as received, alongside the owning ad.
        this.destination?.rewarded(this.rewarded, rewardData)
    }

    /** クリック時の動作  */
    override fun clicked() {
        this.destination?.clicked(this.rewarded)
    }

    /** リワード動画が開いたときの動作  */
    override fun opened() {
        this.destination?.opened(this.rewarded)
    }

    /** リワード動画の表示が失敗したときの動作  */
    override fun failed(errorCode: ErrorCode) {
        // Only the error's value goes out, not the ErrorCode object itself.
        this.destination?.failed(this.rewarded, errorCode.value)
    }
}
