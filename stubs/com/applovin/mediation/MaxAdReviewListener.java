// Stand-in for the AppLovin MAX SDK, which is not served here: the Ad Review creative id callback.
package com.applovin.mediation;

public interface MaxAdReviewListener {

    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
