/*
 * Static setters that store injected dependencies in HomeRecommendFragment2's appProvider and
 * screenRouter fields, one setter per field; each one overwrites whatever value the field already
 * held.
 */
package jp.quatenex.linemanga.android.feature_recommend.home;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRecommend;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class HomeRecommendFragment2_MembersInjector {
    public static void injectAppProvider(HomeRecommendFragment2 instance, DefaultAppProviderToRecommend appProvider) {
        instance.appProvider = appProvider;
    }

    public static void injectScreenRouter(HomeRecommendFragment2 instance, DefaultScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }
}
