/*
 * Declares the inject call that the fragment's Hilt component must provide for
 * HomeRecommendFragment.
 */
package jp.quatenex.linemanga.android.ui.recommend;

public interface HomeRecommendFragment_GeneratedInjector {
    void injectHomeRecommendFragment(HomeRecommendFragment homeRecommendFragment);
}
