// Stand-in for the nend SDK, which is not served here: the reward of a watched video (never granted here).
package net.nend.android;

public final class NendAdRewardItem {
}
