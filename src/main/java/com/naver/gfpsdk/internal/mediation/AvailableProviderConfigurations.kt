/*
 * Lists the fully qualified names of mediation provider configuration classes, one string per
 * entry. A static companion function collects those names into a set, and Java callers can also
 * reach it as a static method.
 */
package com.naver.gfpsdk.internal.mediation

/**
 * Entry order here is the order values() returns, and so the order in which getClassNameSet reads
 * the names.
 */
internal enum class AvailableProviderConfigurations(val className: String) {
    FAN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.FanProviderConfiguration"),
    DFP_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.DfpProviderConfiguration"),
    IMA_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ImaProviderConfiguration"),
    INMOBI_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.InMobiProviderConfiguration"),
    NDA_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.NdaProviderConfiguration"),
    NDA_VIDEO_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.NdaVideoProviderConfiguration"),
    UNITY_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.UnityProviderConfiguration"),
    APPLOVIN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.AppLovinProviderConfiguration"),
    VUNGLE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.VungleProviderConfiguration"),
    DT_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.DtProviderConfiguration"),
    IRONSOURCE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.IronSourceProviderConfiguration"),
    APS_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ApsProviderConfiguration"),
    LAN_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.LanProviderConfiguration"),
    CHARTBOOST_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.ChartboostProviderConfiguration"),
    BIDMACHINE_PROVIDER_CONFIGURATION("com.naver.gfpsdk.mediation.BidMachineProviderConfiguration");

    companion object {
        @JvmStatic
        fun getClassNameSet(): Set<String> {
            // Maps every entry and then dedupes, so two entries with the same name would give one
            // element; the fifteen distinct names above give fifteen.
            return values().map { it.className }.toSet()
        }
    }
}
