/*
 * Holds static setters that write the search home fragment's injected fields, the app provider and
 * the screen router. Each setter assigns its value directly, with no null check.
 */
package jp.quatenex.linemanga.android.feature_search;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;
import jp.quatenex.linemanga.android.feature_search.di.AppProviderToSearch;

public final class SearchHomeFragment_MembersInjector {

    public static void injectSearchProvider(SearchHomeFragment searchHomeFragment, AppProviderToSearch appProviderToSearch) {
        searchHomeFragment.appProvider = appProviderToSearch;
    }

    public static void injectRouter(SearchHomeFragment searchHomeFragment, DefaultScreenRouter defaultScreenRouter) {
        searchHomeFragment.screenRouter = defaultScreenRouter;
    }
}
