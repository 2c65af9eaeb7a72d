// Stand-in for the AppLovin MAX SDK, which is not served here: the reward of a watched ad (never granted here).
package com.applovin.mediation;

public interface MaxReward {
}
