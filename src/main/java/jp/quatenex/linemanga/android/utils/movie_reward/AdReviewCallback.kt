package jp.quatenex.linemanga.android.utils.movie_reward

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener

class AdReviewCallback: MaxAdReviewListener {

    /**
     * Null until the SDK reports a creative ID; each later report overwrites it.
     */
    var creativeId: String? = null

    override fun onCreativeIdGenerated(p0: String, p1: MaxAd) {
        creativeId = p0
    }
}
