/*
 * Holds one coin pack read by Gson from the keys given in its annotations. It derives the total
 * coins granted and the kind of bonus the pack shows, if any.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * コインアイテム情報
 *
 */
data class BillingCoinItem(
        // コイン名
        @SerializedName("name")
        val coinName: String,
        // 表示価格
        @SerializedName("displayPrice")
        val displayPrice: String,
        // アイテムID
        @SerializedName("itemId")
        val coinID: String,
        // 価格
        @SerializedName("price")
        val price: Double,
        // 通貨単位
        @SerializedName("currency")
        val currency: String,
        // コイン数
        @SerializedName("coin")
        val coin: Int = 0,
        // おまけ数
        @SerializedName("freeCoin")
        val freeCoin: Int = 0,
        // おまけ前コイン数
        @SerializedName("freeCoinBefore")
        val freeCoinBefore: Int = 0
) : BillingItem {
    @Expose(serialize = false, deserialize = false)
    var isRecommend = false

    enum class BonusType {
        // キャンペーンの割引
        CampaignDiscount,
        // 通常ボーナス
        Normal,
    }

    /**
     * 付与コイン数
     */
    val grantCoin get() = coin + freeCoin

    /**
     * ボーナス種類
     */
    val bonusType: BonusType?
        get() {
            // A freeCoin of zero or less means the pack has no bonus.
            return if (0 >= freeCoin) null
            else {
                // おまけ前が 1 以上で、おまけ未満であればキャンペーンの割引となる
                if (1 <= freeCoinBefore && freeCoinBefore < freeCoin){
                    // For example, freeCoinBefore 5 with freeCoin 10 gives CampaignDiscount.
                    BonusType.CampaignDiscount
                } else {
                    // For example, freeCoinBefore 0 or 10 with freeCoin 10 gives Normal.
                    BonusType.Normal
                }
            }
        }
}
