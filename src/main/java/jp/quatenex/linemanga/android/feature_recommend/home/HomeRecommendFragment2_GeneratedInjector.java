/*
 * Interface that the fragment's component is cast to in order to inject HomeRecommendFragment2.
 */
package jp.quatenex.linemanga.android.feature_recommend.home;

public interface HomeRecommendFragment2_GeneratedInjector {
    void injectHomeFragment(HomeRecommendFragment2 homeRecommendFragment2);
}
