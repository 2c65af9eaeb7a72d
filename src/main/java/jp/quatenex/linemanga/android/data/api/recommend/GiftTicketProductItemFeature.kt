/*
 * Wraps a gift ticket, copying its expiry and count at construction.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import java.time.Instant
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature

data class GiftTicketProductItemFeature(private val item: GiftTicketProduct) :
    HomeRecommendItemFeature(item) {

    val expireAt: Instant? = item.expireAt

    val currentCount = item.currentCount

    /**
     * received=false with count 3 gives true; received=true or count 0 gives false.
     */
    fun isVisibleGiftTicketCount(): Boolean {
        return !item.received && item.currentCount > 0
    }
}
