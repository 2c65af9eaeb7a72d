package jp.quatenex.linemanga.android.feature_recommend;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

/**
 * Writes the router straight into the fragment's screenRouter field, so that field must stay
 * visible within this package.
 */
public final class NewProductListFragment_MembersInjector {
    public static void injectRouter(NewProductListFragment instance, DefaultScreenRouter router) {
        instance.screenRouter = router;
    }
}
