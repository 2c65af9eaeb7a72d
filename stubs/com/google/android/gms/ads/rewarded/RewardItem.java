// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: the reward of a watched ad
// (never granted here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
