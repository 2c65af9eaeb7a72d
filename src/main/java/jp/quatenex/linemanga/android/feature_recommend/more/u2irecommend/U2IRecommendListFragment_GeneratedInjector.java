/*
 * Declares the one method through which the component injects U2IRecommendListFragment.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend;

public interface U2IRecommendListFragment_GeneratedInjector {
    void injectFragment(U2IRecommendListFragment fragment);
}
