/*
 * Interface that the fragment's component is cast to in order to inject RecommendListFragment.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend;

public interface RecommendListFragment_GeneratedInjector {
    void injectRecommendFragment(RecommendListFragment recommendListFragment);
}
