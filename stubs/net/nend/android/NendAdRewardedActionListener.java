// Stand-in for the nend SDK, which is not served here: rewarded video callbacks.
package net.nend.android;

public interface NendAdRewardedActionListener extends NendAdVideoActionListener {

    void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem rewardItem);
}
