// Stand-in for the AppLovin MAX SDK, which is not served here: a loaded ad as the listeners see it. The
// stand-in never loads one, so nothing implements it here.
package com.applovin.mediation;

public interface MaxAd {

    String getNetworkName();

    String getCreativeId();

    String getAdReviewCreativeId();

    String getDspId();

    String getDspName();
}
