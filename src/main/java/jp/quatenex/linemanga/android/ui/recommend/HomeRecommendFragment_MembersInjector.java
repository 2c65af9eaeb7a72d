/*
 * Stores a PrefUtils into HomeRecommendFragment's field, overwriting any earlier value without a
 * null check.
 */
package jp.quatenex.linemanga.android.ui.recommend;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class HomeRecommendFragment_MembersInjector {
    public static void injectPrefUtils(HomeRecommendFragment homeRecommendFragment, PrefUtils prefUtils) {
        homeRecommendFragment.prefUtils = prefUtils;
    }
}
