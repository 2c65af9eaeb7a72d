/*
 * Writes the recommend provider into ZeroPassMoreFragment's appProviderToRecommend field; a repeat
 * call overwrites it.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend;

public final class ZeroPassMoreFragment_MembersInjector {
    public static void injectRecommend(ZeroPassMoreFragment instance, DefaultAppProviderToRecommend recommend) { instance.appProviderToRecommend = recommend;
    }
}
