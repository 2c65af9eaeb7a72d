/*
 * Static setters for RankingFragment's screen router and list view-model factory; each is a plain
 * field assignment with no checks.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class RankingFragment_MembersInjector {
    public static void injectRouter(RankingFragment instance, DefaultScreenRouter router) { instance.screenRouter = router; }
    public static void injectFactory(RankingFragment instance, RankingListViewModel.Factory factory) { instance.viewModelFactory = factory;
    }
}
