/*
 * Static setters that fill RankingListFragment's recommend provider, screen router and list
 * view-model factory. Each writes one field with no checks, so call order does not matter and a
 * later call replaces the earlier value.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class RankingListFragment_MembersInjector {
    public static void injectRecommend(RankingListFragment instance, DefaultAppProviderToRecommend recommend) { instance.appProviderToRecommend = recommend; }
    public static void injectRouter(RankingListFragment instance, DefaultScreenRouter router) { instance.screenRouter = router; }
    public static void injectFactory(RankingListFragment instance, RankingListViewModel.Factory factory) { instance.viewModelFactory = factory;
    }
}
