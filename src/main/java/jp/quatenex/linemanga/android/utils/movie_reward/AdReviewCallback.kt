/*
 * Stores the creative ID that AppLovin MAX reports through its ad review listener.
 */
package jp.quatenex.linemanga.android.utils.movie_reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener

class AdReviewCallback: MaxAdReviewListener {

    /**
     * Stays null until the first callback; each later callback overwrites it.
     */
    var creativeId: String? = null

    override fun onCreativeIdGenerated(creativeId: String, ad: MaxAd) {
        this.creativeId = creativeId
    }
}
