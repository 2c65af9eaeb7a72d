/*
 * A static setter that writes the tag result fragment's router field directly; with no null check,
 * a null router is stored as given.
 */
package jp.quatenex.linemanga.android.feature_search;

import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class SearchTagResultFragment_MembersInjector {
    public static void injectRouter(SearchTagResultFragment searchTagResultFragment, DefaultScreenRouter defaultScreenRouter) {
        searchTagResultFragment.screenRouter = defaultScreenRouter;
    }
}
