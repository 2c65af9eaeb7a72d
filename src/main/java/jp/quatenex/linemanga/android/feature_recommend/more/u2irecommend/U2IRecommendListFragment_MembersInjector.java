/*
 * Static setters that write the screen router and recommend provider into a
 * U2IRecommendListFragment's fields. Each one only assigns, so calling it twice simply overwrites
 * the earlier value.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class U2IRecommendListFragment_MembersInjector {
    public static void injectRouter(U2IRecommendListFragment instance, DefaultScreenRouter router) { instance.screenRouter = router; }
    public static void injectRecommend(U2IRecommendListFragment instance, DefaultAppProviderToRecommend recommend) { instance.appProvider = recommend;
    }
}
