/*
 * Static setter that stores an injected DefaultScreenRouter in RecommendListFragment's
 * screenRouter field.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class RecommendListFragment_MembersInjector {
    public static void injectScreenRouter(RecommendListFragment instance, DefaultScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }
}
