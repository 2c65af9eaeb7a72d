/*
 * Declares the one call that injects dependencies into a HomeRecommendMoreFragment.
 */
package jp.quatenex.linemanga.android.ui.recommend.more;

public interface HomeRecommendMoreFragment_GeneratedInjector {
    void injectHomeRecommendMoreFragment(HomeRecommendMoreFragment homeRecommendMoreFragment);
}
