/*
 * Wraps a single reward string; toString returns that string unchanged.
 */
package jp.obvanex.sdk.android.v2.rewarddata

/** 報酬情報を表すクラス
 * 広告を視聴後に報酬の付与を行う場合に必要に応じて取得できます。
 */
data class RewardData(val value: String) {
    override fun toString() = "$value"
}
